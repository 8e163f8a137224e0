package com.norteto.util.net;

import java.nio.ByteBuffer;

public final class NioUtils {

	private NioUtils() {}

	/**
	 * Returns a buffer of the new capacity holding the bytes written so far into the given one,
	 * positioned right after them so that further reads append.
	 */
	public static ByteBuffer reallocate(ByteBuffer buffer, int newCapacity) {
		buffer.flip();
		return ByteBuffer.allocate(newCapacity).put(buffer);
	}
}
