package com.ibm.teamz.supa.client.admin;

import com.ibm.teamz.supa.server.common.v1.ISUPAClientAdminService;

/**
 * Library interface for SUPA client admin functions
 */
public interface ISUPAClientAdminLibrary extends ISUPAClientAdminService {
	//No must-implement methods
}
