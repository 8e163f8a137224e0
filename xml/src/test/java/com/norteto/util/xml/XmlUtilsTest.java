/*
 * Exercises the XmlUtils helpers on one small document: parsing to a root element or a Document,
 * the attribute map, children selected by a name pattern, and text lookups that throw IOException
 * when nothing is found. It also covers creating elements and comparing documents. A second test
 * shows that an external entity expands to nothing and that malformed input, from a String or a
 * stream, raises IOException.
 */
package com.norteto.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class XmlUtilsTest {

	private static final String XML = "<root a='1' b='2'><item>one</item><other/><item>two</item><empty/></root>";

	@Test
	void parsesAndWalksADocument() throws IOException {
		Element root = XmlUtils.xmlRootElement(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
		assertEquals("root", root.getTagName());
		assertEquals(Map.of("a", "1", "b", "2"), XmlUtils.attributesMap(root));
		// The map keeps the attributes in document order, a before b.
		assertEquals(List.of("a", "b"), List.copyOf(XmlUtils.attributesMap(root).keySet()));
		// Only element children are counted: two items, other and empty.
		assertEquals(4, XmlUtils.allChildren(root).size());
		// The name is matched as a regular expression, so "it.*" picks both item elements and
		// skips other and empty.
		List<Element> items = XmlUtils.children(root, "it.*");
		assertEquals(2, items.size());
		assertEquals("two", XmlUtils.textContentOrThrow(items.get(1)));
		// "o.+" matches "other", the first child whose name fits the pattern.
		assertEquals("other", XmlUtils.firstChildOrThrow(root, "o.+").getTagName());
		assertNull(XmlUtils.firstChild(root, "none"));
		assertThrows(IOException.class, () -> XmlUtils.firstChildOrThrow(root, "none"));
		// The empty element has no text, so textContentOrThrow raises IOException instead of
		// returning an empty string.
		assertThrows(IOException.class, () -> XmlUtils.textContentOrThrow(XmlUtils.firstChild(root, "empty")));

		Document doc = XmlUtils.xmlDocument(XML);
		Element created = XmlUtils.createElement(Map.of("k", "v"), "new", doc);
		assertEquals("v", created.getAttribute("k"));
		assertEquals("new", created.getTagName());
		assertTrue(XmlUtils.areDocumentsEqual(XML, XML));
		// The same root name but different content counts as not equal.
		assertFalse(XmlUtils.areDocumentsEqual(XML, "<root/>"));
	}

	@Test
	void readsExternalEntitiesAsEmptyAndRejectsMalformedInput() throws IOException {
		// The external entity declared here is read as empty text, so only the brackets around it
		// remain in the content.
		Element root = XmlUtils.xmlRootElement(
				"<!DOCTYPE r [<!ENTITY e SYSTEM 'file:///etc/hostname'>]><r>[&e;]</r>");
		assertEquals("[]", root.getTextContent());
		// Mismatched tags from a String, and an unclosed tag from a stream, both come back as
		// IOException.
		assertThrows(IOException.class, () -> XmlUtils.xmlDocument("<a><b></a>"));
		assertThrows(IOException.class,
				() -> XmlUtils.xmlDocument(new ByteArrayInputStream("<a>".getBytes(StandardCharsets.UTF_8))));
	}
}
