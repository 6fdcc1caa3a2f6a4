// Stand-in for the z/OS IDE platform: the properties (compile options, ...) a provider gives a resource.
package com.ibm.ftt.common.team.integration;

import java.util.Properties;

public interface IResourcePropertiesInput {

	Properties getProperties();
}
