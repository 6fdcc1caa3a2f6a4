/*
 * Wraps native lookups that report whether a data set, a data set on a given volume, or a DD name
 * can be found, plus a native DD-name listing. Each String overload converts its arguments to
 * EBCDIC and calls the native method only on z/OS; elsewhere it returns false.
 */
package com.ibm.teamz.build.ant.jni;

public class SystemServices {
	
	private static final String Z_OS = "z/OS";
	private static final String OS_NAME = "os.name";
	
	/**
	 * Set per instance from the exact os.name value; any other name makes every String overload
	 * answer false without native calls.
	 */
	private final boolean isZos = Z_OS.equals(System.getProperty(OS_NAME));
	
	static {
		Executable.loadNativeLibrary();
	}
	public native String[] getDDNames();

	public native boolean locateDataset(byte[] b) throws IllegalArgumentException;
	
	public boolean locateDataset(String s) {
		if (!isZos) {
			return false;
		}
		
		return locateDataset(Executable.getBytesInEBCDIC(s));
	}
	
	public native boolean locateDatasetOnVolume(byte[] dataset, byte[] vol) throws IllegalArgumentException;
	
	public boolean locateDatasetOnVolume(String dataset, String vol) {
		if (!isZos) {
			return false;
		}
		
		return locateDatasetOnVolume(Executable.getBytesInEBCDIC(dataset), Executable.getBytesInEBCDIC(vol));
	}


	public native boolean locateDD(byte[] dd) throws IllegalArgumentException;

	public boolean locateDD(String dd) {
		if (!isZos) {
			return false;
		}
		
		return locateDD(Executable.getBytesInEBCDIC(dd));
	}
}
