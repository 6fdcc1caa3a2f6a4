// Stand-in for the team platform: a string value of a buildable subset's references.
package com.ibm.team.enterprise.buildablesubset.common.internal.model;

public interface StringHelper {
}
