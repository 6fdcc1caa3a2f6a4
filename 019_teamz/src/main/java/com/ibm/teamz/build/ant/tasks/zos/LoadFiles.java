package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.SharingManager;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaEvent;
import com.ibm.team.filesystem.client.internal.copyfileareas.ICorruptCopyFileAreaListener;
import com.ibm.teamz.build.ant.internal.messages.Messages;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.osgi.util.NLS;

/**
 * The <code>LoadFiles</code> task calls the File Agent to process the operation list. The local file directory
 * used for the load operation is specified by the loadDir parameter.<br/><br/>
 * 
 * The LoadFiles task accepts several parameters to set specific values used for connecting to a particular rtcz
 * repository including properties for configuring the repositoryAddress, userId, passwordFile, and workspaceUUID.
 */
public class LoadFiles extends AbstractRTCzTask
{
    // Names of methods/classes we will invoke using reflection
    private static final String EXECUTE_XML_FILE_CAPACITY = "executeXMLFileCapacity"; //$NON-NLS-1$
    /**
     * The File Agent and z/OS helper classes are looked up by name at run time, so the task
     * compiles without them. If one is missing, the ClassNotFoundException surfaces as a
     * BuildException from execute.
     */
    private static final String EXECUTE_XML_FILE_CAPACITY_CERTIF = "executeXMLFileCapacityCertif"; //$NON-NLS-1$

    private static final String FA_XML_API_CLASS_NAME = "com.ibm.teamz.fileagent.ExecuteXMLFileCapacity"; //$NON-NLS-1$
    private static final String ZOS_FILE_SYSTEM_UTIL = "com.ibm.team.enterprise.zos.build.ant.internal.utils.FileSystemUtil"; //$NON-NLS-1$

    private static final String GETINSTANCE_METHOD_NAME = "getInstance"; //$NON-NLS-1$
    private static final String CREATELOCATION_METHOD_NAME = "createLocation"; //$NON-NLS-1$

    private String repositoryAddress;
    private String userId;
    private String passwordFile;
    private String workspaceUUID;

    private File certificateFile;

    private String loadDir;

    private String prefix;

    private boolean deleteMetadata;

    private boolean smartCard;

    private boolean kerberos;

    private File repositoriesFile;

    private File operationList;

    public File getRepositoriesFile() {
        return repositoriesFile;
    }
    
    public void setRepositoriesFile(File repositoriesFile) {
        this.repositoriesFile = repositoriesFile;
    }

    /**
     * @return the smartCard
     */
    public boolean isSmartCard() {
        return smartCard;
    }

    /**
     * @param smartCard the smartCard to set
     */
    public void setSmartCard(boolean smartCard) {
        this.smartCard = smartCard;
    }

    /**
     * @return the kerberos
     */
    public boolean isKerberos() {
        return kerberos;
    }

    /**
     * @param kerberos the kerberos to set
     */
    public void setKerberos(boolean kerberos) {
        this.kerberos = kerberos;
    }

    public File getCertificateFile() {
        return certificateFile;
    }

    /**
     * @param certificateFile the certificateFile to set
     */
    public void setCertificateFile(File certificateFile) {
        this.certificateFile = certificateFile;
    }

    public String getRepositoryAddress() {
        return repositoryAddress;
    }
    
    /**
     * The address of the repository to connect to. The following values represent an example repositoryAddress
     * parameter:
     * group = https://repo.example:9443/ccm/
     * iis02 = https://repo.example:9445/ccm/ 
     * 
     * @param repositoryAddress
     */
    public void setRepositoryAddress(String repositoryAddress) {
        this.repositoryAddress = repositoryAddress;
    }
    
    /**
     * 
     * @return String
     */
    public String getUserId() {
        return userId;
    }
    
    /**
     * 
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    /**
     * 
     * @return String
     */
    public String getPasswordFile() {
        return passwordFile;
    }
    
    /**
     * The passwordFile parameter is the name of the file containing the logon password that will be used to 
     * authenticate to the repository specified by the repositoryAddress parameter. The value of the userId
     * parameter specifies the ID to use for authentication.
     * 
     * @param passwordFile
     */
    public void setPasswordFile(String passwordFile) {
        this.passwordFile = passwordFile;
    }
    
    public String getWorkspaceUUID() {
        return workspaceUUID;
    }

    /**
     * @param workspaceUUID the workspaceUUID to set
     */
    public void setWorkspaceUUID(String workspaceUUID) {
        this.workspaceUUID = workspaceUUID;
    }

    public String getLoadDir()
    {
        return loadDir;
    }

    /**
     * The targetDirectory parameter requires the value of the path to the directory 
     * where the files are loaded into.
     * 
     * @param targetDirectory
     */
    public void setLoadDir(String targetDirectory)
    {
        this.loadDir = targetDirectory;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setPrefix(String prefix)
    {
        this.prefix = prefix;
    }

    /**
     * Locate the certificate file from the system environment (via Ant project).
     * @param p - Ant project
     * @return Certificate file or null
     */
    protected static File getCertificateFile(Project p) {
        // This resolves only when the build file exposes environment variables as Ant properties
        // under the "env." prefix. Otherwise the result is null.
        String certFileName = p.getProperty("env.JAZZ_CERTIFICATE_FILE"); //$NON-NLS-1$
        return (certFileName == null) ? null : new File(certFileName);
    }

    /**
     * Lookup the registry file from the system environment (via Ant project).
     * @param p - Ant project
     * @return Registry file or null
     */
    protected static File getRegistryFile(Project p) {
        String registryFileName = p.getProperty("env.JAZZ_REGISTRY"); //$NON-NLS-1$
        return (registryFileName == null) ? null : new File(registryFileName);
    }
    
    /**
     * Establish the authentication attributes: user ID, password file, certificate file and registry file.
     * @param repositoryAddress - the repository address (not stored by this method)
     * @param userId            - the user ID
     * @param passwordFile      - the file name of a file containing the user's password
     */
    public void setAuthenticationAttributes(String repositoryAddress, String userId, String passwordFile) {
        // This overwrites certificateFile and repositoriesFile from the environment each time it
        // runs. Values given through their setters are replaced when the variable is present, and
        // are kept if the variable is absent.
        Project p = getProject(); 
        setUserId(userId);
        setPasswordFile(passwordFile); 
        File envCertificateFile = getCertificateFile(p);
        if (envCertificateFile != null) {
            setCertificateFile(envCertificateFile);
        }
        File envRegistryFile = getRegistryFile(p);
        if (envRegistryFile != null) {
            setRepositoriesFile(envRegistryFile);
        }
    }

    /**
     * @return the deleteMetadata
     */
    public boolean isDeleteMetadata() {
        return deleteMetadata;
    }

    /**
     * @param deleteMetadata the deleteMetadata to set
     */
    public void setDeleteMetadata(boolean deleteMetadata) {
        this.deleteMetadata = deleteMetadata;
    }

    /**
     * @return the operationList
     */
    public File getOperationList() {
        return operationList;
    }

    /**
     * @param operationList the operationList to set
     */
    public void setOperationList(File operationList) {
        this.operationList = operationList;
    }

    /**
     * Calls the File Agent with the operation list.
     */
    @Override
    public void execute() throws BuildException
    {
        ICorruptCopyFileAreaListener fszListener = null;
        final Path fetchDestinationPath;
        try
        {
            // The canonical path lets the listener's equals check match the sandbox root even when
            // loadDir is relative or goes through links. A null loadDir throws here, before the
            // listener exists.
            fetchDestinationPath = new Path(new File(loadDir).getCanonicalPath());
            fszListener = new ICorruptCopyFileAreaListener() {

                public void corrupt(ICorruptCopyFileAreaEvent event) {
                    // A corrupt sandbox is only logged and does not fail the build. Events for
                    // other roots are ignored.
                    if (event.isCorrupt()) {
                        // Fire only for local sandbox being used
                        if (event.getRoot().equals(fetchDestinationPath)) {
                            log(NLS.bind(Messages.CORRUPT_SANDBOX_DURING_LOAD, fetchDestinationPath.toOSString()));
                        }
                    }
                }

            };

            // Start up...
            FileSystemCore.startUp();

            log("Add Corrupt Sandbox Listener.", Project.MSG_DEBUG); //$NON-NLS-1$
            // The cast to the internal SharingManager is needed for addListener and
            // eraseSandboxMetadata. The manager is only available after FileSystemCore.startUp.
            SharingManager manager = (SharingManager) FileSystemCore.getSharingManager();
            manager.addListener(fszListener);

            // Ensure the class is on the classpath
            Class<?> apiClass = Class.forName(FA_XML_API_CLASS_NAME);
            
            // Erasing happens before the File Agent runs, so the load does not see existing
            // sandbox metadata for the prefix location. The helper is reached by reflection, so a
            // missing class or method fails the task here.
            if (isDeleteMetadata()) {
                 // Delete the sandbox metadata at the target location
                Class<?> fsUtilClass = Class.forName(ZOS_FILE_SYSTEM_UTIL);
                Method getFSMethod = fsUtilClass.getMethod(GETINSTANCE_METHOD_NAME, new Class[]{});
                Object fsUtilInstance = getFSMethod.invoke(null,new Object[] {});

                Method createLocationMethod = fsUtilInstance.getClass().getMethod(CREATELOCATION_METHOD_NAME, new Class[]{String.class});
                ILocation location = (ILocation)createLocationMethod.invoke(fsUtilInstance, new Object[] {prefix});
                // Passing false means getSandbox is asked for the sandbox without creating one.
                ISandbox sandbox = manager.getSandbox(location, false);
                manager.eraseSandboxMetadata(sandbox, new NullProgressMonitor());
                log("MVS sandbox metadata for prefix " + prefix + " were erased.", Project.MSG_DEBUG);//$NON-NLS-1$ //$NON-NLS-2$
            }

            // Establish connection attributes
            setAuthenticationAttributes(repositoryAddress, userId, passwordFile);
            
            // This call refreshes certificateFile from JAZZ_CERTIFICATE_FILE when it is exposed, so
            // the branch below uses the environment if present, otherwise the setter.
            Method method;

            // File.length() is 0 for an empty or missing file, so only a non-empty certificate
            // file selects the certificate method. In that branch userId, smartCard and kerberos
            // are not passed.
            if (certificateFile != null && certificateFile.length() > 0) {
                String sCertificateFile = certificateFile.getCanonicalPath();

                // Get the method from FileAgent
                method = apiClass.getDeclaredMethod(EXECUTE_XML_FILE_CAPACITY_CERTIF, new Class[] {
                        String.class,
                        String.class,
                        String.class,
                        String.class});

                // Invoke the method
                log("Calling File Agent...", Project.MSG_DEBUG); //$NON-NLS-1$
                method.invoke(null, new Object[]{repositoryAddress, sCertificateFile, passwordFile, operationList.getCanonicalPath()});
            } else {
                // Get the method from FileAgent
                method = apiClass.getDeclaredMethod(EXECUTE_XML_FILE_CAPACITY, new Class[] {
                        String.class,
                        String.class,
                        String.class,
                        String.class});

                // Invoke the method
                log("Calling File Agent...", Project.MSG_DEBUG); //$NON-NLS-1$
                // A null operationList throws a NullPointerException here, which is wrapped like
                // any other failure.
                method.invoke(null, new Object[]{repositoryAddress, userId, passwordFile, operationList.getCanonicalPath()});
            }

            // Conclude...
            log("Returned from File Agent.", Project.MSG_DEBUG); //$NON-NLS-1$
        } catch (Exception e) {
            // Every failure, including an InvocationTargetException thrown inside the File Agent,
            // reaches Ant as a BuildException.
            throw new BuildException(e);
        } finally {
            // The finally block runs even when the try block fails before startUp. The listener is
            // removed only if it was created.
            try {
                if (fszListener != null) {
                    log("Remove Corrupt Sandbox Listener.", Project.MSG_DEBUG); //$NON-NLS-1$
                    // The manager is fetched again because the one from the try block is out of
                    // scope here.
                    SharingManager manager = (SharingManager) FileSystemCore.getSharingManager();
                    manager.removeListener(fszListener);
                }

                log("Call FileSystemCore.shutDown()", Project.MSG_DEBUG); //$NON-NLS-1$
                FileSystemCore.shutDown();
            } catch (FileSystemException e1) {
                // A shutdown failure thrown here replaces any exception already propagating from
                // the try block.
                throw new BuildException(e1);
            }
        }
    }

}
