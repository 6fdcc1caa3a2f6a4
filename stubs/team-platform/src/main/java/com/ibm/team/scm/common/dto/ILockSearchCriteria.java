// Stand-in for the team platform: what a search for locks on versionables looks for.
package com.ibm.team.scm.common.dto;

import java.util.ArrayList;
import java.util.List;

public interface ILockSearchCriteria {

	interface IFactory {
		ILockSearchCriteria newInstance();
	}

	IFactory FACTORY = new IFactory() {
		public ILockSearchCriteria newInstance() {
			final List<Object> streams = new ArrayList<Object>();
			final List<Object> versionables = new ArrayList<Object>();
			final List<Object> components = new ArrayList<Object>();
			return new ILockSearchCriteria() {
				public List getStreams() {
					return streams;
				}

				public List getVersionables() {
					return versionables;
				}

				public List getComponents() {
					return components;
				}
			};
		}
	};

	/** The streams whose locks are searched (live list of stream handles). */
	List getStreams();

	/** The versionables whose locks are searched (live list of handles). */
	List getVersionables();

	/** The components whose locks are searched (live list of component handles; empty: any). */
	List getComponents();
}
