/*
 * Maps IBM i source type names such as RPG, SQLRPGLE and CBLLE to scanner containers, each holding
 * a list of scanner IDs. createFileExtensionMap builds this map lazily in the shared field map. It
 * uses getFileExtensionMap to create an empty HashMap on first use, fills eight type names from
 * three containers, and returns the same cached map on later calls. getScannerContainer parses a
 * string into a UUID and wraps the language definition found by that id in a fresh container.
 */
package com.ibm.team.enterprise.langdef.internal.service;

import com.ibm.team.enterprise.langdef.common.ILanguageDefinitionService;
import com.ibm.team.enterprise.langdef.common.IScannerContainer;
import com.ibm.team.enterprise.langdef.common.model.ICommand;
import com.ibm.team.enterprise.langdef.common.model.ILanguageDefinition;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.service.AbstractService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LanguageDefinitionService extends AbstractService implements ILanguageDefinitionService {

  /**
   * Cached type-name map, null until getFileExtensionMap first runs; callers of
   * createFileExtensionMap get this same object, so any change they make persists in the cache.
   */
  private Map<String, IScannerContainer> map = null;
	
  /**
   * Scanner container that provides access to scanner id of a language definition.
   *
   */
  public class ScannerContainer implements IScannerContainer {
		
    private ILanguageDefinition fLanguageDefinition;
    /**
     * Starts empty and is filled through getHardCodedScannerIDs, which returns this live list
     * rather than a copy.
     */
    private ArrayList<String> hardCodedScannerIDs = new ArrayList<String>();
		
    public ScannerContainer(ILanguageDefinition languageDefinition){
      fLanguageDefinition = languageDefinition;
    }
		
    /**
     * Copies the current list into a new array on each call, so a container whose list was never
     * filled yields an empty array.
     */
    public String[] getScannerIDs() {
      return hardCodedScannerIDs.toArray(new String[hardCodedScannerIDs.size()]);
    }
    
    public ArrayList getHardCodedScannerIDs(){
      return hardCodedScannerIDs;
    }
  };
  
  @Override
  public IItemsResponse save(IProjectAreaHandle projectAreaHandle, String namespace,
      ILanguageDefinition languageDefinition) throws TeamRepositoryException,
      IllegalArgumentException {
    return null;
  }

  @Override
  public IOperationReport delete(ILanguageDefinition lang) throws TeamRepositoryException,
      IllegalArgumentException {
    return null;
  }

  @Override
  public ICommand getCommand(IProjectAreaHandle projectAreaHandle, String name)
      throws TeamRepositoryException, IllegalArgumentException {
    return null;
  }

  @Override
  public ICommand getCommandWithRevision(IProjectAreaHandle projectAreaHandle,
      String name, String revisionId) throws TeamRepositoryException,
      IllegalArgumentException {
    return null;
  }

  @Override
  public ICommand[] getCommands(IProjectAreaHandle projectAreaHandle)
      throws TeamRepositoryException, IllegalArgumentException {
    return null;
  }

  @Override
  public ILanguageDefinition getLanguageDefinition(IProjectAreaHandle projectAreaHandle,
      String name) throws TeamRepositoryException, IllegalArgumentException {
    return null;
  }

  @Override
  public ILanguageDefinition getLanguageDefinitionWithRevision(
      IProjectAreaHandle projectAreaHandle, String name, String revisionId)
      throws TeamRepositoryException, IllegalArgumentException {
    return null;
  }

  @Override
  public ILanguageDefinition[] getLanguageDefinitions(
      IProjectAreaHandle projectAreaHandle) throws TeamRepositoryException,
      IllegalArgumentException {
    return null;
  }

  @Override
  public void validate(ILanguageDefinition languageDefinition)
      throws TeamRepositoryException, IllegalArgumentException {
    
  }

  
  /**
   * Being synchronized, this body cannot run on two threads at once for the same service. Example:
   * on the first call map is null, getFileExtensionMap creates an empty HashMap, size 0 skips the
   * early return and eight entries are added; a second call sees size 8 and returns at once.
   */
  public synchronized Map<String, IScannerContainer> createFileExtensionMap() throws TeamRepositoryException{
    map = getFileExtensionMap();
 
    if (map.size() > 0){
      return map;
    }
 
    // Each container object is shared by two or four keys, so adding an ID to the list behind
    // RPGLE also changes SQLRPGLE, and the four COBOL keys change together.
    ScannerContainer RPGScannerContainer = new ScannerContainer(null);
    RPGScannerContainer.getHardCodedScannerIDs().add("com.ibm.teamp.ibmi.metadata.scanner.RPGLE");
 
    ScannerContainer OPMRPGScannerContainer = new ScannerContainer(null);
    OPMRPGScannerContainer.getHardCodedScannerIDs().add("com.ibm.teamp.ibmi.metadata.scanner.RPG");
 
    ScannerContainer CBLScannerContainer = new ScannerContainer(null);
    CBLScannerContainer.getHardCodedScannerIDs().add("com.ibm.teamp.ibmi.metadata.scanner.IBMiCOBOL");
 
    // Hard code RPG attributes
    if (!map.containsKey("RPG")){
      map.put("RPG", OPMRPGScannerContainer);
    }
 
    if (!map.containsKey("SQLRPG")){
      map.put("SQLRPG", OPMRPGScannerContainer);
    }
 
    if (!map.containsKey("RPGLE")){
      map.put("RPGLE", RPGScannerContainer);
    }
 
    if (!map.containsKey("SQLRPGLE")){
      map.put("SQLRPGLE", RPGScannerContainer);
    }
 
    // Hard code CBL attributes
    if (!map.containsKey("CBL")){
      map.put("CBL", CBLScannerContainer);
    }
 
    if (!map.containsKey("SQLCBL")){
      map.put("SQLCBL", CBLScannerContainer);
    }
 
    if (!map.containsKey("CBLLE")){
      map.put("CBLLE", CBLScannerContainer);
    }
 
    if (!map.containsKey("SQLCBLLE")){
      map.put("SQLCBLLE", CBLScannerContainer);
    }
 
    return map;
  }
  
  /**
   * Creates the HashMap only when the field is still null; in this class it is called only from
   * createFileExtensionMap, which holds the lock.
   */
  private Map<String, IScannerContainer> getFileExtensionMap(){
    if (map == null){
      map = new HashMap<String, IScannerContainer>();
    }
    return map;
  }
	
  /**
   * A new container is built on each call and is not stored in map; its scanner ID list starts
   * empty, so getScannerIDs returns an empty array until IDs are added.
   */
  public IScannerContainer getScannerContainer(String uniqueID) throws TeamRepositoryException{
    UUID uuid = UUID.valueOf(uniqueID);
    return new ScannerContainer(getLanguageDefinition(uuid));
  }
  
  @Override
  public ILanguageDefinition getLanguageDefinition(UUID languageDefinitionId) throws TeamRepositoryException,
      IllegalArgumentException {
    return null;
  }
	

}
