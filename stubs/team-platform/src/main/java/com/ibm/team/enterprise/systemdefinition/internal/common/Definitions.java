// Stand-in for the team platform: the system definition objects (plain values; copies of the definitions the project's services keep).
package com.ibm.team.enterprise.systemdefinition.internal.common;

import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.IScopedProperty;
import com.ibm.team.enterprise.systemdefinition.common.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.common.IVariable;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDDAllocation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataSetDefinition;
import com.ibm.team.enterprise.zos.systemdefinition.common.IZosTranslator;
import com.ibm.team.repository.common.UUID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Definitions {

	private Definitions() {
	}

	public abstract static class Definition implements ISystemDefinition, Serializable {
		private static final long serialVersionUID = 1L;
		private String uuid;
		private String stateId;
		private String name;
		private String description;
		private transient com.ibm.team.process.common.IProjectAreaHandle projectArea;
		private boolean archived;

		public com.ibm.team.process.common.IProjectAreaHandle getProjectArea() {
			return projectArea;
		}

		public void setProjectArea(com.ibm.team.process.common.IProjectAreaHandle projectArea) {
			this.projectArea = projectArea;
		}

		public boolean isArchived() {
			return archived;
		}

		public void setArchived(boolean archived) {
			this.archived = archived;
		}

		public UUID getItemId() {
			return uuid == null ? null : UUID.valueOf(uuid);
		}

		/** Gives the definition its item id (on its first save). */
		public void setItemId(UUID itemId) {
			this.uuid = itemId.getUuidValue();
		}

		public String getUuid() {
			return uuid;
		}

		public String getStateId() {
			return stateId;
		}

		/** A new state (on each save). */
		public void setStateId(UUID state) {
			this.stateId = state.getUuidValue();
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public Platform getPlatform() {
			return Platform.zos;
		}

		@Override
		public String toString() {
			return name + " (" + uuid + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public static class LanguageDefinition extends Definition implements ILanguageDefinition {
		private static final long serialVersionUID = 1L;
		private String languageCode;
		private final List<ITranslatorEntry> translators = new ArrayList<ITranslatorEntry>();
		private final List<IScopedProperty> scopedProperties = new ArrayList<IScopedProperty>();
		private final Map<String, String> properties = new LinkedHashMap<String, String>();
		private final List<String> defaultExtensions = new ArrayList<String>();

		public String getLanguageCode() {
			return languageCode;
		}

		public void setLanguageCode(String languageCode) {
			this.languageCode = languageCode;
		}

		public List<ITranslatorEntry> getTranslators() {
			return translators;
		}

		public List<IScopedProperty> getScopedProperties() {
			return scopedProperties;
		}

		public Map<String, String> getProperties() {
			return properties;
		}

		public List<String> getDefaultExtensions() {
			return defaultExtensions;
		}
	}

	public static class ZosTranslator extends Definition implements IZosTranslator {
		private static final long serialVersionUID = 1L;
		private String defaultOptions;
		private String dataSetDefinition;
		private int maxRC;
		private final List<IVariable> variables = new ArrayList<IVariable>();
		private final List<IConcatenation> concatenations = new ArrayList<IConcatenation>();
		private final List<IDDAllocation> allocations = new ArrayList<IDDAllocation>();
		private final List<String> specialTypes = new ArrayList<String>();
		private int callMethod;
		private String commandMember;
		private String ddNames;
		private final Map<String, String> properties = new LinkedHashMap<String, String>();

		public int getCallMethod() {
			return callMethod;
		}

		public void setCallMethod(int callMethod) {
			this.callMethod = callMethod;
		}

		public String getCommandMember() {
			return commandMember;
		}

		public void setCommandMember(String member) {
			this.commandMember = member;
		}

		public String getDdnamelist() {
			return ddNames;
		}

		public void setDdnamelist(String ddNames) {
			this.ddNames = ddNames;
		}

		public Map<String, String> getProperties() {
			return properties;
		}

		public List<IVariable> getVariables() {
			return variables;
		}

		public String getDefaultOptions() {
			return defaultOptions;
		}

		public void setDefaultOptions(String options) {
			this.defaultOptions = options;
		}

		public String getDataSetDefinition() {
			return dataSetDefinition;
		}

		public void setDataSetDefinition(String uuid) {
			this.dataSetDefinition = uuid;
		}

		public int getMaxRC() {
			return maxRC;
		}

		public void setMaxRC(int maxRC) {
			this.maxRC = maxRC;
		}

		public List<IConcatenation> getConcatenations() {
			return concatenations;
		}

		public List<IDDAllocation> getDDAllocations() {
			return allocations;
		}

		public List<String> getSpecialTypes() {
			return specialTypes;
		}
	}

	public static class DataSetDefinition extends Definition implements IDataSetDefinition {
		private static final long serialVersionUID = 1L;
		private int usageType;
		private String dsName;
		private boolean prefixDSN;
		private String recordLength;
		private String recordFormat;
		private String dsMember;
		private int dsType;
		private String spaceUnits;
		private String primaryQuantity;
		private String secondaryQuantity;
		private String directoryBlocks;
		private String blockSize;
		private String genericUnit;
		private String volumeSerial;
		private String storageClass;
		private String managementClass;
		private String dataClass;

		public int getUsageType() {
			return usageType;
		}

		public void setUsageType(int usageType) {
			this.usageType = usageType;
		}

		public String getDsName() {
			return dsName;
		}

		public void setDsName(String dsName) {
			this.dsName = dsName;
		}

		public boolean isPrefixDSN() {
			return prefixDSN;
		}

		public void setPrefixDSN(boolean prefix) {
			this.prefixDSN = prefix;
		}

		public String getRecordLength() {
			return recordLength;
		}

		public void setRecordLength(int recordLength) {
			this.recordLength = String.valueOf(recordLength);
		}

		public void setRecordLength(String recordLength) {
			this.recordLength = recordLength;
		}

		public String getDsMember() {
			return dsMember;
		}

		public void setDsMember(String member) {
			this.dsMember = member;
		}

		public int getDsType() {
			return dsType;
		}

		public void setDsType(int dsType) {
			this.dsType = dsType;
		}

		public String getSpaceUnits() {
			return spaceUnits;
		}

		public void setSpaceUnits(String spaceUnits) {
			this.spaceUnits = spaceUnits;
		}

		public String getPrimaryQuantity() {
			return primaryQuantity;
		}

		public void setPrimaryQuantity(String quantity) {
			this.primaryQuantity = quantity;
		}

		public String getSecondaryQuantity() {
			return secondaryQuantity;
		}

		public void setSecondaryQuantity(String quantity) {
			this.secondaryQuantity = quantity;
		}

		public String getDirectoryBlocks() {
			return directoryBlocks;
		}

		public void setDirectoryBlocks(String blocks) {
			this.directoryBlocks = blocks;
		}

		public String getBlockSize() {
			return blockSize;
		}

		public void setBlockSize(String blockSize) {
			this.blockSize = blockSize;
		}

		public String getGenericUnit() {
			return genericUnit;
		}

		public void setGenericUnit(String unit) {
			this.genericUnit = unit;
		}

		public String getVolumeSerial() {
			return volumeSerial;
		}

		public void setVolumeSerial(String volume) {
			this.volumeSerial = volume;
		}

		public String getStorageClass() {
			return storageClass;
		}

		public void setStorageClass(String storageClass) {
			this.storageClass = storageClass;
		}

		public String getManagementClass() {
			return managementClass;
		}

		public void setManagementClass(String managementClass) {
			this.managementClass = managementClass;
		}

		public String getDataClass() {
			return dataClass;
		}

		public void setDataClass(String dataClass) {
			this.dataClass = dataClass;
		}

		public String getRecordFormat() {
			return recordFormat;
		}

		public void setRecordFormat(String recordFormat) {
			this.recordFormat = recordFormat;
		}
	}

	/** A kind and a value (translator entry, data definition entry). */
	public static class Entry implements ITranslatorEntry, IDataDefinitionEntry, Serializable {
		private static final long serialVersionUID = 1L;
		private String kind;
		private String value;
		private String stepName;
		private String condition;

		public String getStepName() {
			return stepName;
		}

		public void setStepName(String stepName) {
			this.stepName = stepName;
		}

		public String getCondition() {
			return condition;
		}

		public void setCondition(String condition) {
			this.condition = condition;
		}

		public String getKind() {
			return kind;
		}

		public void setKind(String kind) {
			this.kind = kind;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/** A name and a value (variable, scoped property). */
	public static class Property implements IVariable, IScopedProperty, Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private String value;
		private String scope;
		private String condition;

		public String getCondition() {
			return condition;
		}

		public void setCondition(String condition) {
			this.condition = condition;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getScope() {
			return scope;
		}

		public void setScope(String scope) {
			this.scope = scope;
		}
	}

	public static class Concatenation implements IConcatenation, Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private final List<IDataDefinitionEntry> entries = new ArrayList<IDataDefinitionEntry>();

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public List<IDataDefinitionEntry> getDataDefinitionEntries() {
			return entries;
		}
	}

	public static class DDAllocation implements IDDAllocation, Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private boolean output;
		private ITranslator.OutputNameKind outputNameKind = ITranslator.OutputNameKind.SAME_AS_INPUT;
		private String outputName;
		private IDataDefinitionEntry entry;
		private boolean member;
		private boolean publish;
		private boolean keep;

		public IDataDefinitionEntry getDataDefinitionEntry() {
			return entry;
		}

		public void setDataDefinitionEntry(IDataDefinitionEntry entry) {
			this.entry = entry;
		}

		public boolean isMember() {
			return member;
		}

		public void setMember(boolean member) {
			this.member = member;
		}

		public boolean isPublish() {
			return publish;
		}

		public void setPublish(boolean publish) {
			this.publish = publish;
		}

		public boolean isKeep() {
			return keep;
		}

		public void setKeep(boolean keep) {
			this.keep = keep;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isOutput() {
			return output;
		}

		public void setOutput(boolean output) {
			this.output = output;
		}

		public ITranslator.OutputNameKind getOutputNameKind() {
			return outputNameKind;
		}

		public void setOutputNameKind(ITranslator.OutputNameKind kind) {
			this.outputNameKind = kind;
		}

		public String getOutputName() {
			return outputName;
		}

		public void setOutputName(String name) {
			this.outputName = name;
		}
	}
}
