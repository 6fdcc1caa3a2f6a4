package com.ibm.teamz.internal.build.common.builddefinition;

/**
 * Defines the property elements for the common build definition feature
 */

public interface ICommonBuildConfigurationElement {

}
