// Stand-in for the team platform: marks conflicts as merged.
package com.ibm.team.filesystem.client;

public interface IMarkAsMergedOperation {
}
