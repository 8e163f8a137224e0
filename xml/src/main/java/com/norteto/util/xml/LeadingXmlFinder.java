/*
 * Finds the shortest prefix of buffered text that parses as a complete XML document, trying cut
 * points only just after each '>', and keeps that prefix and the rest in fields for the getters.
 */
package com.norteto.util.xml;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*package*/ class LeadingXmlFinder {
	private static final Logger log = LoggerFactory.getLogger(LeadingXmlFinder.class);

	private String xmlPart = null;
	private String otherRawString = null;

	public String findAndGetLeadingXml(final ByteBuffer input) {
		String test = new String(input.array(), 0, input.position());
		log.trace("test: {}", test);
		if (containsLeadingXml(test)) {
			// Leaves position-to-limit framing the bytes after the document, ready for a caller to
			// copy them out.
			input.limit(input.position());
			input.position(getLeadingXml().getBytes().length);
			return getLeadingXml();
		} else {
			return null;
		}
	}

	public boolean containsLeadingXml(String testString) {
		int i = 0, j = 0;

		while (true) {
			j = testString.substring(i).indexOf('>');
			// Example: for "<a/><b/>" the first '>' gives i = 4 and "<a/>" parses; a lone "<?xml
			// ...?>" prefix has no root element and fails, so scanning goes on.
			i += j + 1;
			if (j > -1 && checkAndSplit(testString, i)) {
				return true;
			}
			if (j <= -1) {
				return false;
			}
		}
	}

	public final String getLeadingXml() {
		return xmlPart;
	}

	public final String getTrailingString() {
		return otherRawString;
	}

	private boolean checkAndSplit(String testString, int endOfXml) {
		String subString = testString.substring(0, endOfXml);
		if (simpleCheck(subString)) {
			xmlPart = subString;
			otherRawString = testString.substring(endOfXml);
			return true;
		} else {
			xmlPart = null;
			otherRawString = null;
			return false;
		}
	}

	private boolean simpleCheck(String testString) {
		try {
			XmlUtils.xmlDocument(testString);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
