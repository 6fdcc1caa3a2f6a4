/*
 * Builds one data set definition from attributes that an Ant build file sets through the setters,
 * validates it, and saves it through the shared InitTask instance. InitTask also supplies the
 * project area and the definition lists used for the duplicate-name checks. execute first copies
 * every task field onto a new definition, then runs the mapping validation, then looks for an
 * existing definition with the same name before it calls saveDataSetDefinition. Any exception
 * inside that sequence is printed and rethrown as a BuildException. The static copyAllAttributes
 * copies the attribute set from one definition onto a working copy of another.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.IItem;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;
import com.ibm.teamz.mapping.agent.AgentMapping;
import com.ibm.teamz.mapping.api.MappingValidation;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.osgi.util.NLS;

/**
 * The ant task creates one data set definition in the Jazz repository
 */
public class DsDefTask extends Task {
	/**
	 * These defaults stay in effect whenever the build file omits the matching attribute, because
	 * Ant only calls a setter for an attribute it finds.
	 */
	private static final String RECORD_FORMAT_DEFAULT = "FB"; //$NON-NLS-1$
	private static final String RECORD_LENGTH_DEFAULT = "80"; //$NON-NLS-1$
	private static final String DIRECTORY_BLOCK_DEFAULT = "0"; //$NON-NLS-1$
	private static final String BLOCK_SIZE_DEFAULT = "80"; //$NON-NLS-1$
	private static final String SPACE_UNIT_DEFAULT = "blks"; //$NON-NLS-1$
	/**
	 * Used both as the saved definition's name and as the key of the duplicate checks in execute;
	 * if it is null, equals(null) matches no existing entry, so the definition is saved.
	 */
	private String fName;
	private String fDescription;
	private String	fDsName; // partitioned, sequential data set name
	private String	fDsMember; // partitioned data set member name
	private boolean	fPrefixDSN = true; // whether dsName gets a prefix
	
	/**
	 * Compared with IDataSetDefinition.NEWTEMP in execute to choose the validation path; it stays
	 * 0 if the build file never sets it.
	 */
	private int fDsDefUsageType = 0;
	
	private int		fDsType = 0;				
	private String	fStorageClass; // allocation
	private String	fDataClass; // allocation
	private String	fManagementClass; // allocation
	private String	fVolumeSerial; // allocation
	private String	fGenericUnit; // allocation
	private String	fSpaceUnits = SPACE_UNIT_DEFAULT; // allocation
	/**
	 * A primitive char, so it holds '\0' unless setRecordUnit is called.
	 */
	private char	fRecordUnit; // allocation
	private String	fPrimaryQuantity; // allocation
	private String	fSecondaryQuantity; // allocation
	private String	fDirectoryBlocks = DIRECTORY_BLOCK_DEFAULT; // allocation
	private String	fRecordLength = RECORD_LENGTH_DEFAULT; // allocation
	private String	fBlockSize = BLOCK_SIZE_DEFAULT;	// allocation
	private String	fRecordFormat = RECORD_FORMAT_DEFAULT; //allocation
	/**
	 * Fixed string passed to AgentMapping.pdsMapping in both validation branches.
	 */
	private static final String DUMMY = "DUMMY"; //$NON-NLS-1$
	
	public void execute() {
		log(NLS.bind(Messages.CREATE_DS_DEF, getName()));
		// A fresh definition is filled field by field from the getters, so it gets the defaults
		// for any attribute that was not set; the project area is whatever InitTask holds when
		// this runs.
		IDataSetDefinition dsDef = DataSetDefinitionFactory.createDataSetDefinition();
		dsDef.setProjectArea(InitTask.getInstance().getProjectAreaHandle());
		dsDef.setContextId(IContext.PUBLIC);
		dsDef.setName(getName());
		dsDef.setBlockSize(getBlockSize());
		dsDef.setDescription(getDescription());
		dsDef.setDsMember(getDsMember());
		dsDef.setDsName(getDsName());
		dsDef.setDsType(getDsType());
		dsDef.setGenericUnit(getGenericUnit());
		dsDef.setPrefixDSN(isPrefixDSN());
		dsDef.setPrimaryQuantity(getPrimaryQuantity());
		dsDef.setSecondaryQuantity(getSecondaryQuantity());
		dsDef.setRecordFormat(getRecordFormat());
		dsDef.setRecordLength(getRecordLength());
		dsDef.setRecordUnit(getRecordUnit());
		dsDef.setSpaceUnits(getSpaceUnits());
		dsDef.setDsDefUsageType(getDsDefUsageType());
		dsDef.setDataClass(getDataClass());
		dsDef.setDirectoryBlocks(getDirectoryBlocks());
		dsDef.setManagementClass(getManagementClass());
		dsDef.setStorageClass(getStorageClass());
		dsDef.setVolumeSerial(getVolumeSerial());
		try {
			log(NLS.bind(Messages.VALIDATING_DS_DEF, getName()), Project.MSG_VERBOSE);
			AgentMapping mapping = null;
			// Only a NEWTEMP definition with a non-empty data set name takes this branch; a null
			// or empty name falls through to the plain mapping check with the name as set.
			if (dsDef.getDsDefUsageType() == IDataSetDefinition.NEWTEMP && getDsName() != null && getDsName().length() > 0) {
				MappingValidation mappingValidation = new MappingValidation();
				mappingValidation.isValidDSName(getDsName(), true);
				// for usage type 2 the data set name is validated on its own and
				// left out of the mapping check, then restored
				dsDef.setDsName(null);
				mapping = new AgentMapping();
				mapping.pdsMapping(dsDef, DUMMY);
				// The name must be put back after pdsMapping and before the save below, or the
				// stored definition would be saved without its data set name.
				dsDef.setDsName(getDsName());
			} else {
				mapping = new AgentMapping();
				mapping.pdsMapping(dsDef, DUMMY);
			}
			
			// The first pass looks only in the current project area. A match there is only logged:
			// found becomes true, the wider search is skipped, and the definition is still saved.
			boolean found = false;
			IDataSetDefinition[] dsdefs = InitTask.getInstance().getDataSetDefinitionsInThisProjectArea();
			for (IDataSetDefinition def : dsdefs) {
				if (def.getName().equals(getName())) {
					log(NLS.bind(Messages.SAME_DS_DEF_FOUND_IN_THIS_PROJECT_AREA, getName()), Project.MSG_INFO);
					found = true;
					break;
				}
			}
			// The second pass runs only when nothing matched locally and InitTask is set to ignore
			// duplicate-item errors. In that case a same-named definition anywhere in
			// getDataSetDefinitions ends the task without saving.
			if (!found && InitTask.getInstance().isIgnoreDuplicateItemException()) {
				dsdefs = InitTask.getInstance().getDataSetDefinitions();
				for (IDataSetDefinition def : dsdefs) {
					if (def.getName().equals(getName())) {
						log(NLS.bind(Messages.SAME_DS_DEF_FOUND, getName()), Project.MSG_INFO);
						return;
					}
				}					
			}
			InitTask.getInstance().saveDataSetDefinition(dsDef);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BuildException(e);
		}
	}
	
	/**
	 * Returns null if either argument is null. If to is not already a working copy, its working
	 * copy is fetched and written when it is an IDataSetDefinition; otherwise to itself is
	 * written. The project area and context id are not copied. Multiple-volume allocation and
	 * expiration date are copied, although execute never sets them.
	 */
	public static IDataSetDefinition copyAllAttributes(IDataSetDefinition from, IDataSetDefinition to) {
		
		IDataSetDefinition target = null;
		if (from != null && to != null) {
			target = to;
			// The returned object may differ from to, so callers should keep using the return
			// value rather than their own reference.
			if (!to.isWorkingCopy()) {
				IItem item = to.getWorkingCopy();
				if (item instanceof IDataSetDefinition)
					target = (IDataSetDefinition)item; 
			}
		}
		
		if (target != null) {
			target.setAllocationMultipleVolumes(from.getAllocationMultipleVolumes());
			target.setBlockSize(from.getBlockSize());
			target.setDataClass(from.getDataClass());
			target.setDescription(from.getDescription());
			target.setDirectoryBlocks(from.getDirectoryBlocks());
			target.setDsDefUsageType(from.getDsDefUsageType());
			target.setDsMember(from.getDsMember());
			target.setDsName(from.getDsName());
			target.setDsType(from.getDsType());
			target.setExpirationDate(from.getExpirationDate());
			target.setGenericUnit(from.getGenericUnit());
			target.setManagementClass(from.getManagementClass());
			target.setName(from.getName());
			target.setPrefixDSN(from.isPrefixDSN());
			target.setPrimaryQuantity(from.getPrimaryQuantity());
			target.setRecordFormat(from.getRecordFormat());
			target.setRecordLength(from.getRecordLength());
			target.setRecordUnit(from.getRecordUnit());
			target.setSecondaryQuantity(from.getSecondaryQuantity());
			target.setSpaceUnits(from.getSpaceUnits());
			target.setStorageClass(from.getStorageClass());
			target.setVolumeSerial(from.getVolumeSerial());
		}
		return target;
	}
	
	/**
	 * execute reads every getter when it builds the definition, so each one returns either the
	 * value Ant set or the field's initial default.
	 */
	public String getBlockSize() {
		return fBlockSize;
	}
	public String getDataClass() {
		return fDataClass;
	}
	public String getDescription() {
		return fDescription;
	}
	public String getDirectoryBlocks() {
		return fDirectoryBlocks;
	}
	public int getDsDefUsageType() {
		return fDsDefUsageType;
	}
	public String getDsMember() {
		return fDsMember;
	}
	public String getDsName() {
		return fDsName;
	}
	public int getDsType() {
		return fDsType;
	}
	public String getGenericUnit() {
		return fGenericUnit;
	}
	public String getManagementClass() {
		return fManagementClass;
	}
	public String getName() {
		return fName;
	}
	public String getPrimaryQuantity() {
		return fPrimaryQuantity;
	}
	public String getRecordFormat() {
		return fRecordFormat;
	}
	public String getRecordLength() {
		return fRecordLength;
	}
	public char getRecordUnit() {
		return fRecordUnit;
	}
	public String getSecondaryQuantity() {
		return fSecondaryQuantity;
	}
	public String getSpaceUnits() {
		return fSpaceUnits;
	}
	public String getStorageClass() {
		return fStorageClass;
	}
	public String getVolumeSerial() {
		return fVolumeSerial;
	}
	public boolean isPrefixDSN() {
		return fPrefixDSN;
	}
	/**
	 * Ant maps each build-file attribute to the setter of the same name; for example,
	 * recordLength="133" calls setRecordLength with "133", which replaces the default "80".
	 */
	public void setBlockSize(String blockSize) {
		fBlockSize = blockSize;
	}
	public void setDataClass(String dataClass) {
		fDataClass = dataClass;
	}
	public void setDsDefUsageType(int usageType) {
		fDsDefUsageType = usageType;
	}
	public void setDescription(String description) {
		fDescription = description;
	}
	public void setDirectoryBlocks(String directoryBlocks) {
		fDirectoryBlocks = directoryBlocks;
	}
	public void setDsMember(String dsMember) {
		fDsMember = dsMember;
	}
	public void setDsName(String dsName) {
		fDsName = dsName;
	}
	public void setDsType(int dsType) {
		fDsType = dsType;
	}
	public void setGenericUnit(String genericUnit) {
		fGenericUnit = genericUnit;
	}
	public void setManagementClass(String managementClass) {
		fManagementClass = managementClass;
	}
	public void setName(String name) {
		fName = name;
	}
	public void setPrefixDSN(boolean prefixDSN) {
		fPrefixDSN = prefixDSN;
	}
	public void setPrimaryQuantity(String primaryQuantity) {
		fPrimaryQuantity = primaryQuantity;
	}
	public void setRecordFormat(String recordFormat) {
		fRecordFormat = recordFormat;
	}
	public void setRecordLength(String recordLength) {
		fRecordLength = recordLength;
	}
	public void setRecordUnit(char recordUnit) {
		fRecordUnit = recordUnit;
	}
	public void setSecondaryQuantity(String secondaryQuantity) {
		fSecondaryQuantity = secondaryQuantity;
	}
	public void setSpaceUnits(String spaceUnits) {
		fSpaceUnits = spaceUnits;
	}
	public void setStorageClass(String storageClass) {
		fStorageClass = storageClass;
	}
	public void setVolumeSerial(String volumeSerial) {
		fVolumeSerial = volumeSerial;
	}
}
