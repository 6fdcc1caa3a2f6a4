// Stand-in for the z/OS IDE platform: a z/OS system reached through its MVS file subsystem; its data sets are in the local z/OS folder.
package com.ibm.ftt.resources.zos.zosphysical.impl;

import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.rse.core.subsystems.ISubSystem;

/**
 * The data sets are files and folders under the folder named by the system property
 * {@value #ROOT_PROPERTY}, laid out as the z/OS data set stand-in (com.ibm.jzos) keeps them.
 */
public class ZOSSystemImage extends PlatformObject implements IZOSSystemImage {

	public static final String ROOT_PROPERTY = "zos.root"; //$NON-NLS-1$

	private final String name;
	private final ISubSystem subSystem;
	private final ZOSCatalog root;

	public ZOSSystemImage(String name, ISubSystem subSystem) {
		this.name = name;
		this.subSystem = subSystem;
		this.root = new ZOSCatalog(this);
	}

	/** The folder holding the data sets. */
	public static File getDataRoot() {
		String value = System.getProperty(ROOT_PROPERTY);
		File dir = (value != null && value.length() > 0) ? new File(value) : new File(System.getProperty("java.io.tmpdir"), "zos"); //$NON-NLS-1$ //$NON-NLS-2$
		dir.mkdirs();
		return dir;
	}

	public String getName() {
		return name;
	}

	/** The address the connection's host name resolves to (the host name when it does not resolve). */
	public String getIpAddress() {
		String host = subSystem.getHost().getHostName();
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			return host;
		}
	}

	public boolean isConnected() {
		return subSystem.isConnected();
	}

	public void connect() throws Exception {
		subSystem.connect(null, false);
	}

	public Object getSystemImplementation() {
		return subSystem;
	}

	public IZOSCatalog getRoot() {
		return root;
	}

	public String getUserId() {
		return subSystem.getUserId();
	}

	@Override
	public String toString() {
		return name;
	}
}
