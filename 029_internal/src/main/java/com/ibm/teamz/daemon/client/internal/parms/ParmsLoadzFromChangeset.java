/*
 * Carries a change set ID, a workspace ID, a full member name and a destination, together with the
 * client key.
 */
package com.ibm.teamz.daemon.client.internal.parms;

public class ParmsLoadzFromChangeset extends BaseParms {
		public String changesetID;
		public String workspaceID;
		public String fullMemberName;
		public String destination;
	
		/**
		 * All five values are assigned directly, with the key going into the inherited field.
		 */
		public ParmsLoadzFromChangeset(String clientKey, String changesetID, String workspaceID,
				String fullMemberName, String destination) {
			super();
			this.clientKey = clientKey;
			this.changesetID = changesetID;
			this.workspaceID = workspaceID;
			this.fullMemberName = fullMemberName;
			this.destination = destination;
		}

		public ParmsLoadzFromChangeset() {
			super();
		}

		@Override
		public void validate(String requestName, Object... path) {
		}

}
