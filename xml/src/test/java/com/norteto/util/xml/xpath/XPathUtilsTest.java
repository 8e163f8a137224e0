/*
 * Runs XPath expressions on a three-item document through XPathUtils. When an expression matches
 * nothing, the methods without a default throw IOException, while the methods that take a default
 * return it. A single-value lookup gives the text of the first match, and an array lookup gives
 * the text of every match in document order. The attribute lookup gives an empty string for a node
 * that lacks the attribute. A malformed expression is reported as IOException.
 */
package com.norteto.util.xml.xpath;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.norteto.util.xml.XmlUtils;

class XPathUtilsTest {

	@Test
	void evaluatesExpressionsWithDefaultsAndErrors() throws IOException {
		Document doc = XmlUtils.xmlDocument("<r><i n='1'>a</i><i n='2'>b</i><i>c</i></r>");
		assertTrue(XPathUtils.existsXPathNode("/r/i", doc));
		assertFalse(XPathUtils.existsXPathNode("/r/x", doc));

		// Three i nodes match, and the result is the text of the first one, "a".
		assertEquals("a", XPathUtils.evaluateXPath("/r/i", doc));
		assertEquals("2", XPathUtils.evaluateXPath("/r/i[2]/@n", doc, "d"));
		assertEquals("d", XPathUtils.evaluateXPath("/r/x", doc, "d"));
		assertThrows(IOException.class, () -> XPathUtils.evaluateXPath("/r/x", doc));

		assertArrayEquals(new String[] { "a", "b", "c" }, XPathUtils.evaluateXPathArray("/r/i", doc));
		// With matches present, the null default is not used.
		assertArrayEquals(new String[] { "1", "2" }, XPathUtils.evaluateXPathArray("/r/i/@n", doc, null));
		assertArrayEquals(new String[] { "d" }, XPathUtils.evaluateXPathArray("/r/x", doc, new String[] { "d" }));
		assertThrows(IOException.class, () -> XPathUtils.evaluateXPathArray("/r/x", doc));
		assertTrue(XPathUtils.evaluateIfXPathArrayExists("/r/i", doc));
		assertFalse(XPathUtils.evaluateIfXPathArrayExists("/r/x", doc));

		// The third i has no n attribute, so its entry is "" rather than being left out.
		assertArrayEquals(new String[] { "1", "2", "" }, XPathUtils.evaluateXPathAttributesArray("/r/i", "n", doc));
		assertThrows(IOException.class, () -> XPathUtils.evaluateXPathAttributesArray("/r/x", "n", doc));

		// "/r/[" is not a valid expression, and the error is rethrown as IOException.
		assertThrows(IOException.class, () -> XPathUtils.existsXPathNode("/r/[", doc));
		assertThrows(IOException.class, () -> XPathUtils.evaluateXPathArray("/r/[", doc));
	}
}
