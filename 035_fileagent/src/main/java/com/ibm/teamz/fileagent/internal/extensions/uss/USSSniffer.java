package com.ibm.teamz.fileagent.internal.extensions.uss;

import com.ibm.jzos.ZUtil;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.internal.api.content.MagicContentExaminer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/*
 * A Java class that implements
 * an attempt to inspect the first few bytes of a file
 * to determine how it is encoded
 */
public class USSSniffer {

	 /**
	 * Inspects the first few bytes of the file to see if it 
	 * matches a particular encoding.
	 * @param data 
	 * @return
	 * @throws FileSystemException 
	 */
	public static String sniffEncoding(MagicContentExaminer.IStreamSource data) throws FileSystemException {
		// A null stream means there is no readable file, so no encoding is suggested.
		InputStream input = data.getStream();
		if (input == null) {
			return null;
		}
		final String UTF8 = "UTF-8"; ////$NON-NLS-1$
		try {
			final int SNIFF_LENGTH = 20; // the encoding can be guessed by looking at the first 20 bytes
			byte[] bytes = new byte[SNIFF_LENGTH];
			int len = 0, offset = 0;
			// read as much as we can from the stream
			int max = bytes.length;
			// read may return fewer bytes than asked, so the loop keeps going. max shrinks to the
			// remaining space, so offset + max never exceeds 20.
			while (len != -1 && offset < bytes.length) {
				len = input.read(bytes, offset, max);
				if (len != -1) {
					offset += len;
					max -= len;
				}
			}
			// A short file is clipped so the decoder never sees unread zero bytes, which would
			// decode as NUL controls and fail isValid.
			if (offset < SNIFF_LENGTH) {
				// we didn't read enough, clip to what we did get
				byte[] newbuf = new byte[offset];
				for (int i=0;i<offset;i++) {
					newbuf[i] = bytes[i];
				}
				bytes = newbuf;
			}

			// see if we have matches for encodings we're interested in
			if (matched(bytes, UTF8) && !matched(bytes, ZUtil.getDefaultPlatformEncoding())) {
				// file was most probably UTF-8 encoded, we can't be 100% sure, looks OK for now
				return "UTF-8"; //$NON-NLS-1$
			} else {
				return null;
			}
		}
		catch (IOException ioe) {
			return null;
		}
		finally {
		  // The stream is always closed, and close failures are ignored.
		  try { input.close(); } catch (IOException e) { }
		}
	}

	/**
	* Checks whether a decoded character may appear in a text file: control
	* characters other than tab, newline and carriage return, and private use
	* characters are rejected.
	*
	* @param c
	* @return
	*/
	private static boolean isValid(char c) {
		switch (Character.getType(c)) {
		case Character.CONTROL:
			switch (c) {
			case '\n':
			case '\r':
			case '\t':
				return true;
			default:
				// some control that is not in the list above, file should not contain this, may be a binary file
				return false;
			}
		case Character.PRIVATE_USE:
			return false;
		}
		return true;
	}
	protected static boolean matched(byte[] bytes, String possibleEncoding) {
		// Charset.forName throws an unchecked exception for an unknown or unsupported encoding
		// name.
		CharsetDecoder decoder = Charset.forName(possibleEncoding) 
				.newDecoder()
				.onMalformedInput(CodingErrorAction.REPORT)
				.onUnmappableCharacter(CodingErrorAction.REPORT);
		try {
			CharBuffer buf = decoder.decode(ByteBuffer.wrap(bytes));
			// now test this against a list of valid unicode characters
			while (buf.hasRemaining()) {
				char c = buf.get();
				if (!isValid(c)) {
					return false;
				}
			}
		}
		catch (CharacterCodingException e) {
			return false;
		}
		return true;
	}
	
}
