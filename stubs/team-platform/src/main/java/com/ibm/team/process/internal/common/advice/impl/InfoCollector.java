// Stand-in for the team platform: collects what one advisor or participant reports.
package com.ibm.team.process.internal.common.advice.impl;

import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.team.process.common.advice.IReportInfo;
import com.ibm.team.process.common.advice.runtime.IParticipantInfoCollector;

import java.util.ArrayList;
import java.util.List;

public class InfoCollector implements IParticipantInfoCollector {

	private final List<IReportInfo> infos = new ArrayList<IReportInfo>();

	public IAdvisorInfo createProblemInfo(String summary, String description, String type) {
		return new ReportInfo(summary, description, type, null);
	}

	public IAdvisorInfo createExceptionInfo(String summary, Throwable exception) {
		return new ReportInfo(summary, exception == null ? null : exception.getMessage(), null, exception);
	}

	public void addInfo(IReportInfo info) {
		infos.add(info);
	}

	public IReportInfo[] getInfos() {
		return infos.toArray(new IReportInfo[infos.size()]);
	}
}
