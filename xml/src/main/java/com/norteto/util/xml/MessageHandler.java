/*
 * Callback that XmlEventReader passes each assembled event message to through handle.
 */
package com.norteto.util.xml;

public interface MessageHandler {
	boolean canHandle(MessageWrapper messageWrapper);

	void handle(MessageWrapper messageWrapper);

}
