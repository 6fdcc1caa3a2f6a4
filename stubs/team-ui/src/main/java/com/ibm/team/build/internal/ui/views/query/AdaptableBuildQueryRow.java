// Stand-in for the team build UI: a row of the build query view (one build request).
package com.ibm.team.build.internal.ui.views.query;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.common.model.IBuildRequest;

import org.eclipse.core.runtime.PlatformObject;

public class AdaptableBuildQueryRow extends PlatformObject {

	/** Makes the rows of the build query view. */
	public interface IRowFactory {
		AdaptableBuildQueryRow createRow(IBuildRequest request);
	}

	public static final IRowFactory Factory = new IRowFactory() {
		public AdaptableBuildQueryRow createRow(IBuildRequest request) {
			return new AdaptableBuildQueryRow(request);
		}
	};

	private final IBuildRequest request;

	public AdaptableBuildQueryRow(IBuildRequest request) {
		this.request = request;
	}

	public IBuildRequest getBuildRequest() {
		return request;
	}

	/** "personal" or "team", then the properties the request sets. */
	public String getLabel() {
		StringBuilder label = new StringBuilder(request.isPersonalBuild() ? "personal" : "team"); //$NON-NLS-1$ //$NON-NLS-2$
		for (IBuildProperty property : request.getBuildProperties()) {
			label.append(' ').append(property.getName()).append('=').append(property.getValue());
		}
		return label.toString();
	}
}
