/*
 * Sorts search result types into two groups: the two work item types, and every other type, which
 * isSupaCtxType counts as context search types. Two fixed lists are built once when the class
 * loads and are handed out only as read-only views.
 */
package com.ibm.teamz.supa.search.common.ui.finder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchResultQueryType {

    public enum Type {
        FILE, FUNCTION, CLASS, WORK_ITEM, UNRESOLVED_WORK_ITEM, COMMENT, CODE, TEXT,
    };

    private static List<Type> allTypes = new ArrayList<Type>();
    /**
     * Holds every type except WORK_ITEM and UNRESOLVED_WORK_ITEM, the same types for which
     * isSupaCtxType returns true.
     */
    private static List<Type> allSupaTypes = new ArrayList<Type>();

    static {
        allTypes.add(Type.FILE);
        allTypes.add(Type.FUNCTION);
        allTypes.add(Type.CLASS);
        allTypes.add(Type.WORK_ITEM);
        allTypes.add(Type.UNRESOLVED_WORK_ITEM);
        allTypes.add(Type.COMMENT);
        allTypes.add(Type.CODE);
        allTypes.add(Type.TEXT);
        
        allSupaTypes.add(Type.FILE);
        allSupaTypes.add(Type.FUNCTION);
        allSupaTypes.add(Type.CLASS);
        allSupaTypes.add(Type.COMMENT);
        allSupaTypes.add(Type.CODE);
        allSupaTypes.add(Type.TEXT);
    }

    public static boolean isWorkItemType(Type type) {
        return (type == Type.WORK_ITEM || type == Type.UNRESOLVED_WORK_ITEM);
    }

    public static boolean isSupaCtxType(Type type) {
        // Defined as the negation of isWorkItemType, so a new enum constant, or null, counts as a
        // context type unless it is added to that check.
        return !(type == Type.WORK_ITEM || type == Type.UNRESOLVED_WORK_ITEM);
    }
    
    /**
     * For example, FILE and CODE give true, WORK_ITEM and UNRESOLVED_WORK_ITEM give true, and
     * WORK_ITEM and FILE give false.
     */
    public static boolean isSameSuperType(Type type1, Type type2){
    	if (isSupaCtxType(type1) && isSupaCtxType(type2)){
    		return true;
    	}
    	if (isWorkItemType(type1) && isWorkItemType(type2)){
    		return true;
    	}
    	return false;
    }

    public static List<Type> getAllSupportedTypes() {
        // The wrapper rejects changes made through the returned list.
        return Collections.unmodifiableList(allTypes);
    }

    public static List<Type> getAllSupportedSupaTypes() {
        return Collections.unmodifiableList(allSupaTypes);
    }
}
