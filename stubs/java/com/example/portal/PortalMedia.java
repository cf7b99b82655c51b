// Stands in for the images and video streams of the app's server (http://app.videoportal.example/).
package com.example.portal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Placeholder media of the portal stand-in: a solid-colour PNG per image key and a tiny MP4 header.
 */
final class PortalMedia {

	private PortalMedia() {
	}

	/** A 96x96 PNG filled with one colour taken from the key. */
	static byte[] png(String key) {
		int size = 96;
		int hash = key.hashCode();
		int r = 48 + ((hash >>> 16) & 0xff) * 3 / 4;
		int g = 48 + ((hash >>> 8) & 0xff) * 3 / 4;
		int b = 48 + (hash & 0xff) * 3 / 4;
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
			for (int y = 0; y < size; y++) {
				deflater.write(0);
				for (int x = 0; x < size; x++) {
					deflater.write(r);
					deflater.write(g);
					deflater.write(b);
				}
			}
			deflater.close();

			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, size);
			writeInt(header, size);
			header.write(new byte[] { 8, 2, 0, 0, 0 });

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An MP4 file with a file-type box and an empty media box; enough for a player stand-in. */
	static byte[] mp4() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeInt(out, 24);
			out.write("ftypisom".getBytes("US-ASCII"));
			writeInt(out, 0x200);
			out.write("isommp41".getBytes("US-ASCII"));
			writeInt(out, 8);
			out.write("free".getBytes("US-ASCII"));
			writeInt(out, 8);
			out.write("mdat".getBytes("US-ASCII"));
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws UnsupportedEncodingException {
		byte[] typeBytes = type.getBytes("US-ASCII");
		writeInt(out, data.length);
		out.write(typeBytes, 0, 4);
		out.write(data, 0, data.length);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}
}
