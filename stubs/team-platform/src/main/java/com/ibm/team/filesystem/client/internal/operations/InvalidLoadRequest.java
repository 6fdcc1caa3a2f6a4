// Stand-in for the team platform: a load request that cannot be loaded.
package com.ibm.team.filesystem.client.internal.operations;

public class InvalidLoadRequest {
}
