/*
 * Adapts search-view elements to IRemoteFileDescriptor: a FileElement through its identifier, a
 * leaf through its CtxMatch.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import com.ibm.team.enterprise.metadata.query.ui.IRemoteFileDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.search.ui.text.Match;

public class FileElementAdapterFactory implements IAdapterFactory {

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Object getAdapter(Object adaptableObject, Class adapterType) {
    	// Any other adapter type, a leaf without a CtxMatch, or an unknown object yields null.
    	if (adapterType == IRemoteFileDescriptor.class) { 
    		if(adaptableObject instanceof FileElement) {
    			FileElement fileElement=(FileElement) adaptableObject;
    			return new RemoteFileDescriptorImpl(fileElement);
    		} else if(adaptableObject instanceof LeafElement) {
        		LeafElement leafElement=(LeafElement) adaptableObject;
        		// Leaves hold no repository ids themselves, so the ids are read from the match
        		// that created them.
        		Match match = leafElement.getMatch();
        		if(match instanceof CtxMatch) {
        			CtxMatch ctxMatch=(CtxMatch)match;
        			return new RemoteFileDescriptorImpl(ctxMatch);
        		}
    		}
    	}
    	
        return null;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class[] getAdapterList() {
        // Lists only IRemoteFileDescriptor, the one type getAdapter ever builds.
        return new Class[] { IRemoteFileDescriptor.class };
    }
}
