// Stand-in for the team build UI: makes a section of the request build dialog (registered at com.ibm.team.build.ui.requestBuildSections).
package com.ibm.team.build.ui.dialogs.requestbuild;

public interface IRequestBuildSectionFactory {

	RequestBuildSection createRequestBuildSection(RequestBuildSectionSite site);
}
