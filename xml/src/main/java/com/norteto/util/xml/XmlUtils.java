/*
 * Static DOM helpers that parse XML into a Document without validation or namespace handling, then
 * pick out child elements, attributes and text, build elements and compare documents. Both parse
 * methods use the same silent error handler and entity resolver and turn SAXException into
 * IOException, so callers catch one exception type.
 */
package com.norteto.util.xml;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.openide.xml.XMLUtil;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public final class XmlUtils {

	private XmlUtils() {}

	public static Document xmlDocument(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			throw new NullPointerException("InputStream should not be null");
		}
		try {
			// The two false flags turn off validation and namespace awareness.
			return XMLUtil.parse(new InputSource(inputStream), false, false, new SilentErrorHandler(), new NoExternalEntities());
		} catch (SAXException e) {
			throw new IOException(e);
		}
	}

	public static Document xmlDocument(String xml) throws IOException {
		try {
			return XMLUtil.parse(new InputSource(new StringReader(xml)), false, false, new SilentErrorHandler(),
					new NoExternalEntities());
		} catch (SAXException e) {
			throw new IOException(e);
		}
	}

	public static Element xmlRootElement(InputStream inputStream) throws IOException {
		return xmlDocument(inputStream).getDocumentElement();
	}

	public static Element xmlRootElement(String xml) throws IOException {
		return xmlDocument(xml).getDocumentElement();
	}

	public static List<Element> allChildren(Element element) {
		// ".+" matches any non-empty tag name, so every direct element child is returned.
		return children(element, ".+");
	}

	public static Element firstChild(Element element, String tagPattern) {
		List<Element> children = children(element, tagPattern);
		// Returns null when nothing matches; firstChildOrThrow turns that into an IOException.
		return !children.isEmpty() ? children.get(0) : null;
	}

	public static Element firstChildOrThrow(Element element, String tagPattern) throws IOException {
		Element child = firstChild(element, tagPattern);
		if (child != null) {
			return child;
		} else {
			throw new IOException("Element '" + tagPattern + "' not present");
		}
	}

	public static List<Element> children(Element element, String tagPattern) {
		NodeList childNodes = element.getChildNodes();
		List<Element> children = new ArrayList<Element>(childNodes.getLength());
		for (int i = 0; i < childNodes.getLength(); i++) {
			if (childNodes.item(i) instanceof Element
					&& ((Element) childNodes.item(i)).getTagName().matches(tagPattern)) {
				children.add((Element) childNodes.item(i));
			}
		}
		return children;
	}

	public static String textContentOrThrow(Element element) throws IOException {
		String textContent = element.getTextContent();
		// An element with empty content, such as <a/>, fails here just as null would.
		if (textContent == null || textContent.isEmpty()) {
			throw new IOException("Text content non present");
		} else {
			return textContent;
		}
	}

	public static Map<String, String> attributesMap(Element element) {
		// A LinkedHashMap keeps attributes in the order the NamedNodeMap lists them.
		Map<String, String> attrsMap = Maps.newLinkedHashMap();
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Attr attr = (Attr) attributes.item(i);
			attrsMap.put(attr.getName(), attr.getValue());
		}
		return attrsMap;
	}

	public static Element createElement(Map<String, String> attributes, String title, Document doc) {
		Element node = doc.createElement(title);
		// Null values are skipped; the element is created by the document but not attached to it.
		for (String attr : attributes.keySet()) {
			if (attributes.get(attr) != null) {
				node.setAttribute(attr, attributes.get(attr));
			}
		}
		return node;
	}

	public static boolean areDocumentsEqual(Document doc1, Document doc2) {
		// isEqualNode compares structure, names and values, so whitespace-only text nodes and
		// attribute values affect the result.
		return doc1.isEqualNode(doc2);
	}

	public static boolean areDocumentsEqual(String doc1, String doc2) throws IOException {
		return areDocumentsEqual(xmlDocument(doc1), xmlDocument(doc2));
	}

	/**
	 * Has empty callbacks, so the handler neither logs nor throws; what happens on a parse problem
	 * is left to the parser.
	 */
	private static class SilentErrorHandler implements ErrorHandler {

		@Override
		public void warning(SAXParseException exception) throws SAXException {}

		@Override
		public void error(SAXParseException exception) throws SAXException {}

		@Override
		public void fatalError(SAXParseException exception) throws SAXException {}

	}

	// Resolves every external entity to empty content so nothing outside the document is read
	private static class NoExternalEntities implements EntityResolver {

		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}

	}
}
