// Stand-in for the team platform: what to look for when searching workspaces and streams.
package com.ibm.team.scm.common.dto;

import com.ibm.team.repository.common.IAuditableHandle;

public interface IWorkspaceSearchCriteria {

	int ALL = 0;

	int STREAMS = 1;

	int WORKSPACES = 2;

	IFactory FACTORY = new IFactory() {
		public IWorkspaceSearchCriteria newInstance() {
			return new Criteria();
		}
	};

	interface IFactory {
		IWorkspaceSearchCriteria newInstance();
	}

	IWorkspaceSearchCriteria setExactName(String name);

	IWorkspaceSearchCriteria setPartialName(String name);

	/** {@link #ALL}, {@link #WORKSPACES} or {@link #STREAMS}. */
	IWorkspaceSearchCriteria setKind(int kind);

	IWorkspaceSearchCriteria setFilterByOwner(IAuditableHandle owner);

	String getExactName();

	String getPartialName();

	int getKind();

	IAuditableHandle getFilterByOwner();

	final class Criteria implements IWorkspaceSearchCriteria {
		private String exactName;
		private String partialName;
		private int kind = ALL;
		private IAuditableHandle owner;
		private final java.util.List<IAuditableHandle> owners = new java.util.ArrayList<IAuditableHandle>();

		public java.util.List<IAuditableHandle> getFilterByOwnerOptional() {
			return owners;
		}

		public IWorkspaceSearchCriteria setExactName(String name) {
			this.exactName = name;
			return this;
		}

		public IWorkspaceSearchCriteria setPartialName(String name) {
			this.partialName = name;
			return this;
		}

		public IWorkspaceSearchCriteria setKind(int kind) {
			this.kind = kind;
			return this;
		}

		public IWorkspaceSearchCriteria setFilterByOwner(IAuditableHandle owner) {
			this.owner = owner;
			return this;
		}

		public String getExactName() {
			return exactName;
		}

		public String getPartialName() {
			return partialName;
		}

		public int getKind() {
			return kind;
		}

		public IAuditableHandle getFilterByOwner() {
			return owner;
		}
	}

	/** The owners the search is limited to (one of them must own the match; empty: any owner), a live list. */
	java.util.List<IAuditableHandle> getFilterByOwnerOptional();
}
