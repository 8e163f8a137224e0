/*
 * SAX handler that turns each <event> element into one MessageWrapper holding its attributes and
 * the <media> elements seen before it closes, then hands it to the MessageHandler. Other elements
 * and all text are ignored.
 */
package com.norteto.util.xml;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlEventReader extends DefaultHandler {
	private final MessageHandler handler;

	private Map<String, String> attrMap = Maps.newHashMap();

	private List<MessageWrapper> mediaSubMWs = Lists.newArrayList();

	public XmlEventReader(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if ("event".equals(qName)) {
			attrMap = Maps.newHashMap(attributesMap(attributes));
		} else if ("media".equals(qName)) {
			// Media elements met outside any event are kept and attached to the next event that
			// closes.
			mediaSubMWs.add(new MessageWrapper(qName, null, attributesMap(attributes), null));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if ("event".equals(qName)) {
			handler.handle(new MessageWrapper(qName, null, attrMap, mediaSubMWs));
			// Fresh containers are made so the wrapper just handed over keeps its own list and
			// map.
			mediaSubMWs = Lists.newArrayList();
			attrMap = Maps.newHashMap();
		}
	}

	private static Map<String, String> attributesMap(Attributes attributes) {
		Map<String, String> result = Maps.newHashMap();
		for (int i = 0; i < attributes.getLength(); i++) {
			result.put(attributes.getQName(i), attributes.getValue(i));
		}
		return result;
	}
}
