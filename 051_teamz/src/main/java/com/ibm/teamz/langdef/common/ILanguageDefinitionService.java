package com.ibm.teamz.langdef.common;

import com.ibm.team.enterprise.langdef.common.IScannerContainer;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItemHandle;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.util.Map;

/**
 * JFS service interface.
 */
public interface ILanguageDefinitionService {

    /**
     * Returns an items response, not the saved item. IllegalArgumentException is unchecked and is
     * listed on these methods only so callers can see it.
     */
    IItemsResponse save(ILanguageDefinitionItem languageDefinition) throws
            TeamRepositoryException, IllegalArgumentException;

    /**
     * Takes only a handle, not the full item, and returns an operation report instead of an items
     * response.
     */
    IOperationReport delete(ILanguageDefinitionItemHandle languageDefinition) throws
            TeamRepositoryException, IllegalArgumentException;

    /**
     * Returns nothing, so any failure can only be reported through the declared exceptions.
     */
    void validate(ILanguageDefinitionItemHandle languageDefinition) throws
            TeamRepositoryException, IllegalArgumentException;

    <T> T getService(Class<T> interfaceClass);

    ILanguageDefinition[] getLanguageDefinitions(IProjectAreaHandle projectArea) throws
            TeamRepositoryException, IllegalArgumentException;
    /**
     * Deprecated definitions are fetched apart from getLanguageDefinitions, through their own
     * call.
     */
    ILanguageDefinition[] getDeprecatedLanguageDefinitions(IProjectAreaHandle projectArea) throws
            TeamRepositoryException, IllegalArgumentException;
    
    ILanguageDefinition getLanguageDefinition(UUID languageDefinitionId) throws
            TeamRepositoryException, IllegalArgumentException;
    
    /**
     * Takes a state id as well as the item id, so a particular stored state can be fetched instead
     * of the one getLanguageDefinition returns.
     */
    ILanguageDefinition getLanguageDefinitionWithState(UUID languageDefinitionId, UUID stateId) throws
            TeamRepositoryException, IllegalArgumentException;
    
    /**
     * Returns a String representation of the file extension map, which looks
     * like this:
     * 
     *  <pre><code>
     *      &lt;languageExtensionMap&gt;
     *          &lt;languageExtension from="java" languageDefinitionName="Java"/&gt;
     *              &lt;languageExtension from=".js" languageDefinitionName="JavaScript"/&gt;
     *                  &lt;/languageExtensionMap&gt;
     *  </code></pre>
     *  
     *  <p>Only a single language definition is returned for a given file extension,
     *  even where multiple language definitions are associated with the same file
     *  extension.
     *  
     *  Note that the file extensions are case-sensitive.
     *  
     * @return the language extension map
     * @throws TeamRepositoryException as appropriate
     * @throws IllegalArgumentException as appropriate
     */
    String getFileExtensionMap() throws
            TeamRepositoryException, IllegalArgumentException;
    
    /**
     * Returns the file extension map, which looks like this:
     * 
     *  <pre><code>
     *      Map { java: ILanguageDefinition (Java), .js: ILanguageDefinition (JavaScript) }
     *  </code></pre>
     *  
     *  <p>Only a single language definition is returned for a given file extension,
     *  even where multiple language definitions are associated with the same file
     *  extension.
     *  
     *  Note that the file extensions are case-sensitive.
     * 
     * @return the language extension map
     * @throws TeamRepositoryException as appropriate
     * @throws IllegalArgumentException as appropriate
     */
    Map<String, ILanguageDefinition> getFileExtensionMap2() throws
    TeamRepositoryException, IllegalArgumentException;
    
    /**
     * Takes the extension as a plain string with no project area.
     */
    ILanguageDefinition getLanguageDefinitionForFileExtension(String fileExtension) throws
    TeamRepositoryException, IllegalArgumentException;
    
    ITranslator getTranslator(UUID translatorId) throws
    TeamRepositoryException, IllegalArgumentException;

    /**
     * Same pairing as getLanguageDefinitionWithState: the state id picks one stored state of the
     * translator.
     */
    ITranslator getTranslatorWithState(UUID translatorId, UUID stateId) throws
    TeamRepositoryException, IllegalArgumentException;
    
    ITranslator[] getTranslators(IProjectAreaHandle projectArea) throws
    TeamRepositoryException, IllegalArgumentException;
    ITranslator[] getDeprecatedTranslators(IProjectAreaHandle projectArea) throws
    TeamRepositoryException, IllegalArgumentException;
    
    /**
     * A dummy save operation (does not do anything except confirm
     * EMF functionality is working).
     */
    @Deprecated
    void saveDummyLanguageDefinition(ILanguageDefinition languageDefinition);
    
    /**
     * A dummy save operation (does not do anything except confirm
     * EMF functionality is working).
     */
    @Deprecated
    void saveDummyTranslator(ITranslator translator);
    
    boolean containsEMFObjects() throws TeamRepositoryException;
    /**
     * Neither bulk delete takes a project area or returns a report, unlike delete above.
     */
    void deleteDeprecatedTranslators() throws TeamRepositoryException;
    void deleteDeprecatedLanguageDefinitions() throws TeamRepositoryException;
    
    
    /**
     * Looked up by name, unlike the other getters here, which take a UUID.
     */
    IScannerContainer getScannerContainer(String scannerContainerName) throws TeamRepositoryException;
    
    /**
     * @return a map of language extension to scanner container
     * @throws TeamRepositoryException
     */
    Map<String, IScannerContainer> createFileExtensionMap() throws TeamRepositoryException;

}
