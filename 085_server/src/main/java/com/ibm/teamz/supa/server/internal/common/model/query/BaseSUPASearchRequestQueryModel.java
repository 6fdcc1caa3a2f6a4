package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.SUPASearchRequest SUPASearchRequest} interface.
 */
public interface BaseSUPASearchRequestQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPASearchRequest#getID() {@code long getID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.INumericField ID();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.SUPASearchRequest SUPASearchRequest}
     */
    public interface SUPASearchRequestQueryModel extends BaseSUPASearchRequestQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for search request queries. The null parent and null role make it the top of
         * a query path. As an interface field it is implicitly public, static and final, so all
         * callers share one instance.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPASearchRequestQueryModel.SUPASearchRequestQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.SUPASearchRequestQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.SUPASearchRequest SUPASearchRequests}
     */
    public interface ManySUPASearchRequestQueryModel extends BaseSUPASearchRequestQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
