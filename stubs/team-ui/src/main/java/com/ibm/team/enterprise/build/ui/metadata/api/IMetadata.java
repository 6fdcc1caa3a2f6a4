// Stand-in for the team platform UI: the build metadata of a workspace resource.
package com.ibm.team.enterprise.build.ui.metadata.api;

public interface IMetadata extends com.ibm.team.enterprise.common.common.IMetadata {
}
