package com.ibm.teamz.supa.admin.common;

import com.ibm.teamz.supa.admin.common.model.ISynonymEntry;
import com.ibm.teamz.supa.admin.common.model.ISynonymSubEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One group of words that a search treats as meaning the same, as read from a synonym file. Two
 * groups are equal when they hold the same words, in any order, so a set of groups finds an entry
 * that repeats another.
 */
public class SynonymGroup {

	private final List<String> synonyms;

	public SynonymGroup(List<String> synonyms) {
		this.synonyms = synonyms;
	}

	public List<String> getSynonyms() {
		return synonyms;
	}

	/** The group of the entry's words. */
	public static SynonymGroup createGroup(ISynonymEntry entry) {
		List<String> synonyms = new ArrayList<String>();
		for (Object subEntry : entry.getEntry()) {
			synonyms.add(((ISynonymSubEntry) subEntry).getSynonymSubEntry());
		}
		return new SynonymGroup(synonyms);
	}

	/** A new synonym entry holding the group's words, each trimmed, in the group's order. */
	public static ISynonymEntry createSynonymEntry(SynonymGroup group) {
		ISynonymEntry entry = SearchAdminItemFactory.createSynonymEntry();
		for (String synonym : group.getSynonyms()) {
			ISynonymSubEntry subEntry = SearchAdminItemFactory.createSynonymSubEntry();
			subEntry.setSynonymSubEntry(synonym.trim());
			entry.addSubEntry(subEntry);
		}
		return entry;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof SynonymGroup && new HashSet<String>(synonyms).equals(new HashSet<String>(((SynonymGroup) obj).synonyms));
	}

	@Override
	public int hashCode() {
		return new HashSet<String>(synonyms).hashCode();
	}
}
