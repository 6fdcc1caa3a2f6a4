package com.ibm.teamz.build.ant.jni;

import com.ibm.jzos.Attach;
import com.ibm.jzos.ZUtil;

import java.io.UnsupportedEncodingException;

/**
 * Entry to the native z/OS library used by the Ant tasks: it loads the library and runs programs
 * through ATTACH. The library exists only on z/OS; elsewhere nothing is loaded and programs are
 * run by the z/OS stand-in's program loader (com.ibm.jzos.Attach).
 */
public class Executable {

	private static final String SHARED_LIBRARY = "antzjni"; //$NON-NLS-1$
	private static final String OS_NAME = "os.name"; //$NON-NLS-1$
	private static final String Z_OS = "z/OS"; //$NON-NLS-1$
	private static final String IBM_1047 = "IBM-1047"; //$NON-NLS-1$

	/**
	 * Return code when no program could be attached: 16, the severe error code, so the caller's
	 * maxrc check fails.
	 */
	public static final int RC_NOT_ATTACHED = Attach.RC_NOT_FOUND;

	private static boolean loaded = false;

	private final boolean isZos = isZos();

	private static boolean isZos() {
		return Z_OS.equals(System.getProperty(OS_NAME));
	}

	/**
	 * Loads the native library once. Only an exact os.name of "z/OS" loads it; elsewhere the
	 * callers' Java paths answer instead of the native methods.
	 */
	public static synchronized void loadNativeLibrary() {
		if (!loaded && isZos()) {
			System.loadLibrary(SHARED_LIBRARY);
			loaded = true;
		}
	}

	static {
		loadNativeLibrary();
	}

	/**
	 * The bytes of the string in EBCDIC (IBM-1047), as the native services take names. Null
	 * gives null.
	 */
	public static byte[] getBytesInEBCDIC(String s) {
		if (s == null) {
			return null;
		}
		try {
			return s.getBytes(IBM_1047);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The encoding in which program output read from data sets is decoded: the default platform
	 * encoding.
	 */
	public static String retrieveEncoding() {
		return ZUtil.getDefaultPlatformEncoding();
	}

	private native int compile(byte[] pgm, byte[] options, byte[] ddnames, boolean attachx);

	/**
	 * Runs the program with the given parameter string and DD name list (eight characters per
	 * name), using ATTACHX when attachx is set (a TASKLIB is allocated). Returns the program's
	 * return code. Off z/OS the stand-in program loader runs it; a program it does not know gives
	 * {@link #RC_NOT_ATTACHED}.
	 */
	public int compile(String pgm, String options, String ddnames, boolean attachx) {
		if (!isZos) {
			return Attach.run(pgm, options);
		}
		return compile(getBytesInEBCDIC(pgm), getBytesInEBCDIC(options), getBytesInEBCDIC(ddnames), attachx);
	}
}
