/*
 * Ant task that assembles a language definition from its attributes and nested dependency types,
 * then saves it through the shared InitTask instance. execute sets the name, description, project
 * area, public context, extension, language code and subsystems. It then loads the known
 * translators from InitTask, turns the comma-separated translator attribute into entries and, if
 * the default scanner is enabled, adds that scanner and the dependency types. It checks for an
 * existing definition of the same name before saving. addTranslators must run before
 * addDependencyTypes, because partial dependency types copy entries already on the definition, and
 * any failure in that stage ends as a BuildException.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.enterprise.metadata.scanner.common.DependencyMetadataScannerFilter;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.build.ant.langdef.types.DependencyType;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.internal.langdef.common.helper.StringHelperUtil;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IDependencyType;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;
import com.ibm.teamz.metadata.scanner.client.MetadataScannerUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.osgi.util.NLS;

public class LangDefTask extends Task {
	private static final int DEFAULT_ARRAY_SIZE = 5;
	private static final String BUILD_PROPERTY_SUFFIX = "}"; //$NON-NLS-1$
	private static final String BUILD_PROPERTY_PREFIX = "${"; //$NON-NLS-1$
	private static final String COMMA = ","; //$NON-NLS-1$

	// attributes
	private String fName;
	private String fDescription;
	private String fTranslators;

	private String fDefaultExtension;
	private String fLanguageCode;
	
	private String fSubsystems;
	/**
	 * Defaults to true; when false, neither the default scanner nor any dependency type is added
	 * to the definition.
	 */
	private boolean fDefaultScanner=true;
	
	// internal fields
	private ITranslator[] trans;
	/**
	 * Filled by Ant from nested elements in document order; an empty list makes addDependencyTypes
	 * fall back to the scanner's default types.
	 */
	private ArrayList<DependencyType> dependencyTypes = new ArrayList<DependencyType>(DEFAULT_ARRAY_SIZE);

	// nested tag(s)
	public final void addDependencyType(DependencyType dependencyType) {
		dependencyTypes.add(dependencyType);
	}

	/**
	 * Each comma-separated name that exactly equals a translator name in trans becomes an entry
	 * holding that translator's UUID; any other name becomes a substitution entry. For "COB,MYVAR"
	 * with only COB known, this gives COB's UUID and "${MYVAR}". Pieces are not trimmed, so "
	 * MYVAR" yields "${ MYVAR}". A repeated name yields a repeated entry, and trans must already
	 * be set.
	 */
	private void addTranslators(ILanguageDefinition langDef){
		if(langDef==null)
			return;
		
		// add translators
		List translatorList = langDef.getTranslators();
		if(translatorList==null ||  fTranslators==null || fTranslators.trim().length()==0)
			return;
		String[] trs = fTranslators.trim().split(COMMA);				
		for(String ts : trs){
			boolean found = false;
			for(ITranslator t:trans){
				if(t.getName().equals(ts)){
					ITranslatorEntry tre = LanguageDefinitionFactory.createTranslatorEntry();
					tre.setKind("com.ibm.teamz.langdef.entry.translator"); //$NON-NLS-1$
					tre.setValue(t.getItemId().getUuidValue());	// known translators are referenced by UUID
					translatorList.add(tre);
					found=true;
					break;
				}
			}
			if(!found){
				// unknown names are treated as build property references
				ITranslatorEntry tre = LanguageDefinitionFactory.createTranslatorEntry();
				tre.setKind("com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
				tre.setValue(formatBuildProperty(ts));
				translatorList.add(tre);
			}
		}
	}
	/**
	 * Wraps a name as a build property reference, so "X" becomes "${X}"; the same form is used to
	 * create and to match substitution entries.
	 */
	private String formatBuildProperty(String t){
		StringBuffer buf = new StringBuffer(BUILD_PROPERTY_PREFIX).append(t).append(BUILD_PROPERTY_SUFFIX); 
		return buf.toString();
	}
	public void execute(){
		log(NLS.bind(Messages.CREATE_LANG_DEF,getName()));		
		ILanguageDefinition langDef = LanguageDefinitionFactory.createLanguageDefinition();
		langDef.setName(getName());
		langDef.setDescription(getDescription());
		langDef.setProjectArea(InitTask.getInstance().getProjectAreaHandle());
		langDef.setContextId(IContext.PUBLIC);
		
		// set all other attributes
		langDef.setDefaultExtension(getDefaultExtension());
		langDef.setLanguageCode(getLanguageCode());
		
		// set subsystems
		if(getSubsystems()!=null && getSubsystems().trim().length()>0){
			String[] sss = getSubsystems().trim().split(COMMA);
			List<IStringHelper> subsystems = langDef.getSubsystems();
			if((subsystems!=null) && (sss!=null) && (sss.length>0)){
				for(int i=0;i<sss.length;i++){
					IStringHelper h = LanguageDefinitionFactory.createStringHelper();
					h.setString(sss[i]);
					subsystems.add(h);
				}
			}
		}

		try {

			// Must precede addTranslators, which looks names up in trans.
			trans = InitTask.getInstance().getTranslators();
			
			addTranslators(langDef);
			
			if(fDefaultScanner) {
				IFileMetadataScanner defaultMetadataScanner = InitTask.getInstance().getDefaultMetadataScanner();
				langDef.getSourceCodeDataScanners().add(StringHelperUtil.toStringHelper(defaultMetadataScanner.getName()));
	
				// add dependency types
				ITeamRepository repository = (ITeamRepository)InitTask.getInstance().getProjectAreaHandle().getOrigin();
				addDependencyTypes(langDef, repository);
			}
			
			ILanguageDefinition[] all = InitTask.getInstance().getLanguageDefinitionsInThisProjectArea();
			
			// A match here is only logged at info level; it skips the repository-wide search, and
			// the definition still goes on to saveLanguageDefinition.
			boolean found = false;
			for(ILanguageDefinition ld: all){
				if(ld.getName().equals(getName())){
					log(NLS.bind(Messages.SAME_LANG_DEF_FOUND_IN_THIS_PROJECT_AREA, getName()), Project.MSG_INFO);
					found = true;
					break;
				}
			}
			
			// The whole repository is searched only when this project area had no match and the
			// ignore flag is set; a match there returns without saving.
			if(!found && InitTask.getInstance().isIgnoreDuplicateItemException()){
				// if true the uniqueness in the whole repository is checked, otherwise only this project area is checked 
				all = InitTask.getInstance().getLanguageDefinitions();
				for(ILanguageDefinition ld: all){
					if(ld.getName().equals(getName())){
						log(NLS.bind(Messages.SAME_LANG_DEF_FOUND, getName()), Project.MSG_INFO);
						return;
					}
				}
			}

			InitTask.getInstance().saveLanguageDefinition(langDef);
		} catch (Exception e){
			// Every exception in this stage is printed and wrapped so that Ant fails the build.
			e.printStackTrace();
			throw new BuildException(e);
		}
	
	}
	/**
	 * With no nested types, each default name from the scanner utility becomes a type at level
	 * ALL. Otherwise each nested type maps as follows: null translators give ALL, an empty string
	 * gives NONE, and anything else gives PARTIAL with copies of matching entries from the
	 * definition. The default list is fetched even when it is not used.
	 */
	private void addDependencyTypes(ILanguageDefinition langDef, ITeamRepository repository) throws IllegalArgumentException, TeamRepositoryException {
		// create dependency types
		boolean useDefaultDependencyTypes = dependencyTypes.isEmpty();

		final List<String> defaultDependencyTypes = MetadataScannerUtil.getDependencyTypes(repository, langDef, new DependencyMetadataScannerFilter(), true);
		List<IDependencyType> types = langDef.getDependencyTypes();
		// if no dependency types are nested, use default settings for dependency types
		if (useDefaultDependencyTypes) {
			log("Use default dependency types.", Project.MSG_VERBOSE);
			for (String type : defaultDependencyTypes) {
				IDependencyType t = LanguageDefinitionFactory.createDependencyType();
				t.setLevel(IDependencyType.TRANSLATORS_LEVEL_ALL);
				t.setName(type);
				
				types.add(t);
			}
			return;
		}

		// find translators specified in dependency type and add them
		for (DependencyType type : dependencyTypes) {
			log("Dependency type: name=" + type.getName() + " translators=" + type.getTranslators(), Project.MSG_VERBOSE);

			IDependencyType t = LanguageDefinitionFactory.createDependencyType();
			t.setName(type.getName());
			
			final String translators = type.getTranslators();
			if(translators==null){
				t.setLevel(IDependencyType.TRANSLATORS_LEVEL_ALL);	
				types.add(t);
				continue;
			}
			if(translators.length()==0){
				t.setLevel(IDependencyType.TRANSLATORS_LEVEL_NONE);		// that is, no translators defined for this dependency
				types.add(t);
				continue;
			}
			t.setLevel(IDependencyType.TRANSLATORS_LEVEL_PARTIAL);
			// Pieces are not trimmed, and a name that matches no entry is skipped without any
			// message.
			String[] names = translators.trim().split(COMMA);
			

			List<ITranslatorEntry> entries = langDef.getTranslators();
			for(String translatorName : names){
				for(ITranslatorEntry entry: entries ){
					if(entry.getKind().equals("com.ibm.teamz.langdef.entry.translator")){ //$NON-NLS-1$
						// UUID entries are resolved back to translators through InitTask so that
						// they can be compared by name.
						ITranslator tr = InitTask.getInstance().getTranslator(UUID.valueOf(entry.getValue()));
						if(!tr.getName().equals(translatorName))
							continue;
						addTranslatorEntry(t, entry);
						break;
					}
					else if(entry.getKind().equals("com.ibm.teamz.langdef.entry.substitution_variable")){ //$NON-NLS-1$
						// Substitution entries match by formatting the name the same way
						// addTranslators did, so "X" matches an entry of "${X}".
						if(!formatBuildProperty(translatorName).equals(entry.getValue()))
							continue;
						addTranslatorEntry(t, entry);
						break;
					}
				}
			}
			types.add(t);
		}
	}
	
	/**
	 * A new entry is built from the kind and value, so the dependency type never holds the same
	 * entry object as the definition's translator list.
	 */
	private void addTranslatorEntry(IDependencyType t, ITranslatorEntry entry) {
		ITranslatorEntry tre = LanguageDefinitionFactory.createTranslatorEntry();
		tre.setKind(entry.getKind());
		tre.setValue(entry.getValue());
		t.getTranslators().add(tre);
		return;
	}

	/**
	 * Returns from unchanged if either argument is null. Otherwise it copies description, name,
	 * extension and language code into a working copy of to. It replaces that copy's translator
	 * list with from's entries, and it leaves subsystems, scanners and dependency types alone.
	 * Callers must use the returned object, since it may be a new working copy rather than the one
	 * passed in.
	 */
	public static final ILanguageDefinition copyAllAttributes(ILanguageDefinition from, ILanguageDefinition to) {
		if(from== null || to==null)
			return from;
		if(!to.isWorkingCopy()){
			to = (ILanguageDefinition)to.getWorkingCopy();
		}
		to.setDescription(from.getDescription());
		to.setName(from.getName());
		
		// copy all attributes with translators
		to.setDefaultExtension(from.getDefaultExtension());
		to.setLanguageCode(from.getLanguageCode());
		List translatorsFrom = from.getTranslators();
		List translatorsTo = to.getTranslators();
		translatorsTo.clear();
		translatorsTo.addAll(translatorsFrom);
		
		return to;
	}
	// attribute access methods 
	public final String getDefaultExtension() { return fDefaultExtension; }
	public final String getDescription() { return fDescription; }
	public final String getLanguageCode() { return fLanguageCode; }
	public final String getSubsystems() { return fSubsystems; }
	public final String getName() { return fName; }
	public final String getTranslators() { return fTranslators;}
	
	// attribute access methods
	public final void setDefaultExtension(String defaultExtension) { fDefaultExtension = defaultExtension;}
	public final void setDescription(String description) { fDescription = description; }
	public final void setLanguageCode(String languageCode) { fLanguageCode = languageCode; }
	public final void setSubsystems(String subsystems) { fSubsystems = subsystems; }
	public final void setName(String name) { fName = name; }
	public final void setTranslators(String translators) { fTranslators = translators;}
	/**
	 * Reflects the defaultScanner attribute, which is true unless the build file turns it off.
	 */
	public boolean isDefaultScanner() {
		return fDefaultScanner;
	}
	public void setDefaultScanner(boolean defaultScanner) {
		this.fDefaultScanner = defaultScanner;
	}
}
