// Stand-in for the team platform: a shareable a load is asked to load.
package com.ibm.team.filesystem.client.operations;

public interface IShareableToLoad {
}
