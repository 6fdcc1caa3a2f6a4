/*
 * Types the deliver parse participant as a process operation participant.
 */
package com.ibm.teamz.deliver.parse.service;

import com.ibm.team.process.common.advice.runtime.IOperationParticipant;

public interface IDeliverParseParticipant extends IOperationParticipant {
}
