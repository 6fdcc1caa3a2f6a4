/*
 * Converts partitioned dataset members to and from TSO XMIT transmission datasets by generating
 * REXX scripts and running them as USS processes. hostToScm runs an xmit script on a member,
 * producing a dataset named after the member with an XMIT suffix. scmToHost builds three things: a
 * receive REXX dataset, an ISPF gateway XML request that runs it, and a shell script piping that
 * request into ISPZXML; it then runs the script. Both directions pass a temporary log file whose
 * first line, OK or ERROR, the scripts write and checkLogFile reads to decide success. The
 * bShNeeded field carries, from createShellScript to scmToHost, whether the script must be started
 * through sh.
 */
package com.ibm.teamz.fileagent.internal.binary.zos;

import com.ibm.jzos.Exec;
import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.jzos.ZUtil;
import com.ibm.teamz.fileagent.internal.binary.BinaryConverterException;
import com.ibm.teamz.fileagent.internal.binary.IBynaryConverter;
import com.ibm.teamz.fileagent.internal.binary.zos.messages.Messages;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;
import org.osgi.framework.Bundle;

public class ZosBinaryConverter implements IBynaryConverter {

	private static Log LOG = LogFactory.getLog(ZosBinaryConverter.class);
	
	/**
	 * Exact first-line markers written by both generated scripts into the log file and compared in
	 * checkLogFile. Changing one side without the other makes every run fail as invalid content.
	 */
	static final String ERROR_LABEL = "ERROR";
	static final String OK_LABEL = "OK";

	static final String LOG_SUFFIX = "LOG";
	static final String XMIT_SUFFIX = "XMIT";
	static final String XMIT_REXX_FILE = "xmit.rexx";
	/**
	 * Prefixes for File.createTempFile, which requires at least three characters; both prefixes
	 * meet that.
	 */
	static final String PREFIX_RECEIVE_FILE = "BinTrec";
	/**
	 * Unqualified dataset name, turned into quoted and fully qualified forms by ZFile in
	 * createIspfRexxFile.
	 */
	static final String RECEIVE_REXX_SCRIPT = "SCM.RECEIVE";
	static final String PREFIX_LOGFILE = "BinT";
	private final static Logger logger = Logger.getLogger(ZosBinaryConverter.class);
	private final static String SCRIPT_PATH_PROPERTY = "fileagent.script.path";
	private final static String PLUGIN_NAME = "com.ibm.teamz.fileagent";
	private final static String SCRIPTS_FOLDER = "scripts";

	/**
	 * Swallows any Throwable, such as a failure when no OSGi platform is running. On null, the
	 * caller falls back to the script-path lookup.
	 */
	private static String getPluginLocation(final String pluginName) {
		try {
			return getBundleLocation(pluginName);
		}
		catch (Throwable e) {
			// Bundle location not available
			return null;
		}
	}

	private static String getBundleLocation(final String pluginName) throws IOException {
		final Bundle bundle = Platform.getBundle(pluginName);
		if (bundle != null) {
			final URL entry = bundle.getEntry("/"); //$NON-NLS-1$
			if (entry != null) {
				final URL resolvedUrl = FileLocator.resolve(entry);
				// Only a file-protocol URL gives a usable filesystem path; a resolved URL with any
				// other protocol yields null.
				if (resolvedUrl.getProtocol().equals("file")) { //$NON-NLS-1$
					return resolvedUrl.getPath();
				}
			}
		}
		return null;
	}
	
	/**
	 * Set by createShellScript when chmod on the generated script fails, and consumed by
	 * scmToHost, which resets it before and after use. This is instance state shared between those
	 * two methods.
	 */
	private boolean bShNeeded = false;

	/**
	 * Prefers the xmit.rexx shipped in the plugin's scripts folder. Falls back to
	 * retrieveXmitRexxFile when the plugin location is unknown or that file is not a regular file.
	 */
	private String getXmitRexxFile() throws BinaryConverterException, IOException {
		String plugLocation = null;
		plugLocation = ZosBinaryConverter.getPluginLocation(ZosBinaryConverter.PLUGIN_NAME);
		if(plugLocation != null) {
			StringBuffer pathRexxFile = new StringBuffer();
			pathRexxFile.append(plugLocation);
			pathRexxFile.append(File.separator);
			pathRexxFile.append(SCRIPTS_FOLDER);
			pathRexxFile.append(File.separator);
			pathRexxFile.append(XMIT_REXX_FILE);
			String rexxFile = pathRexxFile.toString();
			logger.debug("rexx file=" + rexxFile);
			File f = new File(rexxFile);
			if(f.exists()) {
				if(f.isFile()) {
					logger.debug(  f.getCanonicalPath() + " retrieved");
					return f.getCanonicalPath();
				}
			}
		}
		return retrieveXmitRexxFile();
	}
	
	private String retrieveXmitRexxFile() throws BinaryConverterException, IOException {
		// The script directory comes from the system property and defaults to the working
		// directory. A trailing slash is added so the file name can be appended directly, e.g.
		// /u/scripts becomes /u/scripts/xmit.rexx.
		String cmdPath = System.getProperty(SCRIPT_PATH_PROPERTY, "");
		if (cmdPath == null || cmdPath.length() == 0) {
			cmdPath = "./";
		}
		else {
	        if ((cmdPath.length() > 0) && !cmdPath.endsWith("/")) {
		        cmdPath = cmdPath + "/";
		    }
		}
		logger.debug("SCRIPT_DIR:" + cmdPath);
		StringBuffer pathRexxFile = new StringBuffer();
		pathRexxFile.append(cmdPath);
		pathRexxFile.append(XMIT_REXX_FILE);
		String rexxFile = pathRexxFile.toString();
		logger.debug("rexx file=" + rexxFile);
		File f = new File(rexxFile);
		// An existing file is reused as is; its contents are not regenerated or compared.
		if (f.exists()) {
			if (f.isFile()) {
				logger.debug(f.getCanonicalPath() + " Already created");
				return f.getCanonicalPath();
			}
		}
		rexxFile = f.getCanonicalPath();
		logger.debug("Really create rexx file=" + rexxFile);
		// Generates the xmit script. It splits its argument into dataset and member, transmits to
		// dsn.member.XMIT, writes OK or ERROR plus the trapped TSO output to the log file, and
		// returns rc.
		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(rexxFile)));
		out.println("/* rexx */");
		out.println("parse arg da' 'logfile");
		out.println("parse arg dsn '(' member ')'");
		out.println("Call OUTTRAP stem.");
		// The outda name dsn.member.XMIT must match what getGeneratedFile computes, because
		// hostToScm returns that computed name as the produced dataset.
		out.println("cmd = \"xmit \"MVSVAR(SYSNAME)\".\"USERID()\" da  ('\"da\"') outda('\"dsn\".\"member\"." + XMIT_SUFFIX + "')\"");//$NON-NLS-1$
		out.println("address tso cmd");
		out.println("If rc <> 0 Then Do");
		out.println("  Call lineout logfile,\"" + ERROR_LABEL + "\",1");
		out.println("  Do xmit = 1 to stem.0");
		out.println("    Call lineout logfile, stem.xmit"); 
		out.println("  End");
		out.println("End");
		out.println("Else");
		out.println("Do");
		out.println("  Call lineout logfile,\"" + OK_LABEL + "\",1");
		out.println("End");
		out.println("XX = OUTTRAP('OFF')");
		out.println("return rc");
		out.flush();
		out.close();
		logger.debug("Create File: " + rexxFile + " done");
		// A failed chmod is only logged; the script path is still returned.
		if (setExecutable(f) != 0) {
			logger.debug("File: "+rexxFile+" cannot be set as executable, verify if it is, if not manually set it!");
		}
		return rexxFile;
	}

	/**
	 * Returns chmod's exit code from startCmd; callers treat any non-zero value as failure.
	 */
	private int setExecutable(File f) throws BinaryConverterException {
		String setExecCmd = null;
		try {
			setExecCmd = "chmod 0755 " + f.getCanonicalPath();
		} catch (IOException e) {
			throw new BinaryConverterException(
					NLS.bind(Messages.IO_ERROR, e.getMessage()));
		}
		return startCmd(setExecCmd);
	}

	private String getXmitCommand(String da, String logFile) throws BinaryConverterException {			
		String rexxFile = null;

		try {
			rexxFile = getXmitRexxFile();
		} 
		catch (IOException e) {
			throw new BinaryConverterException(NLS.bind(Messages.CANNOT_CREATE_SCRIPT, XMIT_REXX_FILE, e.getMessage()));
		}
		// The parts are joined with single spaces and later split by startCmd on whitespace, so
		// neither path may contain blanks.
		final String cmd = rexxFile + " " + da + " " + logFile;
		logger.debug("Command: " + cmd);
		return cmd;
	}

	/**
	 * Builds an ISPF gateway request asking ISPF to EXEC the receive REXX dataset, passing dsn,
	 * xmit file and log file as one quoted argument string.
	 */
	private String createInputXml(String iSpfRexxFile, String dsn, String xmitFile, String logFile) throws BinaryConverterException {
		StringBuffer sb = new StringBuffer();
		logger.info("createInputXml :");
		sb.append("<?xml version=\"1.0\"?>\n");	
		sb.append("<ISPF-INPUT>\n");
		sb.append("<SERVICE-REQUEST>\n");
		sb.append("<service>ISPF</service>\n");
		sb.append("<session>NONE</session>\n");
		// Each value is first TSO-quoted, doubling single quotes (A'B becomes A''B), then
		// XML-escaped, so it survives both the quoted EXEC operand and the XML element.
		sb.append("<command>EXEC '" + xmlText(tsoQuoted(iSpfRexxFile)) + "' '" + xmlText(tsoQuoted(dsn)) + " " + xmlText(tsoQuoted(xmitFile)) + " " + xmlText(tsoQuoted(logFile)) +"'</command>\n");
		sb.append("</SERVICE-REQUEST>");
		sb.append("</ISPF-INPUT>\n");
		return sb.toString();
	}

	private static String tsoQuoted(String s) {
		return s.replace("'", "''");
	}

	private static String xmlText(String s) {
		// Replacing & first keeps the entities added afterwards from being escaped again; e.g.
		// a<b&c becomes a&lt;b&amp;c.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String shellDoubleQuoted(String s) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Backslash-escapes the four characters still special inside shell double quotes
			// (backslash, double quote, dollar, backquote); e.g. a$b becomes a\$b.
			if ("\\\"$`".indexOf(c) >= 0) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * The argument is the XML request text from createInputXml. The temporary script sets PATH and
	 * CGI_ISPCONF, then echoes that text, double-quoted, into ISPZXML.
	 */
	private String createShellScript(String rexxFile) throws BinaryConverterException {
		File shFile = null;
		try {
			shFile = File.createTempFile(PREFIX_RECEIVE_FILE, ".sh");
		} catch (IOException e2) {
			throw new BinaryConverterException(e2);
		}
		String file = shFile.getAbsolutePath();
		logger.debug("createShellScript="+file);
		try {
			File f = new File(file);
			file = f.getCanonicalPath();
			logger.debug("Really create="+file);
			try {
				PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
				out.println("export PATH=:/bin:/usr/lpp/internet/sbin:/usr/lpp/ispf/bin");
				out.println("export CGI_ISPCONF=/etc/ispf");
				out.println("echo \"" + shellDoubleQuoted(rexxFile) +"\" | ISPZXML");
				out.flush();
				out.close();
			} catch (IOException e) {
				throw new BinaryConverterException(
						NLS.bind(Messages.CANNOT_CREATE_SHELLSCRIPT, file));
			}
			// The file is re-checked only to log its creation; a missing file raises no error
			// here.
			File f2 = new File(f.getCanonicalPath() );
			if(f2.exists()) {
				if(f2.isFile()) {
					logger.debug("Creation done="+f2.getCanonicalFile());
				}
			}
			// A chmod failure is not fatal. It sets bShNeeded so that scmToHost starts the script
			// through sh instead of executing it directly.
			int ret = setExecutable(f);
			if (ret != 0) {
				bShNeeded = true;
			}
			return file;
		} catch (IOException e1) {
			throw new BinaryConverterException(
					NLS.bind(Messages.IO_ERROR, e1.getMessage()));
		}
	}

	/**
	 * Writes one fixed-length record, padded with EBCDIC blanks.
	 */
	private void writeLine(ZFile zFile, String line) throws ZFileException, UnsupportedEncodingException {
		// Each record is exactly lrecl bytes: longer text is truncated and shorter text padded.
		// With lrecl 80, a 10-byte line gets 70 pad bytes.
		int lrecl = zFile.getLrecl();
		byte[] recBuf = new byte[lrecl];
		byte[] b = line.getBytes(ZUtil.getDefaultPlatformEncoding());
		int len = b.length > lrecl ? lrecl : b.length;
		System.arraycopy(b, 0, recBuf, 0, len);
		for (int i = len; i < lrecl; i++) recBuf[i] = 0x40;
		zFile.write(recBuf, 0, lrecl);
	}
	
	/**
	 * Creates the receive REXX once as a fixed-block dataset of 80-byte records and reuses it
	 * afterwards. The //-quoted form is used for ZFile access, while the fully qualified name is
	 * returned for the EXEC command.
	 */
	private String createIspfRexxFile() throws BinaryConverterException {
		String output = ZFile.getSlashSlashQuotedDSN(RECEIVE_REXX_SCRIPT);
		String ret = ZFile.getFullyQualifiedDSN(RECEIVE_REXX_SCRIPT);
		try {
			// An existing dataset is returned unchanged; its contents are never rewritten here.
			if (ZFile.dsExists(output)) {
				logger.info(output + " already created");
				return ret;
			}
		} catch (ZFileException e1) {
			throw new BinaryConverterException(
					NLS.bind(Messages.CANNOT_CREATE_REXX_SCRIPT, output) );
		}
		logger.info("Create CreateIspfRexxFile: " + output);
		try {
			ZFile zFileOut = new ZFile(output, "wb,type=record,recfm=fb,lrecl=80,noseek");
			writeLine(zFileOut, "/* rexx */");
			// The generated REXX queues a DATASET reply naming the target for RECEIVE's prompt and
			// runs RECEIVE with NONAMES. It then writes OK or ERROR plus the trapped output to the
			// USS log file through writefile.
			writeLine(zFileOut, "parse arg dsn' 'xmitfile' 'logfile");
			writeLine(zFileOut, "x = PROMPT('ON')");
			writeLine(zFileOut, "x = OUTTRAP('STEM.')");
			writeLine(zFileOut, "Queue \" DATASET('\"dsn\"')\"");
			writeLine(zFileOut, "cmd = \"receive inda('\"xmitfile\"') NONAMES\"");
			writeLine(zFileOut, "address TSO cmd  ");
			writeLine(zFileOut, "If rc <> 0 Then ");
			writeLine(zFileOut, "Do");
			writeLine(zFileOut, "line1.0=1");
			writeLine(zFileOut, "line1.1=\"ERROR\"");
			// The final writefile argument 0 creates or overwrites the file and 1 appends, which
			// keeps the OK or ERROR marker on the first line for checkLogFile.
			writeLine(zFileOut, "Address syscall \"writefile (logfile) 777 line1. 0\"");
			writeLine(zFileOut, "  Do xmit = 1 to stem.0");
			writeLine(zFileOut, "line1.1=stem.xmit");
			writeLine(zFileOut, "Address syscall \"writefile (logfile) 777 line1. 1\"");
			writeLine(zFileOut, "  End ");
			writeLine(zFileOut, "End ");
			writeLine(zFileOut, "Else");
			writeLine(zFileOut, "Do");
			writeLine(zFileOut, "line1.0=1");
			writeLine(zFileOut, "line1.1=\"OK\"");
			writeLine(zFileOut, "Address syscall \"writefile (logfile) 777 line1. 0\"");
			writeLine(zFileOut, "End");
			writeLine(zFileOut, "x = OUTTRAP('OFF')");
			zFileOut.flush();
			zFileOut.close();
			
		} 
		catch (UnsupportedEncodingException e) {
			throw new BinaryConverterException(
					NLS.bind(Messages.NO_ENCODING, e.getMessage()));
		}
		catch (ZFileException e) {
			throw new BinaryConverterException(
					NLS.bind(Messages.DS_WRITE_ERROR, e.getMessage()));
		}
		return ret;
	}
	
	/**
	 * Builds the three artifacts in order: the receive REXX dataset, the XML request naming it,
	 * and the shell script carrying that request. Returns the script path; this step may set
	 * bShNeeded.
	 */
	private String getReceiveCommand(String da, String xmitFile, String logFile) throws BinaryConverterException {

		String iSpfRexxFile = createIspfRexxFile();
		String iXmlFile = createInputXml(iSpfRexxFile, da, xmitFile, logFile);
		return createShellScript(iXmlFile);
	}

	/**
	 * Copies the current process environment, adds _BPX_SHAREAS and _BPX_SPAWN_SCRIPT set to YES,
	 * and returns NAME=value strings for Exec.
	 */
	private static String[] getEnvironment() {
		Properties p = ZUtil.getEnvironment();
		p.put("_BPX_SHAREAS", "YES");
		p.put("_BPX_SPAWN_SCRIPT", "YES");
		String[] environ = new String[p.size()];
		int i = 0;
		for (final Iterator iter = p.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			environ[i++] = key+"="+p.getProperty(key);
		}
		return environ;
	}

	/**
	 * Turns a member path into a dot name ending in a dot: LIB(MEM) gives LIB.MEM., and a name
	 * without a closing parenthesis just gets a dot appended, e.g. LIB gives LIB..
	 */
	private static String ussFile(String path) {
		StringBuffer sb = new StringBuffer();
		if (path.endsWith(")")) {
			sb.append(path.replace('(', '.').replace(')', '.'));
		} else {
			sb.append(path.replace('(', '.'));
			sb.append('.');
		}
		return sb.toString();
	}

	/**
	 * Name of the transmission dataset hostToScm reports, e.g. USER.LIB(MEM) gives
	 * USER.LIB.MEM.XMIT, matching the outda name in the xmit script.
	 */
	public static String getGeneratedFile(String path) {
		StringBuffer sb = new StringBuffer();
		sb.append(ussFile(path));
		sb.append(XMIT_SUFFIX);
		return sb.toString();
	}

	private String getLogFile() throws BinaryConverterException {
		File logFile = null;
		try {
			// A new temporary file on each call, so separate conversions never share a log. It is
			// deleted only after a successful check.
			logFile = File.createTempFile(PREFIX_LOGFILE, ".log");
		} 
		catch (IOException e) {
			throw new BinaryConverterException(e);
		}
		logger.debug("Create logFile: "+logFile.getAbsolutePath());
		return logFile.getAbsolutePath();
	}

	/**
	 * Returns true only when the first line is exactly OK. An empty file, an ERROR first line or
	 * any other first line throws, and for ERROR the remaining lines become the message.
	 */
	private boolean checkLogFile(String path) throws BinaryConverterException {
		logger.debug("checkLogFile :"+path);
		BufferedReader logFile;
		try {
			logFile = new BufferedReader(new FileReader(path));
			logger.debug("checkLogFile :"+path+" -> OK");
			String line = null;		
			line = logFile.readLine();	
			logger.debug("checkLogFile :"+path+" -> Lecture OK");
			if (line == null) {				
				logFile.close();
            	throw new BinaryConverterException(NLS.bind(Messages.EMPTY_LOGFILE,path));
			}
			else if (line.equals(ERROR_LABEL)) {				
					StringBuffer error_msg = new StringBuffer();
					String error_line = null;
					while ((error_line=logFile.readLine())!= null) {
						error_msg.append(error_line);
						error_msg.append(System.getProperty("line.separator"));
					}
					logFile.close();
	            	throw new BinaryConverterException(NLS.bind(Messages.ERROR_LOGFILE,error_msg));
			}
			else if (!line.equals(OK_LABEL)) {
				logFile.close();
            	throw new BinaryConverterException(NLS.bind(Messages.INVALID_CONTENT_LOGFILE, path));
			}
			logFile.close();
			return true;
		} 
		catch (FileNotFoundException e) {
        	throw new BinaryConverterException(NLS.bind(Messages.LOG_FILE_NOT_FOUND, path));
		} 
		catch (IOException e) {
			throw new BinaryConverterException(NLS.bind(Messages.IO_ERROR, path, e.getMessage()));
		}
	}

	/**
	 * Splits the command on whitespace into program and arguments and runs it with the extended
	 * environment. Its output is drained into the debug log, and the exit code is returned.
	 */
	private int startCmd(String cmd) throws BinaryConverterException {
		logger.debug("Command="+cmd);		
		StringTokenizer st = new StringTokenizer(cmd);
		String[] cmdArgs = new String[st.countTokens()];
		int i=0;
		while ( st.hasMoreTokens()) {
			cmdArgs[i++] = st.nextToken();
		}
		logger.debug("1:"+cmdArgs[0]);
		Exec exec = new Exec(cmdArgs, getEnvironment());
		exec.setTimeout(300000);
		String line = null;
		try {
			exec.run();
		} 
		catch (IOException e) {
			logger.debug("startCmd IOException :"+e.getMessage());
			throw new BinaryConverterException(NLS.bind(Messages.CANNOT_EXECUTE, cmd, e.getMessage()));
		}
		// Failures while reading output are only logged, so the exit code is still returned.
		try {
			while ((line=exec.readLine()) != null) {
				logger.debug(">> "+line);
			}
		} 
		catch (IOException e) {
			logger.debug("startCmd exec.readLine IOException :"+e.getMessage());
		}
		final int ret = exec.getReturnCode();
		logger.debug("Return code: "+ret);
		return ret;
	}

	/**
	 * Rejects paths not in LIB(MEM) form, then runs the xmit script. Success is judged by the log
	 * file, not by the exit code, which is discarded. Returns the computed XMIT dataset name.
	 */
	@Override
	public String hostToScm(String path) throws BinaryConverterException {
		if (isNotMember(path)) {
			throw new BinaryConverterException(NLS.bind(Messages.NOT_A_MEMBER, path));
		} else {
			final String logFile = getLogFile();
			final String cmd = getXmitCommand(path, logFile);
			startCmd(cmd);
			// Throws when the log is not OK, so the cleanup below runs only on success; otherwise
			// the log file stays.
			checkLogFile(logFile);
			cleanUp(logFile);
			return getGeneratedFile(path);
		}
	}
	/**
	 * @param filename : absolute file filename
	 */
	private void cleanUp(String filename) {
		logger.debug("Delete :"+filename);
		final File f = new File(filename);
		f.delete();
	}

	private boolean isNotMember(String path) {
		 // A member path must end with a closing parenthesis and contain an opening one: LIB(MEM)
		 // passes, LIB does not.
		 if (path.endsWith(")") && path.contains("(")) {
			 return false;
		 } else {
			 return true;
		 }	
	}
	/* (non-Javadoc)
	 * @see com.ibm.teamz.fileagent.internal.binary.IBynaryConverter#scmToHost(java.lang.String)
	 */
	@Override
	public void scmToHost(String xmitFile) throws BinaryConverterException {
		String dsn;
		// The suffix test ignores case, but the cut uses the original string. It removes .XMIT and
		// then the last qualifier: USER.LIB.MEM.XMIT gives USER.LIB.MEM, then USER.LIB, reversing
		// getGeneratedFile.
		if (xmitFile.toUpperCase().endsWith(XMIT_SUFFIX)) {		
			String s = xmitFile.substring(0, (xmitFile.length() - (XMIT_SUFFIX.length() + 1)));
			String s2 = s.substring(0, s.lastIndexOf('.'));
			dsn = s2;
			scmToHost(xmitFile, dsn);
		}
		else {
			throw new BinaryConverterException(NLS.bind(Messages.INVALID_XMIT_FILENAME,xmitFile));
		}
	}
	/* (non-Javadoc)
	 * @see com.ibm.teamz.fileagent.internal.binary.IBynaryConverter#scmToHost(java.lang.String, java.lang.String)
	 */
	@Override
	public void scmToHost(String xmitFile, String dsn) throws BinaryConverterException {
		logger.debug("scmToHost xmitFile:" + xmitFile + " dsn " + dsn);
		// Wrapping the name in single quotes makes ZFile treat it as fully qualified, with no user
		// prefix added.
		StringBuffer sb = new StringBuffer(new StringBuilder().append('\'').append(xmitFile).append('\'').toString());
		logger.debug("Check :"+sb.toString());
		try {
			if (!ZFile.dsExists(sb.toString())) {
				String msg = NLS.bind(Messages.FILE_NOT_FOUND, xmitFile);
				LogUtility.logTrace(LOG, null, msg);
				throw new BinaryConverterException(msg);
			}
		} 
		catch (ZFileException e1) {
			String msg = NLS.bind(Messages.INVALID_XMIT_FILENAME, xmitFile);
			LogUtility.logTrace(LOG, null, msg);
			throw new BinaryConverterException(msg, e1);
		}
		String logFile = getLogFile();
		// Reset before building the command so that only this run's chmod result decides whether
		// sh is prepended.
		bShNeeded = false;
		String cmd = getReceiveCommand(dsn, xmitFile, logFile);
		String cmd2 = cmd;
		if (bShNeeded) {
			cmd2 = "sh " + cmd;
			bShNeeded = false;
		}				
		startCmd(cmd2);
		// Re-splits the command without the sh prefix, so its first token is the shell script path
		// to delete afterwards.
		StringTokenizer st = new StringTokenizer(cmd);
		String[] cmdArgs = new String[st.countTokens()];
		int i=0;
		while ( st.hasMoreTokens()) {
			cmdArgs[i++] = st.nextToken();
		}
		// The temporary shell script and log file are removed only when the log reports OK.
		// Otherwise checkLogFile throws and both remain.
		if (checkLogFile(logFile)) {
			logger.debug("scmToHost Cleanup: "+cmdArgs[0]+","+logFile);
			cleanUp(cmdArgs[0]);
			cleanUp(logFile);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.teamz.fileagent.internal.binary.IBynaryConverter#removeConvertedFile(java.lang.String)
	 */
	@Override
	public void removeConvertedFile(String intermediateFileName) throws BinaryConverterException {
	}
}
