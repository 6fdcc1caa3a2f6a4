/*
 * Holds one component-in-workspace configuration as a serializable data object. Its plain fields
 * use default serialization, while the transient language pattern list travels as an encoded
 * string appended after them. clone, equals and hashCode all take that list into account. The
 * component id string ties a configuration to its component and workspace UUIDs and can rebuild
 * one from them.
 */
package com.ibm.teamz.supa.server.internal.common.v1.dto;

import com.ibm.teamz.supa.server.common.v1.dto.IConfiguration;
import com.ibm.teamz.supa.server.internal.common.GenericServiceProvider;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class Configuration implements IConfiguration {

	/**
	 * Immutable pair of a language and its pattern, kept as elements of the language pattern list.
	 */
	public static class LanguageWildCardMapping implements ILanguagePatternMapping, Serializable
	{
		private static final long serialVersionUID = 1L;
		private final String language;
		private final String pattern;
		public LanguageWildCardMapping(String language, String pattern)
		{
			this.language=language;
			this.pattern=pattern;
		}
		public String getLanguage() {
			return language;
		}
		public String getPattern() {
			return pattern;
		}
	}
	
	// The transient language pattern map is written as an encoded string
	private void writeObject(ObjectOutputStream out) throws IOException{
		// The default fields must be written before the encoded string, because readObject reads
		// them back in that same order.
		out.defaultWriteObject();
		String str = GenericServiceProvider.encodeObject(languagePatternMap);
		out.writeObject(str);
	}
	
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// Reads the string written by writeObject and decodes it back into the list; a stream that
		// lacks this trailing string cannot be read.
		Object obj = GenericServiceProvider.decodeObject((String)in.readObject());
		languagePatternMap = (List<ILanguagePatternMapping>)obj;
	}

	private static final long serialVersionUID = 1L;

	String workspaceUUIDValue;
	
	String componentUUIDValue;

	volatile String workspaceName;

	volatile String componentName;

	String sjxIdentifier;

	String sJXUUIDAsString;

	boolean searchEnabled;

	String inclusionRules;

	/**
	 * Excluded from default serialization and carried instead by writeObject/readObject.
	 */
	transient List<ILanguagePatternMapping> languagePatternMap;

	public Configuration() {
	}

	/**
	 * A configuration known by its component id only (component UUID + "+" + workspace UUID), e.g. to
	 * name the one to remove.
	 */
	public Configuration(String componentId) {
		// The "+" is escaped because split takes a regex, e.g. "c1+w1" gives component c1 and
		// workspace w1, while "c1" gives workspace null. componentId must not be null.
		String[] uuids = componentId.split("\\+"); //$NON-NLS-1$
		this.componentUUIDValue = uuids[0];
		this.workspaceUUIDValue = uuids.length > 1 ? uuids[1] : null;
	}

	/**
	 * Gives the clone its own list so that adding or removing entries does not affect the
	 * original; the mapping objects themselves stay shared, and null stays null.
	 */
	private void duplicateLanguagePatternMap(List<ILanguagePatternMapping> map)
	{
		if (map!=null)
		{
			languagePatternMap = new ArrayList<ILanguagePatternMapping>();
			languagePatternMap.addAll(map);
		}else{
			languagePatternMap = null;
		}
	}

	@Override
	public Configuration clone() throws CloneNotSupportedException{
		// super.clone copies the fields shallowly, so the list still has to be duplicated
		// afterwards.
		Configuration obj = (Configuration) super.clone();
		obj.duplicateLanguagePatternMap(languagePatternMap);
		return obj;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// Passing true includes transient fields, so languagePatternMap is compared too, using
		// List.equals element by element.
		return EqualsBuilder.reflectionEquals(this, obj, true);
	}
	
	@Override
	public int hashCode()
	{
		// Uses the same transient flag as equals so that equal objects hash alike.
		return HashCodeBuilder.reflectionHashCode(this, true);
	}
	
	public String getComponentId()
	{
		// Same "component+workspace" form the String constructor parses; a null workspace appears
		// as "null".
		return componentUUIDValue + "+" + workspaceUUIDValue;
	}

	public String getWorkspaceUUIDValue()
	{
		return workspaceUUIDValue;
	}

	public void setWorkspaceUUIDValue(String workspaceUUIDValue) {
		this.workspaceUUIDValue = workspaceUUIDValue;
	}

	public String getComponentUUIDValue()
	{
		return componentUUIDValue;
	}

	public void setComponentUUIDValue(String componantUUIDValue) {
		this.componentUUIDValue = componantUUIDValue;
	}

	public String getWorkspaceName()
	{
		return workspaceName;
	}

	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public String getSJXIdentifier()
	{
		return sjxIdentifier;
	}

	public void setSJXIdentifier(String sjxIdentifier) {
		this.sjxIdentifier = sjxIdentifier;
	}

	public String getSJXUUIDAsString()
	{
		return sJXUUIDAsString;
	}

	public void setSJXUUIDAsString(String uuid) {
		sJXUUIDAsString = uuid;
	}

	public boolean isSearchEnabled()
	{
		return searchEnabled;
	}

	public void setSearchEnabled(boolean searchEnabled) {
		this.searchEnabled = searchEnabled;
	}

	public String getInclusionRules()
	{
		return inclusionRules;
	}

	public void setInclusionRules(String inclusionRules) {
		this.inclusionRules = inclusionRules;
	}

	public List<ILanguagePatternMapping> getLanguagePatternMap() {
		return languagePatternMap;
	}

	public void setLanguagePatternMap(List<ILanguagePatternMapping> languagePatternMap) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show up here.
		this.languagePatternMap = languagePatternMap;
	}

}
