package com.ibm.teamz.interop.ui;

import com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFinder;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.IPhysicalResource;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosfactory.IZOSResourceIdentifier;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSPhysicalResourceFinder;
import com.ibm.ftt.resources.zos.zosfactory.impl.ZOSResourceIdentifierUtility;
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
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.progress.UIJob;

/**
 * This class is used to act on a MVS URI Reference (stored as a String).
 * It handles MVS URIs like mvs://host/HLQ1.PDS/MEMBER
 * 
 */
public class MVSPartHyperlinkHandler extends HyperlinkHandler {
	
	// Character set constants
	public static final String UTF8 = "UTF-8"; //$NON-NLS-1$
	
	/********************************************************************************************************************
	 * A MVSPart URI looks like: mvs://host/HLQ1.PDS/MEMBER
	 ********************************************************************************************************************
	 */
	private static final char SLASH = '/' ;
	private static final String SLASH_SLASH = "://"; //$NON-NLS-1$
	public static final String MVS_SCHEME = "mvs" ;			//$NON-NLS-1$
	
	
	/**
	 * Opening an editor has to happen on the UI thread, so it is done in a UIJob. Any exception
	 * from the opener ends the job with an error status.
	 */
	private void openEditor(final IPhysicalResource systemData) {
		// The job name shows the resource name; the String[] is cast to Object[] so it binds as
		// the argument array.
		UIJob job = new UIJob(NLS.bind(Messages.MVSPartHyperlinkHandler_OpeningEditorJobName,(Object[])new String[]{systemData.getName()})) {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				
				
				try {
					EditorOpener.getInstance().open(systemData);
				} catch (Exception e) {
					// The error status keeps the exception as its cause, so a failed open shows
					// only as this job's result.
					return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ExceptionResolvingZosMember, systemData.getName()), e); //$NON-NLS-1$
				}
				return Status.OK_STATUS;
			}
		};
		// Scheduling returns at once, so open2 reports OK before the editor has opened.
		job.schedule();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler#handles(java.net.URI)
	 */
	public boolean handles(URI uri) {
		Assert.isNotNull(uri);
		// URI.getScheme keeps the case as written and equals is case-sensitive, so only the
		// lower-case "mvs" scheme is handled; resolves applies the same test.
		return MVS_SCHEME.equals(uri.getScheme());
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler#resolves(java.net.URI)
	 */
	public boolean resolves(URI uri) {
		Assert.isNotNull(uri);
		return MVS_SCHEME.equals(uri.getScheme());
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler#links(java.lang.Object)
	 */
	public boolean links(Object object) {
		// An object links if it is either of the two part types that createHyperlink can turn into
		// a URI.
		return (object instanceof IMVSPart) | (object instanceof ILZOSDataSetMember);
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler#resolve(java.net.URI, com.ibm.team.foundation.rcp.core.hyperlinks.ContextProvider, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public Object resolve(URI uri, ContextProvider contextProvider, IProgressMonitor monitor) {
		Assert.isNotNull(uri);
     	IMVSPart rv = null ;
		String scheme = uri.getScheme();
		
		if (MVS_SCHEME.equals(scheme)) {
			String uriString =uri.toString();
			try {
				uriString = URLDecoder.decode(uriString, UTF8);
			} catch (UnsupportedEncodingException e) {
				Assert.isTrue(false);
			}
			// The part is built from the URI object itself, whose getPath already returns the
			// decoded path.
			rv = createPart(uri);
		}

		return rv ;
	}

	public IStatus open2(URI uri, final ContextProvider contextProvider, final IProgressMonitor monitor) {
		try {
			// Extract the zos dataset path from the URL (which excludes the host system)
			String hostSystemURI = uri.getHost();
			String zosdspath = getPDSName(uri);
			String zosmemberName = getPDSMemberName(uri);
			
			if (zosmemberName ==null || zosdspath == null) {
				return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ExceptionResolvingZosMember, uri), null); //$NON-NLS-1$
			}
			
			// The URI host is matched against each system's IP address, so a link only opens on a
			// workspace that defines a system with that address.
			IOSImage system = findSystem(hostSystemURI);
			if ( system == null ) {
				return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind( //$NON-NLS-1$
						Messages.MVSPartHyperlinkHandler_ErrorCannotFindHost, hostSystemURI), null);
			}
			
			// This may connect to the host and then query it, so it can block for a while.
			IPhysicalResource systemData = getMVSResource(system,uri,monitor);
			if ( systemData == null ) {
				return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind( //$NON-NLS-1$
						Messages.MVSPartHyperlinkHandler_ErrorCannotFindZosMember, uri), null);
			}
			
			openEditor(systemData);
		} catch (Exception e) {
			// Any parsing failure also ends here, without the cause attached. For example, a path
			// "/X" has only one slash, so getPDSName calls substring(1, 0).
			return new Status(IStatus.ERROR, "com.ibm.teamz.interop.ide.ui", -1, NLS.bind(Messages.MVSPartHyperlinkHandler_ExceptionResolvingZosMember, uri), null); //$NON-NLS-1$
		}
		
		return Status.OK_STATUS;
	}
	
	/**
	 * Requires a non-null system. It connects first if needed, then identifies the member by
	 * system name, PDS name and member name taken from the URI path.
	 */
	private IPhysicalResource getMVSResource(IOSImage system, URI uri , IProgressMonitor monitor) throws Exception
	{
		IPhysicalResource rv = null ;
		
		Assert.isNotNull(system);
		
		if (!system.isConnected()) {
			monitor.subTask(NLS.bind(Messages.MVSPartHyperlinkHandler_ReconnectingToHostJobName, uri.getHost()));
			system.connect();
		}
		
		IZOSResourceIdentifier zosRCI = ZOSResourceIdentifierUtility.createZOSResourceIdentifier();
		zosRCI.setSystem(system.getName());
		zosRCI.setDataSetName(getPDSName(uri));
		zosRCI.setMemberName(getPDSMemberName(uri));
		
		monitor.subTask(Messages.MVSPartHyperlinkHandler_RetrieveResourceOnHostJobName);
		
		IPhysicalResourceFinder zosProvider = ResourcesCorePlugin.getPhysicalResourceFinder("zos"); //$NON-NLS-1$
		// Look in the local model first, then ask the host
		rv = ((ZOSPhysicalResourceFinder) zosProvider).findPhysicalResourceInModel(zosRCI) ;
		if (rv == null) {
			rv = zosProvider.findPhysicalResource(zosRCI) ;
		}
		
		return rv ;
	
	}

	// The PDS name starts after the slash (at position 0 of the string that returns from uri.getPath())
	// It ends at the last slash
	private String getPDSName(URI uri)
	{
		String path = uri.getPath() ;
		// For path "/HLQ1.PDS/member" this gives "HLQ1.PDS". For "/A/B/C" it gives "A/B", because
		// it keeps everything between the first slash and the last.
		return path.substring(path.indexOf(SLASH)+1, path.lastIndexOf(SLASH)).toUpperCase() ;
	}

	private String getPDSMemberName(URI uri)
	{
		String path = uri.getPath() ;
		// For "/HLQ1.PDS/member" this gives "MEMBER". A trailing slash gives an empty name, and a
		// path with no slash gives the whole path.
		return path.substring(path.lastIndexOf(SLASH)+1).toUpperCase() ;
	}

	private static IOSImage findSystem(String hostSystemURI) {
		
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);
		
		// The first IOSImage whose IP address equals the host, ignoring case, is returned. Entries
		// of other types are skipped, and null means no match.
		for (int i = 0; i < systems.length; i++) {
			Object system = systems[i];
			if (system instanceof IOSImage && ((IOSImage)system).getIpAddress().equalsIgnoreCase(hostSystemURI)) {
				return (IOSImage)system;
			}
		}
		
		return null;
	}


	private IMVSPart createPart(URI uri) {
		IMVSPart part = new MVSPartImpl(uri.toString());
		try {
			String uriHost = uri.getHost();
			String uriPath = uri.getPath();
			String memberName = getPDSMemberName(uri);
			if (memberName.length() == 0) {
				part.setIsValid(false) ;  // We won't resolve DS, hosts, etc
				if (uriPath.length() == 0) { 
					// No path, so set the memberName to the host
					memberName = uriHost ;
				}
				else memberName = uriPath ;  //set member name to the path
			}
			
			part.setName(memberName.toUpperCase());
			if (uriHost != null)
				part.setHost(uriHost.toUpperCase());
			else
				part.setIsValid(false);
			// This throws StringIndexOutOfBoundsException when the path has fewer than two
			// distinct slashes. The name and host are already set by then, so the catch only marks
			// the part invalid.
			part.setPDSName(getPDSName(uri));
		}
		catch (StringIndexOutOfBoundsException sioex)
		{
			part.setIsValid(false) ;
		}
		return part;
	}

	/* (non-Javadoc)
	 * @see com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler#createHyperlink(java.lang.Object, org.eclipse.core.runtime.IProgressMonitor)
	 */
	public URIReference createHyperlink(Object object, IProgressMonitor monitor) {
		if (object instanceof ILZOSDataSetMember) {
			
			ILZOSDataSetMember partObj = (ILZOSDataSetMember)object;
			URI uri = toURI(partObj);
			String label = partObj.getName();
			String function = uri.toString();
			return new URIReference(label, function, "com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember", uri); //$NON-NLS-1$
		}
		else if (object instanceof IMVSPart) {
			
			IMVSPart partObj = (IMVSPart)object;
			URI uri = toURI(partObj);
			String label = partObj.getName();
			String function = uri.toString();
			// IMVSPart links carry the same type id as data set member links, so both kinds are
			// recorded alike.
			return new URIReference(label, function, "com.ibm.ftt.projects.zos.zoslogical.ILZOSDataSetMember", uri); //$NON-NLS-1$
		}
		
		else return super.createHyperlink(object, monitor);
	}
	
	private URI toURI(ILZOSDataSetMember partObj) {
		IOSImage system = partObj.getSystem();
		String hostIP = system.getIpAddress();
		// The URI is the host IP followed by this full path, so the PDS is later read as
		// everything between the first and last slash of the path.
		IPath path =partObj.getPhysicalResource().getFullPath();

		
		/**
		 * Create URI
		 */
		
		String uriString = MVS_SCHEME + SLASH_SLASH + hostIP + SLASH + path.toString();
		try {
			// Characters that are illegal in a URI, such as a space in a name, make construction
			// fail, and the assertion then throws.
			return new URI(uriString);
		} catch (URISyntaxException e) {
			Assert.isTrue(false);
			return null;
		}
	}

	private URI toURI(IMVSPart partObj) {
		String host = partObj.getHost();
		String path =partObj.getPDSName();

		
		/**
		 * Create URI
		 */
		
		String uriString = MVS_SCHEME + SLASH_SLASH + host + SLASH + path + SLASH + partObj.getName();
		try {
			return new URI(uriString);
		} catch (URISyntaxException e) {
			Assert.isTrue(false);
			return null;
		}
	}
}
