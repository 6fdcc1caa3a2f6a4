/*
 * Builds a translator from Ant attributes and nested allocation and concatenation elements, then
 * saves it through the InitTask singleton. execute loads the data set definitions first because
 * processAllocations and processConcatenations resolve definition names against that array. Each
 * allocation becomes a DD allocation whose entry is a substitution property, the input constant,
 * or a data set definition UUID. A same-named translator in the current project area is only
 * logged and the save still happens; when duplicate-item exceptions are ignored, a same-named
 * translator in any project area skips the save. copyAllAttributes is a standalone static helper
 * that copies one translator onto another.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.repository.common.IContext;
import com.ibm.teamz.build.ant.langdef.types.Allocation;
import com.ibm.teamz.build.ant.langdef.types.Concatenation;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.osgi.util.NLS;

/**
 * Ant task that creates a translator with its DD allocations and
 * concatenations and saves it.
 */
public class TranslatorTask extends Task {

	private static final int DEFAULT_ARRAY_SIZE = 5;
	/**
	 * Suffix of a build property that expands to any substitution property's value.
	 */
	private static final String BUILD_PROPERTY_SUFFIX = "}"; //$NON-NLS-1$

	/**
	 * Prefix of a build property that expands to any substitution property's value.
	 */
	private static final String BUILD_PROPERTY_PREFIX = "${"; //$NON-NLS-1$

	private String fName;
	private String fDataSetDefinition;
	private String fDdnamelist;
	private String fDefaultOptions;
	private String fDescription;
	private int fCallMethod;
	private String fCommandMember;
	private int fMaxRC;
	/**
	 * Filled by addConcatenation; order is kept and becomes the order of the translator's
	 * concatenations.
	 */
	private ArrayList<Concatenation> concatenations = new ArrayList<Concatenation>(DEFAULT_ARRAY_SIZE);
	/**
	 * Filled by addAllocation; order is kept and becomes the order of the DD allocations.
	 */
	private ArrayList<Allocation> allocations = new ArrayList<Allocation>(DEFAULT_ARRAY_SIZE);
	/**
	 * Loaded at the start of execute; while null, getDataSetDefinitionObject returns null for
	 * every name.
	 */
	private IDataSetDefinition[] dataSetDefinitions;

	public final void addAllocation(Allocation allocation) {
		allocations.add(allocation);
	}
	
	public final void addConcatenation (Concatenation concatenation) {
		concatenations.add(concatenation);
	}

	@Override
	public void execute () {
		log(NLS.bind(Messages.CREATE_TRANSLATOR, getName()));
		try {
			dataSetDefinitions = InitTask.getInstance().getDataSetDefinitions();

			ITranslator translator =
				LanguageDefinitionFactory.createTranslator();
			translator.setProjectArea(InitTask.getInstance().getProjectAreaHandle());
			translator.setContextId(IContext.PUBLIC);
			translator.setName(getName());

			// An unset or unknown definition name leaves the translator without one rather than
			// failing, unlike allocations, which throw.
			IDataSetDefinition dsDef = getDataSetDefinitionObject(getDataSetDefinition());
			if (dsDef!=null) {
				translator.setDataDefinition(dsDef);
			}
			translator.setDdnamelist(getDdnamelist());
			translator.setDefaultOptions(getDefaultOptions());
			translator.setDescription(getDescription());
			translator.setMaxRC(getMaxRC());
			translator.setCallMethod(getCallMethod());
			translator.setCommandMember(getCommandMember());
			// Both methods append to the lists the translator returns, so they need the translator
			// created and dataSetDefinitions already loaded.
			processAllocations(translator);
			processConcatenations(translator);
			// check whether the same named translator exists in current project area
			boolean found = false;
			ITranslator[] translators = InitTask.getInstance().getTranslatorsInThisProjectArea();
			for (ITranslator trans : translators) {
				if (trans.getName().equals(getName())) {
					log(NLS.bind(Messages.SAME_TRANSLATOR_FOUND_IN_THIS_PROJECT_AREA, getName()), Project.MSG_INFO);
					found = true;
					break;
				}
			}
			// The wider search runs only when no same-named translator was found in this project
			// area and duplicates are to be ignored; a hit there returns without saving.
			if (!found && InitTask.getInstance().isIgnoreDuplicateItemException()) {
				// check whether the same named translator exists in any project area
				translators = InitTask.getInstance().getTranslators();
				for (ITranslator trans : translators) {
					if (trans.getName().equals(getName())) {
						log(NLS.bind(Messages.SAME_TRANSLATOR_FOUND, getName()), Project.MSG_INFO);
						return;
					}
				}				
			}
			InitTask.getInstance().saveTranslator(translator);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException(e);
		}
	}
	/**
	 * Builds an entry of the data definition kind that refers to the definition by its UUID
	 * string.
	 */
	private IDataDefinitionEntry getDataDefinitionEntry(IDataSetDefinition dsDef) {
		IDataDefinitionEntry dsDefEntry = LanguageDefinitionFactory.createDataDefinitionEntry();
		dsDefEntry.setKind("com.ibm.teamz.langdef.entry.data_definition"); //$NON-NLS-1$
		dsDefEntry.setValue(dsDef.getItemId().getUuidValue());
		return dsDefEntry;
	}

	private IDataDefinitionEntry getPropertyDataDefinitionEntry(String propertyName) {
		IDataDefinitionEntry dsDefEntry = LanguageDefinitionFactory.createDataDefinitionEntry();
		dsDefEntry.setKind("com.ibm.teamz.langdef.entry.substitution_variable"); //$NON-NLS-1$
		dsDefEntry.setValue(formatBuildProperty(propertyName));
		return dsDefEntry;
	}

	/**
	 * Wraps the name as a build property reference; for example, LOADLIB becomes ${LOADLIB}.
	 */
	private String formatBuildProperty(String propertyName) {
		return new StringBuffer(BUILD_PROPERTY_PREFIX).append(propertyName).append(BUILD_PROPERTY_SUFFIX).toString();
	}

	public final String getDataSetDefinition() {
		return fDataSetDefinition;
	}


	private IDataSetDefinition getDataSetDefinitionObject(Allocation allocation) {
		String dsDefString = allocation.getDataSetDefinition();
		return getDataSetDefinitionObject(dsDefString);
	}
	/**
	 * Linear search by exact name in which the first match wins. It returns null when the array is
	 * not loaded, the name is null, or no definition matches.
	 */
	private IDataSetDefinition getDataSetDefinitionObject(String dataSetDefinition) {
		IDataSetDefinition dsDef = null;
		if (dataSetDefinitions!=null && dataSetDefinition!=null) {
			for (IDataSetDefinition def : dataSetDefinitions) {
				if (dataSetDefinition.equals(def.getName())) {
					dsDef = def;
					break;
				}
			}
		}
		return dsDef;
	}

	/**
	 * Copies all attributes, concatenations and DD allocations of <code>from</code>
	 * into <code>to</code>. If <code>to</code> is not a working copy, a working copy
	 * of it is modified instead.
	 *
	 * @param from  source of the operation
	 *
	 * @param to translator to be modified as a result of the operation
	 *
	 * @return the modified translator, or <code>from</code> if either argument is <code>null</code>
	 *
	 */
	public static final ITranslator copyAllAttributes(ITranslator from, ITranslator to) {
		if ((from != null) && (to != null))
		{
			// Edits go to a working copy when to is not one, so callers must use the returned
			// translator rather than their original reference.
			if (!to.isWorkingCopy()) // commit object
			{
				to = (ITranslator)to.getWorkingCopy();
			}		
			to.setDataDefinition(from.getDataDefinition());
			to.setDdnamelist(from.getDdnamelist());
			to.setDefaultOptions(from.getDefaultOptions());
			to.setDescription(from.getDescription());
			to.setMaxRC(from.getMaxRC());
			to.setName(from.getName());
			to.setCallMethod(from.getCallMethod());
			to.setCommandMember(from.getCommandMember());

			// replace the items of the lists
			// concatenations
			List concatenationsFrom = from.getConcatenations();
			List concatenationsTo = to.getConcatenations();
			// Clearing before adding leaves to with exactly from's concatenations in from's order,
			// replacing its own rather than merging.
			concatenationsTo.clear(); // clear existing elements
			concatenationsTo.addAll(concatenationsFrom);

			// allocations
			List allocationsFrom = from.getDDAllocations();
			List allocationsTo = to.getDDAllocations();
			allocationsTo.clear(); // clear existing elements
			allocationsTo.addAll(allocationsFrom);
			
			return to;
		}
		return from;
	}

	public final String getDdnamelist() {
		return fDdnamelist;
	}

	public final String getDefaultOptions() {
		return fDefaultOptions;
	}
	
	public final String getDescription() {
		return fDescription;
	}
	
	private IDataDefinitionEntry getInputDataDefinitionEntry() {
		IDataDefinitionEntry dsDefEntry = LanguageDefinitionFactory.createDataDefinitionEntry();
		dsDefEntry.setKind("com.ibm.teamz.langdef.entry.constant"); //$NON-NLS-1$
		dsDefEntry.setValue("com.ibm.teamz.langdef.entry.constant.input"); //$NON-NLS-1$
		return dsDefEntry;
	}
	
	public final int getMaxRC() {
		return fMaxRC;
	}
	
	public final String getName() {
		return fName;
	}
	
	/**
	 * Precedence per allocation: a non-blank property name first, then the input flag, then a
	 * named data set definition. The keep, member, output and publish flags are set only in that
	 * last case, and an unknown definition name throws DS_DEF_NOT_FOUND.
	 */
	private void processAllocations(ITranslator translator) {		
		if (translator==null) return;
		List<IDDAllocation> ddAllocationsList = translator.getDDAllocations();
		if (ddAllocationsList==null) return;
		for (Allocation allocation : allocations) {
			IDDAllocation ddAllocation = LanguageDefinitionFactory.createDDAllocation();
			String allocationName = allocation.getName();
			ddAllocation.setName(allocationName);
			log("allocation:name = " + allocationName, Project.MSG_VERBOSE); //$NON-NLS-1$
			String propertyName = allocation.getPropertyName();
			// A property name of only spaces counts as absent here; when it is used, it is passed
			// on untrimmed.
			if (propertyName!=null && propertyName.trim().length() > 0) {
				ddAllocation.setDataDefinitionEntry(getPropertyDataDefinitionEntry(propertyName));
			} else if (allocation.isInput()){
				ddAllocation.setDataDefinitionEntry(getInputDataDefinitionEntry());
			} else {
				ddAllocation.setKeep(allocation.isKeep());
				ddAllocation.setMember(allocation.isMember());
				ddAllocation.setOutput(allocation.isOutput());
				ddAllocation.setPublish(allocation.isPublish());
				IDataSetDefinition dsDef = getDataSetDefinitionObject(allocation);
				if (dsDef!=null) {
					ddAllocation.setDataDefinitionEntry(getDataDefinitionEntry(dsDef));
				} else {
					throw new BuildException(NLS.bind(Messages.DS_DEF_NOT_FOUND, allocation.getDataSetDefinition()));
				}
			}
			ddAllocationsList.add(ddAllocation);
		}
	}

	/**
	 * Inside a concatenation, a data set definition name takes precedence over a property name,
	 * and an allocation with neither adds no entry. The member flag is copied only onto definition
	 * entries, and property names are trimmed here, unlike in processAllocations.
	 */
	private void processConcatenations(ITranslator translator) {
		if (translator==null) return;
		List<IConcatenation> concatenationsList = translator.getConcatenations();
		if (concatenationsList==null) return;
		for (Concatenation concatenation : concatenations) {
			IConcatenation concat = LanguageDefinitionFactory.createConcatenation();
			concat.setName(concatenation.getName());
			List<IDataDefinitionEntry> concatDSDs = concat.getDataDefinitionEntries();
			List<Allocation> allocs = concatenation.getAllocations();
			for (Allocation allocation : allocs) {
				String dsDefString = allocation.getDataSetDefinition();
				if (dsDefString!=null ) {
					IDataSetDefinition dsDef = getDataSetDefinitionObject(allocation);
					if (dsDef!=null) {
						IDataDefinitionEntry dsDefEntry = getDataDefinitionEntry(dsDef);
						if (dsDefEntry!=null){
							dsDefEntry.setMember(allocation.isMember());
							concatDSDs.add(dsDefEntry);
						}
					} else {
						throw new BuildException(NLS.bind(Messages.DS_DEF_NOT_FOUND, dsDefString));
					}
				} else {
					String propertyName = allocation.getPropertyName();
					if (propertyName!=null) {
						IDataDefinitionEntry dsDefEntry = getPropertyDataDefinitionEntry(propertyName.trim());
						if (dsDefEntry!=null){
							concatDSDs.add(dsDefEntry);
						}					
					}
				}
			}
			// The concatenation is added even when none of its allocations produced an entry.
			concatenationsList.add(concat);
		}
	}

	public final void setDataSetDefinition(String dataSetDefinition) {
		fDataSetDefinition = dataSetDefinition;
	}

	public final void setDdnamelist(String ddnamelist) {
		fDdnamelist = ddnamelist;
	}

	public final void setDefaultOptions(String defaultOptions) {
		fDefaultOptions = defaultOptions;
	}
	
	public final void setDescription(String description) {
		fDescription = description;
	}
	
	public final void setMaxRC(int maxRC) {
		fMaxRC = maxRC;
	}
	
	public final void setName(String name) {
		fName = name;
	}
	
	/**
	 * @return the callMethod
	 */
	public int getCallMethod() {
		return fCallMethod;
	}
	
	/**
	 * @param callMethod the callMethod to set
	 */
	public void setCallMethod(int callMethod) {
		this.fCallMethod = callMethod;
	}
	
	/**
	 * @return the commandMember
	 */
	public String getCommandMember() {
		return fCommandMember;
	}
	
	/**
	 * @param commandMember the commandMember to set
	 */
	public void setCommandMember(String commandMember) {
		this.fCommandMember = commandMember;
	}

}
