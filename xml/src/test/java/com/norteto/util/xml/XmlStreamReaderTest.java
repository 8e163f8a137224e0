/*
 * Reads several XML documents written back to back on one channel, with no separator between them
 * apart from a stray newline, and gets one DOM Document per call. The buffer size of 4 is smaller
 * than every document, so each document takes several reads, and the "é" is two bytes in UTF-8.
 * After the last document, the next call throws EOFException.
 */
package com.norteto.util.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class XmlStreamReaderTest {

	@Test
	void readsOneDocumentAfterAnotherWhateverTheCharacters() throws IOException {
		byte[] bytes = "<a x='1'/><b><c>t</c></b>\n<d>é</d><e/>".getBytes(StandardCharsets.UTF_8);
		XmlStreamReader reader = new XmlStreamReader(Channels.newChannel(new ByteArrayInputStream(bytes)), 4);
		for (String name : new String[] { "a", "b", "d", "e" }) {
			assertEquals(name, reader.readNextXml().getDocumentElement().getTagName());
		}
		assertThrows(EOFException.class, reader::readNextXml);
	}
}
