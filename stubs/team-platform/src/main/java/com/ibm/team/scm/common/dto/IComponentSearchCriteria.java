// Stand-in for the team platform: what to look for when searching components.
package com.ibm.team.scm.common.dto;

public interface IComponentSearchCriteria {

	IFactory FACTORY = new IFactory() {
		public IComponentSearchCriteria newInstance() {
			return new Criteria();
		}
	};

	interface IFactory {
		IComponentSearchCriteria newInstance();
	}

	IComponentSearchCriteria setExactName(String name);

	String getExactName();

	final class Criteria implements IComponentSearchCriteria {
		private String exactName;

		public IComponentSearchCriteria setExactName(String name) {
			this.exactName = name;
			return this;
		}

		public String getExactName() {
			return exactName;
		}
	}
}
