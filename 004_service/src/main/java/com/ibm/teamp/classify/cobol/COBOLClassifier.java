package com.ibm.teamp.classify.cobol;

import com.ibm.team.enterprise.metadata.scanner.common.MetadataScannerException;
import com.ibm.team.json.JSONArray;
import com.ibm.team.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Classifies a fixed-format COBOL source file: whether it is a program or a copybook, the members
 * it copies (COPY), the programs it calls by name (CALL 'literal'), the members it includes for
 * SQL (EXEC SQL INCLUDE), and counts of its lines, divisions, EXEC blocks and ENTRY points.
 * <p>
 * The result is JSON: {"classify":{"fileTypeCd":..,"languageCd":"COB","references":[{"name",
 * "type","fileTypeCd","ddName"}..],"attrs":[{"type","value"}..]}}.
 */
public class COBOLClassifier
{
	public static final String LANGUAGE_COBOL = "COB"; //$NON-NLS-1$
	/** A program: it has an identification or procedure division. */
	public static final String FILE_TYPE_PROGRAM = "MAIN"; //$NON-NLS-1$
	/** A copybook: COBOL text with no program header. */
	public static final String FILE_TYPE_COPYBOOK = "INCL"; //$NON-NLS-1$
	/** No COBOL code at all. */
	public static final String FILE_TYPE_UNKNOWN = "UNKN"; //$NON-NLS-1$

	public static final String REF_COPY = "COPY"; //$NON-NLS-1$
	public static final String REF_CALL = "CALL"; //$NON-NLS-1$
	public static final String REF_SQL_INCLUDE = "SQLINC"; //$NON-NLS-1$
	/** The library a COPY or SQL INCLUDE member is found in when the source names none. */
	public static final String DEFAULT_LIBRARY = "SYSLIB"; //$NON-NLS-1$

	private static final String[] DIVISIONS = { "IDENTIFICATION", "ENVIRONMENT", "DATA", "PROCEDURE" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final List<String> tokens = new ArrayList<String>();
	private final Set<List<String>> references = new LinkedHashSet<List<String>>();
	private final Map<String, Integer> attrs = new LinkedHashMap<String, Integer>();

	/**
	 * @param fileName the name of the scanned file, or null (it is not needed to classify)
	 * @param fileContent the COBOL source
	 * @return the classification as JSON text
	 */
	public String analyzeFilesMetadata(String fileName, InputStream fileContent) throws MetadataScannerException
	{
		tokens.clear();
		references.clear();
		attrs.clear();
		for (String name : new String[] { "recordCount", "blankLines", "commentLines", "nonCommentLines", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"identificationDivision", "environmentDivision", "dataDivision", "procedureDivision", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				"execSQL", "execCICS", "ENTRY" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			attrs.put(name, 0);
		}
		try
		{
			tokenize(readCodeArea(fileContent));
		}
		catch (IOException e)
		{
			throw new MetadataScannerException("Cannot read " + fileName, e); //$NON-NLS-1$
		}
		boolean program = analyzeTokens();

		JSONObject classify = new JSONObject();
		put(classify, "fileTypeCd", program ? FILE_TYPE_PROGRAM : tokens.isEmpty() ? FILE_TYPE_UNKNOWN : FILE_TYPE_COPYBOOK); //$NON-NLS-1$
		put(classify, "languageCd", LANGUAGE_COBOL); //$NON-NLS-1$
		JSONArray refs = new JSONArray();
		for (List<String> ref : references)
		{
			JSONObject entry = new JSONObject();
			put(entry, "name", ref.get(0)); //$NON-NLS-1$
			put(entry, "type", ref.get(1)); //$NON-NLS-1$
			put(entry, "fileTypeCd", REF_CALL.equals(ref.get(1)) ? FILE_TYPE_PROGRAM : FILE_TYPE_COPYBOOK); //$NON-NLS-1$
			put(entry, "ddName", ref.get(2)); //$NON-NLS-1$
			add(refs, entry);
		}
		put(classify, "references", refs); //$NON-NLS-1$
		JSONArray attributes = new JSONArray();
		for (Map.Entry<String, Integer> attr : attrs.entrySet())
		{
			JSONObject entry = new JSONObject();
			put(entry, "type", attr.getKey()); //$NON-NLS-1$
			put(entry, "value", attr.getValue()); //$NON-NLS-1$
			add(attributes, entry);
		}
		put(classify, "attrs", attributes); //$NON-NLS-1$
		JSONObject result = new JSONObject();
		put(result, "classify", classify); //$NON-NLS-1$
		return result.toString();
	}

	/**
	 * Reads the lines and returns the code area (columns 8-72) of the lines that are not comments,
	 * one line each. A continuation line (indicator '-') is joined to the line before it; when it
	 * continues a literal, its opening quote is dropped.
	 */
	private String readCodeArea(InputStream in) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
		StringBuilder code = new StringBuilder();
		int records = 0, blank = 0, comments = 0;
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			records++;
			char indicator = line.length() > 6 ? line.charAt(6) : ' ';
			String area = line.length() > 7 ? line.substring(7, Math.min(72, line.length())) : ""; //$NON-NLS-1$
			if (indicator == '*' || indicator == '/')
			{
				comments++;
			}
			else if (area.trim().length() == 0)
			{
				blank++;
			}
			else if (indicator == '-' && code.length() > 0)
			{
				code.setLength(code.length() - 1); // the line break before it
				String rest = area.trim();
				if (rest.charAt(0) == '\'' || rest.charAt(0) == '"')
				{
					rest = rest.substring(1); // a literal goes on up to column 72 of the line before
				}
				else
				{
					while (code.length() > 0 && Character.isWhitespace(code.charAt(code.length() - 1)))
					{
						code.setLength(code.length() - 1); // a word goes on from its last character
					}
				}
				code.append(rest).append('\n');
			}
			else
			{
				code.append(area).append('\n');
			}
		}
		attrs.put("recordCount", records); //$NON-NLS-1$
		attrs.put("blankLines", blank); //$NON-NLS-1$
		attrs.put("commentLines", comments); //$NON-NLS-1$
		attrs.put("nonCommentLines", records - blank - comments); //$NON-NLS-1$
		return code.toString();
	}

	/**
	 * Splits the code into words, literals (kept with their opening quote) and separator periods.
	 * Commas, semicolons and parentheses only separate; a "*>" comment runs to the end of its line.
	 */
	private void tokenize(String code)
	{
		int i = 0;
		int n = code.length();
		while (i < n)
		{
			char c = code.charAt(i);
			if (c == '\'' || c == '"')
			{
				StringBuilder literal = new StringBuilder().append(c);
				i++;
				while (i < n)
				{
					char d = code.charAt(i++);
					if (d == c)
					{
						if (i < n && code.charAt(i) == c)
						{
							i++; // a doubled quote stands for one
						}
						else
						{
							break;
						}
					}
					literal.append(d);
				}
				tokens.add(literal.toString());
			}
			else if (c == '*' && i + 1 < n && code.charAt(i + 1) == '>')
			{
				while (i < n && code.charAt(i) != '\n')
				{
					i++;
				}
			}
			else if (c == '.' && (i + 1 == n || Character.isWhitespace(code.charAt(i + 1))))
			{
				tokens.add("."); //$NON-NLS-1$
				i++;
			}
			else if (Character.isWhitespace(c) || c == ',' || c == ';' || c == '(' || c == ')')
			{
				i++;
			}
			else
			{
				int start = i;
				while (i < n && !isSeparator(code, i))
				{
					i++;
				}
				tokens.add(code.substring(start, i));
			}
		}
	}

	private static boolean isSeparator(String code, int i)
	{
		char c = code.charAt(i);
		return Character.isWhitespace(c) || c == ',' || c == ';' || c == '(' || c == ')' || c == '\'' || c == '"'
				|| (c == '.' && (i + 1 == code.length() || Character.isWhitespace(code.charAt(i + 1))));
	}

	/** Collects references and counts from the tokens; returns whether the source is a program. */
	private boolean analyzeTokens()
	{
		boolean program = false;
		for (int i = 0; i < tokens.size(); i++)
		{
			String word = word(i);
			if ("COPY".equals(word) && i + 1 < tokens.size()) //$NON-NLS-1$
			{
				String library = DEFAULT_LIBRARY;
				if ("OF".equals(word(i + 2)) || "IN".equals(word(i + 2))) //$NON-NLS-1$ //$NON-NLS-2$
				{
					library = name(i + 3);
				}
				references.add(List.of(name(i + 1), REF_COPY, library));
				i = skipTo(i, "."); //$NON-NLS-1$
			}
			else if ("CALL".equals(word) && isLiteral(i + 1)) //$NON-NLS-1$
			{
				references.add(List.of(name(i + 1), REF_CALL, "")); //$NON-NLS-1$
			}
			else if ("ENTRY".equals(word) && isLiteral(i + 1)) //$NON-NLS-1$
			{
				count("ENTRY"); //$NON-NLS-1$
			}
			else if ("EXEC".equals(word) || "EXECUTE".equals(word)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				String kind = word(i + 1);
				if ("SQL".equals(kind)) //$NON-NLS-1$
				{
					count("execSQL"); //$NON-NLS-1$
					String member = word(i + 3);
					// SQLCA and SQLDA are supplied by the SQL coprocessor, not by a library member
					if ("INCLUDE".equals(word(i + 2)) && !"SQLCA".equals(member) && !"SQLDA".equals(member)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					{
						references.add(List.of(name(i + 3), REF_SQL_INCLUDE, DEFAULT_LIBRARY));
					}
				}
				else if ("CICS".equals(kind)) //$NON-NLS-1$
				{
					count("execCICS"); //$NON-NLS-1$
				}
				i = skipTo(i, "END-EXEC"); //$NON-NLS-1$
			}
			else if ("DIVISION".equals(word) && i > 0) //$NON-NLS-1$
			{
				String division = word(i - 1);
				if ("ID".equals(division)) //$NON-NLS-1$
				{
					division = DIVISIONS[0];
				}
				for (int d = 0; d < DIVISIONS.length; d++)
				{
					if (DIVISIONS[d].equals(division))
					{
						count(DIVISIONS[d].toLowerCase(Locale.ROOT) + "Division"); //$NON-NLS-1$
						// the identification and procedure divisions make a program
						program |= d == 0 || d == 3;
					}
				}
			}
			else if ("PROGRAM-ID".equals(word)) //$NON-NLS-1$
			{
				program = true;
			}
		}
		return program;
	}

	/** The token upper-cased, or "" past the end or for a literal. */
	private String word(int i)
	{
		return i < tokens.size() && !isLiteral(i) ? tokens.get(i).toUpperCase(Locale.ROOT) : ""; //$NON-NLS-1$
	}

	/** A name as written: a word, or the text of a literal. */
	private String name(int i)
	{
		if (i >= tokens.size())
		{
			return ""; //$NON-NLS-1$
		}
		return isLiteral(i) ? tokens.get(i).substring(1) : tokens.get(i);
	}

	private boolean isLiteral(int i)
	{
		if (i >= tokens.size() || tokens.get(i).isEmpty())
		{
			return false;
		}
		char c = tokens.get(i).charAt(0);
		return c == '\'' || c == '"';
	}

	private int skipTo(int i, String end)
	{
		while (i < tokens.size() && !end.equals(word(i)))
		{
			i++;
		}
		return i;
	}

	private void count(String attr)
	{
		attrs.put(attr, attrs.get(attr) + 1);
	}

	@SuppressWarnings("unchecked")
	private static void put(JSONObject object, String key, Object value)
	{
		object.put(key, value);
	}

	@SuppressWarnings("unchecked")
	private static void add(JSONArray array, Object value)
	{
		array.add(value);
	}
}
