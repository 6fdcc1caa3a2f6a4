package com.ibm.teamz.supa.client;

import com.ibm.teamz.supa.server.common.v1.ISUPAClientService;

/**
 * Client-side library for SUPA
 */
public interface ISUPAClientLibrary extends ISUPAClientService {
}
