/*
 * Presents MVS partitioned data sets as folders and their members as files to the file system
 * client, and supports allocating, freeing, deleting, renaming, listing, reading and writing them.
 * Every host operation goes through one ZFileInterface per instance, built lazily by getFile from
 * the DataSetLocation resolved in the constructor. Allocation and freeing take either a data set
 * definition or a DataSetInfo that adds a DD name. Writes choose between a load-module binary path
 * and a text path that can re-encode the content. Host ZFileExceptions are wrapped in exceptions
 * whose messages get the JZOS diagnostic codes from getAddMessages appended.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.ZFileException;
import com.ibm.jzos.ZUtil;
import com.ibm.team.enterprise.scmee.common.SCMEEFileStorage;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.ResourceType;
import com.ibm.team.filesystem.client.internal.FileStorage;
import com.ibm.team.filesystem.client.internal.FileStorageWrapper;
import com.ibm.team.filesystem.client.internal.IFileOptions;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.team.filesystem.client.internal.INonEFS;
import com.ibm.team.filesystem.client.internal.IShareableInternal;
import com.ibm.team.filesystem.client.internal.Shareable;
import com.ibm.team.filesystem.client.internal.exceptions.ContentRetrievalFailure;
import com.ibm.team.filesystem.client.internal.utils.CancellationMonitor;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.common.utils.ReaderToInputStream;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.internal.binary.BinaryConverterException;
import com.ibm.teamz.fileagent.internal.extensions.mutators.DataSetInfo;
import com.ibm.teamz.fileagent.internal.jzos.FileAgentJZOSException;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.mapping.agent.MappingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;

/**
 * 
 * File storage that works with and manipulates MVS data sets and members.
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class MVSFileStorage extends SCMEEFileStorage implements INonEFS {

	private static final Logger logger = Logger.getLogger(MVSFileStorage.class);

	// Backdoor to disable load module management
	private static final boolean doNotManageLoadModule = (System.getProperty("rtcz.no.load.module") != null);

	// Data set location taken from the shareable's full path; it is the only input getFile uses to
	// build the host file interface, and it never changes after construction.
	private final DataSetLocation location;

	/**
	 * Creates the storage for the data set location of the given storage.
	 * 
	 * @param storage
	 *            the storage whose full path adapts to a data set location
	 */
	protected MVSFileStorage(IFileStorage storage) {
		// The superclass must be built first because the location is read from the storage's
		// shareable right after.
		super(storage);

		// A path that does not adapt to DataSetLocation yields null and is rejected with
		// IllegalArgumentException, so every instance holds a non-null location.
		DataSetLocation location = (DataSetLocation) storage.getShareable().getFullPath()
				.getAdapter(DataSetLocation.class);
		if (location != null) {
			this.location = location;
		}
		else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Creates the data set based on the additional information object passed by
	 * the caller.
	 * 
	 * @param additionalInfo
	 *            This can be an IDataSetDefinition (needed for allocation) or a
	 *            DataSetInfo.
	 */
	public void create(boolean createParents, Object additionalInfo, IProgressMonitor progress)
			throws FileSystemException {

		IDataSetDefinition dsdef = null;

		// The runtime type of additionalInfo selects the path: a bare definition allocates only
		// when the data set is missing, a DataSetInfo goes to allocate for DD-name allocation, and
		// anything else, including null, is an IllegalStateException.
		if (additionalInfo instanceof IDataSetDefinition) {
			dsdef = (IDataSetDefinition) additionalInfo;

			// Ignore New UNTERSE and LIBRARY datasets (as these are actually
			// folders!)
			if (dsdef.getRecordFormat().equals("U")) {
				// Record format "U" ends creation with no host call; free skips the same record
				// format, so such definitions are never allocated or freed here.
				return;
			}

			// Usage types 0 and 1 are allocated unless they already exist
			if (dsdef.getDsDefUsageType() == 0
					|| (dsdef.getDsDefUsageType() == 1)) {
				// Only a non-member is allocated; a member target with usage type 0 or 1 fails
				// with MVSFileStorage_0.
				if (!getFile().isMember()) {
					// If it is a PDS then just allocate it, ignoring it if it
					// already is allocated
					try {
						// The existence check leaves an already allocated data set untouched; a
						// ZFileException from this check reaches the outer catch with
						// MVSFileStorage_12, while allocation failures are wrapped by the inner
						// catches and pass through the outer one unchanged.
						if (!getFile().exists()) {
							try {
								getFile().allocateDataset(dsdef);
							}
							catch (final ZFileException zfe) {
								// The anonymous subclass rebuilds its message on each getMessage
								// call, appending the JZOS codes of the captured exception to the
								// bound text.
								throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_5,
										getLocalPath(), zfe.getMessage()), zfe) {
									private static final long serialVersionUID = 1L;

									public String getMessage() {
										StringBuffer messages = new StringBuffer(super.getMessage());
										messages.append(getAddMessages(zfe));
										return messages.toString();
									}
								};
							}
							catch (MappingException e) {
								// Mapping failures get their own message, MVSFileStorage_6, and
								// carry no JZOS codes.
								throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_6,
										getLocalPath(), e.getMessage()), e);
							}
							catch (FileAgentJZOSException e) {
								throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_5,
										getLocalPath(), e.getMessage()), e);
							}
						}
					}
					catch (ZFileException e) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_12,
								getLocalPath(), e.getMessage()), e) {
							private static final long serialVersionUID = 1L;

							public String getMessage() {
								StringBuffer messages = new StringBuffer(super.getMessage());
								messages.append(getAddMessages(e));
								return messages.toString();
							}
						};
					}
				}
				else {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_0, getLocalPath()));
				}
			}
			else if (dsdef.getDsDefUsageType() == 3) {
				// Usage type 3 is not allocated here; only check that the
				// data set exists
				try {
					// For usage type 3 a missing data set is an error (MVSFileStorage_13); an
					// existing one is accepted without any allocation.
					if (!getFile().exists()) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_13, getLocalPath()));
					}
				}
				catch (ZFileException e) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_14, getLocalPath(), e.getMessage()),
							e) {
						private static final long serialVersionUID = 1L;

						public String getMessage() {
							StringBuffer messages = new StringBuffer(super.getMessage());
							messages.append(getAddMessages(e));
							return messages.toString();
						}
					};
				}
			}
			else {
				// Any other usage type, for example 2, fails with MVSFileStorage_15 naming the
				// definition, its item id and the target path.
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_15, dsdef.getName(),
						dsdef.getItemId(), getLocalPath()));
			}
		}
		else if (additionalInfo instanceof DataSetInfo) {
			allocate(createParents, additionalInfo, progress);
		}
		else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Allocates the data set based on the additional information object passed
	 * by the caller.
	 * 
	 * @param additionalInfo
	 *            Must be a DataSetInfo (data set definition and DD name).
	 */
	private void allocate(boolean createParents, Object additionalInfo, IProgressMonitor progress)
			throws FileSystemException {

		// Sanity check
		if (!(additionalInfo instanceof DataSetInfo)) {
			// Rejects anything but a DataSetInfo; create only calls this method after its own
			// instanceof test.
			throw new IllegalStateException();
		}

		DataSetInfo dsInfo = (DataSetInfo) additionalInfo;

		IDataSetDefinition dsdef = dsInfo.getDatasetDefinition();

		// Ignore New UNTERSE and LIBRARY datasets (as these are actually
		// folders!)
		if (dsdef.getRecordFormat().equals("U")) {
			return;
		}

		// Usage types 0 and 1 are allocated by DD name
		if (dsdef.getDsDefUsageType() == 0
				|| (dsdef.getDsDefUsageType() == 1)) {
			if (!getFile().isMember()) {
				// If it is a PDS then just allocate it
				try {
					// Unlike create with a bare definition, there is no existence check before
					// this call, so what happens when the data set already exists is decided by
					// allocateDatasetByDDname.
					getFile().allocateDatasetByDDname(dsdef, dsInfo.getDdName());
				}
				catch (final ZFileException zfe) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_5, getLocalPath(),
							zfe.getMessage()), zfe) {
						private static final long serialVersionUID = 1L;

						public String getMessage() {
							StringBuffer messages = new StringBuffer(super.getMessage());
							messages.append(getAddMessages(zfe));
							return messages.toString();
						}
					};
				}
				catch (MappingException e) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_6, getLocalPath(), e.getMessage()),
							e);
				}
				catch (FileAgentJZOSException e) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_5, getLocalPath(), e.getMessage()),
							e);
				}
			}
			else {
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_0, getLocalPath()));
			}

		}
		else if (dsdef.getDsDefUsageType() == 3) {
			// Usage type 3 is not allocated here; only check that the data
			// set exists
			try {
				// Same usage type 3 rule as in create: only existence is checked.
				if (!getFile().exists()) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_13, getLocalPath()));
				}
			}
			catch (ZFileException e) {
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_14, getLocalPath(), e.getMessage()), e) {
					private static final long serialVersionUID = 1L;

					public String getMessage() {
						StringBuffer messages = new StringBuffer(super.getMessage());
						messages.append(getAddMessages(e));
						return messages.toString();
					}
				};
			}
		}
		else {
			// Unknown usage types fail exactly as in create.
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_15, dsdef.getName(), dsdef.getItemId(),
					getLocalPath()));
		}

	}

	/**
	 * Deletes the data set
	 */
	public void delete(IProgressMonitor monitor) throws FileSystemException {
		// Work budget of 100 ticks: 10 for the file test and 30 for listing children; the
		// remainder is reset once the child count is known.
		SubMonitor subMonitor = SubMonitor.convert(monitor, 100);
		ArrayList<String> members = null;

		// Is this a file?
		if (!isFile(subMonitor.newChild(10))) {

			// Remove the children of this dataset, then remove it
			Collection<IFileStorage> children = getChildren(false, subMonitor.newChild(30));
			// With three children the remaining work becomes 60: 10 per child delete plus 30 for
			// the member listing that follows.
			subMonitor.setWorkRemaining(10 * children.size() + 30);
			for (IFileStorage child : children) {
				// Each child storage is a member, so this recursion ends in the member branch of
				// this method.
				child.delete(subMonitor.newChild(10));
			}

			// If the list of members has now been cleared out, then we can
			// scratch this dataset

			try {
				// Members are re-read from the host after the child deletes, because getChildren
				// returns only members whose shareable is shared, so unshared members can still be
				// present.
				members = getFile().getMemberNames();
				subMonitor.worked(30);
			}
			catch (IOException e1) {
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_12, getLocalPath(), e1.getMessage()), e1);
			}

			// Only an emptied data set is scratched; if members remain, the method returns without
			// error and the data set stays.
			if (members.size() == 0) {
				subMonitor.setWorkRemaining(10);

				// Now delete the actual data set on the host
				try {
					getFile().remove();
					subMonitor.worked(10);
				}
				catch (ZFileException e) {
					// A failed remove is re-checked: if the data set no longer exists the failure
					// is ignored and the delete counts as done; if it still exists, or the check
					// fails too, MVSFileStorage_16 is thrown with the codes of the original
					// exception.
					try {
						if (getFile().exists()) {
							throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(),
									e.getMessage()), e) {
								private static final long serialVersionUID = 1L;

								public String getMessage() {
									final StringBuffer messages = new StringBuffer(super.getMessage());
									messages.append(getAddMessages(e));
									return messages.toString();
								}
							};
						}
					}
					catch (ZFileException e1) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(),
								e.getMessage()), e) {
							private static final long serialVersionUID = 1L;

							public String getMessage() {
								final StringBuffer messages = new StringBuffer(super.getMessage());
								messages.append(getAddMessages(e));
								return messages.toString();
							}
						};
					}
				}
				catch (FileAgentJZOSException e) {
					// Same re-check for JZOS agent failures, but the message carries no ZFile
					// diagnostic codes.
					try {
						if (getFile().exists()) {
							throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(),
									e.getMessage()), e);
						}
					}
					catch (ZFileException e1) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(),
								e.getMessage()), e);
					}
				}
			}
		}
		else {

			// If it is a member just delete it
			try {
				// For a member, the 90 ticks added to the 10 already spent on the file test
				// complete the budget of 100.
				getFile().remove();
				subMonitor.worked(90);
			}
			catch (ZFileException e) {
				try {
					if (getFile().exists()) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(),
								e.getMessage()), e) {
							private static final long serialVersionUID = 1L;

							public String getMessage() {
								final StringBuffer messages = new StringBuffer(super.getMessage());
								messages.append(getAddMessages(e));
								return messages.toString();
							}
						};
					}
				}
				catch (ZFileException e1) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(), e.getMessage()),
							e) {
						private static final long serialVersionUID = 1L;

						public String getMessage() {
							final StringBuffer messages = new StringBuffer(super.getMessage());
							messages.append(getAddMessages(e));
							return messages.toString();
						}
					};
				}
			}
			catch (FileAgentJZOSException e) {
				try {
					if (file.exists()) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(),
								e.getMessage()), e);
					}
				}
				catch (ZFileException e1) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_16, getLocalPath(), e.getMessage()),
							e);
				}
			}
		}
	}

	// Returns the host name in upper case, or an empty string when the host file interface cannot
	// be obtained.
	@Override
	public String getActualName() {
		try {
			return getFile().getName().toUpperCase();
		}
		catch (FileSystemException e) {
			// Leave empty
		}

		return "";
	}

	// isAssignableFrom makes this return the file interface for ZFileInterface or any supertype of
	// it, such as Object; every other class gets null.
	public Object getAdapter(@SuppressWarnings("hiding") Class adaptTo) {

		// The file interface is created on demand when it is asked for

		if (adaptTo.isAssignableFrom(ZFileInterface.class)) {
			try {
				return getFile();
			}
			catch (FileSystemException e) {
				// Return null
			}
		}
		return null;
	}

	// A host stamp of 0 is reported as -1, so callers never see 0; any other value is returned as
	// read.
	public long getModificationStamp() throws FileSystemException {

		long timeStamp = 0;

		try {
			timeStamp = getFile().getModificationStamp();
			if (timeStamp == 0) {
				timeStamp = -1;
			}
			return timeStamp;
		}
		catch (IOException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_17, getLocalPath().toString(),
					e.getMessage()), e);
		}
	}

	// The stamp is written straight to the host; failures are reported with MVSFileStorage_21.
	public void setLocalTimeStamp(long timeStamp, IProgressMonitor progress) throws FileSystemException {

		try {
			getFile().setModificationStamp(timeStamp);
		}
		catch (IOException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_21, getLocalPath().toString(),
					e.getMessage()), e);
		}
	}

	// The target must be another MVSFileStorage, otherwise the cast throws ClassCastException; the
	// rename runs from this file interface to the target's, and a failure names both paths.
	public void move(FileStorage target, IProgressMonitor monitor) throws FileSystemException {

		MVSFileStorage mvsTarget = (MVSFileStorage) target;

		try {
			this.getFile().rename(mvsTarget.getFile());
		}
		catch (final ZFileException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_18, getLocalPath(),
					mvsTarget.getLocalPath(), e.getMessage()), e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					final StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
	}

	// Each resolved child gets its own MVS storage, which throws IllegalArgumentException if the
	// child's path does not adapt to a data set location.
	@Override
	public void resolveChildStorage(FileStorageWrapper childStorage, String name, ResourceType type) {
		childStorage.setUnderlyingStorage(new MVSFileStorage(childStorage));
	}

	// Existence comes from the host on every call; nothing is cached here.
	@Override
	public boolean storageExists(IProgressMonitor progress) throws FileSystemException {
		try {
			return getFile().exists();
		}
		catch (ZFileException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_19, getLocalPath().toString(),
					e.getMessage()), e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
	}

	// Budget of 100: 10 for the file test, 10 for existence and 50 for listing, then 10 per member
	// scanned; a member, or a data set that does not exist, has no child.
	@Override
	public IFileStorage getChild(String name, IProgressMonitor progress) throws FileSystemException {

		SubMonitor monitor = SubMonitor.convert(progress, 100);
		ArrayList<String> members = null;

		// Cannot have children if not folder
		if (!isFile(monitor.newChild(10))) {

			// Is it there yet?
			if (storageExists(monitor.newChild(10))) {
				// Get the members
				try {
					members = getFile().getMemberNames();
					monitor.worked(50);
				}
				catch (IOException e) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_12, getLocalPath(),
							e.getMessage()), e);
				}

				// With 4 members the remaining work is 40, one tick slice per member compared.
				monitor.setWorkRemaining(10 * members.size());
				// Name is always ignored case
				for (String child : members) {
					// Matching ignores case, and the child path is built from the member name as
					// listed on the host, not from the requested spelling.
					if (child.equalsIgnoreCase(name)) {
						IShareableInternal childShareable = new Shareable(getSandbox(), getLocalPath().append(child),
								ResourceType.FILE);
						FileStorageWrapper storage = new FileStorageWrapper(childShareable, getStorage(),
								ResourceType.FILE);
						// The first name match decides: if its shareable is not shared the result
						// is null even though the member exists.
						if (storage.getShareable().isShare(monitor.newChild(10))) {
							return storage;
						}
						else {
							return null;
						}
					}
					else {
						monitor.worked(10);
					}

				}
			}
		}

		// No such child
		return null;
	}

	// Same budget as getChild: 10 for the file test, 10 for existence, 50 for listing, then 10 per
	// member checked.
	@Override
	public Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor progress)
			throws FileSystemException {

		SubMonitor monitor = SubMonitor.convert(progress, 100);
		ArrayList<String> members = null;

		// Cannot have children if not folder
		if (!isFile(monitor.newChild(10))) {

			// Is it there yet?
			if (storageExists(monitor.newChild(10))) {

				// Get the members
				try {
					members = getFile().getMemberNames();
					monitor.worked(50);
				}
				catch (IOException e1) {
					throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_12, getLocalPath(),
							e1.getMessage()), e1);
				}

				// No members, no children
				if (members.size() == 0) {
					// Collections.emptyList is immutable, so callers must not add to the result.
					return Collections.emptyList();
				}
				else {
					monitor.setWorkRemaining(10 * members.size());
					// Sized for every member, but only shared members are added, so the list can
					// be shorter than the member list.
					ArrayList<IFileStorage> children = new ArrayList<IFileStorage>(members.size());
					ISandbox sandbox = getSandbox();
					IRelativeLocation path = getLocalPath();
					for (String child : members) {
						IShareableInternal childShareable = new Shareable(sandbox, path.append(child), ResourceType.FILE);
						FileStorageWrapper storage = new FileStorageWrapper(childShareable, getStorage(),
								ResourceType.FILE);
						if (storage.getShareable().isShare(monitor.newChild(10))) {
							children.add(storage);
						}
					}

					return children;
				}
			}
		}

		// Not an existing folder
		return Collections.emptyList();
	}

	// Members are files, data sets are folders; null if it does not exist
	public ResourceType getResourceType(IProgressMonitor progress) throws FileSystemException {

		// Existence is tested first; a missing target gives null, a member gives FILE, and any
		// other existing data set gives FOLDER without the isPDS test that isFolder uses.
		try {
			if (getFile().exists()) {
				if (getFile().isMember()) {
					return ResourceType.FILE;
				}
				else {
					return ResourceType.FOLDER;
				}
			}
		}
		catch (ZFileException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_20, getLocalPath(), e.getMessage()), e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}

		return null;
	}

	/**
	 * @see com.ibm.team.filesystem.client.internal.FileStorage#getSize(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public long getSize(IProgressMonitor progress) throws FileSystemException {
		// The size is not determined, always -1
		return -1;
	}

	/**
	 * A member is a file
	 */
	public boolean isFile(IProgressMonitor progress) throws FileSystemException {
		// Decided by isMember alone, with no existence check in this method.
		return getFile().isMember();
	}

	// Decided by isPDS, so an existing non-member that is not a PDS is neither a file nor a folder
	// here, although getResourceType reports it as FOLDER.
	public boolean isFolder(IProgressMonitor progress) throws FileSystemException {
		return getFile().isPDS();
	}

	// The platform default encoding as reported by JZOS
	protected String getPlatformDefaultEncoding() {
		return ZUtil.getDefaultPlatformEncoding();
	}

	// Uses the override MVS code page, if not overridden uses ZLANG and then
	// finally the platform default encoding
	protected final String retrieveLocalEncoding(IFileOptions options) {
		// Order of preference: the mvsCodePage option, then the ZLANG environment variable, then
		// the platform default; for example a blank mvsCodePage with ZLANG unset falls through to
		// getPlatformDefaultEncoding.
		String codePage = (String) options.getProperties().get("mvsCodePage");

		if (codePage == null || codePage.trim().length() < 1) {
			codePage = System.getenv("ZLANG");
		}

		return (codePage == null) ? getPlatformDefaultEncoding() : codePage;
	}

	/**
	 * Writes binary (load module) contents to the member.
	 * 
	 * @param in
	 *            the binary contents
	 * @return whether the update succeeded
	 * @throws FileSystemException
	 *             if the contents can't be written or converted
	 */
	protected boolean updateSpecialContents(InputStream in) throws FileSystemException {

		// Temp backdoor to disable load module management
		if (doNotManageLoadModule) {
			// When the rtcz.no.load.module system property is set to any value, binary writes are
			// only logged and reported as successful without touching the member.
			logger.info("Load module management is not yet implemented for this tool"); //$NON-NLS-1$
			return true;
		}

		try {
			// Write and I/O failures are reported with MVSFileStorage_10, while conversion
			// failures of the binary content get MVSFileStorage_11.
			return getFile().updateSpecialMemberContents(in);

		}
		catch (final ZFileException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_10, getLocalPath(), e.getMessage()), e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
		catch (IOException e1) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_10, getLocalPath(), e1.getMessage()), e1);
		}
		catch (final BinaryConverterException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_11, getLocalPath(), e.getMessage()), e);
		}

	}

	// A non-blank localCodePage wins; otherwise the encoding comes from retrieveLocalEncoding, and
	// it is only used when the content is re-encoded.
	protected boolean updateContents(InputStream in, IFileOptions fileOptions, String localCodePage)
			throws FileSystemException {

		// Normal text-based contents. With a line delimiter the contents are
		// re-encoded from the server encoding to the local code page;
		// without one they are written as they are.

		boolean success = false;

		InputStream contentStream = null;

		try {

			FileLineDelimiter lineDelimiter = fileOptions.getLineDelimiter();

			String serverEncoding = fileOptions.getCharacterEncoding();

			// With a line delimiter the bytes are decoded with the server encoding and re-encoded
			// to the local code page; with LINE_DELIMITER_NONE the stream is passed through
			// unchanged.
			if (!lineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE)) {
				contentStream = new ReaderToInputStream(new InputStreamReader(in, serverEncoding),
						(localCodePage != null && localCodePage.trim().length() >= 1) ? localCodePage
								: retrieveLocalEncoding(fileOptions));
			}
			else {
				contentStream = in;
			}

			// Without the private properties the member is written with no DD name and a time
			// stamp of -1.
			String ddName = null;
			long timeStamp = -1;

			// Check to see if we have any special properties for this put
			Map<String, String> properties = fileOptions.getProperties();
			if (properties != null && !properties.isEmpty()) {

				// Check for supplied ddName
				if (properties.containsKey("PrivateZOSProp_DDName")) {
					ddName = properties.get("PrivateZOSProp_DDName");
				}

				// Check for supplied timestamp
				if (properties.containsKey("PrivateZOSProp_Timestamp")) {
					// The value is parsed as decimal; a non-numeric value throws
					// NumberFormatException, which is not caught here and reaches the caller.
					timeStamp = Long.parseLong(properties.get("PrivateZOSProp_Timestamp"), 10);
				}

			}

			// The boolean tells the host writer that the stream carries no line delimiters and was
			// not re-encoded.
			success = getFile().updateMemberContents(contentStream,
					(lineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE)), ddName, timeStamp);

			return success;
		}
		catch (final ZFileException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_3, getLocalPath(), e.getMessage()), e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
		catch (IOException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_3, getLocalPath(), e.getMessage()), e);
		}
		finally {
			// Closes the wrapper, or the original stream when no wrapper was made; a close failure
			// is raised only after a successful write, so it never hides the first error.
			if (contentStream != null) {
				try {
					contentStream.close();
				}
				catch (IOException e) {
					if (success) {
						throw new FileSystemException(
								NLS.bind(Messages.MVSFileStorage_3, getLocalPath(), e.getMessage()), e);
					}
				}
			}
		}
	}

	@Override
	public void create(IFileOptions fileOptions, InputStream in, IProgressMonitor monitor) throws FileSystemException {

		// File options are required because both the binary test and the code page lookup read
		// their properties.
		if (fileOptions == null) {
			throw new IllegalStateException();
		}

		// Budget of 10 ticks, 2 of them for the folder test; done is called in the finally block
		// whatever happens.
		SubMonitor progress = SubMonitor.convert(monitor, 10);

		boolean success = false;

		try {
			// Contents can only be written to a member, not to a PDS
			if (isFolder(progress.newChild(2))) {
				// Contents can only go to a member; writing to a PDS target fails with
				// MVSFileStorage_2.
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_2, getLocalPath()));
			}

			// Binary (load module) or text-based contents
			if (isSpecialBinaryContent(fileOptions)) {
				success = updateSpecialContents(in);

			}
			else {
				// The mvsCodePage option is passed as the explicit code page, the same value
				// retrieveLocalEncoding would try first.
				success = updateContents(in, fileOptions, (String) fileOptions.getProperties().get("mvsCodePage"));
			}

		}
		finally {
			progress.done();

			// The caller's stream is closed here in every case; as in updateContents, a close
			// error is raised only when the write succeeded.
			if (in != null) {
				try {
					in.close();
				}
				catch (IOException e) {
					if (success) {
						throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_1, getLocalPath(), e.getMessage()),
								e);
					}
				}
			}
		}
	}

	/**
	 * Frees the data set, by its definition or by the DD name of the
	 * DataSetInfo.
	 * 
	 */
	public void free(Object additionalInfo, CancellationMonitor cMon) throws FileSystemException {

		IDataSetDefinition dsdef = null;
		DataSetInfo dsInfo = null;

		// A bare definition frees by definition, while a DataSetInfo frees by its DD name; any
		// other type, including null, is an IllegalStateException.
		if (additionalInfo instanceof IDataSetDefinition) {

			dsdef = (IDataSetDefinition) additionalInfo;

		}
		else if (additionalInfo instanceof DataSetInfo) {

			dsInfo = (DataSetInfo) additionalInfo;
			dsdef = dsInfo.getDatasetDefinition();

		}
		else {
			throw new IllegalStateException();
		}

		// Ignore New UNTERSE and LIBRARY datasets (as these are actually
		// folders!)
		if (dsdef.getRecordFormat().equals("U")) {
			// Record format "U" is skipped, matching create and allocate, so a definition that was
			// never allocated is never freed.
			return;
		}

		try {
			if (dsInfo == null) {
				getFile().free(dsdef);
			}
			else {
				getFile().freeByDDname(dsInfo.getDdName());
			}
		}
		catch (final ZFileException zfe) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_22, getLocalPath(), zfe.getMessage()),
					zfe) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(zfe));
					return messages.toString();
				}
			};
		}
		catch (MappingException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_23, getLocalPath(), e.getMessage()), e);
		}
		catch (FileAgentJZOSException e) {
			throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_22, getLocalPath(), e.getMessage()), e);
		}
	}

	// Cached host file interface shared by every method; it is null until getFile first runs and
	// is then reused for the life of this storage.
	private ZFileInterface file = null;

	// Builds the interface from the location on first use and returns the same object afterwards.
	public ZFileInterface getFile() throws FileSystemException {

		if (file == null) {
			file = new ZFileInterface(location);
		}

		return file;
	}

	@Override
	protected InputStream getBinaryContents() throws ContentRetrievalFailure {
		try {
			// FileSystemException from getFile and ZFileException from the read are both turned
			// into ContentRetrievalFailure, and only the latter gets the JZOS codes appended.
			return getFile().getBinaryContents();
		}
		catch (final FileSystemException e) {
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_9, getLocalPath().toString(),
					e.getMessage()), null, e);
		}
		catch (final ZFileException e) {
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_9, getLocalPath().toString(),
					e.getMessage()), null, e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
	}

	@Override
	protected InputStream getEncodedContents(String localEncoding, String serverEncoding)
			throws UnsupportedEncodingException, ContentRetrievalFailure {
		try {
			// UnsupportedEncodingException is not caught, so it reaches the caller as it is.
			return getFile().getEncodedContents(localEncoding, serverEncoding);
		}
		catch (final FileSystemException e) {
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_25, getLocalPath().toString(),
					e.getMessage()), null, e);
		}
		catch (final ZFileException e) {
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_25, getLocalPath().toString(),
					e.getMessage()), null, e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
	}

	@Override
	protected InputStream transmitBinaryContents() throws ContentRetrievalFailure {

		// Temp backdoor to disable load module management
		if (doNotManageLoadModule) {
			// Unlike the write side, which reports success, a binary read with the backdoor set
			// fails with ContentRetrievalFailure.
			logger.info("Load module management is not implemented for this tool"); //$NON-NLS-1$
			throw new ContentRetrievalFailure(
					NLS.bind("Getting contents of load module {0} is not yet implemented for this tool", getLocalPath().toString()), getLocalPath()); //$NON-NLS-1$
		}
		try {
			return getFile().transmitBinaryContents();
		}
		catch (final BinaryConverterException e) {
			// Only conversion failures pass the local path as the failure location; the other two
			// cases pass null.
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_7, getLocalPath().toString(),
					e.getMessage()), getLocalPath(), e);
		}
		catch (final ZFileException e) {
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_7, getLocalPath().toString(),
					e.getMessage()), null, e) {
				private static final long serialVersionUID = 1L;

				public String getMessage() {
					StringBuffer messages = new StringBuffer(super.getMessage());
					messages.append(getAddMessages(e));
					return messages.toString();
				}
			};
		}
		catch (final FileSystemException e) {
			throw new ContentRetrievalFailure(NLS.bind(Messages.MVSFileStorage_7, getLocalPath().toString(),
					e.getMessage()), null, e);
		}
	}

	// Content is treated as special binary when any of three checks holds, in this order: the
	// isBinary option, a record format of "U", then the host's own test.
	protected boolean isSpecialBinaryContent(IFileOptions fileOptions) throws FileSystemException {
		// May be passed explicitly as a file option
		boolean isSpecial = Boolean.valueOf((String) fileOptions.getProperties().get("isBinary"));
		// Boolean.valueOf accepts "true" in any case, so "TRUE" counts; a missing value or any
		// other text gives false and moves on to the record format check.
		if (!isSpecial) {
			// Check to see if we have any special properties for this put
			Map<String, String> properties = fileOptions.getProperties();
			if (properties != null && !properties.isEmpty()) {
				// Check for supplied record format
				if (properties.containsKey("PrivateZOSProp_RECFM")) {
					// See if this is a load module or object module
					String recfm = properties.get("PrivateZOSProp_RECFM");
					// A record format of "U" alone makes the content binary without asking the
					// host; "FB", for example, falls through to isSpecialBinary.
					if ("U".equals(recfm)) {
						isSpecial = true;
					}
				}
			}
		}
		if (!isSpecial) {
			try {
				// The host is asked only when neither option decided, so the options can force
				// binary handling without a host call.
				return getFile().isSpecialBinary();
			}
			catch (PDSManagerException e1) {
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_24, getLocalPath().toString(),
						e1.getMessage()), null, e1);
			}
			catch (final ZFileException e) {
				throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_24, getLocalPath().toString(),
						e.getMessage()), null, e) {
					private static final long serialVersionUID = 1L;

					public String getMessage() {
						StringBuffer messages = new StringBuffer(super.getMessage());
						messages.append(getAddMessages(e));
						return messages.toString();
					}
				};
			}
		}

		return isSpecial;
	}

	// Appends the JZOS error details; getters missing in older JZOS levels
	// end the list early
	protected StringBuffer getAddMessages(ZFileException zfe) {
		// Each code is written as a label followed by its hex value, for example an error code of
		// 26 appends " errorCode=0x1a".
		StringBuffer addMess = new StringBuffer();
		try {
			addMess.append(" errorCode=0x");
			// Each label is appended before its getter runs, so if a getter is missing the buffer
			// ends with a bare label and no trailing line separator.
			addMess.append(Integer.toHexString(zfe.getErrorCode()));
			addMess.append(" AbendCode=0x");
			addMess.append(Integer.toHexString(zfe.getAbendCode()));
			addMess.append(" AbendRc=0x");
			addMess.append(Integer.toHexString(zfe.getAbendRc()));
			addMess.append(" AllocSvc99Info=0x");
			addMess.append(Integer.toHexString(zfe.getAllocSvc99Info()));
			addMess.append(" AllocSvc99Error=0x");
			addMess.append(Integer.toHexString(zfe.getAllocSvc99Error()));
			addMess.append(" FeedbackFdbk=0x");
			addMess.append(Integer.toHexString(zfe.getFeedbackFdbk()));
			addMess.append(" FeedbackFtncd=0x");
			addMess.append(Integer.toHexString(zfe.getFeedbackFtncd()));
			addMess.append(" FeedbackRc=0x");
			addMess.append(Integer.toHexString(zfe.getFeedbackRc()));
			addMess.append(System.getProperty("line.separator"));
		}
		catch (NoSuchMethodError nsme) {
			// Keep what has been collected so far
		}
		return addMess;
	}

}
