// Stand-in for z/OS data set access: readers and writers for data sets (names starting with //) and local files.
package com.ibm.jzos;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

/**
 * Opens a data set (a name starting with //, as ZFile takes it) or a local file by the same
 * calls. Data sets are read and written in text mode in the default ZFile encoding unless an
 * encoding is given.
 */
public final class FileFactory {

	private FileFactory() {
	}

	private static boolean isDataSet(String name) {
		return name.startsWith("//"); //$NON-NLS-1$
	}

	public static String getDefaultZFileEncoding() {
		return ZUtil.getDefaultPlatformEncoding();
	}

	public static String getDefaultJavaIoEncoding() {
		return Charset.defaultCharset().name();
	}

	public static BufferedReader newBufferedReader(String name) throws IOException {
		return newBufferedReader(name, isDataSet(name) ? getDefaultZFileEncoding() : getDefaultJavaIoEncoding());
	}

	public static BufferedReader newBufferedReader(String name, String encoding) throws IOException {
		InputStream in = isDataSet(name) ? new ZFile(name, "rt").getInputStream() : new FileInputStream(name); //$NON-NLS-1$
		return new BufferedReader(new InputStreamReader(in, encoding));
	}

	public static BufferedWriter newBufferedWriter(String name) throws IOException {
		return newBufferedWriter(name, isDataSet(name) ? getDefaultZFileEncoding() : getDefaultJavaIoEncoding());
	}

	public static BufferedWriter newBufferedWriter(String name, String encoding) throws IOException {
		OutputStream out = isDataSet(name) ? new ZFile(name, "wt").getOutputStream() : new FileOutputStream(name); //$NON-NLS-1$
		return new BufferedWriter(new OutputStreamWriter(out, encoding));
	}

	public static BufferedInputStream newBufferedInputStream(String name) throws IOException {
		InputStream in = isDataSet(name) ? new ZFile(name, "rb").getInputStream() : new FileInputStream(name); //$NON-NLS-1$
		return new BufferedInputStream(in);
	}

	public static BufferedOutputStream newBufferedOutputStream(String name) throws IOException {
		OutputStream out = isDataSet(name) ? new ZFile(name, "wb").getOutputStream() : new FileOutputStream(name); //$NON-NLS-1$
		return new BufferedOutputStream(out);
	}
}
