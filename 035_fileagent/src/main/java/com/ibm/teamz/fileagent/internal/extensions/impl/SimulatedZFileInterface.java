/*
 * Emulates z/OS data set access on the local file system under SCMEEFileStorage.SIMULER_AREA: a
 * data set is a directory named after it, and a member is a file inside that directory. Each
 * instance works on one such path, fixed at construction, and most stream methods open that path
 * directly, ignoring the formatted name and options passed in. DD names are simulated with a
 * static map from DD name to canonical path, shared by all instances. allocateDatasetByDDname,
 * instantAllocateByDDName and allocate add entries, freeByDDname and freePF remove them, and
 * getSimulerFile reads them, so a DD must be allocated before a "//DD:" name that uses it is
 * resolved.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.jzos.ZFileException;
import com.ibm.team.enterprise.common.common.utils.LoadTracing;
import com.ibm.team.enterprise.scmee.common.SCMEEFileStorage;
import com.ibm.team.enterprise.scmee.zos.DataSetLocation;
import com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.internal.IFileStorage;
import com.ibm.teamz.fileagent.importz.PDSInfo;
import com.ibm.teamz.fileagent.importz.PDSManagerException;
import com.ibm.teamz.fileagent.internal.binary.BinaryConverterException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimulatedZFileInterface extends ZFileInterface
{

    private File file;
    /**
     * Shared by every instance; an entry stays until it is freed by name, and allocating the same
     * DD name again replaces its path.
     */
    private static Map<String, String> ddNameToCanonicalPathMap = new HashMap<String, String>();

    /**
     * Converts a formatted z/OS name to a local path. For example, "//'A.B'" gives
     * SIMULER_AREA/A.B, "//'A.B(M)'" gives SIMULER_AREA/A.B/M, "//DD:X(M)" gives file M in the
     * directory recorded for X, and "//DD:X" gives the path recorded for X itself. Any other form,
     * such as an unquoted name, throws ZFileException.
     */
    public static File getSimulerFile(String formattedMember) throws ZFileException
    {
        int indexOfParen = formattedMember.indexOf("(");
        if (formattedMember.startsWith("//'") && formattedMember.endsWith("'"))
        {
            if (indexOfParen < 0)
            {
                // We are allocating dataset below 3 is rid of //'
                return new File(SCMEEFileStorage.SIMULER_AREA, formattedMember.substring(3,
                    formattedMember.length() - 1));
            }
            else
            {
                return new File(new File(SCMEEFileStorage.SIMULER_AREA, formattedMember.substring(3, indexOfParen)),
                    formattedMember.substring(indexOfParen + 1, formattedMember.indexOf(")")));
            }
        }

        if (formattedMember.startsWith("//DD:") && indexOfParen > 0)
        {
            // we are looking to interact with a file from an allocated DD
            // we store the allocation in a map, when an action occurs that
            // aligns with an allocate we record
            // In the simulated world, this only represents a folder,
            // the file is represented by the member bits below

            String ddname = formattedMember.substring(5, indexOfParen);
            // The DD name runs from index 5 up to the first "(", and the member is the text
            // between that and the first ")"; for example, "//DD:SYSIN(ABC)" yields DD "SYSIN" and
            // member "ABC".
            String memberName = formattedMember.substring(indexOfParen + 1, formattedMember.indexOf(")"));

            // it should be there and so we can just use it
            String canonicalPath = ddNameToCanonicalPathMap.get(ddname);
            return new File(canonicalPath, memberName);
        }

        if (formattedMember.startsWith("//DD:") && indexOfParen == -1)
        {
            // we are looking to interact with a file from an allocated DD (in _file mode);
            // we store the allocation in a map, when an action occurs that
            // aligns with an allocate we record. Not necessarily in _file mode
            // In the simulated world, this only represents a folder,
            // the file is represented by the member bits below

            String ddname = formattedMember.substring(5, formattedMember.length());

            // it should be there and so we can just use it
            String canonicalPath = ddNameToCanonicalPathMap.get(ddname);
            // The recorded path is split at its last backslash, so "C:\sim\A.B" gives parent
            // "C:\sim\" and name "A.B".
            String memberName = canonicalPath.substring(canonicalPath.lastIndexOf("\\") + 1, canonicalPath.length());
            String parent = canonicalPath.substring(0, canonicalPath.lastIndexOf("\\") + 1);
            return new File(parent, memberName);
        }

        throw new ZFileException(formattedMember, "Unexpected formattedMember " + formattedMember, 0);
    }

    public SimulatedZFileInterface(DataSetLocation fullPath, IFileStorage storage, LoadTracing lt)
        throws FileSystemException
    {
        super(fullPath, storage, lt);
        // The data set name gives a directory under SIMULER_AREA; with a member, the path is the
        // member file inside it, so A.B plus member M gives SIMULER_AREA/A.B/M.
        file = new File(SCMEEFileStorage.SIMULER_AREA, fullPath.getDatasetName());
        String member = fullPath.getMember();
        if (member != null)
        {
            file = new File(file, member);
        }
    }

    @Override
    public void allocateDatasetByDDname(IDataSetDefinition dsdef, String ddName) throws ZFileException
    {
        // An existing regular file is a member, not a data set, so allocating it as a data set
        // fails.
        if (file.isFile())
        {
            throw new ZFileException(file.getAbsolutePath(), "Tried to allocated dataset on a file", 0);
        }
        // The directory is created when missing. The DD name is recorded whenever one is given,
        // even if the directory already exists.
        if (!file.exists())
        {
            if (!file.mkdirs())
            {
                throw new ZFileException(file.getAbsolutePath(), "Failed to mkdirs", 0);
            }
        }
        if (ddName != null)
        {
            try
            {
                // The canonical path is recorded so that later "//DD:name" and "//DD:name(member)"
                // lookups in getSimulerFile find this directory.
                ddNameToCanonicalPathMap.put(ddName, file.getCanonicalPath());
            }
            catch (IOException e)
            {
                throw new ZFileException(file.getAbsolutePath(), e.getMessage(), 0);
            }
        }
    }

    @Override
    public void allocateDataset(IDataSetDefinition dsdef) throws ZFileException
    {
        // Creates the directory the same way, but records no DD name.
        this.allocateDatasetByDDname(dsdef, null);
    }

    @Override
    protected String instantAllocateByDDName() throws FileSystemException, ZFileException
    {
        // in the simulated environment, put the value into the map and off we
        // go
        String tempDDName = getUniqueDD();
        try
        {
            // The parent directory is recorded, not the file itself. When this instance points at
            // a member, the temporary DD therefore names its data set directory, so
            // "//DD:name(member)" resolves to a file beside it.
            ddNameToCanonicalPathMap.put(tempDDName, file.getParentFile().getCanonicalPath());
            return tempDDName;
        }
        catch (IOException e)
        {
            throw new ZFileException(file.getParentFile().getAbsolutePath(), e.getMessage(), 0);
        }
    }

    @Override
    protected PDSInfo getPDSInfo() throws PDSManagerException
    {
        return new PDSInfo();
    }

    @Override
    protected OutputStream getOutputStream(String formattedMember, String options) throws ZFileException
    {
        try
        {
            // The formatted name and options are not used; output always goes to this instance's
            // file and replaces its contents.
            return new FileOutputStream(file);
        }
        catch (FileNotFoundException e)
        {
            throw new ZFileException(file.getAbsolutePath(), e.getMessage(), 0);
        }
    }

    @Override
    protected Reader getRemoveLastNLInputStreamReader(Reader wrapped, char lineSeperator)
    {
        // Returns the reader unchanged, so no trailing line separator is stripped in the
        // simulation.
        return wrapped;
    }

    @Override
    public void remove() throws ZFileException
    {
        // File.delete fails on a non-empty directory or a missing path, and either case becomes
        // ZFileException.
        if (!file.delete())
        {
            throw new ZFileException(file.getAbsolutePath(), "Delete failed", 0);
        }
    }

    @Override
    protected IZFile createZFile(String formattedMember, String options) throws ZFileException
    {
        // Each returned file resolves its own target from formattedMember through getSimulerFile,
        // not from this instance's path.
        return new SimulatedZFile(formattedMember, options);
    }

    @Override
    public void freeByDDname(String ddName)
    {
        ddNameToCanonicalPathMap.remove(ddName);
    }

    @Override
    protected void convertXMITFile(String xmitFile) throws BinaryConverterException
    {
        FileOutputStream outFos = null;
        FileInputStream inFos = null;
        FileChannel out = null;
        FileChannel in = null;
        try
        {
            // The copy target is this instance's file, and its data set directory is created first
            // when it is missing; the source is read from SIMULER_AREA under the given name.
            File parent = file.getParentFile();
            if (!parent.exists())
            {
                if (!parent.mkdirs())
                {
                    throw new BinaryConverterException("Failed to mkdirs for " + parent.getAbsolutePath());
                }
            }
            outFos = new FileOutputStream(file);
            out = (outFos).getChannel();

            inFos = new FileInputStream(new File(SCMEEFileStorage.SIMULER_AREA, xmitFile));
            in = (inFos).getChannel();
            // Writes from position 0 of the target, with the source's size at the time of the call
            // as the count.
            out.transferFrom(in, 0, in.size());
        }
        catch (IOException e1)
        {
            throw new BinaryConverterException(e1);
        }
        finally
        {
            try
            {
                // Both streams and both channels are closed; a failure while closing also surfaces
                // as BinaryConverterException.
                if (outFos != null)
                {
                    outFos.close();
                }
                if (inFos != null)
                {
                    inFos.close();
                }
                if (out != null)
                {
                    out.close();
                }
                if (in != null)
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                throw new BinaryConverterException(e);
            }
        }
    }

    @Override
    protected void removeZFile(String formatted) throws ZFileException
    {
        // The result of delete is not checked, so removing a file that does not exist does not
        // fail.
        getSimulerFile(formatted).delete();
    }

    @Override
    protected InputStream getInputStream(String member, String options) throws ZFileException
    {
        try
        {
            // member and options are not used; reads always come from this instance's file.
            return new FileInputStream(file);
        }
        catch (IOException e)
        {
            throw new ZFileException(file.getAbsolutePath(), e.getMessage(), 0);
        }
    }

    @Override
    public InputStream getBinaryContents() throws ZFileException
    {
        try
        {
            return new FileInputStream(file);
        }
        catch (IOException e)
        {
            throw new ZFileException(file.getAbsolutePath(), e.getMessage(), 0);
        }
    }

    @Override
    public InputStream transmitBinaryContents() throws BinaryConverterException, ZFileException
    {
        try
        {
            // Reads the same file as getInputStream, with no binary conversion applied.
            return new FileInputStream(file);
        }
        catch (IOException e)
        {
            throw new ZFileException(file.getAbsolutePath(), e.getMessage(), 0);
        }
    }

    @Override
    public ArrayList<String> getMemberNames() throws IOException
    {
        // Lists every entry in the data set directory, files and subdirectories alike; File.list
        // guarantees no order.
        return new ArrayList<String>(Arrays.asList(file.list()));
    }

    public HashSet<MemberInfo> getMemberInfos()
    {
        File[] list = file.listFiles();
        HashSet<MemberInfo> set = new HashSet<MemberInfo>();
        for (File child : list)
        {
            // Each child becomes a member whose dates come from the child's last-modified time and
            // whose line counts are -1.
            set.add(new HFSMemberInfo(child.getName(), new SimulatedISPFStatistics(child)));
        }
        return set;
    }

    @Override
    public void rename(ZFileInterface target) throws ZFileException
    {
        // target must be a SimulatedZFileInterface or a ClassCastException is thrown. A failed
        // renameTo throws ZFileException.
        if (!file.renameTo(((SimulatedZFileInterface)target).file))
        {
            throw new ZFileException(file.getAbsolutePath(), "Rename failed", 0);
        }
    }

    @Override
    protected IISPFStatistics getMemberStatistics()
    {
        return new SimulatedISPFStatistics(file);
    }

    @Override
    protected long getNumberOfLine(String formattedMember) throws ZFileException
    {
        // Returns -1 for every name, since line counts are not tracked in the simulation.
        return -1;
    }

    @Override
    protected boolean ddExists(String ddName)
    {
        // Always false, so no DD name is ever seen as already existing in the simulation.
        return false;
    }

    @Override
    protected boolean allocate(String cmd)
    {
        // Captures the text inside the first "fi(...)" of the command. For example, "alloc
        // fi(SYSUT1) da('A.B') shr" maps SYSUT1 to this instance's path, while a command without
        // fi(...) records nothing and still returns true.
        Pattern p = Pattern.compile(".*?fi\\(([^)]*)\\).*");
        Matcher m = p.matcher(cmd);
        // This pattern has exactly one group, so the test depends on find; both operands are
        // evaluated, because & does not short-circuit.
        if (m.find() & m.groupCount() > 0)
        {
            String ddName = m.group(1);
            if (ddName != null)
            {
                try
                {
                    ddNameToCanonicalPathMap.put(ddName, file.getCanonicalPath());
                }
                catch (IOException e)
                {
                    // A path that cannot be made canonical is logged and makes the allocation
                    // report false.
                    e.printStackTrace();
                    logLoadTrace(e.getMessage());
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void freePF(String ddName)
    {
        // Removes the mapping, as freeByDDname does; an unknown name changes nothing.
        ddNameToCanonicalPathMap.remove(ddName);
    }

}
