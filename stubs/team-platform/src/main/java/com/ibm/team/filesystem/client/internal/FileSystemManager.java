// Stand-in for the team platform: the file system client of one repository.
package com.ibm.team.filesystem.client.internal;

import com.ibm.team.repository.client.ITeamRepository;

public class FileSystemManager implements com.ibm.team.filesystem.client.IFileSystemManager {

	private final ITeamRepository repository;
	private final FileSystemServiceProxy service = new FileSystemServiceProxy();

	public FileSystemManager(ITeamRepository repository) {
		this.repository = repository;
	}

	public ITeamRepository teamRepository() {
		return repository;
	}

	public FileSystemServiceProxy getFileSystemService() {
		return service;
	}

	/** The workspace's conflicts, read from its conflict report. */
	public com.ibm.team.filesystem.client.IFileSystemView getFileSystemView(final com.ibm.team.scm.client.IWorkspaceConnection workspace) {
		return new com.ibm.team.filesystem.client.IFileSystemView() {
			public com.ibm.team.filesystem.common.ILogicalConflictReport conflictReport(org.eclipse.core.runtime.IProgressMonitor monitor)
					throws com.ibm.team.repository.common.TeamRepositoryException {
				final java.util.List<com.ibm.team.filesystem.common.ILogicalChange> changes = new java.util.ArrayList<com.ibm.team.filesystem.common.ILogicalChange>();
				for (final com.ibm.team.scm.common.dto.IItemConflictReport conflict : workspace.conflictReport().conflicts()) {
					changes.add(new com.ibm.team.filesystem.common.ILogicalChange() {
						public com.ibm.team.scm.common.IComponentHandle getComponent() {
							return conflict.getComponent();
						}

						public com.ibm.team.scm.common.IVersionableHandle getItem() {
							return (com.ibm.team.scm.common.IVersionableHandle) conflict.getCommonAncestorState().getItemHandle();
						}
					});
				}
				return new com.ibm.team.filesystem.common.ILogicalConflictReport() {
					public java.util.Collection<com.ibm.team.filesystem.common.ILogicalChange> conflicts() {
						return changes;
					}

					public java.util.Collection<com.ibm.team.filesystem.common.ILogicalChange> getChange(com.ibm.team.scm.common.IComponentHandle component,
							com.ibm.team.scm.common.IVersionableHandle item) {
						java.util.List<com.ibm.team.filesystem.common.ILogicalChange> found = new java.util.ArrayList<com.ibm.team.filesystem.common.ILogicalChange>();
						for (com.ibm.team.filesystem.common.ILogicalChange change : changes) {
							if (change.getComponent().sameItemId(component) && change.getItem().sameItemId(item)) {
								found.add(change);
							}
						}
						return found;
					}
				};
			}
		};
	}
}
