package com.ibm.teamz.supa.server.internal.common.model.query;

/**
 * Query model definition for the {@link com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope SUPADeliveryEnvelope} interface.
 */
public interface BaseSUPADeliveryEnvelopeQueryModel extends com.ibm.team.repository.common.model.query.BaseSimpleItemQueryModel {

	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope#getDestination() {@code com.ibm.team.repository.common.IUUID getDestination()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.IUUIDField destination();
	
	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope#isDelivered() {@code boolean isDelivered()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.IBooleanField isDelivered();
	
	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope#getMessageID() {@code long getMessageID()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.INumericField messageID();
	
	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope#getTimeDeliveryTimesOut() {@code long getTimeDeliveryTimesOut()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.INumericField timeDeliveryTimesOut();
	
	/**
	 * @see com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope#getTimeResponseTimesOut() {@code long getTimeResponseTimesOut()}
	 * @category Properties
     */
	public com.ibm.team.repository.common.query.ast.INumericField timeResponseTimesOut();
	
	/**
     * Interface for querying a single {@link com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope SUPADeliveryEnvelope}
     */
    public interface SUPADeliveryEnvelopeQueryModel extends BaseSUPADeliveryEnvelopeQueryModel, com.ibm.team.repository.common.query.ast.ISingleItemQueryModel  {
    
        /**
         * Shared root for envelope queries. The null parent and null role make it the top of a
         * query path. As an interface field it is implicitly public, static and final, so all
         * callers share one instance. From it, destination is queried as a UUID and isDelivered as
         * a boolean. messageID and both timeout properties are queried as numbers.
         */
        static final com.ibm.teamz.supa.server.internal.common.model.query.BaseSUPADeliveryEnvelopeQueryModel.SUPADeliveryEnvelopeQueryModel ROOT = 
            new com.ibm.teamz.supa.server.internal.common.model.query.impl.SUPADeliveryEnvelopeQueryModelImpl(null, null);
    }
    
    /**
     * Interface for querying a many {@link com.ibm.teamz.supa.server.internal.common.SUPADeliveryEnvelope SUPADeliveryEnvelopes}
     */
    public interface ManySUPADeliveryEnvelopeQueryModel extends BaseSUPADeliveryEnvelopeQueryModel, com.ibm.team.repository.common.query.ast.IManyItemQueryModel  {
    }
}
