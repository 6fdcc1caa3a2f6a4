package com.ibm.teamz.internal.mapping;

import com.ibm.teamz.mapping.api.MappingConstants;

import java.util.StringTokenizer;

/**
 * Utility to validate MVS data set names.
 */
public class MPNameValidationUtil 
{
    /**
     * Public constant that is not read anywhere in this class.
     */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2001, 2005 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;

    private static final String UC = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"; 
    private static final String LC = "abcdefghijklmnopqrstuvwxyz"; 
    private static final String NUMBERS = "0123456789"; 
    private static MPNameValidationUtil instance = null;

	public static MPNameValidationUtil getInstance() {
		if (instance == null) {
			instance = new MPNameValidationUtil();
		}
		return instance;
	}
    /**
    * validateDataSetName
    * purpose          : Validate string representing a complete dataset name
    * input variables  : testString - String containing attribute to be validated
    *                     
    * output variable  :  
    * return statements :
    *    code    : 0 - Attribute value is valid
    *              1 - Attribute value contains an invalid character
    *              2 - Dataset Qualifier length is invalid
    *              3 - Dataset Qualifier structure is invalid
    *              4 - Dataset Name length is invalid
    *              5 - Dataset Name has an empty qualifier
    */
    public int validateDataSetName(String testString) 
    {
        boolean  result1 = true;
        boolean  result2 = true;
        boolean  result3 = true;
        boolean  result4 = true;
        boolean  result5 = true;
        String   curTextStr = testString;  
        int rc = 0;

           result5 = validatePDSName(curTextStr);
           if (result5 == false) {
              rc = 5;
           } else {
              result2 = validateMvsChars(curTextStr,"#@$-",false);
              if (result2 == false) {
                 rc = 1;
              } else {
                 result1 = validateMvsNames(curTextStr); 
                 if  (result1 == false) {
                    rc = 2;  
                 } else {
                    result3 = validateMvsQualifiers(curTextStr);
                    if (result3 == false) {
                       rc = 3;
                    } else {
                       result4 = validatePdsNameLength(curTextStr);
                       if (result4 == false) {
                          rc = 4;
                       }
                    }
                 }     
              }
           }  
        return rc;
    }


    
   /**
    * validateDataSetName
    * purpose          : Validate string representing a complete dataset name
    * input variables  : testString - String containing attribute to be validated
    *                    isPrefix    - Indicates whether the value represents
    *                                  a prefix or a complete dataset name
    * output variable  :  
    * return statements :
    *    code    : 0 - Attribute value is valid
    *              1 - Attribute value contains an invalid character
    *              2 - Dataset Qualifier length is invalid
    *              3 - Dataset Qualifier structure is invalid
    *              4 - Dataset Name length is invalid
    *              5 - Dataset Name has an empty qualifier
    *              6 - Prefix Name length is invalid
    *              7 - No of qualifiers in the dataset name is invalid
    */
    public int validateDataSetName(String testString, boolean isPrefix) 
    {
        boolean  result1 = true;
        boolean  result2 = true;
        boolean  result3 = true;
        boolean  result4 = true;
        boolean  result5 = true;
        boolean  result6 = true;
        boolean  result7 = true;
        String   curTextStr = testString;  
        int rc = 0;

           result5 = validatePDSName(curTextStr);
           if (result5 == false) {
              rc = 5;
           } else {
              result2 = validateMvsChars(curTextStr,"#@$-",false);
              if (result2 == false) {
                 rc = 1;
              } else {
                 result1 = validateMvsNames(curTextStr); 
                 if  (result1 == false) {
                    rc = 2;  
                 } else {
                    result3 = validateMvsQualifiers(curTextStr);
                    if (result3 == false) {
                       rc = 3;
                    } else {
                       result4 = validatePdsNameLength(curTextStr);
                       if (result4 == false) {
                          rc = 4;
                       } else {
                          result6 = validatePdsNameLength(curTextStr, isPrefix);
                          if (result6 == false) {
                             rc = 6;
                          } else {
                             result7 = validateNbrQualifiers(curTextStr, isPrefix);
                             if (result7 == false) {
                                rc = 7;
                             }
                          } 
                       }
                    }
                 }     
              }
           }  
        return rc;
    }


/**
 * validateMvsNames (name component of mvs data set name)
 * Check each qualifier is 1 to 8 characters long
 * 
 * @param  mvsName the attribute value
 * @return boolean
 */
	public boolean validateMvsNames(String mvsName) 
	{
		// Validate name portion of data set name
		boolean rc = true;
		StringTokenizer nameTokens = new StringTokenizer(mvsName,".");
		while (nameTokens.hasMoreTokens()) {
			String token = nameTokens.nextToken();
			int len = token.length();
			// StringTokenizer never returns empty tokens, so only the upper limit of 8 can fail
			// here. Empty qualifiers are caught earlier by validatePDSName.
			if (len < 1 || len > 8) { 
				return false;
			}
		}
		return rc;
	}

/**
 * validateMvsQualifiers (name component of mvs data set name)
 * Check the first character of each qualifier is neither numeric nor a hyphen
 * 
 * @param mvsName the attribute value
 * @return boolean
 */
	public boolean validateMvsQualifiers(String mvsName) 
	{
		// Validate name portion of data set name
		boolean rc = true;
		StringTokenizer nameTokens = new StringTokenizer(mvsName,".");
		while (nameTokens.hasMoreTokens()) {
			String token = nameTokens.nextToken();
			// charAt(0) relies on StringTokenizer never returning empty tokens. A leading hyphen
			// is rejected here even though validateMvsChars accepts '-' as a code variant.
			char ch = token.charAt(0);
			if (NUMBERS.indexOf(ch) > -1) {
				return false;
			}
			int idx = token.indexOf("-");
			if (idx == 0) {
			    return false;
			}
		}
		return rc;
	}
	    /**
        * validate datasetname
        * purpose          : Validate string representing a complete dataset name
        *                    has no leading, trailing or consecutive periods
        * input variables  : mvsName - String containing attribute to be validated
        * output variable  :
        * return statements :
        *    true  - Dataset name is valid
        *    false - Dataset name is invalid
        */
        public boolean validatePDSName(String mvsName) 
        {
            String inputStr = mvsName;
            int curPeriodIndex = inputStr.indexOf(".");       
            int lastPeriodIndex = inputStr.lastIndexOf(".");  
            // Rejects a trailing period. It also rejects the empty string, where lastIndexOf gives
            // -1 and the length is 0.
            if (inputStr.length() == lastPeriodIndex+1) {
                return  false;
            }   
            // Each pass cuts the text after the current period. A period at index 0 of what
            // remains means a leading period or two periods in a row, e.g. "A..B" leaves ".B".
            while (curPeriodIndex != -1) {
               if (curPeriodIndex == 0) {
                   return  false;
               }
               inputStr = inputStr.substring(curPeriodIndex+1);
               curPeriodIndex = inputStr.indexOf(".");
            }       
            return  true;
        }

    /**
    * validate nbrOfQualifier
    * purpose: to validate a complete dataset name has more than one qualifier,
    *          unless it is NULLFILE
    * input variables  : dsname   - String containing attribute to be validated
    *                    isPrefix - Indicates whether the value represents a prefix
    * output variable  :
    * return statements :
    *    true  - nbr of qualifier is valid
    *    false - nbr of qualifier is invalid
    */
    public boolean validateNbrQualifiers(String dsname, boolean isPrefix) 
    {
        boolean  result = true;
        String   inputStr = dsname;
        int      periodIndex = inputStr.indexOf(".");   
            
        // A full name needs at least one period unless it is exactly "NULLFILE" (case-sensitive).
        // Prefixes are exempt.
        if  (isPrefix == false && periodIndex == -1  && !"NULLFILE".equals(dsname) ) {
            result = false;
        }   
        return  result;
    }
    
    /**
    * validatePdsNameLength
    * purpose          : Validate string representing a complete dataset name is within mvs maximum
    * input variables  : pdsName - dataset name
    *                     
    * output variable  :  
    * return statements :
    *    true  - Dataset Name length is valid
    *    false - Dataset Name length is invalid
    */

    private boolean validatePdsNameLength(String pdsName)
    {
	    boolean  result = true;
	    int maxSize = MappingConstants.INT_MAX_DSNAME_LGTH;

	    if (pdsName.length() > maxSize) {
		   result = false;
	    }
	    return result;
	}

    /**
    * validatePdsNameLength
    * purpose          : Validate string representing a  dataset name prefix is within mvs maximum
    * input variables  : pdsName  - dataset name prefix
    *                    isPrefix - Indicates whether the value represents a prefix
    * output variable  :  
    * return statements :
    *    true  - Dataset prefix length is valid
    *    false - Dataset prefix length is invalid
    */

    private boolean validatePdsNameLength(String pdsName, boolean isPrefix)
    {
	    boolean  result = true;
	    int maxPrefixSize = MappingConstants.INT_BOUND_DSNAME_LGTH;

	    // The 42-character limit applies only to prefixes. Full names are limited to 44 by the
	    // other overload.
	    if (isPrefix == true  && pdsName.length() > maxPrefixSize) {
		   result = false;
	    }
	    return result;
	}
    /**
     * Validate  mvs chars for standard convention
     * <p>
     * @param  testString the attribute value
     * @param  codeVariants string of additional valid special characters
     * @param  sysWizard are we called from SystemWizard
     * <p>
     * @return boolean are all chars are mvs compatible
     */
    public boolean validateMvsChars(String testString, String codeVariants, boolean sysWizard) {
    	// Starts false, so an empty string is rejected. A digit or '.' in the first position is
    	// rejected, but a code variant such as '-' is accepted anywhere.
    	boolean rc = false;  //default to false

    	int length = testString.length();

    	for (int i = 0; i < length; i++) {
    		char ch = testString.charAt(i);
    		if (UC.indexOf(ch) > -1 || LC.indexOf(ch) > -1) {
    			rc = true;
    			continue;
    		}
    		if (NUMBERS.indexOf(ch) > -1) {
    			if (i == 0) {
    				return false;
    			} else {
    				rc = true;
    				continue;
    			}
    		}
    		if (codeVariants.indexOf(ch) > -1) {
    			rc = true;
    			continue;
    		}
    		// '<' and '>' are accepted only when sysWizard is true, and a space is always
    		// rejected. The outcome for a character listed in codeVariants is decided before this
    		// switch.
    		switch(ch) { // add common mvs special characters into a case statement
    		case '.':
    			// check for invalid leading char
    			if (i == 0) {
    				return false;
    			} else {
    				rc = true;
    				continue;
    			}
    		case ' ':
    			return false;
    		case '<':
    			/* If we are called from SystemWizard, we have different valid 
    			 * code variant chars; if we are not called from SystemWizard
    			 * we can not permit any punctuation
    			 */ 
    			if (sysWizard) {
    				rc = true;
    				continue;
    			} else {
    				return false;
    			}
    		case '>':
    			if (sysWizard) {
    				rc = true;
    				continue;
    			} else {
    				return false;
    			}
    		default:
    			return false; //current char in the testString has no match
    		}//end-switch
    	}//end-for

    	return rc;
    }

	/**
	 * * Validate  string contains only letters, numbers and code variants
	 * <p>
	 * @param  testString the attribute value
	 * @param  codeVariants string indicating character valid in member names
	 * @param  sysWizard are we called from SystemWizard
	 * <p>
	 * @return boolean does member name meet mvs restrictions
	 */
	public boolean validateMemberChars(String testString, String codeVariants, boolean sysWizard) {
		// Same rules as validateMvsChars, except that a period is never allowed. An empty string
		// is rejected and a leading code variant is accepted.
		boolean rc = false;  //default to false
		int i = -1;
		
		int length = testString.length();
		
		for (i = 0; i < length; i++) {
			char ch = testString.charAt(i);
			if (UC.indexOf(ch) > -1 || LC.indexOf(ch) > -1) {
				rc = true;
			}
			else {
				if (NUMBERS.indexOf(ch) > -1) {
					if (i == 0) {
						return false;
					}
					else {
						rc = true;
					}
				}
				else {
				    if (codeVariants.indexOf(ch) > -1) {
						rc = true;
					}
					else {
						return false;   
					}
				}
			}
		}
		return rc;
	}
	/**
	 * * Validate  member name string meets mvs naming conventions
	 * <p>
	 * @param  entryName the attribute value
	 * <p>
	 * @return int the error code
	 */
	public int validateMemberName(String entryName) {
		int rc1 = 0; //default
		boolean result1 = true;
			
		// Characters are checked before length, so an empty name returns 1. Length over 8 returns
		// 2, e.g. "ABCDEFGHI".
		result1 = validateMemberChars(entryName, "#@$",false);
		if (result1 == false) {
			rc1 = 1;
		} else if (entryName.length() > 8) {
			rc1 = 2;
		}
			return rc1;
	}
	/**
	 * * Validate tempo dataset name string meets mvs naming conventions
	 * <p>
	 * @param  tempoName the attribute value
	 * 
	 * @return int the error code
	 */
	public int validateTempoDSName(String tempoName) { 
		int rc1 = 0;
		boolean result1 = true;
		// Empty input returns 0. Any other name must start with "&&" or the result is 3. The rest
		// follows the member rules: "&&" alone gives 1 and "&&TEMP1" gives 0.
		boolean  isAmpersand = tempoName.startsWith("&&");
		String extractName = "";
		
		if (isAmpersand == true) {
			extractName = tempoName.substring(2);
			result1 = validateMemberChars(extractName, "#@$",false);
			if (result1 == false) {
				rc1 = 1;
			} else if (extractName.length() > 8) {
				rc1 = 2;
			}
		} else {
			if (!("").equals(tempoName) ) {
				rc1 = 3;
			}
		}
		return rc1;
	}

}
