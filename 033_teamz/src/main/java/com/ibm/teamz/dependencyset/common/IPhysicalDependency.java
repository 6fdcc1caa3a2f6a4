/*
 * Marks a build file as a physical dependency, adding no members.
 */
package com.ibm.teamz.dependencyset.common;

import com.ibm.teamz.buildmap.common.IBuildFile;

public interface IPhysicalDependency extends IBuildFile {
}
