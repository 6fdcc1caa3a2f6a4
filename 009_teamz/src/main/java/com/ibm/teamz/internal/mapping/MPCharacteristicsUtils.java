package com.ibm.teamz.internal.mapping;

import com.ibm.teamz.mapping.api.MappingConstants;

import java.util.StringTokenizer;

/**
 * Stateless checks for data set attribute values. Letters and digits are matched against the ASCII
 * strings below only, so accented letters and other Unicode digits count as invalid characters.
 */
public class MPCharacteristicsUtils  
{
    private static final String UC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LC = "abcdefghijklmnopqrstuvwxyz";
    private static final String NUMBERS = "0123456789";
    
    private String fLenientCodeVariants = null;
	/**
	 * @return the lenientCodeVariants
	 */
	public String getLenientCodeVariants() {
		return fLenientCodeVariants;
	}
	
	/**
	* validateAttribClass
	* purpose          : Validate string representing a storage class, management class or 
	*                    data class
	* input variables  : testString - String containing attribute to be validated
	*                    maxLength   - Maximum character length
	* output variable  :
	* return statements :
	*    code    : 0 - Attribute value is valid
	*              1 - Attribute value contains an invalid character
	*              2 - Attribute value length is invalid
	*/
	public int validateAttribClass(String testString, int maxLength)
	{
	    int rc = 0;
	    boolean  result1 = true;
	    boolean  result2 = true;
	    
           // Characters are checked before length. An overlong value that also holds a bad
           // character returns 1, not 2. The empty string passes the character check and then
           // fails the length range, giving 2.
           result1 = isAlphaOrNumeric(testString, true, true);
           if  (result1 == false) {
              rc = 1;
           } else {
              result2 = validateAttrLength(testString, maxLength);
              if  (result2 == false) {
                 rc = 2;
              }
           }    
	    return rc;
	}

	/**
	* validateAttribQuant
	* purpose          : Validate string representing a quantity value
	* input variables  : testString - String containing attribute to be validated
	*                    maxValue    - Maximum value
	* output variable  :  
	* return statements :
	*    code    : 0 - Attribute value is valid
	*              1 - Attribute value is invalid
	*              2 - Attribute value is out of range
	*/
	public int validateAttribQuant(String testString, int maxValue)
	{
	    int rc = 0;
	    boolean  result1 = true;
	    boolean  result2 = true;
	    
           result1 = isAlphaOrNumeric(testString, false, true);
           if  (result1 == false) {
              rc = 1;
           } else {
              // isAlphaOrNumeric accepts the empty string, so it must be caught here. It is
              // reported as out of range (2), not as invalid (1).
              if (("").equals(testString) ) {
                 result2 = false;
              } else {
                 result2 = validateAttrMaxValue(testString, maxValue);
              }
              if  (result2 == false) {
                 rc = 2;
              }
           }    
	    return rc;
	}

   /**
	* validateBoundedAttribNumValue
	* purpose          : Validate string representing a numeric bounded attribute value
	* input variables  : testString - String containing attribute to be validated
	*                    minValue    - Minimum value
	*                    maxValue    - Maximum value
	* output variable  :
	* return statements :
	*    code    : 0 - Attribute value is valid
	*              1 - Attribute value is invalid
	*              2 - Attribute value is out of range
	*/
	public int validateBoundedAttribNumValue(String testString, int minValue, int maxValue)
	{
	    int rc = 0;
	    boolean  result1 = true;
	    boolean  result2 = true;
	    
	    // An empty value is treated as "not specified" and returns 0 without any range check.
	    if (!("").equals(testString))
	    {    
           result1 = isAlphaOrNumeric(testString, false, true);
           if  (result1 == false) {
              rc = 1;
           } else {
              result2 = validateAttrMinMaxValue(testString, minValue, maxValue);
              if  (result2 == false) {
                 rc = 2;
              }
              
           } 
	    }   
	    return rc;
	}

	/**
	* validateAttribBlock
	* purpose          : Validate string representing a block size is numeric
	* input variables  : testString - String containing attribute to be validated
	* output variable  :  
	* return statements :
	*    code    : 0 - Attribute value is valid
	*              1 - Attribute value is invalid
	*/
	public int validateAttribBlock(String testString)
	{
	    int rc = 0;
	    boolean  result1 = true;
	    
           result1 = isAlphaOrNumeric(testString, false, true);
           if  (result1 == false) {
              rc = 1;
           }
	    return rc;
	}
	
	/**
	 * * Validate  value in list
	 * <p>
	 * @param  value the attribute value
	 * @param  liste array containing the valid values
	 * @return boolean Does value exist in list
	 */
	public boolean validateListValue(String value, String[] liste) {
		String[] listvalues = liste;
		return validateValue(listvalues, value);
	}
	
	/**
	 * * Validate multiples volumes
	 * <p>
	 * @param  multvol String containing the list volumes to be validated
	 * 
	 * @return int
	 */
	public int validateMultiVol(String multvol) {
		int rc = 0;
		// At most 59 comma-separated volumes are accepted, otherwise the result is 3.
		// StringTokenizer drops empty tokens, so "A,,B" counts as 2 and an empty string counts as
		// 0, which returns 0.
		int maxNumberOfTokens = MappingConstants.INT_MAX_VOL_NBR;
		StringTokenizer volumeTokens = new StringTokenizer(multvol, ",");
		int numberOfTokens = volumeTokens.countTokens();
		if  (numberOfTokens > maxNumberOfTokens) {
			rc = 3;
		} else {
			// Stops at the first volume that fails and returns its code from validateAttribClass
			// (1 or 2). Each volume must be 1 to 8 letters or digits, e.g. "VOL001,VOL002" gives
			// 0.
			while (volumeTokens.hasMoreTokens() && rc == 0 ) {
				String token = volumeTokens.nextToken();
				rc = validateAttribClass(token, 8);
			}
		}
		return rc;
	}
	/**
	 * * Validate  string contains only alpha or numeric
	 * <p>
	 * @param  testString the attribute value
	 * @param  alphaAllowed flag to indicate if alphabetics allowed
	 * @param  numericAllowed flag to indicate if numerics allowed
	 * 
	 * @return boolean is alphabetics
	 */
	static public boolean isAlphaOrNumeric(String testString, boolean alphaAllowed, boolean numericAllowed) {
		// rc is never set to false. A disallowed character returns false immediately, and an empty
		// string returns true. testString must not be null.
		boolean rc = true;  //default to true
		int i = -1;
		
		int length = testString.length();
		
		for (i = 0; i < length; i++) {
			char ch = testString.charAt(i);
			if (UC.indexOf(ch) > -1 || LC.indexOf(ch) > -1) {
				if (alphaAllowed == true) {
					rc = true;
					continue;
				}
				else {
					return false;
				}
			}
			if (NUMBERS.indexOf(ch) > -1 ) {
				if (numericAllowed == true) {
					rc = true;
					continue;
				}
				else {
					return false;
				}
			}
			return false;
		}
		return rc;
	}
	/**
	 * Validate string length of attribute are in the range 1 - maxLength
	 * <p>
	 * @param  testString the attribute value
	 * @param  maxLength maximum length of the attribute value
	 * @return boolean does attribute length fall into the acceptable range
	 */
	private boolean validateAttrLength(String testString, int maxLength)
	{
	    boolean  result = true;

	    // Accepted range is 1..maxLength inclusive. With maxLength 8, "ABCDEFGH" passes and
	    // "ABCDEFGHI" fails.
	    if (testString.length() < 1 || testString.length() > maxLength) {
		   result = false;
	    }
	    return result;
	}
	/**
	* validate attribute value in the range 1 - maxValue
	* <p>
	* @param  testString the attribute value
	* @param  maxValue maximum value of the attribute
	* @return boolean does attribute value fall into the acceptable range
	*/
	private boolean validateAttrMaxValue(String testString, int maxValue)
	{
	    boolean  result = true;
	    int i;
	    try {
	        i = Integer.parseInt(testString);
	    } catch (NumberFormatException e) {
	        return false;
	    }
	    
	    // Accepted range is 1..maxValue inclusive, so "0" is always out of range.
	    if (i < 1 || i > maxValue) {
            result = false;
	    } 
	    return result;
	}
	/**
	* validate attribute value greater than or equal to min value
	* and less than or equal to max value
	* <p>
	* @param  testString the attribute value
	* @param  minValue minimum value
	* @param  maxValue maximum value
	* @return boolean does attribute value fall into the acceptable range
	*/
	private boolean validateAttrMinMaxValue(String testString, int minValue, int maxValue)
	{
	    boolean  result = true;
	    int i;
	    try {
	        i = Integer.parseInt(testString);
	    } catch (NumberFormatException e) {
	        return false;
	    }
	    
	    if (i < minValue || i > maxValue) {
            result = false;
	    } 
	    return result;
	}

    /**
	* validateValue
	* purpose          : Validate string is one of the available values in list
	* input variables  : listvalues - array of valid values
	*                    attrvalue   - String containing attribute to be validated
	* output variable  :
	* return statements :
	*    true  - Attribute value exists in list
	*    false - Attribute value is not in the list
    */
	private boolean validateValue(String[] listvalues, String attrvalue)
	{
	    boolean rc = false;
	    for (int i=0; i < listvalues.length; i++)
	    {   
			// The comparison is case-sensitive and scans the whole list. Duplicate entries in the
			// list do not change the result.
			if (attrvalue.equals(listvalues[i]))
			{
				rc = true;
			}
	     }
        return rc;
	}

}
