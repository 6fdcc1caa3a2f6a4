// Stand-in for the team platform: a system definition that fails validation.
package com.ibm.team.enterprise.systemdefinition.common.validation;

public class SystemDefinitionValidationException extends com.ibm.team.repository.common.TeamRepositoryException {

	private static final long serialVersionUID = 1L;

	public SystemDefinitionValidationException(String message) {
		super(message);
	}
}
