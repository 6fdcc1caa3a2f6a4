package com.ibm.teamz.buildablesubset.common;

import com.ibm.team.repository.common.TeamRepositoryException;

/**
 * Stores and reads buildable subsets, each addressed by the slug returned from
 * createBuildableSubset.
 */
public interface IBuildableSubsetService {

    /**
     * creates a BuildableSubSet representation and persists the representation to Storage.
     *
     * @return the slug (Id) of created BuildableSubSet representation
     * @throws TeamRepositoryException
     */
    public String createBuildableSubset(String content)
            throws TeamRepositoryException;

    /**
     * Returns the String format of the BuildableSubSet for the given slug from Storage.
     *
     * @param slug
     * @return a String of the BuildableSubSet for the given slug
     * @throws TeamRepositoryException
     */
    public String getBuildableSubset(String slug)
            throws TeamRepositoryException;

    /**
     * Returns the revision of BuildableSubSet for the given slug
     * @param slug
     * @throws TeamRepositoryException
     */
    public String getBuildableSubsetRevision(String slug)
            throws TeamRepositoryException;


    /**
     * Updates content of a BuildableSubSet at the given slug and writes it back to Storage
     * @param slug
     * @param content
     * @return the URI of the BuildableSubSetRepresentation
     * @throws TeamRepositoryException
     */
    public String updateBuildableSubset(String slug,
            String content) throws TeamRepositoryException;

    /**
     * Removes an BuildableSubSetRepresentation for the given slug from Storage
     * @param slug
     * @throws TeamRepositoryException
     */
    public void deleteBuildableSubset(String slug)
            throws TeamRepositoryException;
    
    /**
     * Run the select query.
     * 
     * @param query The query.
     * 
     * @return A serialized results.
     * @throws TeamRepositoryException
     */
    public String runSelectQuery(String query) 
        throws TeamRepositoryException;
    

}
