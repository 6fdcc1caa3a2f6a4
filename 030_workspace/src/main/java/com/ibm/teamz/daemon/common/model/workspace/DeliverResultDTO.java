package com.ibm.teamz.daemon.common.model.workspace;

import java.util.List;
import org.eclipse.emf.ecore.EObject;

/**
 * Model object DeliverResultDTO of ZFilesystemRestClientDTOcorePackage (class id 12); its own
 * features: reports, message, success. Every attribute is unsettable.
 */
public interface DeliverResultDTO extends EObject {
	List getReports();
	void unsetReports();
	boolean isSetReports();

	String getMessage();
	void setMessage(String value);
	void unsetMessage();
	boolean isSetMessage();

	boolean isSuccess();
	void setSuccess(boolean value);
	void unsetSuccess();
	boolean isSetSuccess();

}
