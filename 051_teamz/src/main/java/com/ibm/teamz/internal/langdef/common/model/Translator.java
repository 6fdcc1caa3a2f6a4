/*
 * Auditable model item for a translator. Its strings are name, description, default options, DD
 * name list and command member. It also has a project area handle, a data set definition handle,
 * int max RC and call method values, an archived flag, lists of concatenations, DD allocations and
 * special types, and a property map. Scalars have set, unset and isSet; collections have only get,
 * unset and isSet.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.Auditable;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.List;
import java.util.Map;

public interface Translator extends Auditable, TranslatorHandle, ITranslator {
	
	String getName();

	void setName(String value);

	void unsetName();

	boolean isSetName();

	IProjectAreaHandle getProjectArea();

	void setProjectArea(IProjectAreaHandle value);

	void unsetProjectArea();

	boolean isSetProjectArea();

	IDataSetDefinitionHandle getDataDefinition();

	void setDataDefinition(IDataSetDefinitionHandle value);

	void unsetDataDefinition();

	boolean isSetDataDefinition();

	String getDescription();

	void setDescription(String value);

	void unsetDescription();

	boolean isSetDescription();

	String getDefaultOptions();

	void setDefaultOptions(String value);

	void unsetDefaultOptions();

	boolean isSetDefaultOptions();

	/**
	 * Concatenations and DD allocations are raw lists edited in place, so a caller must cast each
	 * element when reading it.
	 */
	List getConcatenations();

	void unsetConcatenations();

	boolean isSetConcatenations();

	List getDDAllocations();

	void unsetDDAllocations();

	boolean isSetDDAllocations();

	/**
	 * Both int features are unsettable, so isSetMaxRC, not the value alone, shows whether 0 was
	 * set explicitly or never given.
	 */
	int getMaxRC();

	void setMaxRC(int value);

	void unsetMaxRC();

	boolean isSetMaxRC();

	String getDdnamelist();

	void setDdnamelist(String value);

	void unsetDdnamelist();

	boolean isSetDdnamelist();

	List getSpecialTypes();

	void unsetSpecialTypes();

	boolean isSetSpecialTypes();

	boolean isArchived();

	void setArchived(boolean value);

	void unsetArchived();

	boolean isSetArchived();

	Map getProperties();

	void unsetProperties();

	boolean isSetProperties();

	int getCallMethod();

	void setCallMethod(int value);

	void unsetCallMethod();

	boolean isSetCallMethod();

	String getCommandMember();

	void setCommandMember(String value);

	void unsetCommandMember();

	boolean isSetCommandMember();
}
