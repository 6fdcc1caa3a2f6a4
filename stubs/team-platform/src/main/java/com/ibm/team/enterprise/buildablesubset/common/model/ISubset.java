// Stand-in for the team platform: a buildable subset (the newer model).
package com.ibm.team.enterprise.buildablesubset.common.model;

public interface ISubset {
}
