/*
 * Argument checks that throw IllegalArgumentException with a localized message from Messages,
 * bound by NLS.bind to the offending parameter's name. Each check first rejects a null parameter
 * name, reporting the literal "parameterName", and then tests the value. Key ValidationHelper.0
 * reports a null value, .1 a null array element with its index, .2 an empty value, and .3 a value
 * of the wrong type. A passing check returns without effect.
 */
package com.ibm.teamz.internal.dsdef.common.helper;

import org.eclipse.osgi.util.NLS;

public class ValidationHelper {
	static{
		new ValidationHelper();
	}
	private ValidationHelper() 	{	}
	
	/**
	 * Rejects only null; an empty string or any other object passes.
	 */
	public static void validateNotNull(String parameterName, Object parameterValue) throws IllegalArgumentException
    {
        if(parameterName==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"parameterName")); //$NON-NLS-1$
        }
        if(parameterValue==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),parameterName)); //$NON-NLS-1$
        }    
    }
	
	/**
	 * Both the array and each of its elements must be non-null; an empty array passes.
	 */
	public static void validateNotNull(String parameterName, Object[] parameterValue) throws IllegalArgumentException
	{
	    if(parameterName==null){
	    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"parameterName")); //$NON-NLS-1$
	    }
	    if(parameterValue==null){
	    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),parameterName)); //$NON-NLS-1$
	    }    
	    // Elements are checked in index order and the first null is reported, so {a, null, null}
	    // fails at index 1.
	    for(int i = 0; i < parameterValue.length; i++){
	    	if(parameterValue[i]==null){
		    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.1"),parameterName,Integer.valueOf(i))); //$NON-NLS-1$
		    }  
	    }
	}
	
	/**
	 * Unlike the array form of validateNotNull, a null array passes here; only its elements are
	 * checked.
	 */
	public static void validateNotNullElements(String parameterName, Object[] parameterValue) throws IllegalArgumentException
	{
	    if(parameterName==null){
	    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"parameterName")); //$NON-NLS-1$
	    }
	    if(parameterValue==null){
	    	return;
	    }	       
	    for(int i = 0; i < parameterValue.length; i++){
	    	if(parameterValue[i]==null){
		    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.1"),parameterName,Integer.valueOf(i))); //$NON-NLS-1$
		    }  
	    }
	}
	
	
	/**
	 * Null and zero-length strings fail under different keys; a string of blanks passes, because
	 * only the length is tested.
	 */
	public static void validateNotEmpty(String parameterName, String parameterValue) throws IllegalArgumentException
    {
        if(parameterName==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"parameterName")); //$NON-NLS-1$
        }
        if(parameterValue==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),parameterName)); //$NON-NLS-1$
        }   
        if(parameterValue.length()==0){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.2"),parameterName,parameterValue)); //$NON-NLS-1$
        }  
    }
	
	/**
	 * Rejects a null or zero-length array but does not check its elements, so {null} passes.
	 */
	public static void validateNotEmpty(String parameterName, Object[] parameterValue) throws IllegalArgumentException
	{
	    if(parameterName==null){
	    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"parameterName")); //$NON-NLS-1$
	    }
	    if(parameterValue==null){
	    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),parameterName)); //$NON-NLS-1$
	    }    
	    if(parameterValue.length == 0){
	    	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.2"),parameterName,parameterValue)); //$NON-NLS-1$
	    }  
	}
	
	/**
	 * The order of the checks is parameterName, then requiredType, then the value, so a null type
	 * is reported before a null value.
	 */
	public static void validateIsType(String parameterName, Class requiredType, Object parameterValue) throws IllegalArgumentException
    {
        if(parameterName==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"parameterName")); //$NON-NLS-1$
        }
        if(requiredType==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),"requiredType")); //$NON-NLS-1$
        }
        if(parameterValue==null){
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.0"),parameterName)); //$NON-NLS-1$
        }  
        // isInstance also accepts subclasses and implementers; the message gets the parameter
        // name, the actual class name and the required type name, in that order.
        if(!requiredType.isInstance(parameterValue)) {
        	throw new IllegalArgumentException(NLS.bind(Messages.getCommonString("ValidationHelper.3"),//$NON-NLS-1$
        			new Object[]{parameterName,parameterValue.getClass().getName(),requiredType.getName()})); 
        }
    }
}
