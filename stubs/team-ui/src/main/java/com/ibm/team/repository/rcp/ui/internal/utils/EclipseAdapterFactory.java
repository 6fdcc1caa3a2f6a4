// Stand-in for the team platform UI: base of the adapter factories the team UI registers (the adapter types are named in plugin.xml).
package com.ibm.team.repository.rcp.ui.internal.utils;

import org.eclipse.core.runtime.IAdapterFactory;

public abstract class EclipseAdapterFactory implements IAdapterFactory {

	private final Class<?>[] fAdapters;

	protected EclipseAdapterFactory(Class<?>... adapters) {
		fAdapters = adapters;
	}

	@SuppressWarnings("rawtypes")
	public abstract Object getAdapter(Object adaptableObject, Class adapterType);

	@SuppressWarnings("rawtypes")
	public Class[] getAdapterList() {
		return fAdapters;
	}
}
