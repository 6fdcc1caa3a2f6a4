// Stand-in for the z/OS IDE platform: a DD statement (name and concatenated data sets) of a compile step.
package com.ibm.ftt.common.team.integration;

public class DDStatement {

	private String ddName;
	private DDElement[] datasets = new DDElement[0];

	public String getDDName() {
		return ddName;
	}

	public void setDDName(String ddName) {
		this.ddName = ddName;
	}

	public DDElement[] getDatasets() {
		return datasets;
	}

	public void setDatasets(DDElement[] datasets) {
		this.datasets = datasets;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder("//").append(ddName).append(" DD "); //$NON-NLS-1$ //$NON-NLS-2$
		for (int i = 0; i < datasets.length; i++) {
			b.append(i == 0 ? "" : "\n//         DD ").append(datasets[i]); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return b.toString();
	}
}
