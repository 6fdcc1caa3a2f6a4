package com.ibm.teamz.supa.admin.common;

import java.util.List;

/**
 * One group of words that a search treats as meaning the same, as read from a synonym file.
 */
public class SynonymGroup {

	private final List<String> synonyms;

	public SynonymGroup(List<String> synonyms) {
		this.synonyms = synonyms;
	}

	public List<String> getSynonyms() {
		return synonyms;
	}
}
