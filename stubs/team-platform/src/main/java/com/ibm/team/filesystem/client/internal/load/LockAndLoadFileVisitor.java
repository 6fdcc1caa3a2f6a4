// Stand-in for the team platform: collects the files a load writes (across the mutators of one load).
package com.ibm.team.filesystem.client.internal.load;

import java.util.ArrayList;
import java.util.List;

import com.ibm.team.filesystem.client.IShareable;

public class LockAndLoadFileVisitor {

	private final List<IShareable> loaded = new ArrayList<IShareable>();

	/** Told that the file was written. */
	public synchronized void visit(IShareable file) {
		loaded.add(file);
	}

	/** The files written so far. */
	public synchronized List<IShareable> getLoadedFiles() {
		return new ArrayList<IShareable>(loaded);
	}
}
