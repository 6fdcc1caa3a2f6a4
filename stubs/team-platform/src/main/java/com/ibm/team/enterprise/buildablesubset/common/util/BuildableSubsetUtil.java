// Stand-in for the team platform: helpers on buildable subsets.
package com.ibm.team.enterprise.buildablesubset.common.util;

public class BuildableSubsetUtil {
}
