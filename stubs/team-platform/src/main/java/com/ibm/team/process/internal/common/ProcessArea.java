// Stand-in for the team platform: the EMF form of a process area.
package com.ibm.team.process.internal.common;

import com.ibm.team.process.common.IProcessArea;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.repository.common.model.Auditable;

import java.util.List;

public interface ProcessArea extends Auditable, ProcessAreaHandle, IProcessArea {

	/** The stored project area reference (team areas only). */
	IProjectAreaHandle basicGetProjectArea();

	void setProjectArea(IProjectAreaHandle projectArea);

	/** The member list as stored (contributor handles). */
	List getMemberList();
}
