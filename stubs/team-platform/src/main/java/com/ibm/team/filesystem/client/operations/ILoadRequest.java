// Stand-in for the team platform: a request to load items of a configuration.
package com.ibm.team.filesystem.client.operations;

public interface ILoadRequest {
}
