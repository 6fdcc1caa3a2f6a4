// Stand-in for the z/OS IDE platform: services on z/OS resources; submits a generated JCL file to the system named on it.
package com.ibm.ftt.services.impl;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.QualifiedName;

import com.ibm.etools.zos.subsystem.jes.zOSJESPlugin;
import com.ibm.ftt.jes.util.core.JesJobUtil;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

public class ServicesUtil {

	private static final String PLUGIN_ID = "com.ibm.ftt.services"; //$NON-NLS-1$

	/** Persistent property of a JCL file: the z/OS connection to submit it to. */
	public static final QualifiedName ZOS_CONNECTION_QNAME = new QualifiedName(PLUGIN_ID, "zOSConnection"); //$NON-NLS-1$

	/**
	 * Submits the file's JCL to the system named by its {@link #ZOS_CONNECTION_QNAME} property,
	 * connecting it first when needed; returns the job id.
	 */
	public String submitGeneratedJCL(IFile jclFile) throws OperationFailedException {
		String systemName;
		String jcl;
		try {
			jclFile.refreshLocal(0, null);
			systemName = jclFile.getPersistentProperty(ZOS_CONNECTION_QNAME);
			try (InputStream in = jclFile.getContents(true)) {
				jcl = new String(in.readAllBytes(), jclFile.getCharset());
			}
		} catch (Exception e) {
			throw new OperationFailedException("Cannot read " + jclFile.getFullPath() + ": " + e.getMessage(), PLUGIN_ID, -1, e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		IOSImage system = systemName == null ? null : PBResourceMvsUtils.findSystem(systemName);
		if (system == null) {
			throw new OperationFailedException("No z/OS system is set for " + jclFile.getFullPath(), PLUGIN_ID, -1); //$NON-NLS-1$
		}
		if (!system.isConnected()) {
			try {
				system.connect();
			} catch (Exception e) {
				throw new OperationFailedException(e.getMessage(), PLUGIN_ID, -1, e);
			}
		}
		String jobId = new JesJobUtil(system).submit(jcl);
		zOSJESPlugin.getDefault().setLastJobSubmittedInfo(systemName, jobId);
		return jobId;
	}
}
