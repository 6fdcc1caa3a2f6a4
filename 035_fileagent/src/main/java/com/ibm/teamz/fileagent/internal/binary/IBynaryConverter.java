package com.ibm.teamz.fileagent.internal.binary;

/**
 * hostToScm returns an intermediate file name, and a scmToHost overload takes that name back to
 * restore the host file.
 */
public interface IBynaryConverter {
	/**
	 * @param scmFileName
	 * @return name of the intermediate file
	 */
	String hostToScm(String scmFileName) throws BinaryConverterException;
	/**
	 * @param intermediateFileName
	 */
	void removeConvertedFile(String intermediateFileName) throws BinaryConverterException;
	/**
	 * @param intermediateFileName
	 */
	void scmToHost(String intermediateFileName) throws BinaryConverterException;
	/**
	 * @param intermediateFileName
	 * @param hostFileName
	 */
	void scmToHost(String intermediateFileName, String hostFileName) throws BinaryConverterException;
}
