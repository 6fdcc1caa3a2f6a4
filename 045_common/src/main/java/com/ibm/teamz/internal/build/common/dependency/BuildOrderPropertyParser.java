/*
 * Converts between a semicolon-joined string of build-order entries and a list of
 * IBuildOrderProperty objects, through one lazily created shared instance.
 */
package com.ibm.teamz.internal.build.common.dependency;

import java.util.ArrayList;
import java.util.List;

public class BuildOrderPropertyParser {

	private static BuildOrderPropertyParser instance = null;
	private String tokenSeparator = ";";

	protected BuildOrderPropertyParser() {
	}

	public static BuildOrderPropertyParser getInstance() {
		if (instance == null)
			instance = new BuildOrderPropertyParser();
		return instance;
	};
	
	/**
	 * Each semicolon-separated piece becomes one BuildOrderProperty, kept in order. An empty
	 * string still yields one entry, and that entry has a null UUID.
	 */
	public List<IBuildOrderProperty> decodeString(String unparsedString)
	{
		List<IBuildOrderProperty> propertyList = null; 
		
		String[] propertyElements = unparsedString.split(tokenSeparator);
		
		if(propertyList != null)
			propertyList.clear();
		else {
			propertyList = new ArrayList<IBuildOrderProperty>();
		}
		
		for (String propertyElement : propertyElements) {
			propertyList.add(new BuildOrderProperty(propertyElement));
		}
		
		
		return propertyList;
		
	}
	
	/**
	 * Joins each element's tokenized text with semicolons, with none before the first. Entries a:Y
	 * and b:N give a:Y;b:N, and an empty list gives an empty string.
	 */
	public String encodeString(List<IBuildOrderProperty> elementsToParse)
	{
		String encodedString = new String();

		for (IBuildOrderProperty element : elementsToParse)
		{
			if(!encodedString.equalsIgnoreCase(""))
				encodedString = encodedString.concat(tokenSeparator);
			encodedString = encodedString.concat(element.getTokenizedString());
		}
		
		return encodedString;

	}

}
