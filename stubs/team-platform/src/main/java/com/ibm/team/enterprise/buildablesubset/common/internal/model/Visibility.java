// Stand-in for the team platform: the visibility of a buildable subset.
package com.ibm.team.enterprise.buildablesubset.common.internal.model;

public enum Visibility {
}
