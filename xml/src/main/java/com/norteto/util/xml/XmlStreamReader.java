/*
 * Reads XML documents sent back to back on a byte channel, growing one buffer until
 * LeadingXmlFinder recognises a complete leading document, then keeping the bytes after it for the
 * next call.
 */
package com.norteto.util.xml;

import com.norteto.util.net.NioUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import org.w3c.dom.Document;

public class XmlStreamReader {

	private static final int DEFAULT_BUFFER_SIZE = 1024;

	private final ReadableByteChannel source;

	private final LeadingXmlFinder parser;

	private ByteBuffer buffer;

	public XmlStreamReader(ReadableByteChannel source) {
		this(source, DEFAULT_BUFFER_SIZE);
	}

	public XmlStreamReader(ReadableByteChannel source, int initBufferSize) {
		this.source = source;
		this.parser = new LeadingXmlFinder();
		this.buffer = ByteBuffer.allocate(initBufferSize);
	}

	public Document readNextXml() throws IOException {
		String leadingXml = parser.findAndGetLeadingXml(buffer);
		if (leadingXml == null) {
			do {
				if (buffer.position() == buffer.capacity()) {
					// Doubles capacity when full, e.g. 1024 to 2048, so a document longer than the
					// buffer can still complete.
					buffer = NioUtils.reallocate(buffer, buffer.capacity() * 2);
				}
				if (source.read(buffer) == -1) {
					throw new EOFException();
				}
				leadingXml = parser.findAndGetLeadingXml(buffer);
			} while (leadingXml == null);
		}
		// Copies the leftover bytes to the start of a new buffer, keeping the finder's rule that
		// data begins at index 0.
		buffer = ByteBuffer.allocate(buffer.capacity()).put(buffer);
		return XmlUtils.xmlDocument(leadingXml);
	}

}
