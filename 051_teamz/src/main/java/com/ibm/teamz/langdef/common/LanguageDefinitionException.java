package com.ibm.teamz.langdef.common;

import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.transport.ConnectionException;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Top level exception for language definition APIs
 */

public class LanguageDefinitionException extends TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public LanguageDefinitionException(String msg) {
		super(msg);
	}

	public LanguageDefinitionException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public LanguageDefinitionException(Throwable cause) {
		super(cause);
	}

	/**
	 * Attempts to determine whether this exception has been caused by a failed connection attempt
	 * to a team repository.
	 *  
	 * @return true if it appears that the cause might have been failed connection attempt.
	 */
	public boolean isConnectException() {
		Throwable t = this;
		// Walks the whole cause chain and stops when getCause returns null.
		while (t != null) {
			if (t instanceof ConnectException)
				return true;
			// The repository transport's own connection failure counts as well as the java.net
			// one.
			if (t instanceof ConnectionException)
				return true;
			// A ConnectException may survive only as text in a message. So the class name is
			// searched for, but only in messages of this exception type.
			if ((t instanceof LanguageDefinitionException) && t.getMessage() != null && t.getMessage().indexOf(ConnectException.class.getName()) > -1)
				return true;
			t = t.getCause();
		}
		return false;		
	}

	/**
	 * Attempts to determine whether this exception has been caused by an unknown host.
	 *  
	 * @return true if it appears that the server could not be located
	 */
	public boolean isUnknownHostException() {
		Throwable t = this;
		while (t != null) {
			if (t instanceof UnknownHostException)
				return true;
			t = t.getCause();
		}
		return false;		
	}

	/**
	 * Attempts to determine whether this exception has been caused by a malformed URL.
	 *  
	 * @return true if it appears that we got a MalformedURLException from Java.
	 */
	public boolean isMalformedUrlException() {
		Throwable t = this;
		while (t != null) {
			if (t instanceof MalformedURLException)
				return true;
			t = t.getCause();
		}
		return false;		
	}

	/**
	 * Attempts to determine whether this exception has been caused by an HTTP "not found" response.
	 *  
	 * @return true if any message in the cause chain contains "404".
	 */
	public boolean isHttpNotFoundException() {
		Throwable t = this;
		while (t != null) {
			// A plain substring match, so "404" inside any longer number in a message also counts
			// as not found.
			if (t.getMessage() != null && t.getMessage().indexOf("404") > -1)
				return true;
			t = t.getCause();
		}
		return false;		
	}
}
