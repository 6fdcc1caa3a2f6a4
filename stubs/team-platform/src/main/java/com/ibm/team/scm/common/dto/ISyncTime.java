// Stand-in for the team platform: the moment a component's configuration was loaded or updated in a sandbox.
package com.ibm.team.scm.common.dto;

import java.io.Serializable;

public interface ISyncTime extends Serializable {

	IFactory FACTORY = new IFactory() {
		public ISyncTime createFrom(IComponentStateSummary state) {
			return state == null ? null : state.getConfigurationTime();
		}

		public ISyncTime create(long time) {
			return new Time(time);
		}
	};

	interface IFactory {
		ISyncTime createFrom(IComponentStateSummary state);

		ISyncTime create(long time);
	}

	long getTime();

	final class Time implements ISyncTime {
		private static final long serialVersionUID = 1L;

		private final long time;

		public Time(long time) {
			this.time = time;
		}

		public long getTime() {
			return time;
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof ISyncTime && ((ISyncTime) obj).getTime() == time;
		}

		@Override
		public int hashCode() {
			return (int) (time ^ (time >>> 32));
		}

		@Override
		public String toString() {
			return "SyncTime(" + time + ")"; //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
