/*
 * Evaluates XPath expressions against DOM documents through one shared XPath object, returning
 * either a single string or one string per matched node. The public methods differ mainly in what
 * they do on no match: throw an IOException, return a default, or return false. Expression errors
 * always surface as IOException.
 */
package com.norteto.util.xml.xpath;

import java.io.IOException;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Different utils for DOM XPath expressions responding
 *
 */
public final class XPathUtils {

	private static final Logger log = LoggerFactory.getLogger(XPathUtils.class);

	private static XPath xpath = XPathFactory.newInstance().newXPath();

	private XPathUtils() {}

	public static boolean existsXPathNode(String expression, Document doc) throws IOException {
		try {
			// Asking for a node set means an expression returning a number or string, such as
			// count(//a), raises XPathExpressionException here.
			NodeList nodes = (NodeList) xpath.evaluate(expression, doc, XPathConstants.NODESET);
			return nodes.getLength() > 0;
		} catch (XPathExpressionException e) {
			log.info("XPathExpressionException: {}", expression);
			throw new IOException(e);
		}
	}

	private static String evaluateXPathImpl(String expr, Document doc) throws IOException {
		try {
			// The expression is evaluated twice: first to tell "no node" apart from an empty
			// string, then for the string value of the first matched node.
			if (!existsXPathNode(expr, doc)) {
				return null;
			}
			return xpath.evaluate(expr, doc);
		} catch (XPathExpressionException e) {
			throw new IOException(e);
		}
	}

	public static String evaluateXPath(String expr, Document doc) throws IOException {
		String res = evaluateXPathImpl(expr, doc);
		if (res != null) {
			return res;
		} else {
			throw new IOException("XPath expression unmatched");
		}
	}

	public static String evaluateXPath(String expr, Document doc, String defaultValue) throws IOException {
		String res = evaluateXPathImpl(expr, doc);
		if (res != null) {
			return res;
		} else {
			return defaultValue;
		}
	}

	private static String[] evaluateXPathArrayImpl(String expr, Document doc) throws IOException {
		try {
			NodeList nl = (NodeList) xpath.evaluate(expr, doc, XPathConstants.NODESET);
			if (nl == null) {
				return new String[0];
			}
			String[] res = new String[nl.getLength()];
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				// Attribute nodes give their value, and other nodes give their full text content,
				// including descendants.
				if (node instanceof Attr) {
					res[i] = node.getNodeValue();
				} else {
					res[i] = node.getTextContent();
				}
			}
			return res;
		} catch (XPathExpressionException e) {
			throw new IOException(e);
		}
	}

	private static String[] evaluateXPathAttributesArrayImpl(String expr, String attributeName, Document doc)
			throws IOException {
		try {
			NodeList nl = (NodeList) xpath.evaluate(expr, doc, XPathConstants.NODESET);
			String[] res = new String[nl.getLength()];
			for (int i = 0; i < nl.getLength(); i++) {
				Node node = nl.item(i);
				// Attribute handling with iteration of attributes
				res[i] = "";
				try {
					// Non-element nodes such as text return null here, and the resulting exception
					// is swallowed, leaving "".
					NamedNodeMap nnm = node.getAttributes();
					for (int j = 0; j < nnm.getLength(); j++) {
						Attr attribute = (Attr) nnm.item(j);
						// Names are compared exactly, prefix included.
						if (attribute.getName().equals(attributeName)) {
							res[i] = attribute.getValue();
						}
					}
				} catch (Exception e) {}
			}
			return res;
		} catch (XPathExpressionException e) {
			throw new IOException(e);
		}
	}

	public static String[] evaluateXPathArray(String expr, Document doc, String[] defaultValues) throws IOException {
		String[] res = evaluateXPathArrayImpl(expr, doc);
		if (res.length == 0) {
			// An empty result returns the caller's defaults, which may be null.
			return defaultValues;
		}
		return res;
	}

	public static String[] evaluateXPathArray(String expr, Document doc) throws IOException {
		String[] res = evaluateXPathArrayImpl(expr, doc);
		if (res.length == 0) {
			throw new IOException("XPath expression unmatched");
		}
		return res;
	}

	public static boolean evaluateIfXPathArrayExists(String expr, Document doc) throws IOException {
		String[] res = evaluateXPathArrayImpl(expr, doc);
		// Only the no-match case returns false; a malformed expression still throws IOException.
		if (res.length == 0) {
			return false;
		}
		return true;
	}

	public static String[] evaluateXPathAttributesArray(String expr, String attributeName, Document doc)
			throws IOException {
		String[] res = evaluateXPathAttributesArrayImpl(expr, attributeName, doc);
		// Unlike evaluateXPathArray, empty-string entries for nodes lacking the attribute count as
		// a match; only zero matched nodes throws.
		if (res.length == 0) {
			throw new IOException("XPath expression unmatched");
		}
		return res;
	}
}
