/*
 * Wraps an Ant resource so that reading it also collects tokens of the form @{name=value} into the
 * Properties given to the constructor, while every byte passes through unchanged. Both read
 * overloads feed each byte to doByte, which uses a byte buffer as scan state, and setProperty
 * decodes each completed token.
 */
package com.ibm.teamz.build.ant.types.resources;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.Properties;

import org.apache.tools.ant.types.Resource;

public class EmbeddedPropertiesResourceWrapper extends Resource {

	Resource resource;
	Properties resourceProperties;  
	
	public EmbeddedPropertiesResourceWrapper(Resource r, Properties props) {
		this.resource = r;
		this.resourceProperties = props;
	}
	@Override
	public InputStream getInputStream() throws IOException {
		return new PropertiesFilterInputStream(resource.getInputStream());
	}

	@Override
	public long getSize() {
		return resource.getSize();
	}

	public class PropertiesFilterInputStream extends FilterInputStream {
		
		private Properties props = new Properties();
		private ByteBuffer buf = ByteBuffer.allocate(256);	
		public PropertiesFilterInputStream(InputStream in) {
			super(in);
		}
		
		private void doByte(byte bite) {
			char charite = (char) bite;
			// A newline or a full 256-byte buffer drops any partial token, so a token must fit on
			// one line and within 256 bytes.
			if (charite == '\n' || buf.remaining() == 0) {
				buf.clear();
			}
			if (buf.position() > 1) {
				buf.put(bite);
				if (charite == '}') {
					setProperty();
					buf.clear();
				}
			}
			// Only a '{' directly after '@' keeps the token. This check runs before the '@' test,
			// so the '@' just stored is not itself tested here.
			if (buf.position() == 1) {
				if (charite == '{') {
					buf.put(bite);
				} else buf.clear();
			}
			if (charite == '@') {
				buf.clear();
				buf.put(bite);
			}
		}
		
		@Override
		public int read() throws IOException {
			int r = in.read();
			if (r != -1) doByte((byte)r);
			else {
				// Pairs reach resourceProperties only when a read hits end of stream, so a caller
				// that stops reading early publishes none.
				resourceProperties.putAll(props);
			}
			return r;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			int n = in.read(b, off, len);
			if (n != -1) {
				for (int i = 0; i < n; i++) {
					doByte(b[off + i]);
				}
			} else {
				resourceProperties.putAll(props);
			}
			return n;
		}

		Charset charset = Charset.forName(UTF_8);
		
		public void setProperty() {
			buf.flip();
			try {
				CharBuffer charbuf = charset.newDecoder().onMalformedInput(
						CodingErrorAction.REPORT).onUnmappableCharacter(
						CodingErrorAction.REPORT).decode(buf);
				String line = charbuf.toString();
				if (line.indexOf('=') != -1) {
					// For "@{ a = b }" the name is the text between "@{" and the first '=',
					// trimmed to "a", and the value drops the closing '}' to give "b". Tokens
					// without '=' are skipped, and so are tokens that fail UTF-8 decoding.
					String name = line.substring(2, line.indexOf('=')).trim();
					String value = line.substring(line.indexOf('=') + 1,
							line.length() - 1).trim();
					// Check whether the name already exists to support aggregating multi line properties
					if (props.containsKey(name)) {
						props.setProperty(name, props.getProperty(name) + value);
					} else {
						props.setProperty(name, value);
					}
				}
			} catch (CharacterCodingException cce) {}
			
		}

		private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	}

}
