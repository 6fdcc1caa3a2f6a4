/*
 * Supplies labels for remote data set locations in the team UI. The adapter manager asks for an
 * ITypeLabelProviderFactory, and one shared nested factory hands out one shared label provider.
 * The provider sets the label text to the location's OS string. When the location's host can be
 * found, it also sets an image for the host's system type, which is cached in the RSE UI plugin's
 * image registry.
 */
package com.ibm.teamz.filesystem.remote.ui;

import com.ibm.team.jface.labelProviders.ITypeLabelProviderFactory;
import com.ibm.team.jface.labelProviders.TypeLabelProvider;
import com.ibm.team.jface.labelProviders.TypeLabelProviderAdapterFactory;
import com.ibm.teamz.filesystem.remote.core.RDZRemoteDataSetLocation;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IViewerLabelProvider;
import org.eclipse.jface.viewers.ViewerLabel;
import org.eclipse.rse.core.IRSESystemType;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.ui.RSESystemTypeAdapter;
import org.eclipse.rse.ui.RSEUIPlugin;
import org.eclipse.swt.graphics.Image;

public class RemoteDataSetLocationLabelFactory implements IAdapterFactory {
    public static final String COPY_RIGHT = "  Licensed Materials - Property of Acme, 5724-T07, Copyright Acme Corp. 2013" +
    " All rights reserved.  US Government Users Restricted Rights - Use, duplication "+
    "or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    /**
     * Created on the first request and reused for every location after that.
     */
    private RemoteSandboxLabelProviderFactory factory;

    public class RemoteSandboxLabelProviderFactory extends TypeLabelProviderAdapterFactory {
        /**
         * Created on the first call to createTypeLabeler and returned on every later call.
         */
        TypeLabelProvider provider;

        public IViewerLabelProvider createTypeLabeler() {
            if (provider == null) {
                provider = new TypeLabelProvider() {
                    public void updateLabel(ViewerLabel label, Object obj) {
                        // Objects of any other type keep whatever label they already had.
                        if (!(obj instanceof RDZRemoteDataSetLocation)) {
                            return;
                        }
                        
                        RDZRemoteDataSetLocation path = (RDZRemoteDataSetLocation) obj;
                        
                        // The text is set before the host lookup, so a location whose host cannot
                        // be found still shows its path, just without an image.
                        label.setText(path.toOSString());

                        IHost host;
                        try {
                            // Any exception from the lookup is treated the same as a missing host.
                            host = path.findHost();
                        } catch (Exception e) {
                            host = null;
                        }
                        
                        if (host == null) {
                            return;
                        }
                        
                        IRSESystemType type = host.getSystemType();
                        RSESystemTypeAdapter adapter = new RSESystemTypeAdapter();
                        ImageDescriptor imgDesc = adapter.getLiveImageDescriptor(type);
                        ImageRegistry imageRegistry = RSEUIPlugin.getDefault().getImageRegistry();
                        
                        // The key is built from the system type id, so all hosts of one type share
                        // one image. For example, two hosts of the same type create the image only
                        // once and then reuse it from the registry.
                        String key = "rfl::" + type.getId();
                        

                        Image image = imageRegistry.get(key);
                        if(image ==  null) {
                            image = imgDesc.createImage();
                            imageRegistry.put(key, image);
                         }
                        
                        label.setImage(image);
                    }
                };
            }
            
            return provider;
        }
    }

    @SuppressWarnings("rawtypes")
    public Object getAdapter(Object obj, Class adapterType) {
        // Only locations are adapted, and only to the label provider factory type. Anything else
        // yields null.
        if (!(obj instanceof RDZRemoteDataSetLocation))
            return null;

        if (adapterType.equals(ITypeLabelProviderFactory.class)) {
            if (factory == null)
                factory = new RemoteSandboxLabelProviderFactory();
            return factory;
        }

        return null;
    }

    @SuppressWarnings("rawtypes")
    private static final Class[] classes = { RDZRemoteDataSetLocation.class };

    @SuppressWarnings("rawtypes")
    public Class[] getAdapterList() {
        return classes;
    }
}
