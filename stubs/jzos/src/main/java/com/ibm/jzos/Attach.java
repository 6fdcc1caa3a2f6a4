// Stand-in for ATTACH of a z/OS program (the build tools' native call): runs utility programs on the DDs allocated in the local data set store.
package com.ibm.jzos;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

/**
 * The programs known here: IEFBR14 (does nothing, return code 0) and IEBGENER (copies the
 * concatenation allocated to SYSUT1 to SYSUT2 and writes its messages to SYSPRINT when that DD is
 * allocated; return code 12 when SYSUT1 or SYSUT2 is missing). Any other program cannot be
 * attached: return code {@link #RC_NOT_FOUND}.
 */
public final class Attach {

	/** The return code of a program that is not found (as an ABEND S806 would end the step). */
	public static final int RC_NOT_FOUND = 16;

	private Attach() {
	}

	/** Whether the program can be attached here (IEFBR14 or IEBGENER). */
	public static boolean isKnown(String program) {
		String pgm = program == null ? "" : program.trim().toUpperCase(Locale.US); //$NON-NLS-1$
		return "IEFBR14".equals(pgm) || "IEBGENER".equals(pgm); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Runs the program with its parameter string. DD names the program uses are the standard ones;
	 * an alternate DD name list is not read.
	 */
	public static int run(String program, String parameter) {
		String pgm = program == null ? "" : program.trim().toUpperCase(Locale.US); //$NON-NLS-1$
		if ("IEFBR14".equals(pgm)) { //$NON-NLS-1$
			return 0;
		}
		if ("IEBGENER".equals(pgm)) { //$NON-NLS-1$
			return iebgener();
		}
		return RC_NOT_FOUND;
	}

	private static int iebgener() {
		StringBuilder messages = new StringBuilder("DATA SET UTILITY - GENERATE\n"); //$NON-NLS-1$
		int rc;
		List<DataSetStore.Ref> input = DataSetStore.allocatedRefs("SYSUT1"); //$NON-NLS-1$
		if (input == null || !DataSetStore.ddExists("SYSUT2")) { //$NON-NLS-1$
			messages.append(input == null ? "SYSUT1" : "SYSUT2").append(" DD STATEMENT MISSING\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			rc = 12;
		} else {
			try {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				int records = 0;
				for (DataSetStore.Ref ref : input) {
					ZFile in = new ZFile("//'" + ref.displayName() + "'", "rb"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					try {
						byte[] bytes = readAll(in.getInputStream());
						data.write(bytes);
						records += count(bytes);
					} finally {
						in.close();
					}
				}
				ZFile out = new ZFile("//DD:SYSUT2", "wb"); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					OutputStream os = out.getOutputStream();
					os.write(data.toByteArray());
					os.flush();
				} finally {
					out.close();
				}
				messages.append(records).append(" RECORDS COPIED FROM ").append(input.size()).append(" DATA SETS\n"); //$NON-NLS-1$ //$NON-NLS-2$
				messages.append("PROCESSING ENDED AT EOD\n"); //$NON-NLS-1$
				rc = 0;
			} catch (Exception e) {
				messages.append("I/O ERROR: ").append(e.getMessage()).append('\n'); //$NON-NLS-1$
				rc = 12;
			}
		}
		if (DataSetStore.ddExists("SYSPRINT")) { //$NON-NLS-1$
			try {
				ZFile print = new ZFile("//DD:SYSPRINT", "wb"); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					print.getOutputStream().write(messages.toString().getBytes(StandardCharsets.UTF_8));
				} finally {
					print.close();
				}
			} catch (Exception e) {
				rc = Math.max(rc, 8);
			}
		}
		return rc;
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static int count(byte[] bytes) {
		int lines = 0;
		for (byte b : bytes) {
			if (b == '\n') {
				lines++;
			}
		}
		return bytes.length > 0 && bytes[bytes.length - 1] != '\n' ? lines + 1 : lines;
	}
}
