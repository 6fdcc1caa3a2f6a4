package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.SUPATermsRequest SUPATermsRequest} interface.
 */
public interface BaseSUPATermsRequestQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPATermsRequest#getID() {@code long getID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.INumericField ID();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.SUPATermsRequest SUPATermsRequest}
     */
    public interface SUPATermsRequestQueryModel extends BaseSUPATermsRequestQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for terms request queries. The null parent and null role make it the top of
         * a query path. As an interface field it is implicitly public, static and final, so all
         * callers share one instance.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPATermsRequestQueryModel.SUPATermsRequestQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.SUPATermsRequestQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.SUPATermsRequest SUPATermsRequests}
     */
    public interface ManySUPATermsRequestQueryModel extends BaseSUPATermsRequestQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
