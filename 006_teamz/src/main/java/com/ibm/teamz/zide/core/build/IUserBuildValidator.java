/*
 * Declares a one-method validation contract over a shared component, its team repository and a
 * progress monitor, where failure is reported by throwing OperationFailedException.
 */
package com.ibm.teamz.zide.core.build;

import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IUserBuildValidator {

  String COPY_RIGHT =
      "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2018 All rights reserved.  " //$NON-NLS-1$
          + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Returns nothing, so callers learn of a failed check only through the thrown exception.
   */
  public void validate(IShareable comp, ITeamRepository repo, IProgressMonitor monitor)
      throws OperationFailedException;

}
