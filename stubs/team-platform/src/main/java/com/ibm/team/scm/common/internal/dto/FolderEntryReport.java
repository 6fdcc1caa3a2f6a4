// Stand-in for the team platform: the entries (name to versionable state) of one folder of a configuration.
package com.ibm.team.scm.common.internal.dto;

import com.ibm.team.scm.common.IVersionableHandle;

import java.util.Map;

public class FolderEntryReport {

	private final Map<String, IVersionableHandle> entries;

	public FolderEntryReport(Map<String, IVersionableHandle> entries) {
		this.entries = entries;
	}

	public Map<String, IVersionableHandle> getEntries() {
		return entries;
	}
}
