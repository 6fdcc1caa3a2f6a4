/*
 * Gives a simulated member a fixed name and forwards each date and line-count getter and setter to
 * the SimulatedISPFStatistics passed in. Setters therefore change that object, and any other
 * holder of it sees the change.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import java.util.Date;

/**
 * Provide a mock member information for use in a HFS dataset for simulation mode.
 */
public class HFSMemberInfo extends MemberInfo {

	private final String 				name;
	/**
	 * Not null-checked, so a null here makes every date and line accessor throw.
	 */
	private final SimulatedISPFStatistics simulatedISPFStatistics;
	
	public HFSMemberInfo(String name, SimulatedISPFStatistics simulatedISPFStatistics) {
		this.name = name;
		this.simulatedISPFStatistics = simulatedISPFStatistics;
	}
	
	@Override
	public String getName() {
		return name;
	}

	@Override
	public Date getCreationDate() {
		return simulatedISPFStatistics.getCreationDate();
	}

	@Override
	public void setCreationDate(Date creationDate) {
		simulatedISPFStatistics.setCreationDate(creationDate);
		
	}

	@Override
	public Date getModificationDate() {
		return simulatedISPFStatistics.getModificationDate();
	}

	@Override
	public void setModificationDate(Date modificationDate) {
		simulatedISPFStatistics.setModificationDate(modificationDate);
	}

	@Override
	public int getInitialLines() {
		return simulatedISPFStatistics.getInitialLines();
	}

	@Override
	public void setInitialLines(int initialLines) {
		simulatedISPFStatistics.setInitialLines(initialLines);
	}

	@Override
	public int getCurrentLines() {
		return simulatedISPFStatistics.getCurrentLines();
	}

	@Override
	public void setCurrentLines(int currentLines) {
		simulatedISPFStatistics.setCurrentLines(currentLines);
	}

}
