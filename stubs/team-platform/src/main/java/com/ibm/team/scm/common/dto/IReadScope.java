// Stand-in for the team platform: who may read a workspace.
package com.ibm.team.scm.common.dto;

public interface IReadScope {

	IFactory FACTORY = new IFactory() {
		public IPublicScope createPublicScope() {
			return new IPublicScope() {
			};
		}

		public IPrivateScope createPrivateScope() {
			return new IPrivateScope() {
			};
		}

		public IContributorDeferringScope createContributorDeferringScope() {
			return new IContributorDeferringScope() {
				private com.ibm.team.process.common.IProcessAreaHandle scope;

				public void setScope(com.ibm.team.process.common.IProcessAreaHandle processArea) {
					this.scope = processArea;
				}

				public com.ibm.team.process.common.IProcessAreaHandle getScope() {
					return scope;
				}
			};
		}
	};

	interface IFactory {
		IPublicScope createPublicScope();

		IPrivateScope createPrivateScope();

		IContributorDeferringScope createContributorDeferringScope();
	}
}
