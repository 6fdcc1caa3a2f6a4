// Stand-in for the team platform: two load requests that overlap.
package com.ibm.team.filesystem.client.operations;

public interface ILoadOverlap {
}
