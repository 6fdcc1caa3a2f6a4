package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.ApproveToRemoveEntry ApproveToRemoveEntry} interface.
 */
public interface BaseApproveToRemoveEntryQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.ApproveToRemoveEntry#getComponentID() {@code String getComponentID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.IStringField componentID();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.ApproveToRemoveEntry ApproveToRemoveEntry}
     */
    public interface ApproveToRemoveEntryQueryModel extends BaseApproveToRemoveEntryQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for queries on this type. The null parent and null role make it the top of a
         * query path. As an interface field it is implicitly public, static and final, so all
         * callers share one instance.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseApproveToRemoveEntryQueryModel.ApproveToRemoveEntryQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.ApproveToRemoveEntryQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.ApproveToRemoveEntry ApproveToRemoveEntries}
     */
    public interface ManyApproveToRemoveEntryQueryModel extends BaseApproveToRemoveEntryQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
