/*
 * Replaces ampersand-prefixed variable references in a string with the values defined on a
 * translator. getVariableMap copies the translator's variables into a name-to-value map, and a
 * later duplicate name overwrites an earlier one. replaceVariableWithDefaultValue then substitutes
 * each name in turn, ignoring case. isValidNameChar decides whether a match really ends the
 * reference.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.enterprise.systemdefinition.common.IVariable;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * When we load data from translator we need to replace variables with their default values.
 */

public class VariableUtil {

    public static Log logger = LogFactory.getLog(VariableUtil.class);

    public static Map<String, String> getVariableMap(IZosTranslator translator) {
        HashMap<String, String> variableMap = new HashMap<String, String>();
        List<IVariable> varList = translator.getVariables();
        if (!varList.isEmpty()) {
            for (IVariable var : varList) {
            	variableMap.put(var.getName(), var.getValue());
            }
            return variableMap;
        } else {
            return variableMap;
        }
    }
    
	/**
	 * Counts ASCII letters, underscore and any character Character.isDigit accepts as part of a
	 * variable name.
	 */
	public static boolean isValidNameChar(char c) {
		if ('A' <= c && c <= 'Z' || 'a' <= c && c <= 'z' || Character.isDigit(c) || ('_' == c))
			return true;
		else
			return false;
	}


    public static String replaceVariableWithDefaultValue(IZosTranslator translator, String input) {
        Map<String, String> map = getVariableMap(translator);
        if (map.isEmpty()) {
            return input;
        }
        String result = input;
        Set<String> keys = map.keySet();

        Iterator<String> iterator = keys.iterator();
        while (iterator != null && iterator.hasNext()) {
            String currentKey = iterator.next();
            String currentValue = map.get(currentKey);

            // Matches '&', the literal name and one optional trailing period, which is consumed
            // with it. Example: HLQ=USER turns "&hlq..LOAD" into "USER.LOAD".
            Pattern p = Pattern.compile("&" + Pattern.quote(currentKey) + "\\.?", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher m = p.matcher(result);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
            	int last = m.end();
            	// skip matches that are only a prefix of a longer variable name
            	if(last<result.length()) {
            		char followOnChar = result.charAt(last);
            		// With HLQ defined, "&HLQX" is left alone because X continues a longer name.
            		// "&HLQ.X" is replaced because the period ends the reference.
            		if(isValidNameChar(followOnChar) && result.charAt(last-1) != '.') {
                		continue;
            		}
            	}
            	m.appendReplacement(sb, Matcher.quoteReplacement(currentValue));
            }
            m.appendTail(sb);
            // Each variable is applied to the previous result. Whether a value that contains
            // another reference gets expanded therefore depends on HashMap iteration order.
            result = sb.toString();
        }

        logger.debug("replaceVariableWithDefaultValue, result = <" + result + ">");
        return result;

    }

}
