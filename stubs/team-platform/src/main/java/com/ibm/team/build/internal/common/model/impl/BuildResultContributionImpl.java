// Stand-in for the team build toolkit: a contribution held inside a build result.
package com.ibm.team.build.internal.common.model.impl;

import com.ibm.team.build.common.model.BuildStatus;
import com.ibm.team.build.common.model.IBuildResultContribution;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.model.impl.HelperImpl;

import java.util.Iterator;
import java.util.List;

public class BuildResultContributionImpl extends HelperImpl implements IBuildResultContribution {

	protected BuildResultContributionImpl() {
		super();
	}

	private static BuildPackage pkg() {
		return BuildPackage.eINSTANCE;
	}

	public String getLabel() {
		return (String) eGet(pkg().getBuildResultContribution_Label());
	}

	public void setLabel(String label) {
		eSet(pkg().getBuildResultContribution_Label(), label);
	}

	public String getComponentName() {
		return (String) eGet(pkg().getBuildResultContribution_ComponentName());
	}

	public void setComponentName(String componentName) {
		eSet(pkg().getBuildResultContribution_ComponentName(), componentName);
	}

	public BuildStatus getStatus() {
		String status = (String) eGet(pkg().getBuildResultContribution_Status());
		return status == null ? BuildStatus.OK : BuildStatus.valueOf(status);
	}

	public void setStatus(BuildStatus status) {
		eSet(pkg().getBuildResultContribution_Status(), status == null ? null : status.name());
	}

	public String getExtendedContributionTypeId() {
		return (String) eGet(pkg().getBuildResultContribution_ExtendedContributionTypeId());
	}

	public void setExtendedContributionTypeId(String typeId) {
		eSet(pkg().getBuildResultContribution_ExtendedContributionTypeId(), typeId);
	}

	public IContent getExtendedContributionData() {
		return (IContent) eGet(pkg().getBuildResultContribution_ExtendedContributionData());
	}

	public void setExtendedContributionData(IContent content) {
		eSet(pkg().getBuildResultContribution_ExtendedContributionData(), content);
	}

	@SuppressWarnings("unchecked")
	private List<String> properties() {
		return (List<String>) eGet(pkg().getBuildResultContribution_ExtendedContributionProperties());
	}

	public String getExtendedContributionProperty(String name) {
		String prefix = name + "="; //$NON-NLS-1$
		for (String entry : properties()) {
			if (entry.startsWith(prefix)) {
				return entry.substring(prefix.length());
			}
		}
		return null;
	}

	public void setExtendedContributionProperty(String name, String value) {
		String prefix = name + "="; //$NON-NLS-1$
		for (Iterator<String> it = properties().iterator(); it.hasNext();) {
			if (it.next().startsWith(prefix)) {
				it.remove();
			}
		}
		if (value != null) {
			properties().add(prefix + value);
		}
	}

	public boolean isImpactsPrimaryResult() {
		return (Boolean) eGet(pkg().getBuildResultContribution_ImpactsPrimaryResult());
	}

	public void setImpactsPrimaryResult(boolean impactsPrimaryResult) {
		eSet(pkg().getBuildResultContribution_ImpactsPrimaryResult(), impactsPrimaryResult);
	}

	public com.ibm.team.repository.common.IItemHandle getExtendedContribution() {
		return (com.ibm.team.repository.common.IItemHandle) eGet(pkg().getBuildResultContribution_ExtendedContribution());
	}

	public void setExtendedContribution(com.ibm.team.repository.common.IItemHandle item) {
		eSet(pkg().getBuildResultContribution_ExtendedContribution(), item == null ? null : item.getItemHandle());
	}
}
