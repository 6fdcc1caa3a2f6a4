package com.ibm.teamz.supa.admin.internal.common;

import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.process.common.advice.IOperationReport;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.supa.admin.common.SearchAdminException;
import com.ibm.teamz.supa.admin.common.SearchAdminStateException;
import com.ibm.teamz.supa.admin.common.SearchAdminValidationException;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItem;
import com.ibm.teamz.supa.admin.common.model.ISearchAdminItemHandle;

/**
 * Shared save, delete and validate contract for search administration items, which
 * ISearchAdminService inherits. Each operation rejects a null argument with
 * IllegalArgumentException before touching the database. getService is the way to reach a service
 * of another type from an instance of this one, so callers never need the implementation class.
 */
public interface ISearchAdminBaseService {

  /*
   * Saves (persists) the given {@link ISearchAdminItem} item.
   * However, for this to happen all supplied references must be valid, all referenced resources must exist.
   * @param toSave Search administration configuration or search engine to save
   * @return Returns a response about the item that had been saved
   * @throws TeamRepositoryException Thrown if there were problems with the database
   * @throws SearchAdminException Thrown if there were a problem with the given item 
   *                              for example this engine type does not exist
   * @throws IllegalArgumentException Thrown if toSave parameter is null
   */
  IItemsResponse save(ISearchAdminItem toSave) throws TeamRepositoryException,
      SearchAdminException, IllegalArgumentException;
  

  /*
   * Deletes the given ISearchAdminItem item handler.
   * @param handle Search administration engine or configuration handle to delete
   * @return Returns an operation report about the item had been deleted
   * @throws IllegalArgumentException Thrown if handle parameter is null
   * @throws SearchAdminStateException Thrown if the object to remove does not exist in the database
   * @throws TeamRepositoryException Thrown if there were problems with the database
   */
  IOperationReport delete(ISearchAdminItemHandle handle) throws TeamRepositoryException, SearchAdminStateException, IllegalArgumentException;


  /**
   * Validates the item represented by the given handle
   *
   */
  void validate(ISearchAdminItemHandle handle)   throws SearchAdminValidationException, TeamRepositoryException, IllegalArgumentException;
  
  /**
   * Return an instance of the given type
   * @param adapterType the requested service type
   * @return an instance of the requested service type
   */
  public <T> T getService(Class<T> adapterType);
}
