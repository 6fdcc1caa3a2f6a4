// Stand-in for the team platform: listens to the changes of copy file areas (registered with the sharing manager).
package com.ibm.team.filesystem.client;

public interface ICopyFileAreaListener {

	void change(ICopyFileAreaEvent[] events);
}
