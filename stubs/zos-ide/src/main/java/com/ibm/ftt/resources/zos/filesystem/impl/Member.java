// Stand-in for the z/OS IDE platform: the MVS file-system view of a member; its local copy is in the project RemoteSystemsTempFiles.
package com.ibm.ftt.resources.zos.filesystem.impl;

import com.ibm.ftt.resources.core.ResourcePublisher;
import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSFileSystem;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.filesystem.IMember;
import com.ibm.ftt.resources.zos.util.MVSSystemEditableRemoteFile;
import com.ibm.ftt.resources.zos.zosphysical.IZOSResource;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;

import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.subsystems.ISubSystem;
import org.eclipse.rse.subsystems.files.core.SystemIFileProperties;
import org.eclipse.rse.services.files.RemoteFileException;

public class Member implements IMember {

	/** The project holding the local copies of remote files. */
	public static final String TEMP_PROJECT = "RemoteSystemsTempFiles"; //$NON-NLS-1$

	private final ZOSDataSetMember member;

	public Member(ZOSDataSetMember member) {
		this.member = member;
	}

	public String getName() {
		return member.getName();
	}

	public String getExtension() {
		return member.getMVSFileMappingOverride().getLocalFileExtension();
	}

	/** /RemoteSystemsTempFiles/SYSTEM/DATA.SET/MEMBER.ext */
	public IFile getLocalResource() {
		IPath path = new Path(TEMP_PROJECT).append(member.getSystem().getName().toUpperCase()).append(member.getDataset().getName())
				.append(getName());
		return ResourcesPlugin.getWorkspace().getRoot().getFile(path);
	}

	/**
	 * In this stub every argument but monitor is ignored: the contents always come from
	 * member.getContents(true) and always replace an existing copy, whereas the platform's
	 * download applies the given encodings, record length, binary flag and overwrite choice.
	 */
	public IFile getFile(IProgressMonitor monitor, String localEncoding, boolean overwrite, int recordLength, int options, boolean binary,
			String hostEncoding, boolean refresh) throws RemoteFileException, InterruptedException {
		IFile file = getLocalResource();
		try {
			create(file.getParent(), monitor);
			InputStream in = member.getContents(true);
			if (file.exists()) {
				file.setContents(in, true, false, monitor);
			} else {
				file.create(in, true, monitor);
			}
		} catch (CoreException e) {
			throw new RemoteFileException(e.getMessage(), e);
		}
		new SystemIFileProperties(file).setRemoteFileObject(new MVSSystemEditableRemoteFile(this));
		new PBSystemIFileProperties(file).setMVSResource(this);
		return file;
	}

	/** Makes the container, with its parents and project, and opens the project. */
	public static void create(IContainer container, IProgressMonitor monitor) throws CoreException {
		if (container.exists()) {
			if (container instanceof IProject && !((IProject) container).isOpen()) {
				((IProject) container).open(monitor);
			}
			return;
		}
		if (container instanceof IProject) {
			((IProject) container).create(monitor);
			((IProject) container).open(monitor);
		} else {
			create(container.getParent(), monitor);
			((IFolder) container).create(true, true, monitor);
		}
	}

	public ResourcePublisher getResourcePublisher() {
		return member.getResourcePublisher();
	}

	public IMVSFileSystem getMVSFileSystem() {
		final ISubSystem subSystem = (ISubSystem) member.getSystem().getSystemImplementation();
		return new IMVSFileSystem() {
			public String getName() {
				return member.getSystem().getName();
			}

			public IHost getISystem() {
				return subSystem.getHost();
			}
		};
	}

	public IMVSResource getPartitionedDataSet() {
		return new DataSet(member);
	}

	public IZOSResource getZOSResource() {
		return member;
	}

	@Override
	public String toString() {
		return member.toString();
	}

	/** The data set of a member, as an MVS file-system resource. */
	private static final class DataSet implements IMVSResource {
		private final ZOSDataSetMember member;

		DataSet(ZOSDataSetMember member) {
			this.member = member;
		}

		public String getName() {
			return member.getDataset().getName();
		}

		public String getExtension() {
			return ""; //$NON-NLS-1$
		}

		public IFile getLocalResource() {
			return null;
		}

		public IFile getFile(IProgressMonitor monitor, String localEncoding, boolean overwrite, int recordLength, int options, boolean binary,
				String hostEncoding, boolean refresh) throws RemoteFileException {
			throw new RemoteFileException("A data set has no local copy"); //$NON-NLS-1$
		}

		public ResourcePublisher getResourcePublisher() {
			return member.getDataset().getResourcePublisher();
		}

		public IMVSFileSystem getMVSFileSystem() {
			return member.getMvsResource().getMVSFileSystem();
		}

		public IZOSResource getZOSResource() {
			return member.getDataset();
		}
	}
}
