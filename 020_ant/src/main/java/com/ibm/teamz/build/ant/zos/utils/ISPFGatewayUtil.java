package com.ibm.teamz.build.ant.zos.utils;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.jzos.ZUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

/**
 * 
 * Methods and constants used by the Ant tasks which interact with the ISPF gateway.
 * 
 */
public class ISPFGatewayUtil {

	/**
	 * The REXX script is written to its data set only when os.name is exactly z/OS.
	 */
	private static final String OS_NAME = "os.name"; //$NON-NLS-1$
	private static final String Z_OS = "z/OS"; //$NON-NLS-1$

	private static final String TWO_AMPERSANDS = "&&"; //$NON-NLS-1$
	private static final String TWO_SLASHES = "//"; //$NON-NLS-1$
	private static final String APOSTROPHE = "'"; //$NON-NLS-1$

	public static final String SERVICE_ISPF = "ISPF"; //$NON-NLS-1$
	public static final String SERVICE_TSO = "TSO"; //$NON-NLS-1$

	public static final String SESSION_NONE = "NONE"; //$NON-NLS-1$
	public static final String SESSION_REUSE = "REUSE"; //$NON-NLS-1$

	private static final String EXTENSION_XML = ".xml"; //$NON-NLS-1$
	private static final String PREFIX_ISPFINPUT = "ispfinput"; //$NON-NLS-1$
	private static final String JAZZ_TRANSLATOR_RETURN_CODE = "JAZZ_TRANSLATOR_RETURN_CODE"; //$NON-NLS-1$

	private static final String REXX_DYFREE = "call BPXWDYN(\"free dd(%s)\")"; //$NON-NLS-1$
	/**
	 * The dd name is both the DD and the stem, e.g. SYSIN gives "EXECIO * DISKW SYSIN (STEM SYSIN.
	 * FINIS)".
	 */
	private static final String REXX_EXECIO = "\"EXECIO * DISKW %1$s (STEM %1$s. FINIS)\"";
	/**
	 * Builds one stem entry, e.g. SYSIN.1 = 'text'.
	 */
	private static final String REXX_INLINE = "%1$s.%2$d = '%3$s'";
	private static final String MSG_FAILED = "say 'allocation failed: dd=%s, rc='||rc"; //$NON-NLS-1$

	public static final String MSG_TOOLONG = "Instream data line longer than 80 characters"; //$NON-NLS-1$

	private static int DEFAULT_SIZE = 16;
	/**
	 * Matches lrecl=255 in saveLines; a VB record keeps 4 bytes for its descriptor, so at most 251
	 * characters per line.
	 */
	private static int MAX_CHARS = 255;
	/**
	 * Instream lines longer than this make getRexxContent throw IllegalArgumentException with
	 * MSG_TOOLONG.
	 */
	public static int INSTREAM_CHAR_LIMIT = 80;

	/**
	 * Generates the XML file for the ISPF gateway
	 * 
	 * @param logIntf
	 *            Interface to Ant logging
	 * @param dir
	 *            Directory in which to put the input XML file
	 * @param rexxScript
	 *            name of the data set for the REXX script
	 * @param tsoCommand
	 *            the command to run
	 * @param service
	 *            service to use - SERVICE_ISPF or SERVICE_TSO
	 * @param session
	 *            'session' to use with ISPF gateway - SESSION_NONE or SESSION_REUSE
	 * @param allocationCmdList
	 *            list of allocations for the command. Each element is either an object of type String[], or an object of type AllocInfo.
	 * @return the file containing the input XML for the ISPF gateway
	 * @throws TransformerFactoryConfigurationError
	 * @throws Exception
	 */
	public static File generateXmlFile(ILoggingInterface logIntf, File dir, String rexxScript, String tsoCommand, String service,
			String session, List<? extends Object> allocationCmdList) throws TransformerFactoryConfigurationError, Exception {
		return generateXmlFile(logIntf, dir, rexxScript, tsoCommand, service, session, allocationCmdList, false, false, false);
	}

	/**
	 * Generates the XML file for the ISPF gateway
	 * 
	 * @param logIntf
	 *            Interface to Ant logging
	 * @param dir
	 *            Directory in which to put the input XML file
	 * @param rexxScript
	 *            name of the data set for the REXX script
	 * @param tsoCommand
	 *            the command to run
	 * @param service
	 *            service to use - SERVICE_ISPF or SERVICE_TSO
	 * @param session
	 *            'session' to use with ISPF gateway - SESSION_NONE or SESSION_REUSE
	 * @param allocationCmdList
	 *            list of allocations for the command. Each element is either an object of type String[], or an object of type AllocInfo.
	 * @param isMultiProcess
	 *            true if more than one process will be running simultaneously in the same directory
	 * @param isFirstOne
	 *            true if this is the first process
	 * @return the file containing the input XML for the ISPF gateway
	 * @throws TransformerFactoryConfigurationError
	 * @throws Exception
	 */
	public static File generateXmlFile(ILoggingInterface logIntf, File dir, String rexxScript, String tsoCommand, String service,
			String session, List<? extends Object> allocationCmdList, boolean isMultiProcess, boolean isFirstOne)
			throws TransformerFactoryConfigurationError, Exception {
		return generateXmlFile(logIntf, dir, rexxScript, tsoCommand, service, session, allocationCmdList, isMultiProcess, isFirstOne, false);
	}

	/**
	 * Generates the XML file for the ISPF gateway
	 * 
	 * @param logIntf
	 *            Interface to Ant logging
	 * @param dir
	 *            Directory in which to put the input XML file
	 * @param rexxScript
	 *            name of the data set for the REXX script
	 * @param tsoCommand
	 *            the command to run
	 * @param service
	 *            service to use - SERVICE_ISPF or SERVICE_TSO
	 * @param session
	 *            'session' to use with ISPF gateway - SESSION_NONE or SESSION_REUSE
	 * @param allocationCmdList
	 *            list of allocations for the command. Each element is either an object of type String[], or an object of type AllocInfo.
	 * @param isMultiProcess
	 *            true if more than one process will be running simultaneously in the same directory
	 * @param isFirstOne
	 *            true if this is the first process
	 * @param debug
	 *            true to add a trace statement (TRACE I) to the REXX script
	 * 
	 * @return the file containing the input XML for the ISPF gateway
	 * @throws TransformerFactoryConfigurationError
	 * @throws Exception
	 */
	public static File generateXmlFile(ILoggingInterface logIntf, File dir, String rexxScript, String tsoCommand, String service,
			String session, List<? extends Object> allocationCmdList, boolean isMultiProcess, boolean isFirstOne, boolean debug)
			throws TransformerFactoryConfigurationError, Exception {
		// Only the ISPF service gets the TSO prefix, giving e.g. TSO EXEC 'USER.REXX'; any other
		// service gets EXEC 'USER.REXX'.
		String command = "ISPF".equals(service) ? "TSO EXEC '" : "EXEC '"; //$NON-NLS-1$
		command += saveRexxScript(logIntf, rexxScript, tsoCommand, allocationCmdList, isMultiProcess, isFirstOne, debug);
		command += "'"; //$NON-NLS-1$

		// createTempFile gives a unique name, so runs sharing dir don't overwrite each other's
		// input file.
		File xml = File.createTempFile(PREFIX_ISPFINPUT, EXTENSION_XML, dir);
		// service, session and command go into the XML unescaped, so they must not contain markup
		// characters.
		String lines = getXmlString(service, session, command);
		logIntf.debug("ISPF Gateway Input XML file="); //$NON-NLS-1$
		logIntf.debug(lines);
		logIntf.debug("----"); //$NON-NLS-1$

		FileOutputStream fos = new FileOutputStream(xml);
		fos.write(lines.getBytes());
		fos.flush();
		fos.close();
		return xml;
	}

	private static String saveRexxScript(ILoggingInterface logIntf, String rexxScript, String command, List<? extends Object> allocationCmdList,
			boolean isMultiProcess, boolean isFirstOne, boolean debug) throws Exception {

		List<String> content = getRexxContent(command, allocationCmdList, isMultiProcess, isFirstOne, debug);
		String lines = ""; //$NON-NLS-1$
		for (String line : content) {
			lines += line + "\n"; //$NON-NLS-1$
		}
		logIntf.debug("isMultiProcess=" + isMultiProcess + " isFirstOne=" + isFirstOne); //$NON-NLS-1$
		logIntf.debug("REXX script="); //$NON-NLS-1$
		logIntf.debug(lines);
		logIntf.debug("----"); //$NON-NLS-1$

		// Off z/OS the script is only built and logged; the data set name is still returned.
		if (Z_OS.equals(System.getProperty(OS_NAME))) {
			saveLines(logIntf, rexxScript, content);
		}

		return rexxScript;
	}

	/**
	 * Names starting with && are passed unquoted; others get apostrophes, e.g. A.B becomes 'A.B'.
	 */
	private static String buildSingleQuotedDsName(String dsname) {
		if (dsname != null && !dsname.startsWith(TWO_AMPERSANDS)) {
			return new StringBuilder(APOSTROPHE).append(dsname).append(APOSTROPHE).toString();
		}
		return dsname;
	}

	/**
	 * Up to 11 attempts, 100 ms apart, while nothing has been written. After any record is written
	 * a failure is rethrown, so a partial script is never rewritten.
	 */
	private static ZFile saveLines(ILoggingInterface logIntf, String dsname, List<String> lines) throws Exception {
		String output = new StringBuilder(TWO_SLASHES).append(buildSingleQuotedDsName(dsname)).toString();

		ZFile zFileOut = null;

		boolean haveWritten = false;
		int tryCount = 0;
		while (true) {
			try {
				// Record mode: each list entry becomes one variable-length record, so entries must
				// already be split to fit.
				zFileOut = new ZFile(output, "wb,type=record,recfm=vb,lrecl=255,noseek"); //$NON-NLS-1$

				for (String line : lines) {
					byte[] b = line.getBytes(ZUtil.getDefaultPlatformEncoding());
					zFileOut.write(b, 0, b.length);
					haveWritten = true;
				}
				zFileOut.flush();
				// Data sets named with && are left open and the open ZFile is returned; all others
				// are closed here.
				if (!dsname.startsWith(TWO_AMPERSANDS)) {
					zFileOut.close();
				}

				break;
			} catch (ZFileException e) {
				// if writing data set, we don't want to retry if we have already written data
				if (haveWritten || tryCount++ >= 10) {
					throw e;
				} else {
					logIntf.debug("Caught exception " + e.getMessage() //$NON-NLS-1$
							+ " while trying to write REXX script, waiting 100ms and trying again"); //$NON-NLS-1$
					Thread.sleep(100);
					continue;
				}
			}
		}

		return zFileOut;
	}

	private static String getXmlString(String service, String session, String command) throws TransformerConfigurationException,
			TransformerFactoryConfigurationError, TransformerException, UnsupportedEncodingException, ParserConfigurationException {

		String s = "<?xml version=\"1.0\"?>\n" //$NON-NLS-1$
				+ "<ISPF-INPUT>\n" //$NON-NLS-1$
				+ "<SERVICE-REQUEST>\n" //$NON-NLS-1$
				+ "<service>" + service + "</service>\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<session>" + session + "</session>\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "<command>" + command + "</command>\n" //$NON-NLS-1$ //$NON-NLS-2$
				+ "</SERVICE-REQUEST>\n" //$NON-NLS-1$
				+ "</ISPF-INPUT>\n"; //$NON-NLS-1$

		return s;
	}

	private static List<String> splitLine(String line) {
		@SuppressWarnings("synthetic-access")
		List<String> l = new ArrayList<String>(DEFAULT_SIZE);
		return splitLine(l, line);
	}

	/**
	 * Splits a long REXX clause into ||, continued pieces, e.g. a 300-character unquoted line
	 * becomes 246 characters plus "||," (249) and a 54-character remainder, which is split again
	 * if still too long.
	 */
	private static List<String> splitLine(List<String> l, String line) {
		if (line == null) {
			return l;
		}

		// 251 = 255 lrecl minus the 4-byte record descriptor.
		if (line.length() <= MAX_CHARS - 4) {
			l.add(line);
			return l;
		}

		StringBuffer sb = new StringBuffer(line);
		boolean inString = false;
		int length = line.length();
		int counter = 0;

		for (int i = 0; i < length; i++) {
			char c = sb.charAt(i);

			counter++;
			// Cuts before character i, after 246 characters, leaving room for the 3 or 4
			// continuation characters.
			if (counter == MAX_CHARS - 8) {
				String s = sb.substring(0, i);
				String s2 = sb.substring(i);
				if (inString) {
					// The cut falls on a closing quote: move it to the end of this piece instead
					// of adding a new quote pair.
					if (c == '"') {
						s += "\"||,"; //$NON-NLS-1$
						s2 = s2.substring(1);
					} else {
						s += "\"||,"; //$NON-NLS-1$
						// Inside a string: close it here and reopen it at the start of the next
						// piece.
						s2 = "\"" + s2; //$NON-NLS-1$
					}
				} else {
					s += "||,"; //$NON-NLS-1$
				}
				l.add(s);
				return splitLine(l, s2);
			}

			// Only double quotes are tracked; apostrophes are not treated as string delimiters.
			if (c == '"') {
				inString = !inString;
			}
		}
		return l;
	}

	private static void addLine(List<String> list, String line) {
		if (line != null) {
			if (line.length() > MAX_CHARS - 4) {
				List<String> lines = splitLine(line);
				for (String aline : lines) {
					list.add(aline);
				}
			} else {
				list.add(line);
			}
		}
	}

	private static List<String> getRexxContent(final String command, List<? extends Object> allocationCmdList, boolean isMultiProcess,
			boolean isFirstOne, boolean debug) {

		@SuppressWarnings("synthetic-access")
		List<String> l = new ArrayList<String>(DEFAULT_SIZE);
		boolean addAllocateDataSet = false;
		addLine(l, "/* REXX */"); //$NON-NLS-1$
		// A failing host command jumps to the failure: label, which prints rc and frees every dd.
		addLine(l, "signal on failure"); //$NON-NLS-1$

		if (debug) {
			addLine(l, "trace i"); //$NON-NLS-1$
		}

		// free the dd names before allocating them
		for (Object o : allocationCmdList) {
			AllocInfo s = getAllocInfo(o);
			if (s.getDdName() != null) {
				addLine(l, String.format(REXX_DYFREE, s.getDdName()));
			}
		}

		// instream data is written to the newly allocated dd with EXECIO
		for (Object o : allocationCmdList) {
			AllocInfo s = getAllocInfo(o);
			if (s.getInstreamData() != null) {
				String dd = s.getDdName();
				addLine(l, " "); //$NON-NLS-1$
				addLine(l, new StringBuilder("rc = BPXWDYN(\"").append(s.getNewCommand()).append("\")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				addLine(l, "if rc \\= 0 then do"); //$NON-NLS-1$
				addLine(l, new StringBuilder("  ").append(String.format(MSG_FAILED, dd)).toString()); //$NON-NLS-1$
				addLine(l, "  call allocateMessage"); //$NON-NLS-1$
				addLine(l, "  call exit 24"); //$NON-NLS-1$
				addLine(l, "end"); //$NON-NLS-1$
				// Stem count, e.g. SYSIN.0 = 2, tells EXECIO * how many entries to write.
				addLine(l, dd + ".0 = " + s.getInstreamData().length); //$NON-NLS-1$
				for (int i = 0; i < s.getInstreamData().length; i++) {
					if (s.getInstreamData()[i].length() > INSTREAM_CHAR_LIMIT) {
						throw new IllegalArgumentException(MSG_TOOLONG);
					}
					// Apostrophes are doubled because each line goes in a single-quoted literal,
					// e.g. it's becomes 'it''s'.
					addLine(l, String.format(REXX_INLINE, dd, i + 1, s.getInstreamData()[i].replace(APOSTROPHE, APOSTROPHE + APOSTROPHE)));
				}
				addLine(l, String.format(REXX_EXECIO, dd));
			} else if (s.getDataSetName() != null && !s.getDataSetName().startsWith(TWO_AMPERSANDS)) {
				if (s.getShrCommand() != null && s.getShrCommand().equals(s.getNewCommand())) {
					addLine(l, " "); //$NON-NLS-1$
					addLine(l, new StringBuilder("rc = BPXWDYN(\"").append(s.getShrCommand()).append("\")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					addLine(l, "if rc \\= 0 then do"); //$NON-NLS-1$
					addLine(l, new StringBuilder("  ").append(String.format(MSG_FAILED, s.getDdName())).toString()); //$NON-NLS-1$
					addLine(l, "  call allocateMessage"); //$NON-NLS-1$
					addLine(l, "  call exit 24"); //$NON-NLS-1$
					addLine(l, "end"); //$NON-NLS-1$
				} else {
					// Makes sure the allocateDataset routine is appended once at the end.
					addAllocateDataSet = true;
					addLine(l, " "); //$NON-NLS-1$
					addLine(l, new StringBuilder("dd  = \"").append(s.getDdName()).append("\"").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					addLine(l, new StringBuilder("dsn = \"").append(s.getDataSetName()).append("\"").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					addLine(l, new StringBuilder("shr = \"").append(s.getShrCommand()).append("\"").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					addLine(l, new StringBuilder("new = \"").append(s.getNewCommand()).append("\"").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					addLine(l, "if \\allocateDataset(dd,dsn,shr,new) then do"); //$NON-NLS-1$
					addLine(l, "  say 'allocation failed: dd='||dd"); //$NON-NLS-1$
					addLine(l, "  call exit 24"); //$NON-NLS-1$
					addLine(l, "end"); //$NON-NLS-1$
				}
			} else {
				addLine(l, " "); //$NON-NLS-1$
				addLine(l, new StringBuilder("rc = BPXWDYN(\"").append(s.getNewCommand()).append("\")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				addLine(l, "if rc \\= 0 then do"); //$NON-NLS-1$
				addLine(l, new StringBuilder("  ").append(String.format(MSG_FAILED, s.getDdName())).toString()); //$NON-NLS-1$
				addLine(l, "  call allocateMessage"); //$NON-NLS-1$
				addLine(l, "  call exit 24"); //$NON-NLS-1$
				addLine(l, "end"); //$NON-NLS-1$
			}
		}

		addLine(l, " "); //$NON-NLS-1$
		// The command is a double-quoted host command, so a double quote inside it ends the
		// literal.
		addLine(l, new StringBuilder("\"").append(command).append("\"").toString()); //$NON-NLS-1$ //$NON-NLS-2$
		addLine(l, "call exit rc"); //$NON-NLS-1$

		addLine(l, " "); //$NON-NLS-1$
		// call exit rc lands here and falls through into failure:, so both paths print the code
		// and free every dd.
		addLine(l, "exit:"); //$NON-NLS-1$
		addLine(l, "arg rc ."); //$NON-NLS-1$
		addLine(l, "failure:"); //$NON-NLS-1$
		// getTranslatorReturnCode parses this exact "NAME = rc" output, so change both together.
		addLine(l, "say \"" + JAZZ_TRANSLATOR_RETURN_CODE + " =\" rc"); //$NON-NLS-1$ //$NON-NLS-2$

		for (Object o : allocationCmdList) {
			AllocInfo s = getAllocInfo(o);
			if (s.getDdName() != null) {
				addLine(l, String.format(REXX_DYFREE, s.getDdName()));
			}
		}

		addLine(l, "exit rc"); //$NON-NLS-1$

		addLine(l, " "); //$NON-NLS-1$
		addLine(l, "allocateMessage:"); //$NON-NLS-1$
		addLine(l, " "); //$NON-NLS-1$
		// Prints BPXWDYN's s99msg messages only when the count is numeric, that is, when the stem
		// was set.
		addLine(l, "if datatype(s99msg.0,'N') then do"); //$NON-NLS-1$
		addLine(l, "  do i = 1 to s99msg.0"); //$NON-NLS-1$
		addLine(l, "    say s99msg.i"); //$NON-NLS-1$
		addLine(l, "  end"); //$NON-NLS-1$
		addLine(l, "end"); //$NON-NLS-1$
		addLine(l, " "); //$NON-NLS-1$
		addLine(l, "return"); //$NON-NLS-1$

		if (addAllocateDataSet) {
			addLine(l, " "); //$NON-NLS-1$
			addLine(l, "allocateDataset: procedure"); //$NON-NLS-1$
			addLine(l, "parse arg dd,dsn,shr,new"); //$NON-NLS-1$
			addLine(l, "alloc = -1"); //$NON-NLS-1$
			addLine(l, " "); //$NON-NLS-1$
			addLine(l, "doAlloc:"); //$NON-NLS-1$
			// Up to 5 passes. If listdsi returns 0, allocate with SHR. On sysreason 5, run NEW,
			// free the dd, wait and retry so the next pass uses SHR. Any other listdsi result
			// leaves the loop.
			addLine(l, "do 5 while alloc \\= 0"); //$NON-NLS-1$
			addLine(l, "  status = listdsi(\"'\"||dsn||\"' recall\")"); //$NON-NLS-1$
			addLine(l, "  "); //$NON-NLS-1$
			addLine(l, "  select"); //$NON-NLS-1$
			addLine(l, "    when status = 0 then do"); //$NON-NLS-1$
			addLine(l, "      alloc = BPXWDYN(shr)"); //$NON-NLS-1$
			addLine(l, "    end"); //$NON-NLS-1$
			addLine(l, "    when sysreason = 5 then do"); //$NON-NLS-1$
			addLine(l, "      call BPXWDYN new"); //$NON-NLS-1$
			addLine(l, "      if result = 0 then do"); //$NON-NLS-1$
			addLine(l, "        call BPXWDYN \"free dd(\"||dd||\")\""); //$NON-NLS-1$
			addLine(l, "        address syscall sleep 1"); //$NON-NLS-1$
			addLine(l, "        iterate"); //$NON-NLS-1$
			addLine(l, "      end"); //$NON-NLS-1$
			addLine(l, "    end"); //$NON-NLS-1$
			addLine(l, "    otherwise do"); //$NON-NLS-1$
			addLine(l, "      say 'listdsi failed: dd='||dd||', rc='||status||', rsn='||sysreason"); //$NON-NLS-1$
			addLine(l, "      leave doAlloc"); //$NON-NLS-1$
			addLine(l, "    end"); //$NON-NLS-1$
			addLine(l, "  end"); //$NON-NLS-1$
			addLine(l, "  "); //$NON-NLS-1$
			addLine(l, "  if alloc \\= 0 then do"); //$NON-NLS-1$
			addLine(l, "    say 'allocation failed: dd='||dd||', rc='||alloc"); //$NON-NLS-1$
			addLine(l, "    call allocateMessage"); //$NON-NLS-1$
			addLine(l, "    address syscall sleep 1"); //$NON-NLS-1$
			addLine(l, "  end"); //$NON-NLS-1$
			addLine(l, "end"); //$NON-NLS-1$
			addLine(l, " "); //$NON-NLS-1$
			addLine(l, "return (alloc = 0)"); //$NON-NLS-1$
		}

		return l;
	}

	/**
	 * A String[] is read as {dd, command, instream lines...}; the command is stored as the SHR
	 * command, and the data set name and NEW command stay null. Null or any other type throws
	 * IllegalArgumentException.
	 */
	private static AllocInfo getAllocInfo(Object obj) {
		if (obj == null) {
			throw new IllegalArgumentException();
		}

		if (obj instanceof AllocInfo) {
			return (AllocInfo) obj;
		}

		if (obj instanceof String[]) {
			String[] s = (String[]) obj;
			String dd = null;
			String cmd = null;
			String[] instream = null;

			if (s.length > 0) {
				dd = s[0];
			}
			if (s.length > 1) {
				cmd = s[1];
			}
			if (s.length > 2) {
				instream = Arrays.copyOfRange(s, 2, s.length);
			}
			return new AllocInfo(dd, null, cmd, null, instream);
		}

		throw new IllegalArgumentException();
	}

	/**
	 * Gets the translator return code from the response file.
	 * 
	 * @param f
	 *            response file
	 * @param debug
	 *            true to keep the default return code when the value in the response file is not a number
	 * @return The translator return code from the response file.
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static int getTranslatorReturnCode(File f, boolean debug) throws IOException {

		// Returns 8 if no return-code line is found, or in debug mode when its value is not a
		// number.
		int rc = 8;
		BufferedReader reader = new BufferedReader(new FileReader(f), 1024);
		try {
			String s;
			boolean ispf = false;
			while ((s = reader.readLine()) != null) {
				// Only lines after the first <ISPF> or <TSO> tag are searched.
				if (!ispf && (s.indexOf("<ISPF>") >= 0 || s.indexOf("<TSO>") >= 0)) { //$NON-NLS-1$ //$NON-NLS-2$
					ispf = true;
				} else if (ispf) {
					if (s.indexOf(" " + JAZZ_TRANSLATOR_RETURN_CODE) >= 0) { //$NON-NLS-1$
						// Needs leading whitespace and exactly "NAME = value", e.g. "
						// JAZZ_TRANSLATOR_RETURN_CODE = 4" gives 4. A line naming the code without
						// this form still ends the scan, leaving 8.
						Pattern p = Pattern.compile("^\\s+" + JAZZ_TRANSLATOR_RETURN_CODE + " = (.*)"); //$NON-NLS-1$ //$NON-NLS-2$
						Matcher m = p.matcher(s);
						if (m.matches() && m.groupCount() > 0) {
							try {
								// Anything after the digits, even a trailing space, makes parseInt
								// throw.
								rc = Integer.parseInt(m.group(1));
							} catch (NumberFormatException e) {
								if (!debug) {
									throw e;
								}
							}
						}
						break;
					} else if (!ispf && (s.indexOf("</ISPF>") >= 0 || s.indexOf("</TSO>") >= 0)) { //$NON-NLS-1$ //$NON-NLS-2$
						ispf = false;
						break;
					}
				}
			}
		} finally {
			// Close failures are only printed, so they never replace the return code or an earlier
			// exception.
			try {
				reader.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return rc;
	}
}
