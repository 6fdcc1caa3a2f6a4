// Stand-in for the team platform: the user a z/OS load works on behalf of (user id, pass ticket, application).
package com.ibm.team.enterprise.scmee.common;

import java.util.Properties;

public interface IThreadOwner {

	String getUserID();

	String getPassTicket();

	String getApplId();

	Properties getProperties();
}
