/*
 * Parses XML into a MessageWrapper and checks its tag name, its decoded attributes, its text and
 * its child messages. It then checks that toXmlString writes the message back with single-quoted
 * attributes, a space before each closing > or />, and entities escaped again. The same output
 * comes back when the input is a String, an InputStream or an Element. A null string or unclosed
 * markup raises IOException.
 */
package com.norteto.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MessageWrapperTest {

	@Test
	void parsesAndWritesBackEscaped() throws IOException {
		MessageWrapper message = MessageWrapper.parseXml("<msg id='a&amp;b'><part>x &lt; y</part><empty k='v'/></msg>");
		assertEquals("msg", message.getTitle());
		assertEquals(Map.of("id", "a&b"), message.getAttributes());
		// The root holds only child elements, so its own text is empty.
		assertEquals("", message.getText());
		assertEquals(2, message.getSubMessages().size());
		assertEquals("x < y", message.getSubMessages().get(0).getText());
		String xml = message.toXmlString();
		assertEquals("<msg id='a&amp;b' ><part >x &lt; y</part><empty k='v' /></msg>", xml);
		// Writing, parsing again and writing once more must give an equal document, so the output
		// format is itself parseable.
		assertTrue(XmlUtils.areDocumentsEqual(xml, MessageWrapper.parseXml(xml).toXmlString()));

		MessageWrapper fromStream = MessageWrapper.parseXml(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		assertEquals(xml, fromStream.toXmlString());
		assertEquals(xml, MessageWrapper.parseXml(XmlUtils.xmlRootElement(xml)).toXmlString());

		// The cast picks the String overload. Both null and an unclosed tag are reported as
		// IOException, not as a runtime exception.
		assertThrows(IOException.class, () -> MessageWrapper.parseXml((String) null));
		assertThrows(IOException.class, () -> MessageWrapper.parseXml("<msg>"));
	}
}
