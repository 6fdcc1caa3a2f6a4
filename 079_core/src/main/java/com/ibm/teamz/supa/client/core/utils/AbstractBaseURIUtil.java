package com.ibm.teamz.supa.client.core.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This URIUtil handles path URI or portion of path URI.
 */
public abstract class AbstractBaseURIUtil {
	/**
	 * Each match becomes a token of its own, so these characters are never encoded in path or
	 * query text.
	 */
	private static final Pattern DELIMITER = Pattern.compile("[;/\\?:@&=$,]");

	private static final String ARCHIVE_KEY = "ArchiveEntry";

	public static String encode(String decodedURI) {
		if (decodedURI == null || decodedURI.length() == 0)
			return decodedURI;

		StringBuilder builder = new StringBuilder();
		try {
			String uri = copyProtocol(decodedURI, builder);
			List<String> list = tokenize(uri);

			// param turns true once a "?" delimiter has passed. archive turns true after the
			// ArchiveEntry key and stays set, so every later part and delimiter is URL-encoded,
			// turning "/" into "%2F".
			boolean param = false;
			boolean archive = false;
			for (int i = 0; i < list.size(); i++) {
				// The list holds text/delimiter pairs, so i advances twice per pass.
				String part = list.get(i++);
				String delimiter = list.get(i);

				if (archive) {
					builder.append(URLEncoder.encode(part, "utf-8"));
					builder.append(URLEncoder.encode(delimiter, "utf-8"));
				} else {
					if (!param)
						encodePart(builder, part);
					else
						builder.append(part);
					builder.append(delimiter);
				}

				if ("?".equals(delimiter))
					param = true;
				else if (param && ARCHIVE_KEY.equals(part))
					archive = true;
			}

		} catch (Exception e) {
			// skip URI encoding
			return decodedURI;
		}
		return builder.toString();
	}

	/**
	 * If encoding fails, the part is appended unchanged.
	 */
	private static void encodePart(StringBuilder builder, String part) {
		try {
			builder.append(URLEncoder.encode(part, "utf-8"));
		} catch (Exception e) {
			builder.append(part);
		}
	}

	public static String decode(String encodedURI) {
		if (encodedURI == null || encodedURI.length() == 0)
			return encodedURI;

		StringBuilder builder = new StringBuilder();
		try {
			String uri = copyProtocol(encodedURI, builder);

			List<String> list = tokenize(uri);

			boolean param = false;
			boolean archive = false;
			for (int i = 0; i < list.size(); i++) {
				String part = list.get(i++);
				String delimiter = list.get(i);

				// Here archive lasts for only one part: the value right after the ArchiveEntry key
				// is decoded, then the flag is cleared.
				if (!param || archive) {
					decodePart(builder, part);
					archive = false;
				} else
					builder.append(part);
				builder.append(delimiter);

				if ("?".equals(delimiter))
					param = true;
				else if (param && ARCHIVE_KEY.equals(part))
					archive = true;
			}

		} catch (Exception e) {
			// skip URI decoding
			return encodedURI;
		}
		return builder.toString();
	}

	/**
	 * Returns an even-length list of alternating text and delimiter; "a//b" gives
	 * ["a","/","","/","b",""]. Trailing text is paired with "", and a URI ending in a delimiter
	 * adds no tail pair.
	 */
	private static List<String> tokenize(String encodedURI) {
		ArrayList<String> list = new ArrayList<String>();
		Matcher matcher = DELIMITER.matcher(encodedURI);
		int i = 0;
		while (matcher.find()) {
			String part = encodedURI.substring(i, matcher.start());
			list.add(part == null ? "" : part);
			list.add(matcher.group());
			i = matcher.end();
		}

		// add the tail
		if (i < encodedURI.length()) {
			list.add(encodedURI.substring(i));
			list.add("");
		}

		return list;
	}

	private static void decodePart(StringBuilder builder, String p) {
		if (needDecode(p))
			builder.append(decodeURI(p));
		else
			builder.append(p);
	}

	private static String decodeURI(String part) {
		try {
			String verified = verifyPart(part);
			return URLDecoder.decode(verified, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Can not reach here.
		}
		return part;
	}

	// Escape any illegal % sign.
	private static String verifyPart(String part) {
		int j = 0;
		int l = part.length();
		StringBuilder builder = new StringBuilder();
		// A % not followed by two hex digits becomes "%25" so URLDecoder can read it: "50%"
		// becomes "50%25", while "%2F" is kept. The i > l-3 test keeps the charAt reads in range.
		for (int i = 0; ((i = part.indexOf("%", i)) >= 0); i++) {
			if (i > l - 3 || !isHex(part.charAt(i + 1)) || !isHex(part.charAt(i + 2))) {
				builder.append(part.substring(j, i));
				builder.append("%25");
				j = i + 1;
			}
		}
		if (j < l)
			builder.append(part.substring(j));

		return builder.toString();
	}

	private static boolean isHex(char c) {
		if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F')) {
			return true;
		}
		return false;
	}

	/**
	 * Parts are sent to URLDecoder only if they contain % or +, since it also turns + into a
	 * space.
	 */
	private static boolean needDecode(String p) {
		if (p == null || p.length() == 0)
			return false;
		if ((p.indexOf("%") < 0) && (p.indexOf("+") < 0))
			return false;
		return true;
	}

	private static String copyProtocol(String encodedURI, StringBuilder builder) {
		// i > 0 requires a non-empty scheme. Without "://", the builder stays empty and the whole
		// string is returned.
		int i = encodedURI.indexOf("://");
		String ret = null;
		if (i > 0) {
			builder.append(encodedURI.substring(0, i + 3));
			ret = encodedURI.substring(i + 3);
		}
		return (ret == null ? encodedURI : ret);
	}
}
