// Stand-in for the team platform: where an item of a configuration is loaded.
package com.ibm.team.filesystem.client.internal.load;

public class LoadLocation {
}
