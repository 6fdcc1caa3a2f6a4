/*
 * Checks, before a user build, that no file of the shared resource is locked by someone other than
 * the logged-in user. It runs a lock search operation under the workbench busy cursor, then walks
 * every lock in every component report of every stream report. It compares each lock's contributor
 * item id with the logged-in contributor's id. A failed search, or a lock held by anyone else,
 * ends validation with an OperationFailedException whose message comes from the externalized
 * strings.
 */
package com.ibm.teamz.zide.ui.validators;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IContributor;
import com.ibm.team.scm.common.dto.IComponentLockReport;
import com.ibm.team.scm.common.dto.ILockSearchResult;
import com.ibm.team.scm.common.dto.IStreamLockReport;
import com.ibm.team.scm.common.dto.IVersionableLock;
import com.ibm.teamz.zide.core.build.IUserBuildValidator;
import com.ibm.teamz.zide.core.operations.GetLockSearchResultOperation;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * This is the class that checks for locks on files belonging to the RTC client for user builds.
 *
 */
public class UserBuildLockValidator implements IUserBuildValidator {

    /** This is a constant for the copyright statement for the source code */
    public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, " + "5724-T07, Copyright IBM Corp. 2018 All rights reserved. "
            + " US Government Users Restricted Rights - Use, duplication or disclosure" + " restricted by GSA ADP Schedule Contract with IBM Corp.";

    public UserBuildLockValidator() {
        // Default constructor
    }

    /*
     * (non-Javadoc)
     * 
     * @seecom.ibm.teamz.zide.core.build.IUserBuildValidator#validate(com.ibm.team.filesystem.client .IShareable,
     * com.ibm.team.repository.client.ITeamRepository, org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void validate(IShareable shareable, ITeamRepository teamRepo, IProgressMonitor monitor) throws OperationFailedException {
        GetLockSearchResultOperation lockSearchResultOp = new GetLockSearchResultOperation(shareable, teamRepo);
        // run modal
        IProgressService service = PlatformUI.getWorkbench().getProgressService();
        try {
            // Blocks the caller until the search finishes, showing a busy cursor and, if it runs
            // long, a progress dialog.
            service.busyCursorWhile(lockSearchResultOp);
        } catch (InvocationTargetException e) {
            // The exception thrown inside the operation is wrapped, so the target's message is
            // shown; the method does not return here and still reaches the run-result check below.
            UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e.getTargetException().getMessage()));
        } catch (InterruptedException e) {
            UserBuildUtil.openErrorDialog(new Status(IStatus.ERROR, TeamzUIPlugin.getUniqueIdentifier(), e.getMessage()));
        }

        // Read before the run-result check but used only after it has passed.
        ILockSearchResult searchResult = lockSearchResultOp.getLockSearchResult();
        if (!lockSearchResultOp.getRunResult()) {
            throw new OperationFailedException(Messages.UserBuildLockValidator_Unable_To_Validate, TeamzUIPlugin.getUniqueIdentifier(), -1);
        }

        IContributor loggedInContrib = teamRepo.loggedInContributor();
        List<IStreamLockReport> lockReports = searchResult.getReports();
        // With no reports, components or locks, the loops do nothing and validation passes
        // silently.
        for (IStreamLockReport lockReport : lockReports) {
            for (IComponentLockReport componentLockReport : lockReport.getComponentLocks()) {
                Collection<IVersionableLock> locks = componentLockReport.getLocks();
                for (IVersionableLock versionableLock : locks) {
                    // Ids are compared with equals, so two separate contributor handles for the
                    // same user count as the same owner.
                    boolean weOwnTheLock = versionableLock.getContributor().getItemId().equals(loggedInContrib.getItemId());
                    if (!weOwnTheLock) {
                        // Stops at the first foreign lock, so any later locks are never examined;
                        // for example, an own lock followed by a foreign one still fails.
                        throw new OperationFailedException(Messages.UserBuildLockValidator_Locked_By_Another_User, TeamzUIPlugin.getUniqueIdentifier(), -1);
                    }
                }
            }
        }
    }
}
