/*
 * Forces the repository, SCM, filesystem and data set definition EMF packages to initialize one
 * after another, and writes a trace line after each. InternalRepoUtility.getTeamRepository calls
 * it before TeamPlatform.startup, and only while the platform is not yet started.
 */
package com.ibm.teamz.fileagent.internal.utility;

import com.ibm.team.filesystem.common.internal.FilesystemPackage;
import com.ibm.team.repository.common.model.RepositoryPackage;
import com.ibm.team.scm.common.internal.ScmPackage;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;
import com.ibm.teamz.internal.dsdef.common.model.DsdefPackage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class InternalEMFInitialization {
		private static final Log LOG = LogFactory.getLog(InternalEMFInitialization.class);

		@SuppressWarnings("restriction")
		void inititialize(){
			// EMF and package initialization
			LogUtility.logTrace(LOG, null, "EMF initialization to do!");
			// Reading eINSTANCE makes EMF build and register the package; the eContents result is
			// discarded, and the call only gives the access a statement.
			RepositoryPackage.eINSTANCE.eContents();
			LogUtility.logTrace(LOG, null, "==TeamPlatform.startup: RepositoryPackage done!");
			ScmPackage.eINSTANCE.eContents();
			LogUtility.logTrace(LOG, null, "==TeamPlatform.startup: ScmPackage done!");
			FilesystemPackage.eINSTANCE.eContents();
			LogUtility.logTrace(LOG, null, "==TeamPlatform.startup: FilesystemPackage done!");
			DsdefPackage.eINSTANCE.eContents();
			LogUtility.logTrace(LOG, null, "==TeamPlatform.startup: DsdefPackage done!");
		}
}
