package com.ibm.teamz.supa.admin.common;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.transport.ConnectionException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public class SearchAdminException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public SearchAdminException(String message) {
		super(message);
	}

	public SearchAdminException(String message, Throwable cause) {
		super(message, cause);
	}

	public SearchAdminException(Throwable cause) {
		super(cause);
	}

	/**
	 * Returns whether this <code>SearchAdminException</code> has been caused by a
	 * connection error.
	 * 
	 * @return <code>true</code> if this is a connect exception
	 */
	public boolean isConnectException() {
		// Checks start with this exception itself, then follow getCause until null.
		Throwable cause = this;
		while (cause != null) {
			if (cause instanceof ConnectException) {
				return true;
			}
			
			if (cause instanceof ConnectionException) {
				return true;
			}
			
			// Connection failures that survive only as message text inside a wrapped
			// SearchAdminException are still detected.
			if (cause instanceof SearchAdminException){
				if(cause.getMessage()!=null && cause.getMessage().indexOf("java.net.ConnectException") > -1) { //$NON-NLS-1$
					return true;
				}
			}
			cause = cause.getCause();
		}

		return false;
	}

	/**
	 * Returns whether this <code>SearchAdminException</code> has been caused by an
	 * unknown host error.
	 * 
	 * @return <code>true</code> if this is an unknown host exception
	 */
	public boolean isUnknownHostException() {
		Throwable cause = this;
		while (cause != null) {
			if (cause instanceof UnknownHostException) {
				return true;
			}
			cause = cause.getCause();
		}

		return false;
	}

	/**
	 * Returns whether this <code>SearchAdminException</code> has been caused by a
	 * malformed url error.
	 * 
	 * @return <code>true</code> if this is a malformed url exception
	 */
	public boolean isMalformedUrlException() {
		Throwable cause = this;
		while (cause != null) {
			if (cause instanceof MalformedURLException) {
				return true;
			}
			cause = cause.getCause();
		}

		return false;
	}

	/**
	 * Any message in the cause chain that contains "404" anywhere returns true, including messages
	 * where those digits are not a status code.
	 */
	public boolean isHttpNotFoundException() {
		Throwable cause = this;
		while (cause != null) {
			if(cause.getMessage()!=null && cause.getMessage().indexOf("404") > -1) { //$NON-NLS-1$
				return true;
			}
			cause = cause.getCause();
		}

		return false;
	}	

}
