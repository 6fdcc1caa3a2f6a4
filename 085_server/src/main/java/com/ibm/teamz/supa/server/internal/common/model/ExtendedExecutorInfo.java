package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.Helper;

import java.util.List;

/**
 * Helper which groups a list of executor information elements under an
 * executor ID and an operation ID. See also {@link ExecutorInfo}
 */
public interface ExtendedExecutorInfo extends Helper {

	/**
	 * Returns the value of the 'Executor ID' attribute.
	 * 
	 * @return the value of the 'Executor ID' attribute
	 * @see #isSetExecutorID
	 * @see #unsetExecutorID
	 * @see #setExecutorID
	 */
	String getExecutorID();

	void setExecutorID(String value);

	void unsetExecutorID();

	boolean isSetExecutorID();

	/**
	 * Returns the value of the 'Operation ID' attribute. The operation ID of
	 * the attached executorInfo elements.
	 * 
	 * @return the value of the 'Operation ID' attribute
	 * @see #isSetOperationID
	 * @see #unsetOperationID
	 * @see #setOperationID
	 */
	String getOperationID();

	/**
	 * Executor ID and operation ID together label the whole list below, not single entries.
	 */
	void setOperationID(String value);

	void unsetOperationID();

	boolean isSetOperationID();

	/**
	 * This raw List has no setter; the type comment ties its entries to ExecutorInfo, but callers
	 * must cast them.
	 */
	List getExecutorInfos();

	void unsetExecutorInfos();

	boolean isSetExecutorInfos();

}
