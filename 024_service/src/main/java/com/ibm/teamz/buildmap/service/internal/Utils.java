/*
 * Loads classpath resources relative to this class: text is read as UTF-8 with line breaks
 * dropped, and can have ${key} placeholders replaced by localized messages; binary content is read
 * whole into a byte array. A missing resource yields null from both readers, and an opened stream
 * is closed once reading ends, even on error.
 */
package com.ibm.teamz.buildmap.service.internal;

import com.ibm.teamz.buildmap.service.internal.nls.Messages;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

	/**
	 * Size of the read buffer only; larger resources are still read in full.
	 */
	private static final int MAX_IMAGE_SIZE = 4096;
	private static final String UTF_8 = "UTF-8"; //$NON-NLS-1$
	/**
	 * The greedy first group makes each match land on the last placeholder in the line; group 2 is
	 * the whole ${key} token.
	 */
	private static final String MSG_PATTERN_STRING = "(.*)(\\$\\{[0-9a-zA-Z_]*})(.*)"; //$NON-NLS-1$
	private static final Pattern MSG_PATTERN = Pattern.compile(MSG_PATTERN_STRING);

	public static String getStringFromResource(String path) throws UnsupportedEncodingException, IOException {
		return getStringFromResource(path, true, null);
	}
	
	public static String getStringFromResource(String path, boolean bNLS) throws UnsupportedEncodingException, IOException {
		return getStringFromResource(path, bNLS, null);
	}
	
	public static String getStringFromResource(String path, boolean bNLS, Vector<Locale> supportedLocales) throws UnsupportedEncodingException, IOException {
		InputStream ins = Utils.class.getResourceAsStream(path);
		StringBuffer sb = null;
		if(ins != null) {
			sb = new StringBuffer();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(ins, UTF_8));
	
				String line;
				while((line = reader.readLine()) != null) {
					// readLine strips line terminators and none are added back, so lines "a" and
					// "b" come out as "ab".
					sb.append(bNLS ? translate(line, supportedLocales) : line);
				}
			} finally {
				ins.close();
			}
		}
		return (sb == null) ? null : sb.toString();
	}
	
	public static byte[] getImageFromResource(String path) throws IOException {
		InputStream ins = Utils.class.getResourceAsStream(path);
		byte[] b = null;
		if(ins != null) {
			// Reads the whole stream in chunks of at most 4096 bytes. If nothing is read, an
			// empty array is returned.
			b = new byte[MAX_IMAGE_SIZE];
			try {
				BufferedInputStream bis = new BufferedInputStream(ins);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int len;
				while((len = bis.read(b)) != -1) {
					// collect the bytes actually read
					bos.write(b, 0, len);
				}
				b = bos.toByteArray();
			} finally {
				ins.close();
			}
		}
		return b;
	}
	
	private static String translate(String line, Vector<Locale> supportedLocales) {
		// loop so as to catch multiple in the same line
		String rc = line;
		Matcher matcher = MSG_PATTERN.matcher(rc);
		while(matcher.find()) {
			String key = matcher.group(2);
			// Drops the leading "${" and the trailing "}", so "${title}" gives the key "title".
			key = key.substring(2, key.length()-1);
			rc = matcher.group(1) + Messages.getClientString(key, supportedLocales) + matcher.group(3);
			// Rematching the rewritten line lets the loop replace the remaining placeholders, and
			// also scans any text the message brought in.
			matcher = MSG_PATTERN.matcher(rc);
		}
		return rc;
	}
}
