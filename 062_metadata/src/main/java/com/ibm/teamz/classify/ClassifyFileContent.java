package com.ibm.teamz.classify;

import com.ibm.team.enterprise.metadata.scanner.IGeneralProperty;
import com.ibm.team.enterprise.metadata.scanner.IScannerData;
import com.ibm.teamz.metadata.ScannerDependencyData;
import com.ibm.teamz.metadata.ScannerDependencyProperty;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Classifies a z/OS source file for the dependency scanner. It finds the language (COBOL, PL/I,
 * Assembler or C: from the language hint, else from the content), whether the file is a program
 * or an include member, the members it brings in (COPY, %INCLUDE, EXEC SQL INCLUDE, #include)
 * and the programs a COBOL program calls by name, and counts its lines and statements.
 * <p>
 * Names are reported as written; a library is reported only where the source names one (COPY ..
 * OF lib, %INCLUDE dd(member)) or for a system header (#include &lt;..&gt;, SYSLIB). The scanner
 * fills in the rest. The file's logical name is left empty for the scanner to fill in.
 */
public class ClassifyFileContent
{
	public static final String LANGUAGE_COBOL = "COB"; //$NON-NLS-1$
	public static final String LANGUAGE_PLI = "PLI"; //$NON-NLS-1$
	public static final String LANGUAGE_ASM = "ASM"; //$NON-NLS-1$
	public static final String LANGUAGE_C = "C"; //$NON-NLS-1$
	public static final String UNKNOWN = "UNKN"; //$NON-NLS-1$
	public static final String FILE_TYPE_PROGRAM = "MAIN"; //$NON-NLS-1$
	public static final String FILE_TYPE_INCLUDE = "INCL"; //$NON-NLS-1$

	private static final int IGNORE_CASE = Pattern.CASE_INSENSITIVE;
	private static final Pattern C_LINE = Pattern.compile("^\\s*#\\s*(include|define|pragma|ifn?def)\\b", IGNORE_CASE); //$NON-NLS-1$
	private static final Pattern C_INCLUDE = Pattern.compile("^\\s*#\\s*include\\s*([<\"])([^>\"]+)[>\"]", IGNORE_CASE); //$NON-NLS-1$
	private static final Pattern C_FUNCTION_BODY = Pattern.compile("\\)\\s*\\{"); //$NON-NLS-1$
	private static final Pattern COBOL_LINE = Pattern.compile("\\b((IDENTIFICATION|ID|ENVIRONMENT|DATA|PROCEDURE)\\s+DIVISION|PIC(TURE)?\\s+[SXA9]|PROGRAM-ID)\\b|^.{6}[ D-]\\s*(01|05|10|77|88)\\s+[A-Z]", IGNORE_CASE); //$NON-NLS-1$
	private static final Pattern PLI_LINE = Pattern.compile("%\\s*X?INCLUDE\\b|\\bPROC(EDURE)?\\s+OPTIONS\\s*\\(|^\\s*(DCL|DECLARE)\\s|^\\s*/\\*", IGNORE_CASE); //$NON-NLS-1$
	private static final Pattern ASM_LINE = Pattern.compile("^\\S*\\s+(CSECT|DSECT|RSECT|START|MACRO|MEND|USING|DC|DS|EQU|DFHMSD)(\\s|$)|^\\.?\\*", IGNORE_CASE); //$NON-NLS-1$
	private static final Pattern EXEC = Pattern.compile("\\bEXEC(UTE)?\\s+(SQL|CICS)\\b(\\s+INCLUDE\\s+([A-Z0-9$#@_]+))?", IGNORE_CASE); //$NON-NLS-1$
	private static final String[] DIVISIONS = { "IDENTIFICATION", "ENVIRONMENT", "DATA", "PROCEDURE" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
	private final Set<List<String>> references = new LinkedHashSet<List<String>>();
	private final List<String> tokens = new ArrayList<String>();
	private boolean program;

	/**
	 * @param fileContent the source
	 * @param properties reads scanned.file.code.page (the source's encoding; the platform's default
	 *            when absent or unknown) and scanned.file.language.hint
	 */
	public IScannerData scan(InputStream fileContent, Map<String, String> properties) throws IOException
	{
		counts.clear();
		references.clear();
		tokens.clear();
		program = false;
		String codePage = properties.get("scanned.file.code.page"); //$NON-NLS-1$
		Charset charset = Charset.defaultCharset();
		try
		{
			if (codePage != null && Charset.isSupported(codePage))
			{
				charset = Charset.forName(codePage);
			}
		}
		catch (IllegalArgumentException e)
		{
			// a malformed name is treated as unknown
		}
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(fileContent, charset));
		for (String line = reader.readLine(); line != null; line = reader.readLine())
		{
			lines.add(line);
		}

		String language = languageFromHint(properties.get("scanned.file.language.hint")); //$NON-NLS-1$
		if (language == null)
		{
			language = detectLanguage(lines);
		}
		String code = codeOf(language, lines);
		if (LANGUAGE_COBOL.equals(language))
		{
			analyzeCobol();
		}
		else if (LANGUAGE_PLI.equals(language))
		{
			analyzePli();
		}
		else if (LANGUAGE_ASM.equals(language))
		{
			analyzeAsm(code);
		}
		else if (LANGUAGE_C.equals(language))
		{
			analyzeC(code);
		}
		if (!UNKNOWN.equals(language))
		{
			countExec(code);
		}

		String fileType = UNKNOWN.equals(language) ? UNKNOWN : program ? FILE_TYPE_PROGRAM : FILE_TYPE_INCLUDE;
		ScannerDependencyData data = new ScannerDependencyData(fileType, language);
		for (List<String> ref : references)
		{
			String refFileType = "CALL".equals(ref.get(1)) ? FILE_TYPE_PROGRAM : FILE_TYPE_INCLUDE; //$NON-NLS-1$
			data.getDependencies().add(new ScannerDependencyProperty(ref.get(0), ref.get(1), refFileType, ref.get(2)));
		}
		for (Map.Entry<String, Integer> count : counts.entrySet())
		{
			data.getGeneralData().add(new Count(count.getKey(), count.getValue()));
		}
		return data;
	}

	private static String languageFromHint(String hint)
	{
		if (hint == null || hint.trim().isEmpty())
		{
			return null;
		}
		String h = hint.trim().toUpperCase(Locale.ROOT);
		if (h.startsWith("COB")) return LANGUAGE_COBOL; //$NON-NLS-1$
		if (h.startsWith("PL")) return LANGUAGE_PLI; //$NON-NLS-1$
		if (h.startsWith("ASM") || h.contains("ASSEMBLER")) return LANGUAGE_ASM; //$NON-NLS-1$ //$NON-NLS-2$
		if (h.equals("C") || h.startsWith("C++") || h.equals("CPP")) return LANGUAGE_C; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return null;
	}

	/** A C preprocessor line settles it; otherwise the language whose typical lines are most frequent. */
	private static String detectLanguage(List<String> lines)
	{
		int cobol = 0, pli = 0, asm = 0;
		for (String line : lines)
		{
			if (C_LINE.matcher(line).find())
			{
				return LANGUAGE_C;
			}
			cobol += COBOL_LINE.matcher(line).find() ? 1 : 0;
			pli += PLI_LINE.matcher(line).find() ? 1 : 0;
			asm += ASM_LINE.matcher(line).find() ? 1 : 0;
		}
		if (cobol == 0 && pli == 0 && asm == 0)
		{
			return UNKNOWN;
		}
		return cobol >= pli && cobol >= asm ? LANGUAGE_COBOL : pli >= asm ? LANGUAGE_PLI : LANGUAGE_ASM;
	}

	/**
	 * Counts the lines and returns the code without comments and sequence columns, one line each:
	 * COBOL columns 8-72 (indicator in 7, continuation lines joined), PL/I columns 1-72, Assembler
	 * columns 1-71, C whole lines. Tokens are made for COBOL and PL/I.
	 */
	private String codeOf(String language, List<String> lines)
	{
		StringBuilder code = new StringBuilder();
		int blank = 0, comments = 0;
		boolean inComment = false;
		for (String line : lines)
		{
			String text;
			boolean comment = false;
			if (LANGUAGE_COBOL.equals(language))
			{
				char indicator = line.length() > 6 ? line.charAt(6) : ' ';
				text = columns(line, 7, 72);
				comment = indicator == '*' || indicator == '/';
				if (comment)
				{
					text = ""; //$NON-NLS-1$
				}
				else if (indicator == '-' && code.length() > 0 && !text.trim().isEmpty())
				{
					code.setLength(code.length() - 1); // joined to the line before
					String rest = text.trim();
					if (rest.charAt(0) == '\'' || rest.charAt(0) == '"')
					{
						rest = rest.substring(1); // a literal goes on up to column 72 of the line before
					}
					else
					{
						while (code.length() > 0 && Character.isWhitespace(code.charAt(code.length() - 1)))
						{
							code.setLength(code.length() - 1);
						}
					}
					code.append(rest).append('\n');
					continue;
				}
			}
			else if (LANGUAGE_ASM.equals(language))
			{
				comment = line.startsWith("*") || line.startsWith(".*"); //$NON-NLS-1$ //$NON-NLS-2$
				text = comment ? "" : columns(line, 0, 71); //$NON-NLS-1$
			}
			else if (LANGUAGE_PLI.equals(language) || LANGUAGE_C.equals(language))
			{
				String raw = LANGUAGE_PLI.equals(language) ? columns(line, 0, 72) : line;
				StringBuilder kept = new StringBuilder();
				boolean hadComment = inComment;
				for (int i = 0; i < raw.length(); i++)
				{
					char c = raw.charAt(i);
					char d = i + 1 < raw.length() ? raw.charAt(i + 1) : ' ';
					if (inComment)
					{
						if (c == '*' && d == '/')
						{
							inComment = false;
							i++;
						}
					}
					else if (c == '/' && d == '*')
					{
						inComment = hadComment = true;
						i++;
					}
					else if (c == '/' && d == '/' && LANGUAGE_C.equals(language))
					{
						hadComment = true;
						break;
					}
					else
					{
						kept.append(c);
						if (c == '\'' || c == '"')
						{
							int end = raw.indexOf(c, i + 1);
							end = end < 0 ? raw.length() - 1 : end;
							kept.append(raw, i + 1, end + 1);
							i = end;
						}
					}
				}
				text = kept.toString();
				comment = hadComment && text.trim().isEmpty();
			}
			else
			{
				text = line;
			}
			if (comment)
			{
				comments++;
			}
			else if (text.trim().isEmpty())
			{
				blank++;
			}
			code.append(text).append('\n');
		}
		counts.put("recordCount", lines.size()); //$NON-NLS-1$
		counts.put("blankLines", blank); //$NON-NLS-1$
		counts.put("commentLines", comments); //$NON-NLS-1$
		counts.put("nonCommentLines", lines.size() - blank - comments); //$NON-NLS-1$
		if (LANGUAGE_COBOL.equals(language) || LANGUAGE_PLI.equals(language))
		{
			tokenize(code.toString(), LANGUAGE_COBOL.equals(language));
		}
		return code.toString();
	}

	private static String columns(String line, int from, int to)
	{
		return line.length() > from ? line.substring(from, Math.min(to, line.length())) : ""; //$NON-NLS-1$
	}

	/**
	 * Splits into literals (kept with their opening quote), words, and the punctuation that ends or
	 * shapes a statement: ";", ":", "(", ")", and in COBOL a period followed by a space.
	 */
	private void tokenize(String code, boolean cobol)
	{
		int n = code.length();
		for (int i = 0; i < n;)
		{
			char c = code.charAt(i);
			if (c == '\'' || c == '"')
			{
				StringBuilder literal = new StringBuilder().append(c);
				for (i++; i < n; i++)
				{
					if (code.charAt(i) == c)
					{
						if (i + 1 < n && code.charAt(i + 1) == c)
						{
							i++; // a doubled quote stands for one
						}
						else
						{
							i++;
							break;
						}
					}
					literal.append(code.charAt(i));
				}
				tokens.add(literal.toString());
			}
			else if (c == ';' || c == ':' || c == '(' || c == ')' || c == ',' || (c == '.' && endsSentence(code, i, cobol)))
			{
				tokens.add(String.valueOf(c));
				i++;
			}
			else if (Character.isWhitespace(c) || c == '=' || c == '.')
			{
				i++;
			}
			else
			{
				int start = i;
				while (i < n && "'\";:(),= \t\n\r".indexOf(code.charAt(i)) < 0 && !(code.charAt(i) == '.' && endsSentence(code, i, cobol)))
				{
					i++;
				}
				tokens.add(code.substring(start, i));
			}
		}
	}

	private static boolean endsSentence(String code, int i, boolean cobol)
	{
		return !cobol || i + 1 == code.length() || Character.isWhitespace(code.charAt(i + 1));
	}

	private void analyzeCobol()
	{
		for (int i = 0; i < tokens.size(); i++)
		{
			String word = word(i);
			if ("COPY".equals(word) && i + 1 < tokens.size()) //$NON-NLS-1$
			{
				boolean qualified = "OF".equals(word(i + 2)) || "IN".equals(word(i + 2)); //$NON-NLS-1$ //$NON-NLS-2$
				reference(name(i + 1), "COPY", qualified ? name(i + 3) : null); //$NON-NLS-1$
				i = skipTo(i, "."); //$NON-NLS-1$
			}
			else if ("CALL".equals(word) && isLiteral(i + 1)) //$NON-NLS-1$
			{
				reference(name(i + 1), "CALL", null); //$NON-NLS-1$
			}
			else if ("ENTRY".equals(word) && isLiteral(i + 1)) //$NON-NLS-1$
			{
				count("ENTRY"); //$NON-NLS-1$
			}
			else if ("EXEC".equals(word) || "EXECUTE".equals(word)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				i = skipTo(i, "END-EXEC"); // counted from the text //$NON-NLS-1$
			}
			else if ("DIVISION".equals(word) && i > 0) //$NON-NLS-1$
			{
				String division = "ID".equals(word(i - 1)) ? DIVISIONS[0] : word(i - 1); //$NON-NLS-1$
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
	}

	private void analyzePli()
	{
		for (int i = 0; i < tokens.size(); i++)
		{
			String word = word(i);
			if ("%".equals(word) && i + 1 < tokens.size()) //$NON-NLS-1$
			{
				word = "%" + word(++i); // "% INCLUDE" //$NON-NLS-1$
			}
			if ("%INCLUDE".equals(word) || "%XINCLUDE".equals(word)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				// %INCLUDE member, ddname(member), ...;
				for (i++; i < tokens.size() && !";".equals(word(i)); i++) //$NON-NLS-1$
				{
					if ("(".equals(word(i + 1)) && ")".equals(word(i + 3))) //$NON-NLS-1$ //$NON-NLS-2$
					{
						reference(name(i + 2), "INCLUDE", name(i)); //$NON-NLS-1$
						i += 3;
					}
					else if (!",".equals(word(i))) //$NON-NLS-1$
					{
						reference(name(i), "INCLUDE", null); //$NON-NLS-1$
					}
				}
			}
			else if ((":".equals(word(i - 1))) && ("PROC".equals(word) || "PROCEDURE".equals(word))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{
				program = true;
			}
			else if (":".equals(word(i - 1)) && "ENTRY".equals(word)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				count("ENTRY"); //$NON-NLS-1$
			}
		}
	}

	/** Assembler: COPY instructions, control sections (a program) and BMS map definitions. */
	private void analyzeAsm(String code)
	{
		for (String line : code.split("\n")) //$NON-NLS-1$
		{
			String[] fields = line.split("\\s+", 4); //$NON-NLS-1$
			// with no name field the line starts with a blank, so fields[0] is empty
			String operation = fields.length > 1 ? fields[1].toUpperCase(Locale.ROOT) : ""; //$NON-NLS-1$
			String operand = fields.length > 2 ? fields[2] : ""; //$NON-NLS-1$
			if ("COPY".equals(operation) && !operand.isEmpty()) //$NON-NLS-1$
			{
				reference(operand, "COPY", null); //$NON-NLS-1$
			}
			else if ("CSECT".equals(operation) || "RSECT".equals(operation) || "START".equals(operation)) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			{
				program = true;
			}
			else if ("DFHMSD".equals(operation) && !operand.toUpperCase(Locale.ROOT).startsWith("TYPE=FINAL")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				count("DFHMSD"); //$NON-NLS-1$
			}
		}
	}

	/** C: #include lines (a system header is looked for in SYSLIB); a function body makes a program. */
	private void analyzeC(String code)
	{
		for (String line : code.split("\n")) //$NON-NLS-1$
		{
			Matcher include = C_INCLUDE.matcher(line);
			if (include.find())
			{
				String name = include.group(2).trim();
				name = name.substring(name.lastIndexOf('/') + 1);
				reference(name, "#include", "<".equals(include.group(1)) ? "SYSLIB" : null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
		program = C_FUNCTION_BODY.matcher(code).find();
	}

	/** EXEC SQL and EXEC CICS blocks; EXEC SQL INCLUDE brings in a member (SQLCA and SQLDA come with SQL itself). */
	private void countExec(String code)
	{
		Matcher exec = EXEC.matcher(code);
		while (exec.find())
		{
			boolean sql = "SQL".equalsIgnoreCase(exec.group(2)); //$NON-NLS-1$
			count(sql ? "execSQL" : "execCICS"); //$NON-NLS-1$ //$NON-NLS-2$
			String member = exec.group(4);
			if (sql && member != null && !"SQLCA".equalsIgnoreCase(member) && !"SQLDA".equalsIgnoreCase(member)) //$NON-NLS-1$ //$NON-NLS-2$
			{
				reference(member, "SQLINC", null); //$NON-NLS-1$
			}
		}
	}

	private void reference(String name, String type, String library)
	{
		if (!name.isEmpty())
		{
			List<String> ref = new ArrayList<String>();
			ref.add(name);
			ref.add(type);
			ref.add(library);
			references.add(ref);
		}
	}

	/** The token upper-cased; "" outside the tokens or for a literal. */
	private String word(int i)
	{
		return i >= 0 && i < tokens.size() && !isLiteral(i) ? tokens.get(i).toUpperCase(Locale.ROOT) : ""; //$NON-NLS-1$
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
		return i < tokens.size() && !tokens.get(i).isEmpty() && (tokens.get(i).charAt(0) == '\'' || tokens.get(i).charAt(0) == '"');
	}

	private int skipTo(int i, String end)
	{
		while (i < tokens.size() && !end.equals(word(i)))
		{
			i++;
		}
		return i;
	}

	private void count(String name)
	{
		Integer value = counts.get(name);
		counts.put(name, value == null ? 1 : value + 1);
	}

	/** A counted general property. */
	private static class Count implements IGeneralProperty
	{
		private final String name;
		private final Integer value;

		Count(String name, Integer value)
		{
			this.name = name;
			this.value = value;
		}

		public String getName()
		{
			return name;
		}

		public Object getValue()
		{
			return value;
		}
	}
}
