/*
 * Holds String-keyed tables of state IDs and names for language definitions, translators and data
 * set definitions, plus per-component revision maps and an optional buildable subset name and
 * revision. Every map starts empty and both subset fields start null, so a fresh instance returns
 * no null map until a setter stores one. Getters hand back the stored map itself, so callers fill
 * the tables in place. Setters swap in the caller's map without copying it.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The class managing the build components for a build
 */

public class BuildComponents {

	/**
	 * This map and the data set state ID map are created at their declarations, while the
	 * constructor creates the name and translator maps; either way, each starts empty.
	 */
	private Map<String, String> fLangDefStateIDs = new HashMap<String, String>();
	private Map<String, String> fLangDefNames;
	private Map<String, String> fTranslatorStateIDs;
	private Map<String, String> fTranslatorNames;

	private Map<String, String> fDataSetDefStateIDs = new HashMap<String, String>();
	private Map<String, String> fDataSetDefNames;

	/**
	 * Each outer String key maps to an inner map from Integer to String, and callers supply those
	 * inner maps because none are created here.
	 */
	private Map<String, Map<Integer, String>> fComponentResourceRevisions;

	private String buildableSubsetName;
	private String buildableSubsetRevision;

	public BuildComponents() {
		super();
		this.fTranslatorStateIDs = new HashMap<String, String>();
		this.fLangDefNames = new HashMap<String, String>();
		this.fDataSetDefNames = new HashMap<String, String>();
		this.fTranslatorNames = new HashMap<String, String>();
		setComponentResourceRevisions(new HashMap<String, Map<Integer, String>>());
		// Both subset fields stay null until a setter supplies a value, and their getters return
		// null until then.
		setBuildableSubsetName(null);
		setBuildableSubsetRevision(null);
	}

	
	public Map<String, String> getLangDefStateIDs() {
		return this.fLangDefStateIDs;
	}

	public void setLangDefStateIDs(Map<String, String> langDefStateIDs) {
		this.fLangDefStateIDs = langDefStateIDs;
	}

	public Map<String, String> getLangDefNames() {
		return this.fLangDefNames;
	}

	public void setLangDefNames(Map<String, String> langDefNames) {
		this.fLangDefNames = langDefNames;
	}

	public Map<String, String> getTranslatorStateIDs() {
		return this.fTranslatorStateIDs;
	}

	public void setTranslatorStateIDs(Map<String, String> translatorStateIDs) {
		this.fTranslatorStateIDs = translatorStateIDs;
	}

	public Map<String, String> getTranslatorNames() {
		return this.fTranslatorNames;
	}

	public void setTranslatorNames(Map<String, String> translatorNames) {
		this.fTranslatorNames = translatorNames;
	}

	public Map<String, String> getDataSetDefStateIDs() {
		return this.fDataSetDefStateIDs;
	}

	public void setDataSetDefStateIDs(Map<String, String> dataSetDefStateIDs) {
		this.fDataSetDefStateIDs = dataSetDefStateIDs;
	}
	
	public Map<String, String> getDataSetDefNames() {
		return this.fDataSetDefNames;
	}

	public void setDataSetDefNames(Map<String, String> dataSetDefNames) {
		this.fDataSetDefNames = dataSetDefNames;
	}

	public void setBuildableSubsetName(String buildableSubsetName) {
		this.buildableSubsetName = buildableSubsetName;
	}


	public String getBuildableSubsetName() {
		return this.buildableSubsetName;
	}


	public void setBuildableSubsetRevision(String buildableSubsetRevision) {
		this.buildableSubsetRevision = buildableSubsetRevision;
	}


	public String getBuildableSubsetRevision() {
		return this.buildableSubsetRevision;
	}


	/**
	 * Stores the given reference as is, so a null argument makes the getter return null.
	 */
	public void setComponentResourceRevisions(
			Map<String, Map<Integer, String>> componentResourceRevisions) {
		this.fComponentResourceRevisions = componentResourceRevisions;
	}


	public Map<String, Map<Integer, String>> getComponentResourceRevisions() {
		return this.fComponentResourceRevisions;
	}
	
}
