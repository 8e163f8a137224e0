/*
 * Feeds a document to a SAXParser with an XmlEventReader as its handler. The MessageHandler
 * accepts every message and stores each one it receives. Each element directly under the root
 * arrives as a single MessageWrapper that carries its attributes and its nested elements. The root
 * itself is not delivered, so two events give exactly two messages, and each one writes back as a
 * whole element.
 */
package com.norteto.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

class XmlEventReaderTest {

	@Test
	void eachEventReachesTheHandlerAndStaysWhole() throws Exception {
		List<MessageWrapper> kept = new ArrayList<>();
		XmlEventReader reader = new XmlEventReader(new MessageHandler() {
			@Override
			public boolean canHandle(MessageWrapper messageWrapper) {
				return true;
			}

			@Override
			public void handle(MessageWrapper messageWrapper) {
				kept.add(messageWrapper);
			}
		});
		String xml = "<events><event id='1'><media url='u1'/><media url='u2'/></event><event id='2'/></events>";
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), reader);

		assertEquals(2, kept.size());
		assertEquals(Map.of("id", "1"), kept.get(0).getAttributes());
		assertEquals(2, kept.get(0).getSubMessages().size());
		// The second media child keeps its own attribute, so siblings with the same tag are kept
		// apart.
		assertEquals(Map.of("url", "u2"), kept.get(0).getSubMessages().get(1).getAttributes());
		assertEquals("<event id='1' ><media url='u1' /><media url='u2' /></event>", kept.get(0).toXmlString());
		assertEquals("<event id='2' />", kept.get(1).toXmlString());
	}
}
