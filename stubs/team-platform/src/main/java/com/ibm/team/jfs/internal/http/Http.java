// Stand-in for the JFS library: HTTP helpers of REST services.
package com.ibm.team.jfs.internal.http;

import java.util.Date;

import javax.servlet.http.HttpServletResponse;

public final class Http {

	private Http() {
	}

	/** Sets the Last-Modified header of the response. */
	public static void setLastModified(HttpServletResponse response, Date lastModified) {
		response.setDateHeader("Last-Modified", lastModified.getTime()); //$NON-NLS-1$
	}
}
