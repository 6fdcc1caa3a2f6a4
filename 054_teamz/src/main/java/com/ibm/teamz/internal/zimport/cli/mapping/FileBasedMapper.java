/*
 * Maps z/OS data set members to import destinations, language definitions, user properties and
 * exclusions, and maps zComponent projects to Jazz components, all driven by rule lines read once
 * from a stream at construction. Each line becomes a MapEntry, which is filed into a list by its
 * rule type in file order. Each lookup turns a member location into a dotted name relative to the
 * high-level qualifier, then uses the first rule whose pattern matches the whole name. It expands
 * that rule's value through Matcher.replaceAll, so groups captured by the rule can be copied into
 * the result.
 */
package com.ibm.teamz.internal.zimport.cli.mapping;

import com.ibm.team.enterprise.scmee.zos.DataSetLocationFactory;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;
import com.ibm.teamz.internal.zimport.cli.subcommand.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.eclipse.osgi.util.NLS;

public class FileBasedMapper implements IImportMapper {
	
	/**
	 * One list per rule type, each kept in mapping-file order; the lookups depend on that order
	 * because the first match wins.
	 */
	protected final List<MapEntry> fMemberToDestMappings, fMemberToLangdefMappings, fMemberToUserPropertyMappings, fProjToComponentMappings, fExclusions;
	/**
	 * Raw rule text of the P lines only, in file order, so it can be handed back exactly as
	 * written.
	 */
	protected final List<String> fDataSetRules;
	private final boolean fVerbose, fQuiet;
	/**
	 * Base location; every member name used for matching is computed relative to it.
	 */
	private final ILocation fHLQ;

	private String convertToDotNotation(ILocation memberLoc) {

		return convertToDotNotation(memberLoc.getLocationRelativeTo(fHLQ));
	}
	
	/**
	 * Joins segments with dots, for example segments SRC, COBOL, PROG1 give "SRC.COBOL.PROG1";
	 * null or empty segments give "".
	 */
	private static String convertToDotNotation(IRelativeLocation relLoc) {
		String[] segments = relLoc.segments();
		int numSegments = segments == null ? 0 : segments.length;
		StringBuffer buf = new StringBuffer();
		for (int i=0; i < numSegments; i++) {
			if (buf.length() > 0) {
				buf.append('.');
			}
			buf.append(segments[i]);
		}
		return buf.toString();
	}

	/**
	 * With quiet set, nothing prints, including the verbose match messages that pass through here.
	 */
	private void write(String s) {
		if (!fQuiet) {
			System.out.println(s);
		}
	}
	
	/**
	 * The lists are created before populateMappings runs because parsing fills them; the whole
	 * stream is read here.
	 */
	public FileBasedMapper(String hlq, InputStream mapIn, boolean verbose, boolean quiet) throws IOException {
		fMemberToDestMappings = new ArrayList<MapEntry>();
		fProjToComponentMappings = new ArrayList<MapEntry>();
		fMemberToLangdefMappings = new ArrayList<MapEntry>();
		fMemberToUserPropertyMappings = new ArrayList<MapEntry>();
		fExclusions = new ArrayList<MapEntry>();
		fDataSetRules = new ArrayList<String>();
		fVerbose = verbose;
		fQuiet = quiet;
		fHLQ = DataSetLocationFactory.createDataSetLocation(hlq);
		populateMappings(mapIn);
	}
	
	@Override
	public boolean start() {
		return true;
	}
	
	/**
	 * Returns false only for lines MapEntry marks INVALID, so the caller can report them; P lines
	 * also record their raw rule.
	 */
	protected boolean addMapping(String line) {
		MapEntry entry = new MapEntry(line);
		switch (entry.getRuleType()) {
			case MapEntry.PDS_TO_ZCOMPONENT:
				fMemberToDestMappings.add(entry);
				fDataSetRules.add(entry.getOriginalRule());
				break;
			case MapEntry.ZCOMPONENT_TO_JAZZ_COMPONENT:
				fProjToComponentMappings.add(entry);
				break;
			case MapEntry.MEMBER_TO_LANGDEF:
				fMemberToLangdefMappings.add(entry);
				break;
			case MapEntry.MEMBER_TO_USERPROPERTY:
				fMemberToUserPropertyMappings.add(entry);
				break;
			case MapEntry.EXCLUDE:
				fExclusions.add(entry);
				break;
			default:
				return false;
		}
		return true;
	}
	
	protected void populateMappings(InputStream mappingIn) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(mappingIn));
		String line = in.readLine();
		while (line != null) {
			line = line.trim();
			// Blank lines and lines starting with # are skipped; unparseable lines are reported
			// and skipped rather than ending the parse.
			if (line.length() > 0 && !line.startsWith("#")) {
				boolean succeeded = addMapping(line);
				if (!succeeded) {
					write(NLS.bind(Messages.FileBasedMapper_UNEXPECTED_LINE_FORMAT, line));
				}
			}
			line = in.readLine();
		}
	}

	@Override
	public MapEntry getExclusion(ILocation member) {
		Iterator<MapEntry> exclusionIt = fExclusions.iterator();
		MapEntry thisExclusion;
		String memberName = convertToDotNotation(member);
		while (exclusionIt.hasNext()) {
			thisExclusion = exclusionIt.next();
			// Rules are anchored and matches() needs the whole dotted name, so "*" in a rule spans
			// any characters, dots included.
			if (thisExclusion.getRule().matcher(memberName).matches()) {
				return thisExclusion;
			}
		}
		return null;
	}
	
	@Override
	public String[] getDestinationForMember(ILocation member) {
		// An excluded member gets null, the same as an unmapped one, before any P rule is tried.
		if (getExclusion(member) != null) {
			return null;
		}
		int numMappings = fMemberToDestMappings.size();
		MapEntry thisMapping;
		Util.log("Getting destination for member "+member); //$NON-NLS-1$
		String memberKey = convertToDotNotation(member);
		for (int i=0; i < numMappings; i++) {
			thisMapping = fMemberToDestMappings.get(i);
			Matcher ruleMatcher = thisMapping.getRule().matcher(memberKey);
			if (ruleMatcher.matches()) {
				if (fVerbose) {
					write(NLS.bind(Messages.FileBasedMapper_P_LINE_MATCHED, new String[] {member.toString(), thisMapping.getOriginalLine()}));
				}
				// A value of the form project:dataset expands both parts against the same match.
				// For example, rule "(*).COBOL.*" with value "%1_PROJ:%1.SRC" and member
				// "APP.COBOL.PROG1" gives "APP_PROJ" and "APP.SRC".
				if(thisMapping.getValue().contains(":")){
					String rules[] = thisMapping.getValue().split(":");
					String zComponentProj = ruleMatcher.replaceAll(rules[0]);
					ruleMatcher.reset();
					String datasetName = ruleMatcher.replaceAll(rules[1]);
					return new String[] {zComponentProj, datasetName};	         
				}
				// Without a colon, the data set name is the member's parent location in dotted
				// form, relative to the high-level qualifier.
				return new String[] {ruleMatcher.replaceAll(thisMapping.getValue()), convertToDotNotation(member.getParent().getLocationRelativeTo(fHLQ))};
			}
		}
		return null;
	}
	
	@Override
	public String getComponentForProject(String projectName) {
		String result = null;
		int numMappings = fProjToComponentMappings.size();
		MapEntry thisMapping;
		// The loop stops at the first matching C rule.
		for (int i=0; i < numMappings && result == null; i++) {
			thisMapping = fProjToComponentMappings.get(i);
			Matcher ruleMatcher = thisMapping.getRule().matcher(projectName);
			if (ruleMatcher.matches()) {
				if (fVerbose) {
					write(NLS.bind(Messages.FileBasedMapper_C_LINE_MATCHED, new String[] {projectName, thisMapping.getOriginalLine()}));
				}
				result = ruleMatcher.replaceAll(thisMapping.getValue());
			}
		}
		// An unmatched project gives "" rather than null; a matched result is trimmed.
		return result == null ? "" : result.trim();
	}
	
	@Override
	public String[] getLanguageInfoForMember(ILocation member) {
		String memberKey = convertToDotNotation(member);
		int numMappings = fMemberToLangdefMappings.size();
		MapEntry thisMapping;
		for (int i=0; i < numMappings; i++) {
			thisMapping = fMemberToLangdefMappings.get(i);
			Matcher ruleMatcher = thisMapping.getRule().matcher(memberKey);
			if (ruleMatcher.matches()) {
				if (fVerbose) {
					write(NLS.bind(Messages.FileBasedMapper_L_LINE_MATCHED, new String[] {member.toString(), thisMapping.getOriginalLine()}));
				}
				String value = thisMapping.getValue();
				String option = thisMapping.getOption();
				// With a suffix option, an empty or absent value yields a null langdef name, so
				// only the suffix is supplied.
				if (option != null) {
					String langdefName = value != null && value.length() > 0 ? ruleMatcher.replaceAll(value) : null;
					ruleMatcher.reset();
					String suffix = ruleMatcher.replaceAll(option);
					return new String[] {langdefName, suffix};
				}
				return new String[] {ruleMatcher.replaceAll(value), null};
			}
		}
		return null;
	}

	@Override
	public String[] getDataSetRules() {
		// Returns a new array on each call, in file order.
		return fDataSetRules.toArray(new String[fDataSetRules.size()]);
	}

	@Override
	public Map<String, String> getUserPropertyInfoForMember(ILocation member) {
		String memberKey = convertToDotNotation(member);
		int numMappings = fMemberToUserPropertyMappings.size();
		MapEntry thisMapping;
		for (int i=0; i < numMappings; i++) {
			thisMapping = fMemberToUserPropertyMappings.get(i);
			Matcher ruleMatcher = thisMapping.getRule().matcher(memberKey);
			if (ruleMatcher.matches()) {
				if (fVerbose) {
					write(NLS.bind(Messages.FileBasedMapper_U_LINE_MATCHED, new String[] {member.toString(), thisMapping.getOriginalLine()}));
				}
				// The first matching U rule decides the result, even if it carries no properties.
				Map<String,String> properties = thisMapping.getProperties();
				if (properties != null && properties.size() > 0) {
					// LinkedHashMap keeps the properties in the order they were written in the
					// rule line.
					Map<String,String> realProperties = new LinkedHashMap<String, String>(properties.size());
					for (String key : properties.keySet()) {
						// Both the property name and its value may refer to groups captured by the
						// rule; the matcher is reset between the two expansions.
						String propertyName = ruleMatcher.replaceAll(key);
						ruleMatcher.reset();
						String propertyValue = ruleMatcher.replaceAll(properties.get(key));
						realProperties.put(propertyName,propertyValue);
					}
					return realProperties;
				}
				//Matched, so no point in continuing. If there are no properties, return null.
				return null;
			}
		}
		return null;
	}
}
