// Stand-in for the team platform: an input stream of the characters of a reader, encoded in a given encoding.
package com.ibm.team.repository.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;

public class ReaderToInputStream extends InputStream {

	private final Reader reader;

	private final CharsetEncoder encoder;

	private final CharBuffer chars = CharBuffer.allocate(4096);

	private final ByteBuffer bytes = ByteBuffer.allocate(16384);

	private boolean endOfInput;

	private boolean flushed;

	public ReaderToInputStream(Reader reader, String encoding) throws UnsupportedEncodingException {
		this.reader = reader;
		try {
			this.encoder = Charset.forName(encoding).newEncoder().onMalformedInput(CodingErrorAction.REPLACE)
					.onUnmappableCharacter(CodingErrorAction.REPLACE);
		} catch (UnsupportedCharsetException e) {
			throw new UnsupportedEncodingException(encoding);
		} catch (IllegalCharsetNameException e) {
			throw new UnsupportedEncodingException(encoding);
		}
		chars.flip();
		bytes.flip();
	}

	private boolean fill() throws IOException {
		while (!bytes.hasRemaining()) {
			if (flushed) {
				return false;
			}
			bytes.clear();
			if (!endOfInput && !chars.hasRemaining()) {
				chars.clear();
				int n = reader.read(chars);
				if (n < 0) {
					endOfInput = true;
				}
				chars.flip();
			}
			CoderResult result = encoder.encode(chars, bytes, endOfInput);
			if (result.isError()) {
				result.throwException();
			}
			if (endOfInput && !chars.hasRemaining()) {
				encoder.flush(bytes);
				flushed = true;
			}
			bytes.flip();
		}
		return true;
	}

	@Override
	public int read() throws IOException {
		return fill() ? bytes.get() & 0xff : -1;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (len == 0) {
			return 0;
		}
		if (!fill()) {
			return -1;
		}
		int n = Math.min(len, bytes.remaining());
		bytes.get(b, off, n);
		return n;
	}

	@Override
	public void close() throws IOException {
		reader.close();
	}
}
