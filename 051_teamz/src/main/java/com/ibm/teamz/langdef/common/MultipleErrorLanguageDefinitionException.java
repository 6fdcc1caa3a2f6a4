/*
 * Groups several errors into one LanguageDefinitionException. The array is kept as passed and
 * returned by getErrors.
 */
package com.ibm.teamz.langdef.common;

public class MultipleErrorLanguageDefinitionException extends
		LanguageDefinitionException {
	private static final long serialVersionUID = -123130064950928703L;
	private Throwable fErrors[];
	
	public MultipleErrorLanguageDefinitionException(Throwable[] errors) {
		// The single-argument form uses an empty message.
		super("");
		fErrors = errors;
	}
	
	public MultipleErrorLanguageDefinitionException(String msg, Throwable[] errors)
	{
		super(msg);
		fErrors = errors;
	}
	
	public Throwable[] getErrors()
	{
		return fErrors;
	}

}
