// Stand-in for the team platform: a request to lock copy file areas.
package com.ibm.team.filesystem.client.internal.copyfileareas;

public interface ICopyFileAreaLockRequest {
}
