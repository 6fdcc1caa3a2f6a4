/*
 * Records one past search as query text, limit-to value and search type. The class also writes and
 * reads lists of these records as child nodes of an IMemento. Equality and hashing use only the
 * query, so history lists treat searches with the same text as duplicates.
 */
package com.ibm.teamz.ref.integrity.ui.internal.search;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IMemento;

public class HistoryItem {
	private final static String PREF_HISTORY_ITEM_MEMENTO 	= "com.ibm.teamz.ref.integrity.ui.internal.search.PrefHistoryItemMemento"; //$NON-NLS-1$
	private final static String PREF_HISTORY_ITEM_QUERY 	= "com.ibm.teamz.ref.integrity.ui.internal.search.PrefHistoryItemQuery"; //$NON-NLS-1$
	private final static String PREF_HISTORY_LIMIT_TO 		= "com.ibm.teamz.ref.integrity.ui.internal.search.PrefHistoryLimitTo"; //$NON-NLS-1$
	private final static String PREF_HISTORY_SEARCH_TYPE 	= "com.ibm.teamz.ref.integrity.ui.internal.search.PrefHistorySearchType"; //$NON-NLS-1$
	
	private String fQuery;
	private String fLimitTo;
	private String fSearchType;
	
	/**
	 * Each item becomes one child node with three string attributes. A null value is passed
	 * straight to putString.
	 */
	public static void saveTo(IMemento memento, List<HistoryItem> items) {
		for (HistoryItem item: items) {
			IMemento child= memento.createChild(HistoryItem.PREF_HISTORY_ITEM_MEMENTO);
			child.putString(HistoryItem.PREF_HISTORY_ITEM_QUERY, item.getQuery());
			child.putString(HistoryItem.PREF_HISTORY_LIMIT_TO, item.getLimitTo());
			child.putString(HistoryItem.PREF_HISTORY_SEARCH_TYPE, item.getSearchType());
		}
	}
	
	/**
	 * Items are rebuilt in child order. An attribute missing from a child is read as null by
	 * IMemento.getString.
	 */
	public static List<HistoryItem> loadFrom(IMemento memento) {
		List<HistoryItem> items= new ArrayList<HistoryItem>();
		IMemento[] children= memento.getChildren(HistoryItem.PREF_HISTORY_ITEM_MEMENTO);
		for (IMemento child: children) {
			String query= child.getString(HistoryItem.PREF_HISTORY_ITEM_QUERY);
			String limitTo = child.getString(HistoryItem.PREF_HISTORY_LIMIT_TO);
			String searchType = child.getString(HistoryItem.PREF_HISTORY_SEARCH_TYPE);
			items.add(new HistoryItem(query, limitTo, searchType));
		}
		return items;
	}
	
	public HistoryItem(String query, String limitTo, String searchType) {
		fQuery= query;
		fLimitTo = limitTo;
		fSearchType = searchType;
	}
	
	public String getQuery() {
		return fQuery;
	}
	
	public String getLimitTo() {
		return fLimitTo;
	}
	
	public String getSearchType() {
		return fSearchType;
	}

	/**
	 * Only fQuery is hashed, to match equals. For example, a query "ABC" gives 31 * 1 +
	 * "ABC".hashCode().
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fQuery == null) ? 0 : fQuery.hashCode());
		return result;
	}

	/**
	 * Two items with the same query but different limit-to or search type are equal, so contains
	 * or remove on a list matches by query alone.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HistoryItem other = (HistoryItem) obj;
		if (fQuery == null) {
			if (other.fQuery != null)
				return false;
		} else if (!fQuery.equals(other.fQuery))
			return false;
		return true;
	}
}
