package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.SUPAStatusReport SUPAStatusReport} interface.
 */
public interface BaseSUPAStatusReportQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPAStatusReport#getReportID() {@code long getReportID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.INumericField reportID();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.SUPAStatusReport SUPAStatusReport}
     */
    public interface SUPAStatusReportQueryModel extends BaseSUPAStatusReportQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for status report queries. The null parent and null role make it the top of
         * a query path. As an interface field it is implicitly public, static and final, so all
         * callers share one instance.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPAStatusReportQueryModel.SUPAStatusReportQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.SUPAStatusReportQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.SUPAStatusReport SUPAStatusReports}
     */
    public interface ManySUPAStatusReportQueryModel extends BaseSUPAStatusReportQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
