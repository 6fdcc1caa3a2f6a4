// Stand-in for the team platform: reads JSON text.
package com.ibm.team.repository.common.json;

import java.io.IOException;
import java.io.Reader;

final class JSONParser {

	private final Reader reader;

	private int next = -2;

	JSONParser(Reader reader) {
		this.reader = reader;
	}

	private int peek() throws IOException {
		if (next == -2) {
			next = reader.read();
		}
		return next;
	}

	private int read() throws IOException {
		int c = peek();
		next = -2;
		return c;
	}

	private int skipBlanks() throws IOException {
		while (Character.isWhitespace(peek())) {
			read();
		}
		return peek();
	}

	private void expect(char c) throws IOException {
		if (skipBlanks() != c) {
			throw new IOException("JSON: expected '" + c + "'"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		read();
	}

	Object parseValue() throws IOException {
		int c = skipBlanks();
		switch (c) {
		case '{':
			read();
			JSONObject object = new JSONObject();
			if (skipBlanks() == '}') {
				read();
				return object;
			}
			do {
				skipBlanks();
				String key = parseString();
				expect(':');
				object.put(key, parseValue());
			} while (comma('}'));
			return object;
		case '[':
			read();
			JSONArray array = new JSONArray();
			if (skipBlanks() == ']') {
				read();
				return array;
			}
			do {
				array.add(parseValue());
			} while (comma(']'));
			return array;
		case '"':
			return parseString();
		default:
			StringBuilder word = new StringBuilder();
			while (peek() != -1 && "{}[],: \t\r\n\"".indexOf(peek()) < 0) { //$NON-NLS-1$
				word.append((char) read());
			}
			String text = word.toString();
			if (text.equals("true") || text.equals("false")) { //$NON-NLS-1$ //$NON-NLS-2$
				return Boolean.valueOf(text);
			}
			if (text.equals("null")) { //$NON-NLS-1$
				return null;
			}
			try {
				if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
					return Double.valueOf(text);
				}
				return Long.valueOf(text);
			} catch (NumberFormatException e) {
				throw new IOException("JSON: unexpected text " + text); //$NON-NLS-1$
			}
		}
	}

	private boolean comma(char close) throws IOException {
		int c = skipBlanks();
		read();
		if (c == ',') {
			return true;
		}
		if (c == close) {
			return false;
		}
		throw new IOException("JSON: expected ',' or '" + close + "'"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private String parseString() throws IOException {
		if (read() != '"') {
			throw new IOException("JSON: expected a string"); //$NON-NLS-1$
		}
		StringBuilder out = new StringBuilder();
		while (true) {
			int c = read();
			if (c == -1) {
				throw new IOException("JSON: unterminated string"); //$NON-NLS-1$
			}
			if (c == '"') {
				return out.toString();
			}
			if (c == '\\') {
				int e = read();
				switch (e) {
				case 'n':
					out.append('\n');
					break;
				case 'r':
					out.append('\r');
					break;
				case 't':
					out.append('\t');
					break;
				case 'b':
					out.append('\b');
					break;
				case 'f':
					out.append('\f');
					break;
				case 'u':
					char[] hex = new char[4];
					for (int i = 0; i < 4; i++) {
						hex[i] = (char) read();
					}
					out.append((char) Integer.parseInt(new String(hex), 16));
					break;
				default:
					out.append((char) e);
				}
			} else {
				out.append((char) c);
			}
		}
	}
}
