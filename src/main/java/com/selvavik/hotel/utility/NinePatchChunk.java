/*
 * Parses a serialized nine-patch chunk in native byte order into padding, div positions and
 * colors. It returns null when the first byte is zero and throws for div counts that are zero or
 * odd.
 */
package com.selvavik.hotel.utility;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NinePatchChunk {

	public Rect padding = new Rect();
	public int[] xDivs;

	public int[] yDivs;

	public int[] colors;

	private static void readInts(int[] results, ByteBuffer buffer) {
		int count = results.length;
		for (int i = 0; i < count; i++) {
			results[i] = buffer.getInt();
		}
	}

	private static void checkDivCount(int length) {
		// Divs come in start and end pairs, so 4 passes while 0 or 3 throw.
		if (length == 0 || (length & 0x01) != 0) {
			throw new RuntimeException("invalid nine-patch: " + length);
		}
	}

	public static NinePatchChunk deserialize(byte[] chunk) {
		ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
		boolean wasDeserialized = buffer.get() != 0;
		if (!wasDeserialized) {
			return null;
		}
		NinePatchChunk data = new NinePatchChunk();
		// Counts are read as signed bytes; a byte of 128 or more becomes negative and the array
		// allocation throws.
		data.xDivs = new int[buffer.get()];
		data.yDivs = new int[buffer.get()];
		data.colors = new int[buffer.get()];
		checkDivCount(data.xDivs.length);
		checkDivCount(data.yDivs.length);
		// skip
		buffer.getInt(); // skip int
		buffer.getInt(); // skip int
		data.padding.left = buffer.getInt();
		data.padding.right = buffer.getInt();
		data.padding.top = buffer.getInt();
		data.padding.bottom = buffer.getInt();
		buffer.getInt();// skip int
		// The order is fixed: all x divs, then y divs, then colors, each sized by the counts read
		// at the start.
		readInts(data.xDivs, buffer);
		readInts(data.yDivs, buffer);
		readInts(data.colors, buffer);
		return data;
	}
}
