/*
 * Holds one task's hash ID and the engines to notify once that task's approval to remove goes out.
 */
package com.ibm.teamz.supa.server.internal.v1;

import java.util.List;

class ApproveToRemoveInfo
{
  public final String hashID;
  public final List<String> relevantEngines;

  public ApproveToRemoveInfo(String hashID, List<String> relevantEngines)
  {
    this.hashID = hashID;
    this.relevantEngines = relevantEngines;
  }
}
