/*
 * Bundles several throwables into one DataSetDefinitionException. The array is kept by reference,
 * so later changes to it show through getErrors.
 */
package com.ibm.teamz.dsdef.common;

/**
 * Carries several errors at once; getErrors returns them as given.
 */
public class MultipleErrorDataSetDefinitionException extends DataSetDefinitionException {

	private static final long serialVersionUID = -4870353325867003291L;
	private Throwable fErrors[];

	public MultipleErrorDataSetDefinitionException(Throwable[] errors) {
		// With no message given, the superclass gets an empty string.
		super("");
		fErrors = errors;
	}

	public MultipleErrorDataSetDefinitionException(String msg, Throwable[] errors)
	{
		super(msg);
		fErrors = errors;
	}

	public Throwable[] getErrors()
	{
		return fErrors;
	}

}
