// Stand-in for the team platform: checks a load before it runs.
package com.ibm.team.filesystem.client.internal.operations;

public class LoadEvaluator {
}
