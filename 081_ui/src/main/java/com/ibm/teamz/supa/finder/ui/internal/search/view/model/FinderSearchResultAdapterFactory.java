/*
 * Lets the Eclipse adapter mechanism turn a FinderSearchResult into an IRemoteFileDescriptor by
 * wrapping it in a new RemoteFileDescriptorImpl. Any other object or requested type yields null.
 */
package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import com.ibm.team.enterprise.metadata.query.ui.IRemoteFileDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * An adapter factory to allow {@link FinderSearchResult} instances to be
 * adapted to {@link IRemoteFileDescriptor} instances.
 */
public class FinderSearchResultAdapterFactory implements IAdapterFactory {

	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		if (adapterType == IRemoteFileDescriptor.class && adaptableObject instanceof FinderSearchResult) {
			return new RemoteFileDescriptorImpl((FinderSearchResult) adaptableObject);
		}

		return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Class[] getAdapterList() {
		// Lists the one type getAdapter can return, so the platform can send requests for it here.
		return new Class[] { IRemoteFileDescriptor.class };
	}

}
