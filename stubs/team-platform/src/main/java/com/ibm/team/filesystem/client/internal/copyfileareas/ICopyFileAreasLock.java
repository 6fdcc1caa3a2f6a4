// Stand-in for the team platform: a lock held on copy file areas.
package com.ibm.team.filesystem.client.internal.copyfileareas;

public interface ICopyFileAreasLock {
}
