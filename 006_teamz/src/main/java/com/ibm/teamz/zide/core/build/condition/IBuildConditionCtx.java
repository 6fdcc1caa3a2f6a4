/*
 * Supplies build data to condition nodes: the file being built, its original properties, language
 * definition, translator, property lookup, build engine, definition and repository. The parser
 * passes one instance to each node implementer's constructor.
 */
package com.ibm.teamz.zide.core.build.condition;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.build.common.model.IBuildEngine;
import com.ibm.team.enterprise.systemdefinition.common.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.ITranslator;
import com.ibm.team.repository.client.ITeamRepository;

import java.util.Map;

import org.eclipse.core.resources.IFile;

public interface IBuildConditionCtx {
	public IFile getBuildFile();
	public Map<String,String> getOriginalFileProps();
	public ILanguageDefinition getLanguageDefinition();
	public ITranslator getTranslator();
	public String getPropertyValue(String Variable_Name);
	public boolean isPropertySet(String name);
	public IBuildEngine getBuildEngine();
	public IBuildDefinition getBuildDefinition();
	public void setTranslatorContext(ITranslator fTranslator);
	public void setAdditionalProperties(Map<String, String> fAdditionalProperties);
	public ITeamRepository getTeamRepository();
}
