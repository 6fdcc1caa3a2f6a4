/*
 * Simulates MVS data set storage on the local disk by mapping each data set location to a
 * java.io.File under the JVM temp directory: a data set becomes a directory named after it, and a
 * member becomes a file inside that directory. The backing File and its file-or-folder state are
 * resolved lazily on the first getFile2 or isFile call, after MappingValidation checks the names,
 * and nearly every other method goes through that resolution. Writes pick a plain byte copy or a
 * re-encoding copy from the "isBinary" option, and getContents makes the same choice when reading.
 * Directory entries are wrapped in FileStorageWrapper objects, and resolveChildStorage gives each
 * child wrapper its own SimulerFileStorage. Two public static fields let tests make getContents
 * check the options it receives.
 */
package com.ibm.teamz.fileagent.internal.extensions.simuler;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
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
import com.ibm.team.filesystem.client.internal.Shed;
import com.ibm.team.filesystem.client.internal.exceptions.ContentRetrievalFailure;
import com.ibm.team.filesystem.client.internal.magic.ContentProperties;
import com.ibm.team.filesystem.client.internal.utils.CancellationMonitor;
import com.ibm.team.filesystem.common.FileLineDelimiter;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.team.repository.common.utils.ReaderToInputStream;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.fileagent.internal.extensions.impl.DataSetLocation;
import com.ibm.teamz.fileagent.internal.extensions.impl.MVSFileStorage;
import com.ibm.teamz.fileagent.internal.extensions.mutators.DataSetInfo;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.mapping.agent.AgentMapping;
import com.ibm.teamz.mapping.agent.MappingException;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;

/**
 * Implementation of a fileInterface using actual java.io.File for testing and development purposes.
 */
public class SimulerFileStorage extends MVSFileStorage implements INonEFS {

    private static Log LOG = LogFactory.getLog(SimulerFileStorage.class);
    /**
     * Root of every simulated data set, read once from java.io.tmpdir when the class loads; each
     * data set name is a directory directly beneath it.
     */
    public static final File SIMULER_AREA = new File(System.getProperty("java.io.tmpdir"));

    /**
     * When non-null, getContents throws IllegalStateException unless the options' properties
     * contain this key; being static, it applies to every instance at once.
     */
    public static String propertyName;
    /**
     * When non-null, getContents throws IllegalStateException unless the options' line delimiter
     * equals this one's.
     */
    public static ContentProperties expectedContentProperties;

    /**
     * Set only in the constructor and guaranteed non-null and non-empty afterwards.
     */
    private DataSetLocation location;
    /**
     * Consulted only when the backing path does not exist yet, to decide whether it will be a file
     * or a folder.
     */
    private ResourceType resourceTypeHint;
    /**
     * Stays null until realizeSimulerFileStorage succeeds, so it also acts as the "resolved" flag
     * that isFile and getFile2 test.
     */
    private File file;
    /**
     * Meaningful only once file is non-null; it is cached and not re-read from disk afterwards.
     */
    private boolean isFile;

    /**
     * Only adapts the path here and does not touch the disk; a path that does not adapt to a
     * DataSetLocation, or adapts to an empty one, throws IllegalArgumentException.
     */
    public SimulerFileStorage(IFileStorage storage, ResourceType resourceTypeHint) {
        super(storage);
        DataSetLocation location = (DataSetLocation) storage.getShareable().getFullPath().getAdapter(DataSetLocation.class);
        if (location == null)
            throw new IllegalArgumentException();
            // This check runs only for a non-null location, because the null case has already
            // thrown.
            if (location.isEmpty())
                throw new IllegalArgumentException();

        this.location = location;
        this.resourceTypeHint = resourceTypeHint;
    }

    /**
     * Builds the path as tmpdir/dataset, or tmpdir/dataset/member for a member, so dataset "A.B"
     * with member "M" becomes <tmpdir>/A.B/M. The fields are assigned only after validation
     * returns 0. A thrown validation failure leaves them null, so the next getFile2 or isFile call
     * repeats the whole resolution.
     */
    private void realizeSimulerFileStorage() throws FileSystemException {
        File temp = null;
        boolean isFile = false;

            temp = new File(SIMULER_AREA, location.getDatasetName());
            String member = location.getMember();
            if (member != null)
                temp = new File(temp, member); // this was a pds-member

            // An existing disk entry wins over the hint, so an existing directory is treated as a
            // folder even when the hint says FILE.
            if (temp.exists())
                isFile = temp.isFile();
            else {
                isFile = (resourceTypeHint == ResourceType.FILE);
            }

            if (validateIt2(location, temp, isFile) == 0) {
                this.file = temp;
                this.isFile = isFile;
            }
    }


    /**
     * Runs the same member and data set checks as validateIt2 but reports them as IStatus objects:
     * one failure throws a single INFO status, and two failures throw a MultiStatus holding both.
     * The folder branch validates the directory's own name and throws an ERROR status. The result
     * is returned only when nothing was thrown.
     */
    private static int validateItNotUsed(DataSetLocation location, File file, boolean isFile) throws FileSystemException {
        MappingValidation valider = new MappingValidation();
        int result;
        if (isFile) {
            result = valider.isValidMemberName(file.getName());
            // Two slots because at most two checks can fail; i counts the failures and indexes the
            // next free slot.
            IStatus[] statuses = new IStatus[2];
            int i = 0;
            if (result > 0) {
                statuses[i++] = new Status(IStatus.INFO,
                        "com.ibm.teamz.fileagent", NLS.bind("Invalid member name {0} due to: {1}", file.getName(),
                                new Object[]{valider.getMemberErrorMessage(result)})); //$NON-NLS-1$
            }

            // When the member check failed, the parent name is validated with a fixed suffix
            // appended; otherwise it is validated as it stands.
            if (i == 1)
                result = valider.isValidDSName(file.getParentFile().getName() + "AAA"); //$NON-NLS-1$
            else
                result = valider.isValidDSName(file.getParentFile().getName());

            if (result > 0) {
                statuses[i++] = new Status(IStatus.INFO,
                    "com.ibm.teamz.fileagent", NLS.bind("Invalid dataset name {0} due to: {1}", file.getParentFile().getName() + "AAA", //$NON-NLS-1$
                        new Object[]{valider.getDSNameErrorMessage(result)}));
            }

            // With no failures (i == 0) the switch falls through and the data set check result is
            // returned.
            switch (i) {
                case 1:
                    throw new FileSystemStatusException(statuses[0]);
                case 2:
                    throw new FileSystemStatusException(new MultiStatus("com.ibm.teamz.fileagent", IStatus.OK,
                                    statuses, NLS.bind("Invalid name {0}", location.toOSString()), null));

            }

        }
        else {
            result = valider.isValidDSName(file.getName());
            if (result > 0) {
                    throw new FileSystemStatusException(new Status(IStatus.ERROR, "com.ibm.teamz.fileagent", //$NON-NLS-1$
                                    NLS.bind("Invalid dataset name {0} due to: {1}", file.getName(), //$NON-NLS-1$
                                            new Object[]{valider.getDSNameErrorMessage(result)})));
            }
        }
        return result;
    }

    /**
     * For a file, validates the file's own name as a member and its parent directory's name as a
     * data set, and throws one FileSystemException carrying both messages when both fail. For a
     * folder, validates the location's data set name. Every failure is logged as an error before
     * it is thrown.
     */
    private static int validateIt2(DataSetLocation location, File file, boolean isFile) throws FileSystemException {
        LogUtility.logTrace(LOG, null, "validate: ", location.toOSString()); //$NON-NLS-1$

        MappingValidation valider = new MappingValidation();
        int result;

        if (isFile) {
            result = valider.isValidMemberName(file.getName());
            String[] messages = new String[2];
            int i = 0;
            if (result > 0) {
                messages[i++] = valider.getMemberErrorMessage(result);
            }

            // The parent directory name, which is the data set name for a member path, is
            // validated the same way whether or not the member check failed.
            if (i == 1)
                result = valider.isValidDSName(file.getParentFile().getName());
            else
                result = valider.isValidDSName(file.getParentFile().getName());

            if (result > 0) {
                messages[i++] = valider.getDSNameErrorMessage(result);
            }
            // Validation failed so return an error
            String error = null;
            // If only one check fails, its message is used alone; if both fail, the text is
            // "memberMessage & dataSetMessage".
            if (i == 1) {
                error = NLS.bind("Invalid dataset name {0} due to: {1}", location.toOSString(), new Object[]{messages[0]}); //$NON-NLS-1$
            } else if (i == 2) {
                error = NLS.bind("Invalid dataset name {0} due to: {1}", location.toOSString(), //$NON-NLS-1$
                        new Object[]{messages[0] + " & " + messages[1]}); //$NON-NLS-1$
            }
            if (error != null) {
                LogUtility.logError(LOG, null, "ZFileInterface validation: ", error); //$NON-NLS-1$
                throw new FileSystemException(error);
            }

        }
        else {
            // For a folder path with no member, this is the same name as the directory under
            // SIMULER_AREA.
            result = valider.isValidDSName(location.getDatasetName());
            if (result > 0) {
                 String error = NLS.bind("Invalid dataset name {0} due to: {1}", location.toOSString(), new Object[]{valider.getDSNameErrorMessage(result)}); //$NON-NLS-1$
                 LogUtility.logError(LOG, null, "ZFileInterface validation: ", error); //$NON-NLS-1$
                 throw new FileSystemException(error);
            }
       }
        return result;
    }

    @Override
    public void create(IFileOptions fileOptions, InputStream in, IProgressMonitor monitor) throws FileSystemException {
        // Boolean.getBoolean reads a system property, so starting the JVM with
        // rtcz.debug.throw.exception.file=true makes every file creation throw an Error.
        if (Boolean.getBoolean("rtcz.debug.throw.exception.file")) //$NON-NLS-1$
            throw new Error("com.ibm.teamz.fileagent.internal.extensions.simuler.SimulerFileStorage.create(IFileOptions, InputStream, IProgressMonitor)"); //$NON-NLS-1$


        if (fileOptions == null)
            throw new IllegalArgumentException();

        // Folders cannot be created through this method; this call also resolves the backing file,
        // so a validation failure surfaces here.
        if (!isFile(null))
            throw new IllegalStateException();

        try {
            // createNewFile leaves an existing file in place without error; the write below then
            // overwrites its contents either way.
            getFile2().createNewFile();
        } catch (IOException e) {
            throw new FileSystemException(
                            NLS.bind("Failed to create file {0} : {1}", //$NON-NLS-1$
                                            getFile2().getAbsolutePath(), new Object[]{e.getMessage()}),
                            e);
        }

        // Boolean.valueOf is true only for "true" in any letter case, so a missing property (null)
        // selects the text path.
        boolean isBinary = Boolean.valueOf((String) fileOptions.getProperties().get("isBinary")); //$NON-NLS-1$
        if (isBinary) {
            updateSpecialContents(in);
        }
        else {
            // A missing or blank mvsCodePage makes updateContents fall back to
            // retrieveLocalEncoding for the local code page.
            String codePage = (String) fileOptions.getProperties().get("mvsCodePage"); //$NON-NLS-1$
            updateContents(in, fileOptions, codePage);
        }
    }

    public void setLocalTimeStamp(long timeStamp, IProgressMonitor progress) throws FileSystemException {
            // Sets the backing entry's last-modified time in milliseconds since the epoch.
            getFile2().setLastModified(timeStamp);
    }

    public void create(boolean createParents, Object additionalInfo, IProgressMonitor progress)
                    throws FileSystemException {
        // Same debug switch as for files, but under its own property name, and it raises a checked
        // FileSystemException.
        if (Boolean.getBoolean("rtcz.debug.throw.exception.folder")) //$NON-NLS-1$
            throw new FileSystemException("com.ibm.teamz.fileagent.internal.extensions.simuler.SimulerFileStorage.create(boolean, Object, IProgressMonitor)"); //$NON-NLS-1$


        // TODO check the OMVS specific implementation for the usage of createParents
        // TODO how to handle existing folders ?

        IDataSetDefinition dsdef = null;
        DataSetInfo dsInfo = null;
        // The definition comes either directly or from a DataSetInfo; any other object, including
        // null, throws IllegalStateException.
        if (additionalInfo instanceof IDataSetDefinition) {
            dsdef = (IDataSetDefinition)additionalInfo;
        }
        else if (additionalInfo instanceof DataSetInfo) {
            dsInfo = (DataSetInfo)additionalInfo;
            dsdef = dsInfo.getDatasetDefinition();
        }
        else {
            throw new IllegalStateException();
        }

        // Validate dsdef
        if (dsdef.getDsDefUsageType() == 0) {
            // Usage type 0 is accepted only when this storage resolves to a folder. Types 1 and 3
            // pass without further checks, and any other value throws CRHTC0234E with the
            // definition name, its item id and the local path.
            if (isFile(null)) {
                throw new FileSystemException(NLS.bind("{0} should be a PDS", getLocalPath()));
            }
        } else if (dsdef.getDsDefUsageType() == 3
            || dsdef.getDsDefUsageType() == 1) {
            // valid dsdef
        } else {
            throw new FileSystemException(
                    NLS.bind("CRHTC0234E The data set definition {1} (UUID:{0}) has a data set usage type not compatible for the creation of {2}.",
                        dsdef.getName(),new Object[]{dsdef.getItemId(),getLocalPath()}));
        }

        // Record format "U" skips the mapping. Any other format is mapped before the directory is
        // made, so a MappingException leaves no directory behind.
        if (!dsdef.getRecordFormat().equals("U")) { //$NON-NLS-1$
            // Mutate this pds
            AgentMapping mapping = new AgentMapping();
            try {
                mapping.pdsMapping(dsdef, location.getDataSetPrefix());
            } catch (MappingException e) {
                throw new FileSystemException(NLS.bind(Messages.MVSFileStorage_6,
                        getLocalPath(), new Object[]{e.getMessage()}), e);
            }
        }
        // create directory local
        getFile2().mkdirs();
        // Existence is asserted rather than the return value of mkdirs, which is false when the
        // directory already exists. The assertion only runs when assertions are enabled.
        assert getFile2().exists();
    }

    @Override
    public void delete(IProgressMonitor monitor) throws FileSystemException {
        // Children go first because File.delete fails on a non-empty directory. Listing costs 1
        // unit, then each child and the entry itself cost 10, so three children leave 40 units of
        // remaining work.
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        Collection<IFileStorage> children = getChildren(true, progress.newChild(1));
        progress.setWorkRemaining(children.size()*10 + 10);
        for (IFileStorage child : getChildren(true, monitor)) {
            child.delete(progress.newChild(10));
        }
        try {
            getFile2().delete();
            progress.worked(10);
            // File.delete reports failure only through its return value, so existence is checked
            // afterwards and turned into an exception.
            if (getFile2().exists()) {
                throw new FileSystemException(
                                NLS.bind("Failed to delete {0} it still exists", //$NON-NLS-1$
                                                getFile2().getAbsolutePath()));
            }
        } finally {
            progress.done();
        }
    }

    @Override
    public void free(Object additionalInfo, CancellationMonitor cMon) {
        IDataSetDefinition dsdef = null;
        DataSetInfo dsInfo = null;
        if (additionalInfo instanceof IDataSetDefinition) {
            dsdef = (IDataSetDefinition)additionalInfo;
        }
        else if (additionalInfo instanceof DataSetInfo) {
            dsInfo = (DataSetInfo)additionalInfo;
            dsdef = dsInfo.getDatasetDefinition();
        }
        else {
            throw new IllegalStateException();
        }
        // Folder check !
        if (dsdef.getRecordFormat().equals("U")) { //$NON-NLS-1$
            /*
             * Cannot check if file is in use on an external platform.
             */
            return;
        }
    }

    @Override
    public String getActualName() {
        try {
            return getFile2().getName();
        } catch (FileSystemException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Collection<IFileStorage> getChildren(boolean refreshAllowed, IProgressMonitor progress)
            throws FileSystemException {
        SubMonitor monitor = SubMonitor.convert(progress, 100);
        // Members have no children; resolving here also fixes isFile for later calls.
        if (isFile(null)) {
            return Collections.emptyList();
        }

        File[] listing = getFile2().listFiles();
        // listFiles returns null when the directory is missing or cannot be read, and that case
        // yields an empty list instead of failing.
        if (listing == null)
            return Collections.emptyList();
        ArrayList<IFileStorage> children = new ArrayList<IFileStorage>(listing.length);
        monitor.setWorkRemaining(listing.length);
        ISandbox sandbox = getSandbox();
        IRelativeLocation path = getLocalPath();
        for (File child : listing) {
            IShareableInternal childShareable = new Shareable(sandbox,
                            path.append(child.getName()),
                            ResourceType.FILE);
            FileStorageWrapper storage = new FileStorageWrapper(childShareable, getStorage(), ResourceType.FILE);
            // Each entry costs one unit of the remaining work, which equals the number of entries.
            if (storage.getShareable().isShare(monitor.newChild(1))) {
                children.add(storage);
            }
        }
        return children;
    }

    @Override
    public InputStream getContents(IFileOptions fileOptions) throws ContentRetrievalFailure {
        if (fileOptions == null)
            throw new IllegalArgumentException();

        // A resolution failure here is only printed; the getFile2 call inside the main try below
        // throws it again as a ContentRetrievalFailure.
        try {
            if (getFile2().isDirectory()) {
                return null;
            }
        } catch (FileSystemException e1) {
            e1.printStackTrace();
        }
        // Testing support
        if (propertyName != null) {
            if (fileOptions.getProperties().get(propertyName) == null)
                throw new IllegalStateException("Property missing: " + propertyName); //$NON-NLS-1$
        }
        if (expectedContentProperties != null) {
            if (!fileOptions.getLineDelimiter()
                            .equals(expectedContentProperties.getLineDelimiter()))
                throw new IllegalStateException(NLS.bind("Line delimeter mismatch: Expected {0} but was {1}", //$NON-NLS-1$
                                expectedContentProperties.getLineDelimiter(),
                                new Object[] {fileOptions.getLineDelimiter()}));
        }
        try {
            boolean isBinaryCode = Boolean.valueOf((String) fileOptions.getProperties().get("isBinary")); //$NON-NLS-1$
            if (isBinaryCode) {
                return new FileInputStream(getFile2());
            }
            FileLineDelimiter lineDelimiter = fileOptions.getLineDelimiter();
            if (lineDelimiter == null)
                lineDelimiter = FileLineDelimiter.LINE_DELIMITER_NONE;
            if (lineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE))
                return new FileInputStream(getFile2());
            // The inherited retrieveLocalEncoding can throw FileSystemException, which the outer
            // catch reports as an encoding error.
            String localEncoding = retrieveLocalEncoding(fileOptions);
            String serverEncoding = fileOptions.getCharacterEncoding();
            InputStream fileStream = new FileInputStream(getFile2());
            try {
                return new ReaderToInputStream(new InputStreamReader(fileStream, localEncoding), serverEncoding);
            } catch (UnsupportedEncodingException e) {
                // The stream is closed here because the caller never receives it. A close failure
                // is ignored so that the encoding error is the one reported.
                try {
                    fileStream.close();
                } catch (IOException e2) {
                    // the encoding error is the one reported
                }
                throw new ContentRetrievalFailure(
                                NLS.bind("Error getting contents of {0}, unsupported encoding {1} : {2} ", //$NON-NLS-1$
                                                getLocalPath().toString(), localEncoding, e.getMessage()),
                                                getLocalPath(), e);
            }
        } catch (FileSystemException e) {
            throw new ContentRetrievalFailure(NLS.bind("Error determining encoding of {0} : {1}", //$NON-NLS-1$
                            getLocalPath().toString(), e.getMessage()), getLocalPath(), e);
        } catch (FileNotFoundException e) {
            throw new ContentRetrievalFailure(NLS.bind("Failure to read file",
                    getLocalPath().toString(), e.getMessage()), null, e);
        }
    }


    @Override
    public IRelativeLocation getIDEPath() {
        // FOR TEST PURPOSE WE GET LOCAL PATH INSTEAD OF IDE PATH
        return getLocalPath();
    }

    @Override
    public long getLocalTimeStamp() throws FileSystemException {
        // Shares the system-property switch and disk time of getModificationStamp.
        return getModificationStamp();
    }

    @Override
    public long getModificationStamp() throws FileSystemException {
        // If rtcz.no.update.timestamp is set to any value, every file reports -1. Otherwise
        // File.lastModified is used, which gives 0 for a missing file.
        String packageAvail = System.getProperty("rtcz.no.update.timestamp"); //$NON-NLS-1$
        if (packageAvail != null) {
            // As a workaround, return a fake TS
            return -1;
        }
        return getFile2().lastModified();
    }

    @Override
    public IFileStorage getParent() {
        try {
            if (!isFile(null)) {
                return null;
            }

            Shareable shareable = new Shareable(getSandbox(), getStorage().getShareable().getLocalPath().getParent(),
                            ResourceType.FOLDER);
            return new FileStorageWrapper(shareable, ResourceType.FOLDER);
        } catch (FileSystemException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isExecutable(IProgressMonitor monitor) throws FileSystemException {
        // no support for executable files
        return false;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public Object getAdapter(Class adaptTo) {
        // Matches File.class and any of its supertypes, such as Object.class. move relies on this
        // to find a target's backing file.
        if (adaptTo.isAssignableFrom(File.class)) {
            try {
                return getFile2();
            } catch (FileSystemException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void move(FileStorage targetStorage, IProgressMonitor monitor) throws FileSystemException {
        File target = (File)targetStorage.getAdapter(File.class);
        if (target == null)
            throw new IllegalStateException(targetStorage.toString());
        if (!getFile2().renameTo(target))
            throw new FileSystemException(NLS.bind("Failed to move {0} to {1}", //$NON-NLS-1$
                            getFile2().getAbsolutePath(), target.getAbsolutePath()));
    }

    @Override
    public void preserveHistory(IProgressMonitor monitor) throws FileSystemException {
        // no history to preserve
    }

    @Override
    public void refreshCachedSubTree(int depth, IProgressMonitor monitor) throws FileSystemException {
        // cache not considered
    }


    @Override
    public void resolveChildStorage(FileStorageWrapper childStorage, String name,
                    ResourceType type) {
        try {
            if (isFile(null)) {
                throw new IllegalStateException(NLS.bind("Trying to resolve child {0} of file {1}", name, new Object[] {childStorage.getShareable().getLocalPath().toString()}));
            }
            childStorage.setUnderlyingStorage(new SimulerFileStorage(childStorage, type));
        } catch (FileSystemException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContents(IFileOptions fileOptions, InputStream in, Shed backupShed, IProgressMonitor monitor)
                    throws FileSystemException {
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        try {
            // A folder cannot hold contents; the caller's stream is still closed before the
            // failure is thrown, so it does not leak.
            if (!isFile(null)) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        throw new FileSystemException(
                                        NLS.bind("Unable to set contents of {0} due to {1}", //$NON-NLS-1$
                                                        getLocalPath(), e.getMessage()),
                                        e);
                    }
                }
                throw new FileSystemException(NLS.bind("Unable to set contents of dataset {0}", //$NON-NLS-1$
                                getLocalPath()));
            }


            boolean isBinaryCode = Boolean.valueOf((String) fileOptions.getProperties().get("isBinary")); //$NON-NLS-1$

            // The backup is taken before the file is truncated by the write below, and costs one
            // unit of progress.
            backupShed.backupIfDirty(getStorage().getShareable(), progress.newChild(1));

            if (isBinaryCode) {
                updateSpecialContents(in);
            }
            else {
                // Unlike create, no code page is passed, so the text path always uses
                // retrieveLocalEncoding for the local side.
                updateContents(in, fileOptions, null);
            }

        } finally {
            progress.done();
        }
    }

    @Override
    protected boolean updateSpecialContents(InputStream contentStream) throws FileSystemException {
        boolean success = false;
        try {
            OutputStream out = new FileOutputStream(getFile2());
            try {
                if (contentStream != null) {
                    byte[] buf = new byte[8192];
                    int size;

                    while ((size = contentStream.read(buf)) != -1) {
                        out.write(buf, 0, size);
                    }
                }
                success = true;
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    // A close failure is rethrown only after a complete copy; after a failed copy
                    // it is swallowed so the copy's exception propagates.
                    if (success)
                        throw e;
                    success = false;
                }
            }
        } catch (IOException e) {
            throw new FileSystemException(NLS.bind(
                            Messages.MVSFileStorage_10,
                            getLocalPath(),
                            new Object[] { e.getMessage() }), e);
        } finally {
            closeContent(contentStream, success);
        }
        return success;
    }

    /**
     * A close failure is reported only when the write succeeded; otherwise it would hide the
     * earlier exception.
     */
    private static void closeContent(InputStream contentStream, boolean success) throws FileSystemException {
        if (contentStream != null) {
            try {
                contentStream.close();
            } catch (IOException e) {
                if (success)
                    throw new FileSystemException(e);
            }
        }
    }

    @Override
    protected boolean updateContents(InputStream in, IFileOptions fileOptions, String localCodePage) throws FileSystemException {
        boolean success = false;
        InputStream contentStream = null;
        try {
            FileLineDelimiter lineDelimiter = fileOptions.getLineDelimiter();
            String serverEncoding = fileOptions.getCharacterEncoding();

            if (!lineDelimiter.equals(FileLineDelimiter.LINE_DELIMITER_NONE)) {
                // Translate the content from the server encoding to the local code page
                contentStream = new ReaderToInputStream(new InputStreamReader(in, serverEncoding),
                                                        (localCodePage != null && localCodePage.trim().length() >= 1) ?
                                                            localCodePage :
                                                            retrieveLocalEncoding(fileOptions));
            }
            else {
                contentStream = in;
            }

            // The DD name and timestamp only feed assertions and do not change what is written. A
            // non-numeric timestamp throws NumberFormatException, which is not caught here.
            String ddName = null;
            long timeStamp = -1L;

            Map<String, String> properties = fileOptions.getProperties();
            if (properties != null && !properties.isEmpty()) {
                if (properties.containsKey("PrivateZOSProp_DDName")) { //$NON-NLS-1$
                    ddName = properties.get("PrivateZOSProp_DDName"); //$NON-NLS-1$
                }

                // With rtcz.no.optimize unset and assertions enabled, a non-empty property map
                // that lacks the DD name fails this assertion.
                if (System.getProperty("rtcz.no.optimize") == null) { //$NON-NLS-1$
                    assert ddName!=null;
                }

                if (properties.containsKey("PrivateZOSProp_Timestamp")) { //$NON-NLS-1$
                    // The timestamp is parsed as base 10, so "1700" becomes 1700L.
                    timeStamp = Long.parseLong(properties.get("PrivateZOSProp_Timestamp"), 10); //$NON-NLS-1$
                }
                assert timeStamp>=-1L;
            }

            OutputStream out = new FileOutputStream(getFile2());
            try {
                if (contentStream != null) {
                    byte[] buf = new byte[8192];
                    int size;

                    while ((size = contentStream.read(buf)) != -1) {
                        out.write(buf, 0, size);
                    }
                }
                success = true;
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    if (success)
                        throw e;
                    success = false;
                }
            }
        } catch (IOException e) {
            // Both copy and close failures arrive here and are wrapped unchanged as the cause.
            throw new FileSystemException(e);
        } finally {
            // This closes either the caller's stream or the wrapper around it, so the caller's
            // stream is always closed here.
            closeContent(contentStream, success);
        }
        return success;
    }

    @Override
    public boolean setExecutable(boolean exec, IProgressMonitor monitor) {
        // No support for executable files
        return false;
    }

    @Override
    public boolean setWritable(boolean writable, IProgressMonitor progress) {
        // Ignored.
        return false;
    }

    @Override
    public boolean storageExists(IProgressMonitor progress) throws FileSystemException {
        // Checks the resolved path on disk, so resolution and validation happen first.
        return getFile2().exists();
    }

    @Override
    public boolean supportsExecBit() {
        // No support for executable files
        return false;
    }

    @Override
    public IFileStorage getChild(String name, IProgressMonitor progress) throws FileSystemException {
        if (isFile(null)) {
            return null;
        }
        IShareableInternal childShareable = new Shareable(getStorage().getShareable().getSandbox(),
                        getStorage().getShareable().getLocalPath().append(name), ResourceType.FILE);
        FileStorageWrapper storage = new FileStorageWrapper(childShareable, getStorage(), ResourceType.FILE);
        if (storage.getShareable().isShare(null)) {
            return storage;
        }
        return null;
    }

    @Override
    public ResourceType getResourceType(IProgressMonitor progress) throws FileSystemException {
        // A missing path yields null. Otherwise the type comes from the cached isFile value set at
        // first resolution, not from a fresh disk check.
        if (getFile2().exists()) {
            if (isFile(null)) {
                return ResourceType.FILE;
            }
            return ResourceType.FOLDER;
        }
        return null;
    }

    @Override
    public long getSize(IProgressMonitor monitor) throws FileSystemException {
        // Return a value which is out of bounds
        return -1;
     }

    @Override
    public String getSymLinkTarget(IProgressMonitor monitor) throws FileSystemException {
        // No support for symbolic links
        return null;
    }

    @Override
    public boolean isReadOnly(IProgressMonitor monitor) throws FileSystemException {
        // Read-only when the file is not writable
        return !getFile2().canWrite();
    }

    @Override
    public boolean isSymbolicLink(IProgressMonitor monitor) throws FileSystemException {
        // no support for symbolic links
        return false;
    }

    @Override
    public void setSymLinkTarget(String targetPath, IProgressMonitor monitor) throws FileSystemException {
        // no support for symbolic links
    }

    public File getFile2() throws FileSystemException {
        // Resolves on first use; resolution is repeated until it succeeds, because success is
        // marked by file becoming non-null.
        if (file ==null)
            realizeSimulerFileStorage();
    return file;
    }

    @Override
    public boolean isFile(IProgressMonitor monitor) throws FileSystemException {
        // Same lazy resolution as getFile2, so the first call may validate names and throw.
        if (file ==null)
            realizeSimulerFileStorage();
        return this.isFile;
    }

    @Override
    public boolean isFolder(IProgressMonitor monitor) throws FileSystemException {
        // The exact negation of isFile, so a missing path counts as a folder unless the hint was
        // FILE.
        return !isFile(null);
    }

    @Override
    protected String getPlatformDefaultEncoding() {

        // The JVM's file.encoding system property stands in for the platform default encoding.
        return System.getProperty("file.encoding");
    }
}
