// Stand-in for the z/OS IDE platform: follows a build job to its end and posts the compilers' error events as problem markers.
package com.ibm.ftt.services.errorfeedback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;

import com.ibm.ftt.jes.util.core.JesJobUtil;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.jzos.ZFile;

/**
 * The error feedback data sets hold the compilers' event records, one a line:
 * <pre>
 * FILEID rev file-id line name-length DATA.SET(MEMBER)
 * ERROR  rev file-id annot stmt-line start-line start-col end-line end-col msg-id severity msg-length text
 * </pre>
 * Severity I is information, W a warning, anything else (E, S, U) an error. Each ERROR becomes a
 * problem marker on the local file the member was loaded from; a file's earlier markers of this
 * kind are removed first.
 */
public class ZOSErrorParsingUtility {

	/** The type of the problem markers posted (a problem marker subtype). */
	public static final String MARKER_TYPE = IMarker.PROBLEM;
	/** Marker attribute telling the markers this class posted apart. */
	public static final String SOURCE_ID = "com.ibm.ftt.services.errorfeedback"; //$NON-NLS-1$

	private static final long WAIT_MILLIS = 60000;

	private String returnCode;

	/**
	 * Waits (up to a minute) for the job to end; true when it ended. Its return code then tells
	 * the other questions.
	 */
	public boolean checkJobCompletionStatus(String jobId, IOSImage system, Object context, IProgressMonitor monitor) {
		if (jobId == null || system == null) {
			return false;
		}
		JesJobUtil util = new JesJobUtil(system);
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		while (!util.didJobExecutionComplete(jobId)) {
			if (System.currentTimeMillis() > end || (monitor != null && monitor.isCanceled())) {
				returnCode = util.getJobReturnCode(jobId);
				return false;
			}
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		returnCode = util.getJobReturnCode(jobId);
		return true;
	}

	/** The return code read by {@link #checkJobCompletionStatus}: "CC nnnn", "ABEND Sxxx" or "JCL ERROR". */
	public String getJobReturnCode() {
		return returnCode;
	}

	public boolean didJobEndWithJCLError() {
		return returnCode != null && returnCode.startsWith("JCL ERROR"); //$NON-NLS-1$
	}

	public boolean didJobEndWithAbend() {
		return returnCode != null && returnCode.startsWith("ABEND"); //$NON-NLS-1$
	}

	public boolean didJobGetCanclled() {
		return returnCode != null && returnCode.startsWith("CANCEL"); //$NON-NLS-1$
	}

	/**
	 * Reads the error feedback data sets of each group and posts their errors on the local files:
	 * localToRemote maps "DATA.SET/MEMBER" to the file loaded into that member. Returns the number
	 * of markers posted.
	 */
	public int postErrorsToTaskList(IPhysicalResource built, Vector<ErrorFeedbackGrouping> groups, Object context1, Object context2,
			Map<String, IFile> localToRemote, IProgressMonitor monitor) {
		int posted = 0;
		if (groups == null) {
			return 0;
		}
		for (ErrorFeedbackGrouping group : groups) {
			for (ZOSErrorFeedbackFileLinkedWithResource link : group.getGlistOfErrorFeedbackFiles()) {
				String dsn = link.getErrorFeedbackXMLFileName();
				if (dsn == null || dsn.trim().length() == 0) {
					continue;
				}
				posted += post(dsn.trim(), localToRemote);
			}
		}
		return posted;
	}

	private int post(String dsn, Map<String, IFile> localToRemote) {
		Map<String, IFile> filesById = new HashMap<String, IFile>();
		Map<IFile, Boolean> cleared = new HashMap<IFile, Boolean>();
		int posted = 0;
		try {
			if (!ZFile.dsExists("//'" + dsn + "'")) { //$NON-NLS-1$ //$NON-NLS-2$
				return 0;
			}
			ZFile in = new ZFile("//'" + dsn + "'", "rb"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(in.getInputStream(), StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					String[] t = line.trim().split("\\s+", 13); //$NON-NLS-1$
					if (t.length >= 6 && "FILEID".equals(t[0])) { //$NON-NLS-1$
						String name = line.trim().split("\\s+", 6)[5]; //$NON-NLS-1$
						IFile file = find(name, localToRemote);
						if (file != null) {
							filesById.put(t[2], file);
						}
					} else if (t.length >= 12 && "ERROR".equals(t[0])) { //$NON-NLS-1$
						IFile file = filesById.get(t[2]);
						if (file == null || !file.exists()) {
							continue;
						}
						if (!cleared.containsKey(file)) {
							for (IMarker old : file.findMarkers(MARKER_TYPE, false, IResource.DEPTH_ZERO)) {
								if (SOURCE_ID.equals(old.getAttribute(IMarker.SOURCE_ID, null))) {
									old.delete();
								}
							}
							cleared.put(file, Boolean.TRUE);
						}
						IMarker marker = file.createMarker(MARKER_TYPE);
						marker.setAttribute(IMarker.SOURCE_ID, SOURCE_ID);
						marker.setAttribute(IMarker.LINE_NUMBER, Integer.parseInt(t[5]));
						String severity = t[10].toUpperCase(Locale.US);
						marker.setAttribute(IMarker.SEVERITY, "I".equals(severity) ? IMarker.SEVERITY_INFO //$NON-NLS-1$
								: "W".equals(severity) ? IMarker.SEVERITY_WARNING : IMarker.SEVERITY_ERROR); //$NON-NLS-1$
						marker.setAttribute(IMarker.MESSAGE, t[9] + " " + (t.length > 12 ? t[12] : "")); //$NON-NLS-1$ //$NON-NLS-2$
						posted++;
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return posted;
		}
		return posted;
	}

	/** The file loaded into DATA.SET(MEMBER): key DATA.SET/MEMBER, a local extension ignored. */
	private static IFile find(String name, Map<String, IFile> localToRemote) {
		if (localToRemote == null) {
			return null;
		}
		String n = name.trim().replace("'", "").toUpperCase(Locale.US); //$NON-NLS-1$ //$NON-NLS-2$
		int open = n.indexOf('(');
		if (open < 0) {
			return null;
		}
		String dsn = n.substring(0, open);
		String member = n.substring(open + 1, n.indexOf(')', open) < 0 ? n.length() : n.indexOf(')', open));
		for (Map.Entry<String, IFile> e : localToRemote.entrySet()) {
			String key = e.getKey().toUpperCase(Locale.US);
			int slash = key.indexOf('/');
			if (slash < 0) {
				continue;
			}
			String m = key.substring(slash + 1);
			int dot = m.indexOf('.');
			if (key.substring(0, slash).equals(dsn) && (dot > 0 ? m.substring(0, dot) : m).equals(member)) {
				return e.getValue();
			}
		}
		return null;
	}
}
