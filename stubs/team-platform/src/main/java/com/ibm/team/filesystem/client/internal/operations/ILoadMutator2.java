// Stand-in for the team platform: a load mutator that is told the load's overall picture.
package com.ibm.team.filesystem.client.internal.operations;

public interface ILoadMutator2 {
}
