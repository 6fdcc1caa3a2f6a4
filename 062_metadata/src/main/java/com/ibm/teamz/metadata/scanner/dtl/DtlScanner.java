/*
 * Reads a DTL source line by line and records each file it references as a dependency. Each line
 * is matched against two patterns: an entity declaration naming a SYSTEM resource, and a <?...>
 * include tag. The name cut from each match is upper-cased into a DtlDependencyProperty, and all
 * of them go into one DtlDependencyData returned inside a DtlScannerData. The reader's charset
 * comes from the scanned.file.code.page property.
 */
package com.ibm.teamz.metadata.scanner.dtl;

import com.ibm.team.enterprise.metadata.scanner.IMetadataValueType;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.team.enterprise.metadata.scanner.common.AbstractFileMetadataScanner;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DtlScanner extends AbstractFileMetadataScanner
{
	/**
	 * The ENTITY and SYSTEM keywords match in any case, and an optional % marks a parameter
	 * entity. Because the trailing .* is greedy, the match runs to the last ">" on the line, so
	 * each line yields at most one entity match.
	 */
	private static Pattern entityPattern = Pattern.compile("<[:!][eE][nN][tT][iI][tT][yY]\\s%? ?[a-zA-Z0-9\\$@%]*\\s[sS][yY][sS][tT][eE][mM].*>");
	/**
	 * Each include match ends at the next ">", so a line may yield several include
	 * matches.
	 */
	private static Pattern inclPattern = Pattern.compile("<\\?[^>]*>");

	public Map<String, IMetadataValueType> getGeneralMetadataTypes()
	{
		return null;
	}

	public IScannerData scan(InputStream ins, Map<String, String> properties) throws Exception
	{
		String logicalName = properties.get("scanned.file.name");
		if (logicalName != null) {
			// The logical name is the file name without its extension, upper-cased; for example,
			// "memo.dtl" becomes "MEMO". It stays null when no file name is given.
			logicalName = removeFileExtension(logicalName).toUpperCase();
		}
		DtlDependencyData data = new DtlDependencyData(logicalName);

		String codePage = (properties == null) ? null : properties.get("scanned.file.code.page");
		BufferedReader br;
		// An absent, empty, malformed or unsupported code page falls back to the platform default charset.
		boolean supported = false;
		try {
			supported = codePage != null && !codePage.isEmpty() && Charset.isSupported(codePage);
		}
		catch (IllegalArgumentException e) {
			// a malformed name is treated as unsupported
		}
		if (supported) {
			br = new BufferedReader(new InputStreamReader(ins, codePage));
		}
		else {
			br = new BufferedReader(new InputStreamReader(ins));
		}
		String line = br.readLine();
		while (line != null)
		{
			Matcher entityMatcher = entityPattern.matcher(line);
			Matcher inclMatcher = inclPattern.matcher(line);
			List<String> entityMatches = getMatches(entityMatcher);
			List<String> inclMatches = getMatches(inclMatcher);
			
			List<String> inclResults = new ArrayList<String>();

			// Within a line, entity names are added before include names, and each kind keeps the
			// left-to-right order of its matches.
			for (String s : entityMatches) {
				inclResults.add(extractEntityMatch(s));
			}
			
			for (String s : inclMatches) {
				inclResults.add(extractInclMatch(s));
			}
			
			for (String s : inclResults) {
				data.getDependencies().add(new DtlDependencyProperty(s));
			}
			
			line = br.readLine();
		}

		return new DtlScannerData(data);
	}

	private String extractEntityMatch(String s)
	{
		if (s.length() < 8) {
			throw new RuntimeException();
		}
		// Index 9 is the first character after "<!ENTITY " (9 characters). For a parameter entity
		// such as "<!ENTITY % common SYSTEM 'c.dtl'>", index 9 holds '%', so start moves to 11 and
		// skips "% ".
		int start = 9;
		if (s.charAt(start) == '%') start = 11;

		int end = start;
		// The name ends at the first whitespace or ">". For example, "<!ENTITY abc SYSTEM 'f'>"
		// stops at the space at index 12 and yields "abc".
		for (int i = end; i < s.length(); i++) {
			end = i;
			if (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == '>') {
				break;
			}
		}

		if (end >= s.length()) {
			throw new RuntimeException();
		}

		return s.substring(start, end);
	}

	private String extractInclMatch(String s)
	{
		// A match shorter than 4 characters, such as "<?>", has no room for a name and throws.
		if (s.length() < 4) {
			throw new RuntimeException();
		}
		// The name starts at index 2, just after "<?", and ends at the first whitespace or ">".
		// For example, "<?mac>" stops at index 5 and yields "mac".
		int end = 3;
		for (int i = end; i < s.length(); i++) {
			end = i;
			if (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == '>') {
				break;
			}
		}
		return s.substring(2, end);
	}

	private List<String> getMatches(Matcher matcher)
	{
		List<String> results = new ArrayList<String>();
		// Collects every non-overlapping match of the line in order; a line with no match gives an
		// empty list.
		while(matcher.find()) {
			results.add(matcher.group());
		}
		return results;
	}
	
	private String removeFileExtension(String name) 
	{
		String rc = name;
		// Cuts from the last dot only, so "a.b.dtl" becomes "a.b" and a name with no dot is
		// returned unchanged.
		int idx = rc.lastIndexOf('.');
		if (idx > -1) {
			rc = rc.substring(0, idx);
		}
		return rc;
	}
}
