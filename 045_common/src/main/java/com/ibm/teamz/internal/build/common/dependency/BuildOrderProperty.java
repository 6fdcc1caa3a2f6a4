/*
 * Holds one language definition's build-order entry as the text langDefUUID:Y|N. It is either
 * parsed from that text or built from a language definition and a flag, and the getters then
 * expose the UUID, the flag and the text.
 */
package com.ibm.teamz.internal.build.common.dependency;

import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

public class BuildOrderProperty implements IBuildOrderProperty {


	private String tokenizedString;
	@Override
	public String getTokenizedString() {
		return tokenizedString;
	}
	
	/**
	 * Separates the UUID from the Y/N flag within one entry.
	 */
	private String propertySeparator = ":";
	private ILanguageDefinition langDef;
	private boolean isEnabled;
	private String parsedUUID;

	public BuildOrderProperty(String unparsedString)
	{
		tokenizedString = unparsedString;
		parseToken(unparsedString);
	}
	
	public BuildOrderProperty(ILanguageDefinition langDef, boolean isEnabled)
	{
		this.langDef = langDef;
		this.isEnabled = isEnabled;
		
		encodeToken();
	}

	/**
	 * Splits on the colon, so "abc:Y" or "abc:y" gives UUID abc and enabled true, and any other
	 * second part gives false. With fewer than two parts the UUID stays null and the flag false.
	 */
	private void parseToken(String unparsedString) {
		
		// langDefUUID:Y|N
		String[] parsedElements = unparsedString.split(propertySeparator);
		
		if(parsedElements.length >= 2) {
			parsedUUID = parsedElements[0];
			if(parsedElements[1].equalsIgnoreCase("Y"))
				isEnabled=true;
			else
				isEnabled=false;
		}
		
	}
	
	/**
	 * Needs a non-null langDef; UUID abc with the flag false yields abc:N.
	 */
	private void encodeToken() {

		parsedUUID = langDef.getItemId().getUuidValue();
		
		// langDefUUID:Y|N
		tokenizedString = new StringBuilder().append(parsedUUID).append(propertySeparator)
				.append(isEnabled ? "Y" : "N").toString();
		
	}
	
	@Override
	public String getPropertyUUID() {
		return parsedUUID;
	}

	@Override
	public boolean isPropertyEnabled() {
		return isEnabled;
	}

	/**
	 * Null when built from a string, since only the other constructor sets it.
	 */
	public ILanguageDefinition getLangDef() {
		return langDef; 
	}

}
