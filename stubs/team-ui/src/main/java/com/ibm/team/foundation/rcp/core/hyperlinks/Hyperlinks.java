// Stand-in for the team platform UI: makes hyperlinks (URI references) to objects such as repository items.
package com.ibm.team.foundation.rcp.core.hyperlinks;

import com.ibm.team.foundation.common.URIReference;
import com.ibm.team.foundation.rcp.core.internal.HyperlinkHandlerRegistry;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemHandle;

import java.net.URI;

import org.eclipse.core.runtime.IProgressMonitor;

public final class Hyperlinks {

	private Hyperlinks() {
	}

	/**
	 * A link to the object: the registered handler's that links it, else, for an item of a
	 * repository, {@code <repository URI>resource/itemOid/<type>/<item UUID>}; null for anything else.
	 */
	public static URIReference create(Object object, IProgressMonitor monitor) {
		HyperlinkHandler linker = HyperlinkHandlerRegistry.getDefault().getLinker(object);
		if (linker != null) {
			return linker.createHyperlink(object, monitor);
		}
		if (object instanceof IItemHandle && ((IItemHandle) object).getOrigin() instanceof ITeamRepository) {
			IItemHandle item = (IItemHandle) object;
			String repository = ((ITeamRepository) item.getOrigin()).getRepositoryURI();
			String type = item.getItemType().getNamespaceURI() + "." + item.getItemType().getName(); //$NON-NLS-1$
			URI uri = URI.create((repository.endsWith("/") ? repository : repository + "/") + "resource/itemOid/" + type + "/" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
					+ item.getItemId().getUuidValue());
			return new URIReference(item.getItemId().getUuidValue(), null, type, uri);
		}
		return null;
	}
}
