// Stand-in for the team platform: a server service that answers HTTP requests below its service URL.
package com.ibm.team.repository.common.transport;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The uri each method gets is the request path below the service's own URL
 * (.../service/&lt;interface name&gt;/).
 */
public interface ITeamRestService {

	void perform_GET(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException;

	void perform_POST(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException;

	void perform_PUT(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException;

	void perform_DELETE(String uri, HttpServletRequest request, HttpServletResponse response) throws IOException;
}
