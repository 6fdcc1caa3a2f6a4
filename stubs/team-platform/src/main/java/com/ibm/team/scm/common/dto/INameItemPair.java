// Stand-in for the team platform: a versionable state and its name.
package com.ibm.team.scm.common.dto;

import com.ibm.team.scm.common.IVersionableHandle;

public interface INameItemPair {

	String getName();

	IVersionableHandle getItem();
}
