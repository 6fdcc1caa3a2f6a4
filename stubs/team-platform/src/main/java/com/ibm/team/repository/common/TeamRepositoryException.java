// Stand-in for the team platform: the base of the repository's checked exceptions.
package com.ibm.team.repository.common;

/**
 * A failure reported by the repository or one of its services. It may carry a data object, such
 * as the handle of the item the failure is about.
 */
public class TeamRepositoryException extends Exception {

	private static final long serialVersionUID = 1L;

	private transient Object data;

	private transient Object origin;

	public TeamRepositoryException() {
		super();
	}

	public TeamRepositoryException(String message) {
		super(message);
	}

	public TeamRepositoryException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public TeamRepositoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public TeamRepositoryException(Object origin, String message) {
		super(message);
		this.origin = origin;
	}

	public TeamRepositoryException(Object origin, String message, Throwable cause) {
		super(message, cause);
		this.origin = origin;
	}

	/** The object the failure is about (often an item handle), or null. */
	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	/** The repository the failure came from, or null. */
	public Object getOrigin() {
		return origin;
	}

	public void setOrigin(Object origin) {
		this.origin = origin;
	}
}
