// Stand-in for the z/OS IDE platform: one data set of a DD statement.
package com.ibm.ftt.common.team.integration;

public class DDElement {

	private String dsn;
	private String disp;

	public String getDSN() {
		return dsn;
	}

	public void setDSN(String dsn) {
		this.dsn = dsn;
	}

	public String getDISP() {
		return disp;
	}

	public void setDISP(String disp) {
		this.disp = disp;
	}

	@Override
	public String toString() {
		return "DSN=" + dsn + ",DISP=" + disp; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
