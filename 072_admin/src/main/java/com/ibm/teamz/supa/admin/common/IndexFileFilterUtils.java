package com.ibm.teamz.supa.admin.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Converts, splits and joins the file-exclusion pattern text used by indexing configurations.
 */
public class IndexFileFilterUtils {

	/**
	 * The default set of excluded file patterns
	 */
	public static final String[] EXCLUDED_PATTERNS = {
	/* Hidden file exclude: */".*", //$NON-NLS-1$
			/* Image file types: */
			"/*.gif", "/*.jpg", "/*.jpeg", "/*.bmp", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			/* Video file types: */
			"/*.mov", "/*.mpg", "/*.mpeg", "/*.avi", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			/* MS Office file types: */
			"/*.xls", "/*.doc", "/*.ppt",  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			"/*.xlsx", "/*.docx", "/*.pptx", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			/* Archive type files */
			"/*.rar", "/*.gz", "/*.zip", "/*.jar", "/*.tar", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			/* Executables */
			"/*.pdf", "/*.msi", "/*.exe","/*.com", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			/* Java specific binary executables */
			"/*.class","/*.war", "/*.ear", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			/* Other common binary formats */
			"/*.psd", "/*.tiff", "/*.svg", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	};
	
	/**
	 * EXCLUDED_PATTERNS joined to one string with separator
	 */
	public static final String EXCLUDED_PATTERNS_FOR_INDEX_CONFIGURATION;
	
	/**
	 * Marks where the automatically excluded patterns begin. Every method below splits on the last
	 * occurrence of this marker.
	 */
	public static final String AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR = "<automaticlly_excluded>";//$NON-NLS-1$
	
	static {
		StringBuilder sb = new StringBuilder();
		// The default text is a line break, the marker, a line break, then one pattern per line.
		// So its user part is only a line break.
		sb.append(System.getProperty("line.separator")).append("<automaticlly_excluded>").append(System.getProperty("line.separator"));//$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
		for (String curPattern : EXCLUDED_PATTERNS) {
			sb.append(curPattern).append(System.getProperty("line.separator"));//$NON-NLS-1$
		}	
		EXCLUDED_PATTERNS_FOR_INDEX_CONFIGURATION = sb.toString();
	}
	

	/**
	 * Converts patterns of search administration to java regeular expressions
	 * 
	 * @param patterns
	 *            Patterns in search administration format
	 * @return Java regular expressions
	 * @throws IOException
	 */
	public static List<Pattern> convertToJavaRegex(String patterns) throws IOException {
		// Runs of '*' and any '?' touching a '*' collapse to a single '*' before conversion. For
		// example, "a**?b" becomes "a*b".
		patterns = minimizedPatterns(patterns);

		List<Pattern> patternsAsList = new ArrayList<Pattern>();

		// Remove leading/trailing white spaces
		patterns = patterns.trim();
		BufferedReader br = new BufferedReader(new StringReader(patterns));
		String curPattern = null;
		while ((curPattern = br.readLine()) != null) {
			// And again...
			String pattern = curPattern.trim();

			// Blank lines are skipped, so empty or all-blank input yields an empty list.
			if (pattern == null || pattern.trim().length() == 0) {
				continue;
			}

			patternsAsList.add(Pattern.compile(convertSinglePatternToJavaRegex(pattern)));
		}

		try {
			br.close();
		} catch (Exception e) {
			// Do nothing
		}

		return patternsAsList;
	}

	private static String convertSinglePatternToJavaRegex(String pattern) {
		StringBuilder result = new StringBuilder();

		int startScanPos = 0;
		if (pattern.startsWith("/")) { //$NON-NLS-1$
			/* Case insensitive file matching */
			result.append("(?i)"); //$NON-NLS-1$
			startScanPos = 1;
		}

		for (int i = startScanPos; i < pattern.length(); i++) {
			final char c = pattern.charAt(i);

			if (c == '*') {
				result.append(".*"); //$NON-NLS-1$
			} else if (c == '?') {
				result.append("."); //$NON-NLS-1$
			} else {
				result.append("\\Q"); //$NON-NLS-1$
				result.append(c);
				result.append("\\E"); //$NON-NLS-1$
			}
		}

		return result.toString();
	}

	/**
	 * Both replacements apply to the whole multi-line text, not line by line.
	 */
	public static String minimizedPatterns(String patterns) {
		// Minimize occurrences of multiple adjacent '*' and '*' combined with '?'
		patterns = patterns.replaceAll("[*]{2,}", "*"); //$NON-NLS-1$ //$NON-NLS-2$
		patterns = patterns.replaceAll("[?]*[*][?]*", "*"); //$NON-NLS-1$ //$NON-NLS-2$
		return patterns;		
	}
	
	/**
	 * Returns the text before the last marker. Without a marker, the whole input counts as user
	 * patterns.
	 */
	public static String getUserExcludedPart(String patterns) {
		int separator = patterns.lastIndexOf(AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR);
		if (separator < 0) {
			return patterns;
		}
		return patterns.substring(0, separator);
	}
	
	/**
	 * Returns the text after the last marker. Without a marker, the whole input is returned here
	 * as well, so both parts then equal the input.
	 */
	public static String getAutomaticallyExcludedPart(String patterns) {
		int separator = patterns.lastIndexOf(AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR);
		if (separator < 0) {
			return patterns;
		}		
		return patterns.substring(separator + AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR.length());
	}
	
	/**
	 * A line break goes before the marker and the automatic part is appended unchanged. Passing in
	 * the two halves split by the methods above rebuilds the text with that extra line break.
	 */
	public static String joinUserAndAutomaticallyPart(String userPatterns, String autoExcludedPatterns){
		StringBuilder sb = new StringBuilder();
		sb.append(userPatterns).append(System.getProperty("line.separator")).append(AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR).append(autoExcludedPatterns); //$NON-NLS-1$
		return sb.toString();
	}
	
	/**
	 * Drops only the last marker and keeps the patterns on both sides of it.
	 */
	public static String removeAutoExcludedPatternsSeparator(String patterns) {
		int separator = patterns.lastIndexOf(AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR);
		if (separator < 0) {
			return patterns;
		}	
		StringBuilder sb = new StringBuilder();
		sb.append(patterns.substring(0, separator)).append(patterns.substring(separator + AUTOMATICALLY_EXCLUDED_PATTERNS_SEPARATOR.length()));
		return sb.toString();
	}
	
}
