// Stand-in for the team platform: a load location that cannot be loaded.
package com.ibm.team.filesystem.client.internal.load;

public class InvalidLoadLocation {
}
