/*
 * Mutable holder pairing a language name with its pattern string; the constructor sets both, and
 * each field has a getter and a setter with no checks on the value.
 */
package com.ibm.teamz.supa.conf.ui.editors;

public class LanguagePatternPair {
	
	private String language;
	private String pattern;
	
	public LanguagePatternPair(String language, String pattern) {
		this.language = language;
		this.pattern = pattern;
	}

	public String getLanguage() {
		return language;
	}

	public String getPattern() {
		return pattern;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

}
