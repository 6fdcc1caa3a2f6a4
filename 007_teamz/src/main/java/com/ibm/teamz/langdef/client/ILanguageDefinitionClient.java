package com.ibm.teamz.langdef.client;

import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.teamz.langdef.common.LanguageDefinitionDuplicateItemException;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItem;
import com.ibm.teamz.langdef.common.model.ILanguageDefinitionItemHandle;
import com.ibm.teamz.langdef.common.model.ITranslator;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Defines the operations that a client (UI, processing) can perform. Handles CRUD operations for
 * Language definitions and Translators
 */
public interface ILanguageDefinitionClient
{
   /**
    * Save a Language Definition.
    *
    * @param LDItem a Language Definition instance
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return Resource instance
    * @throws TeamRepositoryException when communication error occurred with the server.
    * @throws LanguageDefinitionDuplicateItemException when a duplicate language definition ID exists for the incoming Language Definition item.
    *
    */
   public ILanguageDefinitionItem save(ILanguageDefinitionItem LDItem, IProgressMonitor monitor)
         throws TeamRepositoryException, LanguageDefinitionDuplicateItemException, IllegalArgumentException;

   /**
    * Delete a Language definition item
    *
    * @param handle the Language Definition handle to be deleted
    * @param monitor a progress monitor, or null if progress reporting is not desired
    *
    * @throws TeamRepositoryException when communication error occurred with the server.
    * @throws IllegalArgumentException if argument is null.
    */
   public void delete(ILanguageDefinitionItemHandle handle,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * @param uuid Language Definition UUID
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return Object implementing Language Definition matching UUID
    * @throws TeamRepositoryException when communication error occurred with the server.
    * @throws IllegalArgumentException if argument is null.
    */
   public ILanguageDefinition getLanguageDefinition(UUID uuid,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * @param uuid Language Definition UUID
    * @param projectAreaId project area UUID
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return Object implementing a language definition matching UUID and project area id
    * @throws TeamRepositoryException when communication error occurred with the server.
    * @throws IllegalArgumentException if argument is null.
    */
   public ILanguageDefinition getLanguageDefinition(UUID uuid,
         UUID projectAreaId,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * Gets a set of all Language definitions in a project area
    * @param projectArea <code>IProjectArea</code> Project Area
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return a list of language definitions
    * @throws TeamRepositoryException when communication error occurred with the server.
    * @throws IllegalArgumentException when invalid parameter is passed
    *
    */
   public ILanguageDefinition[] getLanguageDefinitions(IProjectAreaHandle projectArea,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * Gets a list of all the Language definition ids within a project area
    * @param projectArea <code>IProjectArea</code> Project Area
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return a list of language definition IDs (String)
    * @throws TeamRepositoryException when communication error occurred with the server.
    * @throws IllegalArgumentException when an invalid parameter is passed.
    */
   String[] getAllLanguageDefinitionIDs(IProjectAreaHandle projectArea,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * @param uuid Translator UUID
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return Translator matching UUID
    * @throws TeamRepositoryException
    * @throws IllegalArgumentException
    */
   public ITranslator getTranslator(UUID uuid,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * Get a translator in a project area matching a UUID
    * @param uuid Translator UUID
    * @param projectAreaId project area UUID
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return ITranslator ITranslator object matching UUID
    * @throws TeamRepositoryException
    * @throws IllegalArgumentException
    */
   public ITranslator getTranslator(UUID uuid,
         UUID projectAreaId,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * Get a list of all the translators in a project area
    * @param projectArea IProjectArea object
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return list of translators
    * @throws TeamRepositoryException
    * @throws IllegalArgumentException
    */
   ITranslator[] getTranslators(IProjectAreaHandle projectArea,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * Retrieves list of Translator IDs within a project area
    * @param projectArea IProjectArea object
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return list of translator IDs (String)
    * @throws TeamRepositoryException
    * @throws IllegalArgumentException
    */
   public String[] getAllTranslatorIDs(IProjectAreaHandle projectArea,
         IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException;

   /**
    * Retrieves a map of file extension (String) to language definition from all the language
    * definitions
    * @param monitor a progress monitor, or null if progress reporting is not desired
    * @return a Map of file extension (String) to language definition
    * @throws TeamRepositoryException
    * @throws IllegalArgumentException
    * @throws IOException
    */
   public Map<String, ILanguageDefinition> getFileExtensionMap(IProgressMonitor monitor)
         throws TeamRepositoryException, IllegalArgumentException, IOException;

}
