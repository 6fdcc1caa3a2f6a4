package com.ibm.teamz.interop.ui;

import com.ibm.ftt.projects.zos.zoslogical.LZOSDataSetMember;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosfactory.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.ZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.ZosfactoryFactory;
import com.ibm.ftt.ui.resources.core.editor.EditorOpener;
import com.ibm.team.foundation.common.URIReference;
import com.ibm.team.foundation.rcp.core.hyperlinks.ContextProvider;
import com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler;
import com.ibm.teamz.internal.interop.ui.Messages;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;

import org.eclipse.core.runtime.Assert;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.progress.UIJob;

public class MVSPartHyperlinkHandler extends HyperlinkHandler {

	public static final String UTF8 = "UTF-8"; // constant for UTF-8

	private static final char SLASH = '/';

	private static final String SLASH_SLASH = "://";

	public static final String MVS_SCHEME = "mvs"; //$NON-NLS-1$

	/**
	 * The editor is opened inside a UIJob so the call runs on the UI thread. open2 only schedules
	 * this job, so an editor failure shows up only as the job's error status, which carries the
	 * exception.
	 */
	private void openEditor(final IPhysicalResource physicalResource){
		UIJob job = new UIJob(NLS.bind(Messages.MVSPartHyperlinkHandler_OpeningEditorJobName, physicalResource.getName())){
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				try {
					EditorOpener.getInstance().open(physicalResource);
				} catch (Exception e) {
					// Any failure while opening ends the job with an error status.
					return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ExceptionResolvingZosMember, physicalResource.getName()), e); //$NON-NLS-1$
				}
				return Status.OK_STATUS;
			}
		};
		job.schedule();
	}

	public boolean handles(URI uri) {
		Assert.isNotNull(uri);
		return MVS_SCHEME.equals(uri.getScheme());
	}

	public boolean resolves(URI uri) {
		Assert.isNotNull(uri);
		return MVS_SCHEME.equals(uri.getScheme());
	}

	public boolean links(Object object) {
		return (object instanceof IMVSPart
				| object instanceof LZOSDataSetMember);
	}

	public Object resolve(URI uri, ContextProvider contextProvider, IProgressMonitor monitor) {
		Assert.isNotNull(uri);

		final String scheme = uri.getScheme();
		IMVSPart part = null;
		// Only mvs URIs produce a part, and every other scheme returns null.
		if (MVS_SCHEME.equals(scheme)) {

			try {
				URLDecoder.decode(uri.toString(), UTF8);
			} catch (UnsupportedEncodingException e) {
				Assert.isTrue(false);
			}
			part = createPart(uri);
		}
		return part;
	}
	/**
	 * The data set and member names are parsed first, so a URI whose path lacks them fails before
	 * any host lookup or connection. Any exception, including the StringIndexOutOfBoundsException
	 * from getPDSName on a short path, becomes an error status that names the URI but does not
	 * attach the exception. The method returns OK once the editor job is scheduled, not once the
	 * editor is open.
	 */
	public IStatus open2(final URI uri, ContextProvider contextProvider, IProgressMonitor monitor) {

		try {
			String ip = uri.getHost();
			String pds_name = getPDSName(uri);
			String member_name = getPDSMemberName(uri);
			if ( member_name == null || pds_name == null) {
				return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ExceptionResolvingZosMember, uri), null); //$NON-NLS-1$

			}
			IOSImage system = findSystem(ip);
			if (system == null) {
				return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ErrorCannotFindHost, ip), null); //$NON-NLS-1$
			}

			IPhysicalResource physicalResource = getMVSResource(system, uri, monitor);
			if (physicalResource == null) {
				return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ErrorCannotFindZosMember, uri), null); //$NON-NLS-1$
			}
			openEditor(physicalResource);
		}
		catch (Exception ex) {
			return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ExceptionResolvingZosMember, uri), null); //$NON-NLS-1$
		}
		return Status.OK_STATUS  ;
	}


	private IPhysicalResource getMVSResource(IOSImage system, URI uri, IProgressMonitor monitor) throws Exception {
		IPhysicalResource physicalResource = null;
		Assert.isNotNull(system);

    	// If the system is not connected, it is connected before the lookup, and the reconnect is
    	// reported as a subtask named with the URI host.
    	if (!system.isConnected()) {
    		monitor.subTask(NLS.bind(Messages.MVSPartHyperlinkHandler_ReconnectingToHostJobName, uri.getHost()));
    		system.connect();
    	}

    	ZOSResourceIdentifier identifier = ZosfactoryFactory.eINSTANCE.createZOSResourceIdentifier();
        identifier.setSystem(system.getName());
        identifier.setDataSetName(getPDSName(uri));
        identifier.setMemberName(getPDSMemberName(uri));

        monitor.subTask(Messages.MVSPartHyperlinkHandler_RetrieveResourceOnHostJobName);
    	// The model lookup is tried first, and findPhysicalResource is called only when that
    	// lookup returns null.
    	physicalResource =  ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResourceInModel(identifier);
    	if (physicalResource == null) {
    		physicalResource =  ZOSPhysicalResourceFinder.eINSTANCE.findPhysicalResource(identifier);
    	}
		return physicalResource;
	}

	private String getPDSName(URI uri) {
		// the data set name lies between the first and the last slash of the path
		String uriStr = uri.getPath();
		// For the path /USER.SRC/PROG1 the slashes sit at 0 and 9, which gives USER.SRC. A
		// single-slash path such as /PROG1 leads to substring(1, 0), which throws
		// StringIndexOutOfBoundsException.
		return uriStr.substring(uriStr.indexOf(SLASH)+1, uriStr.lastIndexOf(SLASH)).toUpperCase() ;
	}

	private String getPDSMemberName(URI uri) {
		// the member name follows the last slash of the path
		String uriStr = uri.getPath();
		// For /USER.SRC/PROG1 this gives PROG1. A path ending in a slash, or an empty path, gives
		// an empty string instead of throwing.
		return uriStr.substring(uriStr.lastIndexOf(SLASH)+1).toUpperCase();
	}

	/**
	 * Returns the first registered IOSImage whose IP address equals the given host, ignoring case,
	 * or null when none matches.
	 */
	private static IOSImage findSystem(String hostSystemURI) {
		IOSImage system_returned = null;

		Object[] systems = PhysicalSystemRegistryFactory.getSingleton()
				.getSystems(2);

		for (int i = 0; i < systems.length; i++) {

			Object system = systems[i];

			if (system instanceof IOSImage) {
				IOSImage image = (IOSImage) system;
				if (image.getIpAddress().equalsIgnoreCase(hostSystemURI)) {
					return (IOSImage) system;
				}
			}
		}
		return system_returned;
	}

    /**
     * The part keeps the raw URI string, while its name, host and data set name are upper-cased.
     * An empty member name marks the part invalid, and the name falls back to the path, or to the
     * host when the path is empty. A missing host also marks the part invalid, as does a path too
     * short for getPDSName, in which case the data set name stays unset.
     */
    private IMVSPart createPart(URI uri) {
        IMVSPart part = new MVSPartImpl(uri.toString());
        try {
        	String host = uri.getHost();
            String path = uri.getPath();
            String name = getPDSMemberName(uri);
            if (name.length() == 0) {
            	part.setIsValid(false);
            	if (path.length()==0)
            		name = host;
            	else
            		name = path;
            }
            part.setName(name.toUpperCase());
            if (host != null)
            	part.setHost(host.toUpperCase());
            else
            	part.setIsValid(false);
            part.setPDSName(getPDSName(uri));
        } catch (StringIndexOutOfBoundsException ex) {
        	part.setIsValid(false);
        }
        return part;
    }
	/**
	 * Both branches tag the reference with the data set member class name, so links made from an
	 * IMVSPart carry the same type as member links. The label is the full URI text.
	 */
	@Override
	public URIReference createHyperlink(Object object, IProgressMonitor progressMonitor) {
		if (object instanceof LZOSDataSetMember) {
			LZOSDataSetMember member = (LZOSDataSetMember)object;
            URI uri = toURI(member);
            String name = member.getName();
            String label = uri.toString();
			return new URIReference(name, label, LZOSDataSetMember.class.getName(),uri);
		}
		if (object instanceof IMVSPart) {
			IMVSPart part = (IMVSPart)object;
            URI uri = toURI(part);
            String name = part.getName();
            String label = uri.toString();
			return new URIReference(name, label, LZOSDataSetMember.class.getName(),uri);
		}
		return super.createHyperlink(object, progressMonitor);
	}

    private URI toURI(LZOSDataSetMember member) {
        // The host is the system's IP address, which is the value findSystem matches when the link
        // is opened.
        String host = member.getSystem().getIpAddress();
        String uri = MVS_SCHEME + SLASH_SLASH + host + SLASH +  member.getPhysicalResource().getFullPath().toString();

        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            Assert.isTrue(false);
        }

        return null;
    }

    private URI toURI(IMVSPart part) {
        String host = part.getHost();
        String uri = MVS_SCHEME + SLASH_SLASH + host + SLASH + part.getPDSName() + SLASH + part.getName();

        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            Assert.isTrue(false);
        }

        return null;
    }


}
