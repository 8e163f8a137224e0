/*
 * Read-only tree of XML elements in which each node holds a tag title, attributes, child nodes and
 * leaf text, built either from a DOM element or directly, and written back out with toXmlString.
 * Parsing goes through XmlUtils into a DOM, and the constructor then walks it recursively;
 * serialisation recurses over the children the same way.
 */
package com.norteto.util.xml;

import com.google.common.collect.Lists;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class MessageWrapper {

	private final Map<String, String> attributes;

	private final List<MessageWrapper> subMessages;

	private final String title;

	private final String text;

	MessageWrapper(Element element) throws IOException {
		this.title = element.getTagName();
		attributes = XmlUtils.attributesMap(element);
		List<Element> children = XmlUtils.allChildren(element);
		subMessages = Lists.newArrayList();
		for (Element child : children) {
			subMessages.add(new MessageWrapper(child));
		}
		// Text is kept only for leaf elements; when element children exist, text between them,
		// such as whitespace, is dropped.
		text = getSubMessages().isEmpty() ? element.getTextContent() : "";
	}

	public MessageWrapper(String title, String text, Map<String, String> attributes, List<MessageWrapper> subMessages) {
		this.title = title;
		this.text = text != null ? text : "";
		// Null arguments become empty values; a non-null map or list is stored as given, not
		// copied.
		this.attributes = attributes != null ? attributes : Collections.<String, String> emptyMap();
		this.subMessages = subMessages != null ? subMessages : Collections.<MessageWrapper> emptyList();
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public Map<String, String> getAttributes() {
		return Collections.unmodifiableMap(attributes);
	}

	public List<MessageWrapper> getSubMessages() {
		return Collections.unmodifiableList(subMessages);
	}

	public static MessageWrapper parseXml(String xml) throws IOException {
		if (xml == null) {
			throw new IOException(new NullPointerException());
		}
		// A null string is rejected as an IOException wrapping a NullPointerException, in line
		// with the other parse failures.
		return parseXml(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	public static MessageWrapper parseXml(InputStream inputStream) throws IOException {
		Document document = XmlUtils.xmlDocument(inputStream);
		Element element = document.getDocumentElement();
		return new MessageWrapper(element);
	}

	public static MessageWrapper parseXml(Element element) throws IOException {
		return new MessageWrapper(element);
	}

	public String toXmlString() {
		// Non-empty text wins over sub-messages, so a node with both is written as text only; e.g.
		// title a, attribute x=1 and text hi give "<a x='1' >hi</a>".
		if (!"".equals(getText())) {
			return toXmlStringWithText();
		}
		if (!getSubMessages().isEmpty()) {
			return toXmlStringWithSubMessages();
		}
		return toXmlStringWithoutContent();
	}

	private String toXmlStringWithoutContent() {
		// With no attributes this yields "<a />", since a space always follows the title.
		return String.format("<%s %s/>", StringEscapeUtils.escapeXml10(getTitle()), attributesString());
	}

	private String toXmlStringWithText() {
		return String.format("<%1$s %2$s>%3$s</%1$s>", StringEscapeUtils.escapeXml10(getTitle()), attributesString(),
				StringEscapeUtils.escapeXml10(getText()));
	}

	private String toXmlStringWithSubMessages() {
		return String.format("<%1$s %2$s>%3$s</%1$s>", StringEscapeUtils.escapeXml10(getTitle()), attributesString(),
				subMessagesString());
	}

	private String attributesString() {
		StringBuilder sbuf = new StringBuilder();
		// Each pair ends with a space; order follows the map's iteration order, which is document
		// order for DOM-built nodes.
		for (String name : getAttributes().keySet()) {
			sbuf.append(String.format("%s='%s' ", StringEscapeUtils.escapeXml10(name),
					StringEscapeUtils.escapeXml10(getAttributes().get(name))));
		}
		return sbuf.toString();
	}

	private String subMessagesString() {
		StringBuilder sbuf = new StringBuilder();
		for (MessageWrapper mw : subMessages) {
			sbuf.append(mw.toXmlString());
		}
		return sbuf.toString();
	}

}
