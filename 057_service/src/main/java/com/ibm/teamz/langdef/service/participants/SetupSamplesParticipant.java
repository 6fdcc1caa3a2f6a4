/*
 * Seeds the operation's project area with a sample build setup, step by step in one order. It
 * saves data set definitions, then two translators that point to those definitions by item UUID,
 * then two language definitions that point to the translators by UUID, then a work item. The steps
 * share state through instance fields: run sets the project area first, because every create
 * method stamps it on the item it builds. The data set definition fields are filled before
 * createTranslators reads their item ids, and the translator fields before
 * createLanguageDefinitions does. Calling a step before the one that fills its fields would
 * dereference a null field.
 */
package com.ibm.teamz.langdef.service.participants;

import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.process.common.IProcessConfigurationElement;
import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.common.advice.AdvisableOperation;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.runtime.IOperationParticipant;
import com.ibm.team.process.common.advice.runtime.IParticipantInfoCollector;
import com.ibm.team.repository.common.IContext;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.service.AbstractService;
import com.ibm.team.repository.service.IRepositoryItemService;
import com.ibm.team.workitem.common.model.ICategory;
import com.ibm.team.workitem.common.model.ICategoryHandle;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemType;
import com.ibm.team.workitem.service.IWorkItemServer;
import com.ibm.teamz.dsdef.common.DataSetDefinitionFactory;
import com.ibm.teamz.dsdef.common.IDataSetDefinitionService;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.langdef.common.ILanguageDefinitionService;
import com.ibm.teamz.langdef.common.LanguageDefinitionFactory;
import com.ibm.teamz.langdef.common.model.IConcatenation;
import com.ibm.teamz.langdef.common.model.IDDAllocation;
import com.ibm.teamz.langdef.common.model.IDataDefinitionEntry;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ITranslator;
import com.ibm.teamz.langdef.common.model.ITranslatorEntry;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Sets up sample data set definitions, translators, language definitions and
 * a work item in the project area of the operation.
 */
public class SetupSamplesParticipant extends AbstractService implements IOperationParticipant {
	
	private IProjectArea fProjectArea;
	private IDataSetDefinition fDsDefIGYCRCTL;
	private IDataSetDefinition fDsDefIEWBLINK;
	private IDataSetDefinition fDsDefOBJ;
	private IDataSetDefinition fDsDefTEMPFILE;
	private IDataSetDefinition fDsDefSCEELKED;
	private IDataSetDefinition fDsDefSYSLMOD;
	private ITranslator fTranslatorIGYCRCTL;
	private ITranslator fTranslatorIEWBLINK;
	
	public void run(AdvisableOperation operation, IProcessConfigurationElement advisorConfig, IParticipantInfoCollector infoCollector,
			IProgressMonitor monitor) throws TeamRepositoryException {
		
		IRepositoryItemService itemService = (IRepositoryItemService) getService(IRepositoryItemService.class);
		
		// The process area of the operation is fetched in full and kept in a field, because every
		// helper below reads fProjectArea instead of taking it as a parameter.
		fProjectArea = (IProjectArea) itemService.fetchItem(operation.getProcessArea(), IRepositoryItemService.COMPLETE);
		
		createDataSetDefinitions();
		
		createTranslators();
		
		createLanguageDefinitions();
		
		createWorkItem();
	}

	private void createDataSetDefinitions() throws IllegalArgumentException,
			TeamRepositoryException {
		// COBOL and LINK are saved with usage 0 and their returned items are discarded, since no
		// translator below refers to them.
		createDataSetDefinition(
				"COBOL",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.COBOL"),
				0, "COBOL", "", true, "", "",
				"", "", "", "cyls", "1", "1", "0", "FB", "80", "0",
				0);
		
		createDataSetDefinition(
				"LINK",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.LINK"),
				0, "LINK", "", true, "", "",
				"", "", "", "cyls", "1", "1", "0", "FB", "80", "0",
				0);

		// The returned saved items are stored in fields because createTranslators builds entries
		// from their item UUIDs.
		fDsDefOBJ = createDataSetDefinition(
				"OBJ",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.OBJ"),
				IDataSetDefinition.NEW, "OBJ", "", true, "", "", "",
				"", "", "cyls", "1", "1", "0", "FB", "80", "0",
				IDataSetDefinition.DATA_SET_TYPE_PDSE);

		fDsDefSYSLMOD = createDataSetDefinition("LOAD",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.LOAD"),
				IDataSetDefinition.NEW, "LOAD", "", true, "", "", "",
				"", "", "cyls", "1", "1", "0", "U", "0", "32760",
				IDataSetDefinition.DATA_SET_TYPE_PDSE);

		// TEMPFILE is a NEWTEMP definition with no data set name and no prefix, using track units.
		// One definition serves ANTPRINT and SYSUT1 to SYSUT7 in the compiler translator, and
		// ANTPRINT and SYSUT1 in the link translator.
		fDsDefTEMPFILE = createDataSetDefinition(
				"TEMPFILE",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.TEMPFILE"),
				IDataSetDefinition.NEWTEMP, "", "", false, "", "",
				"", "", "SYSALLDA", "trks", "5", "5", "", "", "", "",
				IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED);

		// The EXISTING definitions refer to data sets by name and member instead of describing
		// allocation. IGYCRCTL and IEWBLINK become the data definitions of the two translators,
		// and SCEELKED becomes the second entry of the link step's SYSLIB concatenation.
		fDsDefIGYCRCTL = createDataSetDefinition(
				"IGYCRCTL",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.IGYCRCTL"),
				IDataSetDefinition.EXISTING, "COBOL.V4R1M0.SIGYCOMP",
				"IGYCRCTL", false, "", "", "", "", "", "", "", "", "", "", "", "",
				IDataSetDefinition.DATA_SET_TYPE_PDSE);

		fDsDefIEWBLINK = createDataSetDefinition("IEWBLINK",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.IEWBLINK"),
				IDataSetDefinition.EXISTING, "", "IEWBLINK", false,
				"", "", "", "", "", "", "", "", "", "", "", "",
				IDataSetDefinition.DATA_SET_TYPE_PDSE);

		fDsDefSCEELKED = createDataSetDefinition(
				"SCEELKED",
				Messages
						.getClientString("SetupSamplesParticipant.DataSetDefDescription.SCEELKED"),
				IDataSetDefinition.EXISTING, "CEE.SCEELKED", "", false,
				"", "", "", "", "", "", "", "", "", "", "",
				"", IDataSetDefinition.DATA_SET_TYPE_PDSE);
	}

	private void createTranslators() throws IllegalArgumentException,
			TeamRepositoryException {
		// The array size must match the ten slots filled below. createTranslator adds every
		// element of the array to the translator as it stands, so an unfilled slot would be added
		// as null.
		IDDAllocation[] ddAllocs = new IDDAllocation[10];
		// SYSIN is bound to a constant entry whose value is the input identifier, not to a data
		// set definition UUID.
		ddAllocs[0] = createDDAllocation(
				"SYSIN",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.constant",
						"com.ibm.teamz.langdef.entry.constant.input"), false,
				false);
		// SYSLIN is the only allocation here passed keep = true; every other allocation in this
		// translator passes false for both keep and member.
		ddAllocs[1] = createDDAllocation(
				"SYSLIN",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefOBJ.getItemId().getUuidValue()), true,
				false);
		ddAllocs[2] = createDDAllocation(
				"ANTPRINT",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()),
				false, false);
		ddAllocs[3] = createDDAllocation(
				"SYSUT1",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		ddAllocs[4] = createDDAllocation(
				"SYSUT2",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		ddAllocs[5] = createDDAllocation(
				"SYSUT3",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		ddAllocs[6] = createDDAllocation(
				"SYSUT4",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		ddAllocs[7] = createDDAllocation(
				"SYSUT5",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		ddAllocs[8] = createDDAllocation(
				"SYSUT6",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		ddAllocs[9] = createDDAllocation(
				"SYSUT7",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		
		// The DD name list is positional and comma separated, and it keeps empty positions between
		// commas. Max RC is 0, and the empty concatenation array means the loop in
		// createTranslator adds no concatenations.
		fTranslatorIGYCRCTL = createTranslator(
				"IGYCRCTL",
				Messages
						.getClientString("SetupSamplesParticipant.TranslatorDescription.IGYCRCTL"),
				fDsDefIGYCRCTL, "NODECK,OBJECT,LIB",
				"SYSLIN,,,SYSLIB,SYSIN,ANTPRINT", 0, new IConcatenation[0],
				ddAllocs);

		// SYSLIB concatenates OBJ and then SCEELKED. createConcatenation appends the entries in
		// array order, so this order is the order saved.
		IConcatenation[] concats = new IConcatenation[1];
		IDataDefinitionEntry[] ddes = new IDataDefinitionEntry[2];
		ddes[0] = createDataDefinitionEntry(
				"com.ibm.teamz.langdef.entry.data_definition",
				fDsDefOBJ.getItemId().getUuidValue());
		ddes[1] = createDataDefinitionEntry(
				"com.ibm.teamz.langdef.entry.data_definition",
				fDsDefSCEELKED.getItemId().getUuidValue());
		concats[0] = createConcatenation("SYSLIB", ddes);
		
		// A new array is needed for the link translator. The first array's elements have already
		// been added to the compiler translator's list, so replacing the variable does not change
		// that translator.
		ddAllocs = new IDDAllocation[4];
		// In the link step, SYSLIN takes the constant input entry, as SYSIN did for the compiler.
		ddAllocs[0] = createDDAllocation(
				"SYSLIN",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.constant",
						"com.ibm.teamz.langdef.entry.constant.input"), false,
				false);
		// SYSLMOD points at the LOAD definition and is the only allocation of this translator with
		// keep = true.
		ddAllocs[1] = createDDAllocation(
				"SYSLMOD",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefSYSLMOD.getItemId().getUuidValue()), true,
				false);
		ddAllocs[2] = createDDAllocation(
				"ANTPRINT",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()),
				false, false);
		ddAllocs[3] = createDDAllocation(
				"SYSUT1",
				createDataDefinitionEntry(
						"com.ibm.teamz.langdef.entry.data_definition",
						fDsDefTEMPFILE.getItemId().getUuidValue()), false,
				false);
		// The field receives the saved translator returned by the service, whose item UUID
		// createLanguageDefinitions uses later.
		fTranslatorIEWBLINK = createTranslator("IEWBLINK",
				Messages
						.getClientString("SetupSamplesParticipant.TranslatorDescription.IEWBLINK"),
				fDsDefIEWBLINK, "LIST,LET,MAP,XREF,REUS,RENT",
				"SYSLIN,,SYSLMOD,SYSLIB,,ANTPRINT", 0, concats, ddAllocs);
	}

	/**
	 * Builds one entry that pairs a kind string with a value. Callers here pass either the
	 * data_definition kind with a data set definition UUID, or the constant kind with the input
	 * identifier.
	 */
	private IDataDefinitionEntry createDataDefinitionEntry(String kind,
			String value) {
		IDataDefinitionEntry dde = LanguageDefinitionFactory
				.createDataDefinitionEntry();
		dde.setKind(kind);
		dde.setValue(value);
		return dde;
	}

	/**
	 * Wraps an entry under a DD name with its keep and member flags. Every call in this class
	 * passes member = false.
	 */
	private IDDAllocation createDDAllocation(String name,
			IDataDefinitionEntry dde, boolean keep, boolean member) {
		IDDAllocation allocation = LanguageDefinitionFactory
				.createDDAllocation();
		allocation.setName(name);
		allocation.setDataDefinitionEntry(dde);
		allocation.setKeep(keep);
		allocation.setMember(member);
		return allocation;
	}

	private IConcatenation createConcatenation(
			String name,
			IDataDefinitionEntry[] ddes) {
		IConcatenation concatenation = LanguageDefinitionFactory
				.createConcatenation();
		concatenation.setName(name);
		// The entries are appended to the concatenation's own list, not assigned, so the new
		// concatenation starts with exactly the given entries, in order.
		List entries = concatenation.getDataDefinitionEntries();
		for (IDataDefinitionEntry dde : ddes) {
			entries.add(dde);
		}
		return concatenation;
	}

	/**
	 * Each language definition gets one translator and an empty subsystem array, so the subsystem
	 * loop adds nothing. LINKEDIT is saved with an empty language code.
	 */
	private void createLanguageDefinitions() throws IllegalArgumentException,
			TeamRepositoryException {
		// create the COBOL language definition
		createLanguageDefinition(
				"COBOL",
				Messages
						.getClientString("SetupSamplesParticipant.LangDefDescription.COBOL"),
				"COB", new String[0],
				new ITranslator[] { fTranslatorIGYCRCTL });
		
		// create the LINKEDIT language definition
		createLanguageDefinition(
				"LINKEDIT",
				Messages
						.getClientString("SetupSamplesParticipant.LangDefDescription.LINKEDIT"),
				"", new String[0],
				new ITranslator[] { fTranslatorIEWBLINK });
	}

	/**
	 * Create a data set definition for use in this sample
	 * 
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	private IDataSetDefinition createDataSetDefinition(String name,
			String description, int usage, String dsName, String dsMember,
			boolean prefix, String dataClass, String storageClass,
			String managementClass, String volumeSerial, String genericUnit,
			String spaceUnit, String primaryQuantity, String secondaryQuantity,
			String directoryBlocks, String recordFormat, String recordLength,
			String blockSize, int dataSetType)
			throws IllegalArgumentException, TeamRepositoryException {
		// create the data set definition
		IDataSetDefinition dsDef = DataSetDefinitionFactory
				.createDataSetDefinition();
		// fProjectArea must already be set by run; every definition is scoped to that project area
		// and saved with the public context.
		dsDef.setProjectArea(fProjectArea);
		dsDef.setContextId(IContext.PUBLIC);
		dsDef.setName(name);
		// Usage is one of the IDataSetDefinition constants (NEW, NEWTEMP, EXISTING) or 0, as
		// passed by createDataSetDefinitions. The space and record fields stay strings, and an
		// empty string is passed where a definition does not use them.
		dsDef.setDsDefUsageType(usage);
		dsDef.setDescription(description);
		dsDef.setDsName(dsName);
		dsDef.setDsMember(dsMember);
		dsDef.setPrefixDSN(prefix);
		dsDef.setDataClass(dataClass);
		dsDef.setStorageClass(storageClass);
		dsDef.setManagementClass(managementClass);
		dsDef.setVolumeSerial(volumeSerial);
		dsDef.setGenericUnit(genericUnit);
		dsDef.setSpaceUnits(spaceUnit);
		dsDef.setPrimaryQuantity(primaryQuantity);
		dsDef.setSecondaryQuantity(secondaryQuantity);
		dsDef.setDirectoryBlocks(directoryBlocks);
		dsDef.setRecordFormat(recordFormat);
		dsDef.setRecordLength(recordLength);
		dsDef.setBlockSize(blockSize);
		dsDef.setDsType(dataSetType);
		IDataSetDefinitionService dataSetDefinitionService = (IDataSetDefinitionService) getService(IDataSetDefinitionService.class);
		// The service is looked up on each call. The caller gets the first client item of the save
		// response, not the local dsDef, so item ids are read from that returned item.
		IItemsResponse response = dataSetDefinitionService.save(dsDef);
		return (IDataSetDefinition) response.getFirstClientItem();
	}

	/**
	 * Create a translator for use in this sample
	 * 
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	private ITranslator createTranslator(String name, String description,
			IDataSetDefinition dsDef, String defaultOptions, String ddList,
			int maxrc, IConcatenation[] concats, IDDAllocation[] ddAllocs)
			throws IllegalArgumentException, TeamRepositoryException {
		// create the translator
		ITranslator translator = LanguageDefinitionFactory.createTranslator();
		// The translator's data definition is the given saved data set definition object, while DD
		// allocations and concatenations refer to data sets only by UUID strings.
		translator.setProjectArea(fProjectArea);
		translator.setContextId(IContext.PUBLIC);
		translator.setName(name);
		translator.setDescription(description);
		translator.setDataDefinition(dsDef);
		translator.setDefaultOptions(defaultOptions);
		translator.setDdnamelist(ddList);
		translator.setMaxRC(maxrc);
		// Concatenations and DD allocations are appended to the translator's lists in array order,
		// so the arrays' order is the order stored.
		List<IConcatenation> cons = translator.getConcatenations();
		for (IConcatenation c : concats) {
			cons.add(c);
		}
		List<IDDAllocation> dds = translator.getDDAllocations();
		for (IDDAllocation allocation : ddAllocs) {
			dds.add(allocation);
		}
		// save the translator
		ILanguageDefinitionService translatorService = (ILanguageDefinitionService) getService(ILanguageDefinitionService.class);
		// The same service type that saves translators also saves language definitions; the saved
		// translator is returned from the response.
		IItemsResponse response = translatorService.save(translator);
		return (ITranslator) response.getFirstClientItem();
	}

	/**
	 * Create a language definition for use in this sample
	 * 
	 * @throws TeamRepositoryException
	 * @throws IllegalArgumentException
	 */
	private ILanguageDefinition createLanguageDefinition(String name,
			String description, String languageCode, String[] subsystems,
			ITranslator[] translators) throws IllegalArgumentException,
			TeamRepositoryException {
		// create the language definition
		ILanguageDefinition langDef = LanguageDefinitionFactory
				.createLanguageDefinition();
		langDef.setProjectArea(fProjectArea);
		langDef.setContextId(IContext.PUBLIC);
		langDef.setName(name);
		langDef.setDescription(description);
		langDef.setLanguageCode(languageCode);

		// Each subsystem string is wrapped in a string helper before it is added, since the list
		// holds helper objects rather than plain strings.
		List subs = langDef.getSubsystems();
		for (String subsystem : subsystems) {
			IStringHelper helper = LanguageDefinitionFactory
					.createStringHelper();
			helper.setString(subsystem);
			subs.add(helper);
		}
		List trans = langDef.getTranslators();
		for (ITranslator translator : translators) {
			ITranslatorEntry te = LanguageDefinitionFactory
					.createTranslatorEntry();
			// Each translator is referenced by kind and its item UUID. This is why the translators
			// must already be saved, and their returned items used, before this method runs.
			te.setKind("com.ibm.teamz.langdef.entry.translator");
			te.setValue(translator.getItemId().getUuidValue());
			trans.add(te);
		}
		// save the language definition
		ILanguageDefinitionService languageService = (ILanguageDefinitionService) getService(ILanguageDefinitionService.class);
		IItemsResponse response = languageService.save(langDef);
		return (ILanguageDefinition) response.getFirstClientItem();
	}

	/**
	 * Create a sample work item
	 * 
	 * @throws TeamRepositoryException
	 */
	private void createWorkItem() throws TeamRepositoryException {
		// Summary and description come from the client string lookup; a missing key yields the
		// !key! text, which is still used.
		String summary = Messages
				.getClientString("SetupSamplesParticipant.WorkItem.summary");
		String description = Messages
				.getClientString("SetupSamplesParticipant.WorkItem.description");

		IWorkItemServer workItemService = (IWorkItemServer) getService(IWorkItemServer.class);

		// Use the 'task' work item type, or the first available type if there is none.
		IWorkItemType workItemType = workItemService.findWorkItemType(
				fProjectArea, "task", null);
		// If no type with the id "task" is found, the first type in the project area's list is
		// taken instead.
		if (workItemType == null) {
			List<IWorkItemType> types = workItemService.findWorkItemTypes(
					fProjectArea, null);
			if (!types.isEmpty()) {
				workItemType = types.get(0);
			}
		}
		IWorkItem workItem = workItemService.createWorkItem2(workItemType);
		workItem.setHTMLSummary(XMLString.createFromPlainText(summary));
		workItem
				.setHTMLDescription(XMLString.createFromPlainText(description));
		// The owner is the contributor who is authenticated for the running operation.
		workItem.setOwner(getAuthenticatedContributor());
		ICategoryHandle category = getCategoryWhenNotSpecified(fProjectArea);
		workItem.setCategory(category);

		// The item is saved with null for the last two arguments of saveWorkItem2.
		workItemService.saveWorkItem2(workItem, null, null);
	}

	/**
	 * Returns the first category found with the full profile. When the project area has none, it
	 * creates a category named after the project area, saves it and returns the saved result, so
	 * the work item always gets a category from this project area.
	 */
	private ICategoryHandle getCategoryWhenNotSpecified(IProjectArea projectArea) throws TeamRepositoryException {
		IWorkItemServer workItemService = (IWorkItemServer) getService(IWorkItemServer.class);		
		List<ICategory> categories = workItemService.findCategories(projectArea, ICategory.FULL_PROFILE, null);
		if (categories.size() > 0) {
			return categories.get(0);
		} else {
			// if there is no category defined, create a new category with the project area name
			ICategory category = workItemService.createCategory(projectArea, projectArea.getName(), null);
			return workItemService.saveCategory(category, null);
		}
	}

}
