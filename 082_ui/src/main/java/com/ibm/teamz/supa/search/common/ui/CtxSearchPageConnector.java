/*
 * Shared static state: a page id string and a volatile boolean flag that other threads can read.
 */
package com.ibm.teamz.supa.search.common.ui;

public class CtxSearchPageConnector {
	public static String pageId = "com.ibm.search.ui.input.CtxSearchPage";
	public static volatile boolean lastOpenCallerIsQuickSearch = false;
	
}
