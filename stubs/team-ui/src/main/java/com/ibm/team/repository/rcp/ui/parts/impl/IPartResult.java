// Stand-in for the team platform UI: receives what a wizard or dialog of the team UI made.
package com.ibm.team.repository.rcp.ui.parts.impl;

public interface IPartResult<T> {

	void setResult(T result);
}
