/*
 * Implements a load subcommand that copies workspace items to z/OS destinations: a data set
 * prefix, an HFS directory, or one absolute data set. run() validates the destination options,
 * logs in through the daemon, resolves the workspace and any remote path selectors, and hands them
 * to loadItems. loadItems builds one load operation for each requested destination and queues
 * requests on every operation that exists for each selector. It then runs only the operations that
 * received requests. getComponent maps a path's first segment to exactly one workspace component,
 * using either its UUID alias or its name.
 */
package com.ibm.teamz.internal.filesystem.cli.client.subcommand;

import com.ibm.team.enterprise.scmee.zos.DataSetLocationFactory;
import com.ibm.teamz.mapping.api.MappingValidation;
import com.ibm.team.filesystem.cli.core.internal.ScmCommandLineArgument;
import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.subcommands.IScmCommandLineArgument;
import com.ibm.team.filesystem.cli.core.subcommands.IUuidAliasRegistry;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.ConnectionInfo;
import com.ibm.team.filesystem.cli.core.util.RepoUtil;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.filesystem.client.FileSystemCore;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.FileSystemStatusException;
import com.ibm.team.filesystem.client.IOperationFactory;
import com.ibm.team.filesystem.client.ISandbox;
import com.ibm.team.filesystem.client.internal.PathLocation;
import com.ibm.team.filesystem.client.internal.load.LoadFilter;
import com.ibm.team.filesystem.client.operations.ILoadOperation;
import com.ibm.team.filesystem.client.rest.IFilesystemRestClient;
import com.ibm.team.repository.client.IItemManager;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.team.rtc.cli.infrastructure.internal.util.StringUtil;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.teamz.fileagent.PDSUtility;
import com.ibm.teamz.fileagent.internal.operations.LoadOperationDilemmaHandler;
import com.ibm.teamz.filesystem.cli.client.AbstractSubcommand;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;
import com.ibm.teamz.internal.filesystem.cli.client.util.CLIUtility;
import com.ibm.teamz.internal.filesystem.cli.client.util.CmdValidation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.osgi.util.NLS;

/**
 * The load subcommand handler
 */
@SuppressWarnings("nls")
public class ZLoadCmd extends AbstractSubcommand {

    private static final boolean DEBUG = false;

    /**
     * Checks and normalises all destination options before any connection is made, so a bad
     * argument fails without a login. Failures in loadItems that arrive as TeamRepositoryException
     * are rewrapped, and whether remote paths were given decides which message is used. Errors
     * raised through StatusHelper pass through unchanged.
     */
    @Override
    public void run() throws FileSystemException {
        ConnectionInfo connectionInfo = config.getConnectionInfo();
        ICommandLine subargs = config.getSubcommandCommandLine();
        
        // At least one destination is required; the check runs before any value is parsed.
        if ( ! (subargs.hasOption(ZLoadCmdOptions.OPT_HFS_KEY) || subargs.hasOption(ZCommonOptions.OPT_PREFIX) || subargs.hasOption(ZLoadCmdOptions.OPT_DATASET_KEY)) ) {
                   throw StatusHelper.inappropriateArgument(Messages.zload_erratleastoneprefix);
        }
        
        // HFS path
        String hfs = "";
        if (subargs.hasOption(ZLoadCmdOptions.OPT_HFS_KEY)) {
            hfs = CmdValidation.checkParams (subargs, ZLoadCmdOptions.OPT_HFS_KEY, Messages.zload_errhfs);
            checkHFSPath (hfs);
        }
        // A missing or whitespace-only value becomes null, and loadItems treats null as "no loader
        // for this destination". For example, "-h /u/me" becomes "/u/me", and no -h at all gives
        // null.
        hfs = (hfs.trim().length()>0) ? hfs.trim() : null;

        // PDS prefix
        String pfx = "";
        if (subargs.hasOption(ZCommonOptions.OPT_PREFIX)) {
        	pfx = CmdValidation.checkParams (subargs, ZCommonOptions.OPT_PREFIX, Messages.zload_errpfx);
        	checkPrefix(pfx);
        }
        pfx = (pfx.trim().length()>0) ? pfx.trim() : null;

        // Dataset path
        String dataset = "";
        // checkDataset also verifies that the data set already exists, so this branch can fail on
        // a well-formed name.
        if (subargs.hasOption(ZLoadCmdOptions.OPT_DATASET_KEY)) {
            dataset = CmdValidation.checkParams (subargs, ZLoadCmdOptions.OPT_DATASET_KEY, Messages.zload_errDatasetAbsolute);
            checkDataset (dataset);
        }
        dataset = (dataset.trim().length()>0) ? dataset.trim() : null;

        // An absolute dataset can't be combined with a prefix or an HFS path.
		if (dataset != null && (pfx != null || hfs != null)) {
        	throw StatusHelper.inappropriateArgument(Messages.zload_errDatasetAbsoluteUniqueDestination);
        }

        // The workspace selector is the single required positional argument. It must be of
        // workspace type before the daemon is set up.
        IScmCommandLineArgument wsSelector = ScmCommandLineArgument.create(subargs.getOptionValue(ZLoadCmdOptions.OPT_WKS_SELECTOR), config);
        SubcommandUtil.validateArgument(wsSelector, RepoUtil.ItemType.WORKSPACE);
        IFilesystemRestClient client = SubcommandUtil.setupDaemon(config);
        ITeamRepository tRepository = RepoUtil.login(config, client, connectionInfo);
        IWorkspace wks = RepoUtil.getWorkspace(wsSelector.getItemSelector(), true, false, tRepository, config);
        List<String> remotes = null;
        
        // Remote paths are optional. Each one is validated as a component selector and checked
        // against the logged-in repository, then reduced to its selector string. remotes stays
        // null when none are given; loadItems reads that as the whole workspace, and run uses it
        // to pick messages.
        if (subargs.hasOption(ZLoadCmdOptions.OPT_REMOTE_PATHS)) {
            List<IScmCommandLineArgument> remoteCLIArgs = null;
            remoteCLIArgs = ScmCommandLineArgument.createList(subargs.getOptionValues(ZLoadCmdOptions.OPT_REMOTE_PATHS),config);
            SubcommandUtil.validateArgument(remoteCLIArgs, RepoUtil.ItemType.COMPONENT);   

            // make sure target components are in the repository
            RepoUtil.validateItemRepos(RepoUtil.ItemType.COMPONENT, remoteCLIArgs, tRepository, config);
            
            remotes = RepoUtil.getSelectors(remoteCLIArgs);
        }

        // Only TeamRepositoryException is caught here; other failures, including StatusHelper
        // errors from loadItems, reach the caller as they are.
        try {
            loadItems(tRepository, client, wks, remotes, pfx, hfs, dataset);
        } catch (TeamRepositoryException ex) {
            if (remotes == null) {
                throw StatusHelper.failure(Messages.zload_command_error_while_loading, ex);
            } else {
                throw StatusHelper.failure(Messages.zload_command_error_while_loading_items, ex);
            }
        }
        
        // The success message differs only by whether specific remote paths were loaded.
        if (remotes == null)
            CLIUtility.printOut(NLS.bind(Messages.zload_out1, wks.getName()));
        else
            CLIUtility.printOut(NLS.bind(Messages.zload_out1_items,wks.getName()));

    }

    /** -----  ------ ----- ----
     * @param tRepository
     * @param client
     * @param wks
     * @param remotes
     * @param pfx
     * @param hfs
     * @param dataset
     * @throws ItemNotFoundException
     * @throws ComponentNotInWorkspaceException
     * @throws TeamRepositoryException
     ----- ------- ------ ---- */
    private void loadItems(ITeamRepository tRepository,
            IFilesystemRestClient client, IWorkspace wks, List<String> remotes,
            String pfx, String hfs, String dataset) throws ItemNotFoundException,
            ComponentNotInWorkspaceException, TeamRepositoryException {

    	// new absolute loader
    	AbsoluteLoadOperation mvsAbsoluteLoadOp = null;
        // new MVS Loader
        ILoadOperation mvsLoadOp = null;
        // Each destination has its own operation, and the prefix and HFS loaders also have their
        // own sandbox. An operation left null means that destination was not requested, and every
        // later step tests for null before using it.
        ISandbox mvsSandbox = null;

        // The name is split at its last qualifier. "USER.SRC.COBOL" gives a sandbox at "USER.SRC"
        // and passes "COBOL" to the absolute operation. A name with no dot cannot be split, so it
        // is rejected.
        if (dataset != null) {
        	// get the sandbox from the dataset qualifiers before the last one
        	int index = dataset.lastIndexOf(".");
        	if (index == -1)
        		throw StatusHelper.inappropriateArgument(Messages.zload_errDatasetAbsoluteNotConform);
        	mvsAbsoluteLoadOp = new AbsoluteLoadOperation(
        		FileSystemCore.getSharingManager().getSandbox(
        				DataSetLocationFactory.createDataSetLocation(dataset.substring(0,index)), false)
        		, dataset.substring(index+1)
        		, tRepository
        		);
        }
        // The prefix names a data set location used as the MVS sandbox. Its load operation gets a
        // dilemma handler and collects requests in the selector loop below.
        if (pfx != null) {
	        // get the sandbox from the prefix hlq
	        mvsSandbox = FileSystemCore.getSharingManager().getSandbox(DataSetLocationFactory.createDataSetLocation(pfx), false);
        	// get the load operation of this sandbox
	        mvsLoadOp = IOperationFactory.instance.getLoadOperation(new LoadOperationDilemmaHandler());
        }

        // new USS Loader
        ILoadOperation ussLoadOp = null;
        ISandbox ussSandbox = null;
        // The HFS path is canonicalised and made absolute before it becomes a sandbox location.
        // The filter keeps items named zOSsrc, .zOSbin and zOSout out of the USS load.
        if (hfs != null) {
            // get the sandbox from the uss path
            ussSandbox = FileSystemCore.getSharingManager().getSandbox(new PathLocation(SubcommandUtil.canonicalize(new File(hfs)).getAbsolutePath()), false);
            // and the load operation too
            ussLoadOp = IOperationFactory.instance.getLoadOperation(new LoadOperationDilemmaHandler());
            // but exclude the zOS folders
            ussLoadOp.setLoadFilter( LoadFilter.exclude(new String[] {"zOSsrc",".zOSbin","zOSout"}));
        }

        // By default, we will load the whole workspace
        if (remotes == null || remotes.size() == 0) {
            // With no selectors, a single "/" selector is used so that the loop below loads the
            // whole workspace.
            remotes = new ArrayList<String>(1);
            remotes.add(Character.toString('/'));
        }

        // A NullProgressMonitor is used, so no progress is reported to the console.
        IProgressMonitor monitor = new NullProgressMonitor();
        IWorkspaceConnection workspaceConnection = SCMPlatform.getWorkspaceManager(tRepository).getWorkspaceConnection(wks, monitor);
        List<IComponent> workspaceComponents = null;
        // Complete component items are fetched once with REFRESH, so names and root folders are
        // current. This list is reused for every selector and by getComponent.
        workspaceComponents = tRepository.itemManager().fetchCompleteItems(workspaceConnection.getComponents(), IItemManager.REFRESH, monitor);
        for (String selector : remotes) {
            String[] path = StringUtil.splitEscapedPath(selector);
            // An empty path means the whole workspace. The absolute data set loader cannot take a
            // whole workspace, so it fails. Otherwise the children of each component's root folder
            // are queued on the MVS and USS loaders.
            if (path.length == 0) {
                    if (mvsAbsoluteLoadOp != null)
                        throw StatusHelper.inappropriateArgument(Messages.zload_errDatasetAbsoluteNotForWorkspace);
            		// if no path was provided then just load all the workspace components
	                for (IComponent comp : workspaceComponents) {
	                    Collection itemsToLoad = workspaceConnection.configuration(comp).childEntries(comp.getRootFolder(), null).values();
	                    if (mvsLoadOp != null)
	                        mvsLoadOp.requestLoad(mvsSandbox, null, workspaceConnection, comp, itemsToLoad);
	                    if (ussLoadOp != null)
	                        ussLoadOp.requestLoad(ussSandbox, null, workspaceConnection, comp, itemsToLoad);
	                }
                    continue;
            }

            // find component to load
            IComponent component = getComponent(tRepository, workspaceComponents, path[0], config);
            // A longer path is resolved from the component root. For example, "comp/src/a.cbl"
            // selects component "comp" and resolves ["src","a.cbl"]. A null handle means the item
            // is absent and raises itemNotFound with the full selector.
            if (path.length > 1) {
                // load from component relative path
                String[] remoteItemPath = new String[path.length - 1];
                System.arraycopy(path, 1, remoteItemPath, 0, remoteItemPath.length);
                IConfiguration configuration = workspaceConnection.configuration(component);
                IVersionableHandle remoteItemHandle = configuration.resolvePath(component.getRootFolder(), remoteItemPath, monitor);
                if (remoteItemHandle != null) {
                	// mvs absolute load item
                    if (mvsAbsoluteLoadOp != null)
                    	mvsAbsoluteLoadOp.requestLoadItemsAbsolute(remoteItemPath, remoteItemHandle, configuration, monitor);
                	// mvs load item
                    if (mvsLoadOp != null)
                    	mvsLoadOp.requestLoad(mvsSandbox, null, workspaceConnection, component, Collections.singleton(remoteItemHandle));
                    // uss load item
                    if (ussLoadOp != null)
                        ussLoadOp.requestLoad(ussSandbox, null, workspaceConnection, component, Collections.singleton(remoteItemHandle));
                } else {
                        throw StatusHelper.itemNotFound(NLS.bind(Messages.zload_remote_item_not_found, selector));
                }
            } else {
                // load whole component
                if (mvsAbsoluteLoadOp != null)
                    throw StatusHelper.inappropriateArgument(Messages.zload_errDatasetAbsoluteNotForComponent);

                // The children of the root folder are queued rather than the root itself, as in
                // the whole-workspace branch.
                Collection itemsToLoad = workspaceConnection.configuration(component).childEntries(component.getRootFolder(), null).values();
                // mvs load component
                if (mvsLoadOp != null)
                    mvsLoadOp.requestLoad(mvsSandbox, null, workspaceConnection, component, itemsToLoad);
                // uss load component
                if (ussLoadOp != null)
                    ussLoadOp.requestLoad(ussSandbox, null, workspaceConnection, component, itemsToLoad);
            }
        }

        // effectively run the requested load
        boolean bRequest = false; // default case: no request found
        // The monitor is split so the MVS load gets 80 units and the USS load gets 20. Each
        // operation runs only if it holds at least one request.
        SubMonitor progress = SubMonitor.convert(monitor, 100);
        if (mvsLoadOp != null && mvsLoadOp.getLoadRequests().size() > 0){
            bRequest = true;
            mvsLoadOp.run(progress.newChild(80));
        }
        if (ussLoadOp != null && ussLoadOp.getLoadRequests().size() > 0){
            bRequest = true;
            ussLoadOp.run(progress.newChild(20));
        }
        if (mvsAbsoluteLoadOp != null && mvsAbsoluteLoadOp.getLoadRequests().size() > 0){
            bRequest = true;
            mvsAbsoluteLoadOp.run(progress.newChild(100));
        }
        // When no operation had requests, a message goes to the context's stdout instead of an
        // error.
        if (bRequest == false) {
        	config.getContext().stdout().println(Messages.zload_no_load_requests);
        	return;
        }
}

    /** -----  ------ ----- ----
     * @param repo
     * @param workspaceComponents
     * @param compSelector
     * @param config
     * @return
     * @throws CLIFileSystemClientException 
     ----- ------- ------ ---- */
    private IComponent getComponent(ITeamRepository repo,
            List<IComponent> workspaceComponents, String compSelector, IScmClientConfiguration config) throws CLIFileSystemClientException {
        // Every workspace component is compared, not just the first hit, so duplicates can be
        // detected. More than one match lists the candidates and throws ambiguousSelector, for
        // example two components both named "core". No match throws itemNotFound.
        IComponent matchedComp = null;
        
        // The code tests the result for null below. A selector that is neither a UUID nor an alias
        // can therefore still match by name.
        IUuidAliasRegistry.IUuidAlias compAlias = RepoUtil.lookupUuidAndAlias(compSelector); //Check if component is an uuid or alias
        List<SubcommandUtil.ItemInfo> compsMatched = new ArrayList<SubcommandUtil.ItemInfo>();
        
        for (Iterator<IComponent> compIter = workspaceComponents.iterator(); compIter.hasNext();) {
            IComponent comp = compIter.next();
            // A component matches on an equal UUID or an exact, case-sensitive name.
            if ((compAlias != null && compAlias.getUuid().getUuidValue().equals(comp.getItemId().getUuidValue())) || 
                comp.getName().equals(compSelector)) {
                matchedComp = comp;
                
                SubcommandUtil.ItemInfo itemInfo = new SubcommandUtil.ItemInfo(comp.getName(), comp.getItemId().getUuidValue(),
                                                                               repo.getRepositoryURI(), RepoUtil.ItemType.COMPONENT);
                compsMatched.add(itemInfo);
            }
        }
        
        // If more than 1 component is matched, it is an ambiguous selector.
        if (compsMatched.size() > 1) {
            SubcommandUtil.displayAmbiguousSelectorException(compSelector, compsMatched, config);
            throw StatusHelper.ambiguousSelector(NLS.bind(Messages.zload_ambiguous_component, compSelector));
        }
        
        if (matchedComp == null) {
            throw StatusHelper.itemNotFound(NLS.bind(Messages.zload_component_not_found, compSelector));
        }
        
        return matchedComp;
    }
    
    /**
     * Checks that the USS path is absolute (ie, /u/example or a drive like c:/example)
     * 
     * @param hfs
     * @throws FileSystemStatusException
     */
    private void checkHFSPath(String hfs) throws FileSystemStatusException {
        // isAbsolute follows the running platform's path rules. "work/src" is rejected, while
        // "/u/work" is accepted on z/OS.
        File file = new File (hfs);
        if (! file.isAbsolute())
            throw StatusHelper.inappropriateArgument(Messages.zload_errhfsAbsolute);
    }

    /**
     * @param prefix
     * @throws FileSystemException 
     */
    private String checkPrefix(String prefix) throws FileSystemException {
        // CmdValidation returns an empty string for a valid prefix. Any other text is the reason,
        // and it becomes the error message.
        MappingValidation vld = new MappingValidation();
        String msg = CmdValidation.checkPrefix(vld, prefix);
        if (!"".equals(msg)) {
            throw StatusHelper.inappropriateArgument(msg);
        }
        return msg;
    }

    /**
     * @param dataset
     * @throws FileSystemException 
     */
    private String checkDataset(String dataset) throws FileSystemException {
        // The syntax check runs first, then PDSUtility confirms the data set exists. A well-formed
        // but absent name still fails.
        MappingValidation vld = new MappingValidation();
        String msg = CmdValidation.checkDataset(vld, dataset);
        if (!"".equals(msg)) {
            throw StatusHelper.inappropriateArgument(msg);
        }
    	if (!PDSUtility.isPDSExists(dataset)) {	
            throw StatusHelper.inappropriateArgument(NLS.bind(Messages.zload_errDatasetAbsoluteDoesNotExist, dataset));
    	} 
        return msg;
    }
    
    /**
     * Writes directly to System.out, bypassing CLIUtility.printOut.
     */
    private static void display(String mess) {
    	System.out.println(mess);
    }

}
