// Stand-in for the team platform: collects the problems an operation participant reports.
package com.ibm.team.process.common.advice.runtime;

import com.ibm.team.process.common.advice.IAdvisorInfoCollector;

public interface IParticipantInfoCollector extends IAdvisorInfoCollector {
}
