package com.ibm.teamz.build.ant.zos.exceptions;

/**
 * Thrown when ISPF statistics are asked for in the wrong way for a data set's record format:
 * a load library (RECFM U) read without the system storage interface, or another data set read
 * with it.
 */
public class UndefinedRecordFormatException extends ZosException {

	private static final long serialVersionUID = 4407562313717296115L;

	public UndefinedRecordFormatException() {
		super();
	}
}
