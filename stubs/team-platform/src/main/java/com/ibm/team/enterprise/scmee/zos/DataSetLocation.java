// Stand-in for the team platform: the location of a data set (a data set name) to load into.
package com.ibm.team.enterprise.scmee.zos;

public class DataSetLocation {
}
