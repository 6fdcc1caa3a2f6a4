// Stand-in for the team platform: a unit of work run with a progress monitor.
package com.ibm.team.filesystem.client.internal.utils;

public interface IRunnableWithProgress {
}
