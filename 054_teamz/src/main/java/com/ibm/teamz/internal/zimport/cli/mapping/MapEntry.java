package com.ibm.teamz.internal.zimport.cli.mapping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is used to represent lines in the mapping files.
 *
 */
public class MapEntry {
	
	//Available pattern types
	public static final char PDS_TO_ZCOMPONENT = 'P';
    public static final char ZCOMPONENT_TO_JAZZ_COMPONENT = 'C';
    public static final char MEMBER_TO_LANGDEF = 'L';
    public static final char MEMBER_TO_USERPROPERTY = 'U';
    public static final char EXCLUDE = 'X';
    public static final char INVALID = '?';
    
    //Used to hold pattern for lines
	public static final Pattern[] PATTERNS = new Pattern[] {
		Pattern.compile("(P):([^=]+)=([^=]+)"), //$NON-NLS-1$
		Pattern.compile("(C):([^=]+)=([^=]+)"), //$NON-NLS-1$
		Pattern.compile("(L):([^=]+)=([^=]*?[^\\\\])??(?::(.*))?"), //$NON-NLS-1$
		Pattern.compile("(U):([^=]+)=(([^=]*?[^\\\\])??(?::(.*))?)"), //$NON-NLS-1$
		Pattern.compile("(X):([^=]+)") //$NON-NLS-1$
	};
	
	//Members
	private final Pattern fRule;
	private final String fValue, fOption, fOrigLine, fOrigRule;
	private final char fRuleType;
	private final Map<String, String> fProperties;
	
	public MapEntry(String line) {
		fOrigLine = line;
		
		//Find the right pattern (if it exists)
		Matcher m = null;
		for (int i=0; i < PATTERNS.length && m == null; i++) {			
			Matcher potentialMatcher = PATTERNS[i].matcher(line);
			if (potentialMatcher.matches()) {
				m = potentialMatcher;
			}
		}
		
		//Load the defaults from the pattern
		Pattern rule = null;
		String value = null, option = null, origRule = null;
		char type = INVALID;
		Map<String,String> properties = null;
		
		if (m != null) {
			//Get the pattern type and rule
			type = m.group(1).charAt(0);
			origRule = m.group(2);
			// Turns the file's wildcard rule into a regex anchored at the start. Example:
			// "SRC.COB*" becomes "^SRC\.COB.*". Dots are escaped before '*' is converted,
			// otherwise the '.' in ".*" would be escaped too. Other regex characters pass through
			// unchanged.
			rule = Pattern.compile("^" + origRule.replaceAll("\\.", "\\\\.").replaceAll("\\*", ".*").replaceAll("\\$","\\\\\\$")); //$NON-NLS-1$
			
			//Get the appropriate optional components, unless this is an exclude, which has no other options
			//A property rule is parsed differently as well because there is no option and pairs are more complex
			if (type != EXCLUDE && type != MEMBER_TO_USERPROPERTY) {			
				//Get the result, which is present in all of the remaining lines
				//Escape '$' and replace non-escaped '%' with '$'
				value = m.group(3);
				if (value != null) {
					// Literal '$' is escaped first, then each unescaped '%' becomes '$' so "%1"
					// refers to capture group 1. Reversing the order would escape the '$' produced
					// from '%'.
					value = value.replaceAll("\\$","\\\\\\$").replaceAll("(^|[^\\\\])%","$1\\$"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}				
			}

			if (type == MEMBER_TO_LANGDEF) {
				//Get the Langdef suffix
				option = m.group(4);
				// A blank suffix counts as no suffix.
				if (option != null && option.trim().length() == 0) {
					option = null;
				}
				if (option != null) {
					option = option.replaceAll("\\$","\\\\\\$").replaceAll("(^|[^\\\\])%","$1\\$"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}		
			}
			if (type == MEMBER_TO_USERPROPERTY) {
				//Get the properties and pairs
				String props = m.group(3);
				//No properties, so this is invalid
				if (props == null || props.trim().length() == 0) {
					// A U line with nothing after '=' becomes INVALID, so addMapping rejects it.
					type = INVALID;
				}
				else {
					//Load all of the pairs
					//Group the name value pairs together into a linear set
					//using the invalid symbol #~#~~#~# since this should never occur in the wild
					props = props.replaceAll("(^|[^\\\\]);", "$1"+SUBSTITUTE_STRING);
					//Get a list of all of the name-value pairs
					Pattern pattern = Pattern.compile(SUBSTITUTE_STRING);
					String[] split = pattern.split(props);
					List<String> couple = new ArrayList<String>();
					for(String element: split)
						couple.add(element);
					//Parse the names and values from the groups; everything before the first unescaped : counts as the name, everything after as the value
					pattern = Pattern.compile("([^=]*?[^\\\\])??(?::(.*))?");
					properties = new LinkedHashMap<String, String>();
					for(String element: couple){
						Matcher matcher = pattern.matcher(element);
						if(matcher.matches()){
							String propertyName = matcher.group(1);
							String propertyValue = matcher.group(2);
							// Pairs with an empty name are dropped. A pair without ':' gets the
							// value "".
							if(propertyName != null && propertyName.trim().length()>0){
								propertyName = propertyName.trim().replaceAll("\\$","\\\\\\$").replaceAll("(^|[^\\\\])%","$1\\$");
								propertyValue = (propertyValue == null)?"":propertyValue;
								propertyValue = propertyValue.replaceAll("\\$","\\\\\\$").replaceAll("(^|[^\\\\])%","$1\\$");
								properties.put(propertyName, propertyValue);
							}
						}
					}
				}
			}
		}
		
		//Set all the members of the MapEntry to the fetched values, or a default if nothing was found
		fRuleType = type;
		// An invalid entry keeps only its type and original line.
		if (fRuleType == INVALID) {
			fRule = null;
			fValue = null;
			fOption = null;
			fOrigRule = null;
			fProperties = null;
		}
		else {
			fRule = rule;
			fValue = value;
			fOption = option;
			fOrigRule = origRule;
			fProperties = properties;
		}
	}
	
	public int getRuleType() {
		return fRuleType;
	}
	
	public Pattern getRule() {
		return fRule;
	}
	
	public String getValue() {
		return fValue;
	}
	
	public String getOption() {
		return fOption;
	}
	
	public String getOriginalLine() {
		return fOrigLine;
	}
	
	public String getOriginalRule() {
		return fOrigRule;
	}
	
	/**
	 * Instance initialisers run before the constructor body, so this is already set when the
	 * constructor splits pairs.
	 */
	private final String SUBSTITUTE_STRING = "#~#~~#~#";
	
	public Map<String, String> getProperties(){
		return fProperties;
	}
}
