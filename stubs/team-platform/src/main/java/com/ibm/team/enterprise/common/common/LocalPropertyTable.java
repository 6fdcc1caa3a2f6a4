// Stand-in for the team platform: the build properties of the current thread.
package com.ibm.team.enterprise.common.common;

public class LocalPropertyTable {
}
