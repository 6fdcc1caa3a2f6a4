package com.ibm.teamz.supa.server.messageClient;

import com.ibm.teamz.supa.server.common.v1.ISUPAMessageService;

/**
 * Client side interface to the SUPA message library.
 */
public interface ISUPAServiceMessageClientLibrary extends ISUPAMessageService {
	
}
