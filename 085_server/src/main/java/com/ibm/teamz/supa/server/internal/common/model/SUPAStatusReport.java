/*
 * Declares a stored report item with a long report ID, three stage and error flags, and a raw list
 * of component reports. Each attribute has get, unset and isSet accessors, and the scalar ones
 * also have setters.
 */
package com.ibm.teamz.supa.server.internal.common.model;

import com.ibm.team.repository.common.model.SimpleItem;

import java.util.List;

/**
 * SUPA Status report, holding the overall state and the reports of the
 * single components.
 */
public interface SUPAStatusReport extends SimpleItem, SUPAStatusReportHandle {

	long getReportID();

	void setReportID(long value);

	void unsetReportID();

	boolean isSetReportID();

	boolean isInInitializationStage();

	void setInInitializationStage(boolean value);

	void unsetInInitializationStage();

	boolean isSetInInitializationStage();

	boolean isInRecoveryStage();

	void setInRecoveryStage(boolean value);

	void unsetInRecoveryStage();

	boolean isSetInRecoveryStage();

	boolean isEncounteredSevereError();

	void setEncounteredSevereError(boolean value);

	void unsetEncounteredSevereError();

	boolean isSetEncounteredSevereError();

	/**
	 * The list elements are untyped here; SUPAComponentStatusReport describes the state of a
	 * single component.
	 */
	List getComponentReports();

	void unsetComponentReports();

	boolean isSetComponentReports();

}
