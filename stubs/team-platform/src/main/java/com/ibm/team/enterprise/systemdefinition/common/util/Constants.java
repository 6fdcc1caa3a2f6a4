// Stand-in for the team platform: constants of system definitions.
package com.ibm.team.enterprise.systemdefinition.common.util;

public class Constants {
}
