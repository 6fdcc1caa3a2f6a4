// Stand-in for the remote-system framework: a file or folder served by a remote file subsystem.
package org.eclipse.rse.subsystems.files.core.subsystems;

public interface IRemoteFile {

	String getName();

	/** The path on the remote system. */
	String getAbsolutePath();

	boolean exists();

	boolean isDirectory();

	IRemoteFileSubSystem getParentRemoteFileSubSystem();
}
