package com.ibm.teamz.fileagent.metadata.internal.zos;

public final class JniCall {

	private static final String SHARED_LIBRARY = "RTCzMetadata"; //$NON-NLS-1$
	private static final String OS_NAME = "os.name"; //$NON-NLS-1$
	private static final String Z_OS = "z/OS"; //$NON-NLS-1$

	/**
	 * These are the accepted values for the function argument of blzmeta.
	 */
	public static final String FUNCTION_WRITE = "WRITE"; //$NON-NLS-1$
	public static final String FUNCTION_READ = "READ"; //$NON-NLS-1$
	public static final String FUNCTION_DELETE = "DELETE"; //$NON-NLS-1$

	private JniCall() {
		//not instantiable
	}
	
	/**
	 * This runs once at class load and only on z/OS. Elsewhere, any blzmeta call fails with
	 * UnsatisfiedLinkError, while the constants stay usable.
	 */
	static
	{
		// the native library is only available on z/OS
		if (Z_OS.equals(System.getProperty(OS_NAME)))
			System.loadLibrary(SHARED_LIBRARY);
	}

	/**
	 * True where the native library is loaded (z/OS). Elsewhere callers must not call
	 * {@link #blzmeta}: the metadata routine is not there, so nothing is stored and reads find no
	 * metadata member.
	 */
	public static boolean isAvailable() {
		return Z_OS.equals(System.getProperty(OS_NAME));
	}

	/**
	 * Native method to call on z/OS: reads, writes or deletes the metadata stored on an MVS data set.
	 * @param memberName the member name, padded or cut to eight characters
	 * @param dataSetDDName the DD name allocated to the data set that holds the member
	 * @param metadataDDName the DD name allocated to the temporary data set that carries the metadata
	 * @param function one of FUNCTION_READ, FUNCTION_WRITE or FUNCTION_DELETE
	 * @param response the response of the routine (the caller passes null)
	 * @return the result code of the native call
	 */
	public static native int blzmeta(String memberName, String dataSetDDName, String metadataDDName, String function, String response);
}
