/*
 * Splits a slash-separated path into segments, where a backslash escapes the character after it.
 * splitEscaped cuts only on unescaped separators and keeps each escape pair whole. unescape then
 * turns every pair in a piece back into a plain character through a mapping, and splitEscapedPath
 * drops empty segments. Example: "a\/b//c" yields "a/b" and "c".
 */
package com.ibm.teamz.fileagent.internal.jazzscm;

import com.ibm.teamz.fileagent.internal.messages.Messages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

public class StringUtil {
	
	/**
	 * Only '/' is listed, so any other character after a backslash, even a second backslash, makes
	 * unescape throw IllegalArgumentException.
	 */
	private final static Map<Character, Character> PATH_ESCAPE_MAPPING =  new HashMap<Character, Character>();
	
	static {
		PATH_ESCAPE_MAPPING.put('/','/');
	}
	
   /**
     * Splits the provided path into its segments on '/', using '\' as the escape
     * character. Empty segments are dropped.
     *
     * @param str  the String to parse
     * @return an array of parsed Strings
     */
    public static String[] splitEscapedPath(final String str) {
        List<String> splitStrings = splitEscaped(str,PATH_ESCAPE_MAPPING,'/','\\');
        
        Iterator<String> iter = splitStrings.iterator();
        
        while (iter.hasNext()) {
        	String segment = iter.next();
        	assert(segment != null);
        	// Leading, trailing or doubled separators give empty segments, which are removed here,
        	// so "/a//b/" becomes ["a","b"].
        	if (segment.length() == 0) {
        		iter.remove();
        	}
        }
        
        return splitStrings.toArray(new String[0]);
    }
    
    private static List<String> splitEscaped(String str, Map<Character,Character> toEscape, char splitOn, char escapeChar) {
    	LinkedList<String> toReturn = new LinkedList<String>();
    	StringBuffer accumulator = new StringBuffer(str.length());
    	
    	boolean isEscaped = false;
    	for (char c : str.toCharArray()) {
    		if (isEscaped) {
    			accumulator.append(c);   // the escaped char is consumed verbatim
    			isEscaped = false;
    		} else if (c == escapeChar) {
    			isEscaped = true;
    			// Because the pair stays intact, the next character is appended even if it is '/',
    			// and unescape later resolves the pair.
    			accumulator.append(c); // characters are NOT unescaped until after the split.  
    		} else if (c == splitOn) {
    			// unescape the string and add it
    			toReturn.add(unescape(accumulator.toString(),toEscape, escapeChar));
    			accumulator = new StringBuffer(str.length());
    		} else {
    			accumulator.append(c);
    		}
    	}
    	
    	// The text after the last separator is always added, so an empty input gives one empty
    	// segment.
    	toReturn.add(unescape(accumulator.toString(),toEscape, escapeChar));
    	
    	return toReturn;
    }
    
    private static String unescape(final String str, final Map<Character,Character> toEscape, final char escapeChar) {
    	StringBuffer buf = new StringBuffer(str.length());
    	
    	Map<Character,Character> escaped = new HashMap<Character, Character>();
    	// Inverts the mapping so lookups go from the escaped character to its result; two keys
    	// with the same value would be ambiguous and throw.
    	for (Map.Entry<Character, Character> entry : toEscape.entrySet()) {
    		if (escaped.containsKey(entry.getValue())) {
    			throw new IllegalArgumentException(NLS.bind(Messages.StringUtil_0,entry.getValue()));
    		} else {
    			escaped.put(entry.getValue(), entry.getKey());
    		}
    	}
    	
    	boolean isEscaped = false;
    	for (Character c : str.toCharArray()) {
    		if (isEscaped) {
    			// An escape followed by a character missing from the mapping is rejected.
    			if (!escaped.containsKey(c)) {
    				throw new IllegalArgumentException(NLS.bind(Messages.StringUtil_1,c));
    			} else {
    				buf.append(escaped.get(c));
    				isEscaped = false;
    			}
    		} else if (c == escapeChar) {
    			isEscaped = true;
    		} else {
    			buf.append(c);
    		}
    	}
    	
    	return buf.toString();
    }
}
