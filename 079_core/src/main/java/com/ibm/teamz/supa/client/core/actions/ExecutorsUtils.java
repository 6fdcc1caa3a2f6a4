package com.ibm.teamz.supa.client.core.actions;

/**
 * The ids returned here are the keys of CtxSearchAction's default executor map.
 */
public class ExecutorsUtils {
	// If you need to add a new executor , it should be added in the next list +
	// in the method below.
	public enum Executors {
		FILE, TEXT, COMMENT, CODE, FUNCTION, CLASS;
	}

	// This method returns the id associated with the type of search that the user
	// selects.
	public static String getExecutorId(Executors executor) {
		if (executor == Executors.FILE) {
			return "File"; //$NON-NLS-1$
		}
		if (executor == Executors.TEXT) {
			return "Text"; //$NON-NLS-1$
		}
		if (executor == Executors.COMMENT) {
			return "Comment"; //$NON-NLS-1$
		}
		if (executor == Executors.CODE) {
			return "Code"; //$NON-NLS-1$
		}
		if (executor == Executors.FUNCTION) {
			return "Function"; //$NON-NLS-1$
		}
		if (executor == Executors.CLASS) {
			return "Class"; //$NON-NLS-1$
		}
		// Reached only for a null argument or an enum constant that has no branch above.
		return null;
	}
}
