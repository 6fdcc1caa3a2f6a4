// Stand-in for the team platform: the criteria of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

public interface ISubsetCriteria {
}
