/*
 * Declares record-file operations (format queries, writes, flush, close and an existence check by
 * data set name), each able to raise ZFileException.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.ZFileException;

public interface IZFile
{

	public int getLrecl() throws ZFileException;

	public void write(byte[] bytes, int off, int len) throws ZFileException;

	public void flush() throws ZFileException;

	public void close() throws ZFileException;

	public String getRecfm() throws ZFileException;

	public boolean exists(String dataSetName) throws ZFileException;

}
