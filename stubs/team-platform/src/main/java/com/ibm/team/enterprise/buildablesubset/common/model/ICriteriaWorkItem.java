// Stand-in for the team platform: a work item criterion of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

public interface ICriteriaWorkItem {
}
