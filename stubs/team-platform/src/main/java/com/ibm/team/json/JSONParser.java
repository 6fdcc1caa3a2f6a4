// Stand-in for the team platform's JSON library: reads and writes JSON text (RFC 8259).
package com.ibm.team.json;

import java.io.IOException;
import java.io.Reader;

/** Reads one JSON value from a reader, and writes values as JSON text. */
class JSONParser {

	private final Reader reader;
	private int next;

	JSONParser(Reader reader) throws IOException {
		this.reader = reader;
		this.next = reader.read();
	}

	/** One value, with nothing but white space after it. */
	Object parseDocument() throws IOException {
		Object value = parseValue();
		skipSpace();
		if (next != -1) {
			throw error("text after the JSON value"); //$NON-NLS-1$
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private Object parseValue() throws IOException {
		skipSpace();
		switch (next) {
		case '{': {
			JSONObject object = new JSONObject();
			read();
			skipSpace();
			if (next == '}') {
				read();
				return object;
			}
			while (true) {
				skipSpace();
				if (next != '"') {
					throw error("member name expected"); //$NON-NLS-1$
				}
				String name = parseString();
				skipSpace();
				expect(':');
				object.put(name, parseValue());
				skipSpace();
				if (next == ',') {
					read();
				} else {
					expect('}');
					return object;
				}
			}
		}
		case '[': {
			JSONArray array = new JSONArray();
			read();
			skipSpace();
			if (next == ']') {
				read();
				return array;
			}
			while (true) {
				array.add(parseValue());
				skipSpace();
				if (next == ',') {
					read();
				} else {
					expect(']');
					return array;
				}
			}
		}
		case '"':
			return parseString();
		case 't':
			return literal("true", Boolean.TRUE); //$NON-NLS-1$
		case 'f':
			return literal("false", Boolean.FALSE); //$NON-NLS-1$
		case 'n':
			return literal("null", null); //$NON-NLS-1$
		default:
			if (next == '-' || (next >= '0' && next <= '9')) {
				return parseNumber();
			}
			throw error(next == -1 ? "unexpected end of JSON text" : "unexpected character '" + (char) next + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
	}

	private String parseString() throws IOException {
		read(); // opening quote
		StringBuilder sb = new StringBuilder();
		while (next != '"') {
			if (next == -1 || next < 0x20) {
				throw error("unterminated string"); //$NON-NLS-1$
			}
			if (next == '\\') {
				read();
				switch (next) {
				case '"': case '\\': case '/': sb.append((char) next); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'n': sb.append('\n'); break;
				case 'r': sb.append('\r'); break;
				case 't': sb.append('\t'); break;
				case 'u': {
					int code = 0;
					for (int i = 0; i < 4; i++) {
						read();
						int digit = Character.digit(next, 16);
						if (digit < 0) {
							throw error("bad \\u escape"); //$NON-NLS-1$
						}
						code = code * 16 + digit;
					}
					sb.append((char) code);
					break;
				}
				default:
					throw error("bad escape"); //$NON-NLS-1$
				}
			} else {
				sb.append((char) next);
			}
			read();
		}
		read(); // closing quote
		return sb.toString();
	}

	private Object parseNumber() throws IOException {
		StringBuilder sb = new StringBuilder();
		while (next == '-' || next == '+' || next == '.' || next == 'e' || next == 'E' || (next >= '0' && next <= '9')) {
			sb.append((char) next);
			read();
		}
		String text = sb.toString();
		try {
			if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
				return Long.valueOf(text);
			}
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			throw error("bad number " + text); //$NON-NLS-1$
		}
	}

	private Object literal(String word, Object value) throws IOException {
		for (int i = 0; i < word.length(); i++) {
			if (next != word.charAt(i)) {
				throw error("unexpected word"); //$NON-NLS-1$
			}
			read();
		}
		return value;
	}

	private void expect(char c) throws IOException {
		if (next != c) {
			throw error("'" + c + "' expected"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		read();
	}

	private void skipSpace() throws IOException {
		while (next == ' ' || next == '\t' || next == '\n' || next == '\r') {
			read();
		}
	}

	private void read() throws IOException {
		next = reader.read();
	}

	private IOException error(String message) {
		return new IOException("Bad JSON: " + message); //$NON-NLS-1$
	}

	/** Appends a value as JSON text. */
	static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null"); //$NON-NLS-1$
		} else if (value instanceof String) {
			out.append('"');
			String s = (String) value;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				switch (c) {
				case '"': out.append("\\\""); break; //$NON-NLS-1$
				case '\\': out.append("\\\\"); break; //$NON-NLS-1$
				case '\n': out.append("\\n"); break; //$NON-NLS-1$
				case '\r': out.append("\\r"); break; //$NON-NLS-1$
				case '\t': out.append("\\t"); break; //$NON-NLS-1$
				default:
					if (c < 0x20) {
						out.append(String.format("\\u%04x", (int) c)); //$NON-NLS-1$
					} else {
						out.append(c);
					}
				}
			}
			out.append('"');
		} else if (value instanceof Number || value instanceof Boolean
				|| value instanceof JSONObject || value instanceof JSONArray) {
			out.append(value.toString());
		} else {
			write(value.toString(), out);
		}
	}
}
