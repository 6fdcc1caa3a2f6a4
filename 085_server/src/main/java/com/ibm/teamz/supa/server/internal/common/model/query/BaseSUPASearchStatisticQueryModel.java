package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.SUPASearchStatistic SUPASearchStatistic} interface.
 */
public interface BaseSUPASearchStatisticQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPASearchStatistic#getComponentID() {@code String getComponentID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.IStringField componentID();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.SUPASearchStatistic SUPASearchStatistic}
     */
    public interface SUPASearchStatisticQueryModel extends BaseSUPASearchStatisticQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for search statistic queries. The null parent and null role make it the top
         * of a query path. As an interface field it is implicitly public, static and final, so all
         * callers share one instance.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPASearchStatisticQueryModel.SUPASearchStatisticQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.SUPASearchStatisticQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.SUPASearchStatistic SUPASearchStatistics}
     */
    public interface ManySUPASearchStatisticQueryModel extends BaseSUPASearchStatisticQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
