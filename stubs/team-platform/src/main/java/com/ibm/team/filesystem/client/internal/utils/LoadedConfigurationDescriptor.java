// Stand-in for the team platform: a configuration loaded into a sandbox.
package com.ibm.team.filesystem.client.internal.utils;

public class LoadedConfigurationDescriptor {
}
