package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.EngineInfo EngineInfo} interface.
 */
public interface BaseEngineInfoQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.EngineInfo#getEngineID() {@code String getEngineID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.IStringField engineID();
	
	/**
	 * @see com.ibm.teamz.supa.server.internal.common.EngineInfo#getHttpSessionID() {@code String getHttpSessionID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.IStringField httpSessionID();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.EngineInfo EngineInfo}
     */
    public interface EngineInfoQueryModel extends BaseEngineInfoQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for EngineInfo queries. The null parent and null role make it the top of a
         * query path. As an interface field it is implicitly public, static and final, so every
         * caller querying by engineID or httpSessionID starts from this one instance.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseEngineInfoQueryModel.EngineInfoQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.EngineInfoQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.EngineInfo EngineInfos}
     */
    public interface ManyEngineInfoQueryModel extends BaseEngineInfoQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
