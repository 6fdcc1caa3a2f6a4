// Stand-in for the team platform: a file of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.model;

public interface ISubsetFileDesc {
}
