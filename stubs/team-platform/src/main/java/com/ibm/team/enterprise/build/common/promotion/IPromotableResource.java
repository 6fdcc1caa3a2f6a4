// Stand-in for the enterprise promotion library: a data set or HFS folder whose files are promoted.
package com.ibm.team.enterprise.build.common.promotion;

import java.util.List;

public interface IPromotableResource {

	String getSourceResource();

	String getTargetResource();

	List<IPromotableFile> getFiles();
}
