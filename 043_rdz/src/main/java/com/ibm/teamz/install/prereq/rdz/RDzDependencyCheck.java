/*
 * Decides whether an install selection may proceed by checking for a qualifying RDz offering and
 * returning an OK or ERROR status to the install agent. evaluate pulls the agent, concurrent jobs
 * and profile from the context by adapting it, and it passes if any concurrent job carries an RDz
 * offering at or above the minimum version. Failing that, an install, modify or update job is
 * checked against the offering installed in the profile. Each evaluation rereads the global logger
 * into the shared field, so evaluate must run before any helper that logs.
 */
package com.ibm.teamz.install.prereq.rdz;

import com.ibm.cic.agent.core.api.IAgent;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.ILogLevel;
import com.ibm.cic.agent.core.api.ILogger;
import com.ibm.cic.agent.core.api.IMLogger;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IFeature;
import com.ibm.cic.common.core.model.IIdentity;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.SimpleIdentity;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Version;

/*******************************************************************************
 * This class is intended to evaluate if RDz is installed in the IBM Install Manager.
 * If RDz is NOT installed and a selected feature to install depends on RDz, this
 * class returns an error status to remind the user to install RDz first.
 *******************************************************************************/
public class RDzDependencyCheck implements ISelectionExpression{

  /**
   * Minimum accepted RDz version, parsed by the OSGi Version class as major 7, minor 6, micro 0
   * plus a qualifier.
   */
  private final static String RDZ_7601_VERSION = "7.6.0.20091216_1622"; //$NON-NLS-1$
  
  /**
   * Searched in this order, so the first identity found installed in the profile wins.
   */
  private final static String [] RDZ_OFFERING_IDs = {"com.ibm.rational.developer.systemz.v76", "com.ibm.rational.developer.systemz.v76.ims"
    ,"com.ibm.rational.developer.systemz.v76.trial", "com.ibm.rational.developer.systemz.v76.beta", "com.ibm.rational.developer.systemz.v75"}; //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$  //$NON-NLS-4$  //$NON-NLS-5$
	
  /**
   * Used as the plugin id on the error status.
   */
  private static final String PLUGIN_ID = RDzDependencyCheck.class.getName();
  private ILogger imLog;
  
  /**
   * Returns OK when the context cannot be adapted, when the agent is only checking prerequisites,
   * or when the operation is not an install, modify or update.
   */
  public IStatus evaluate (EvaluationContext context) {
     initlog();
     imLog.log (ILogLevel.INFO, "Beginning RDz Dependency Evaluation"); //$NON-NLS-1$
     IAdaptable adaptable = null;
     // The instanceof test already rejects null; a context that does not adapt leaves adaptable
     // null and passes.
     if (context != null && context instanceof IAdaptable) adaptable = (IAdaptable) context;
     if (adaptable == null) return Status.OK_STATUS;
     IAgent agent = (IAgent) adaptable.getAdapter (IAgent.class);
     // Skips the check during the prerequisite pass, so the error is raised only by the job that
     // really installs.
     if (agent.isCheckingPrerequisites()) return Status.OK_STATUS;
     // If we get here then we are not running as preChecker (That would have happen already)
     // Now determine if we are the 2nd install job that is supposed to install something
     IAgentJob[] jobs = (IAgentJob[]) adaptable.getAdapter (IAgentJob[].class);
     if (jobs != null){
       imLog.log(ILogLevel.INFO, "Detected concurrent install jobs"); //$NON-NLS-1$
       // A concurrent job that installs a new enough RDz satisfies the dependency even though RDz
       // is not yet in the profile.
       for (int i = 0; i < jobs.length; i++) {
	     IOffering currOffering = jobs[i].getOffering();
	     if (isRDzOffering (currOffering)){
	       // See if version is at least RDZ_7601_VERSION
	       if (validateRDzVersion (currOffering))
	         return Status.OK_STATUS;
	     }
       }
     }  
     if (context instanceof IAgentJob){
       IAgentJob job = (IAgentJob)context;
       // Uninstall and other job kinds fall through to OK.
       if (job.isInstall() || job.isModify() || job.isUpdate()){
         IProfile profile = (IProfile) adaptable.getAdapter (IProfile.class);
		 IOffering rdiOffering= findOffering (agent, profile); 
         // The same error is returned whether RDz is missing or too old.
         if (rdiOffering == null){
		   return new Status(Status.ERROR, PLUGIN_ID, 1, Messages.RDz_Not_Found, null);
		 }
		 else if (!validateRDzVersion (rdiOffering))
		   return new Status(Status.ERROR, PLUGIN_ID, 1, Messages.RDz_Not_Found, null);
       }
     }
     return Status.OK_STATUS;
  }
  
  private void initlog (){
    imLog = IMLogger.getGlobalLogger();
  }
  
  private IIdentity getIdentity (String id){
    return new SimpleIdentity (id);
  }
  
  /**
   * Returns the first offering found installed, or null; on a miss it logs every installed
   * offering id to help diagnose the failure.
   */
  private IOffering findOffering (IAgent agent, IProfile profile){
    IOffering rdiOffering = null;
	for (int i = 0; i < RDZ_OFFERING_IDs.length && rdiOffering == null; i++)
	  rdiOffering = agent.findInstalledOffering(profile, getIdentity (RDZ_OFFERING_IDs[i]));
	if (rdiOffering != null)
      imLog.log(ILogLevel.INFO, "RDz Offering: " + rdiOffering.getIdentity().getId()); //$NON-NLS-1$
	else {
      imLog.log(ILogLevel.INFO, "Unable to find appropriate installed RDz offering"); //$NON-NLS-1$
      displayAllOfferings (agent, profile);
	}
	return rdiOffering;
  }
  
  private boolean isRDzOffering (IOffering offering){
    String id = offering.getIdentity().getId();
    imLog.log(ILogLevel.INFO, "Offering id: " + id); //$NON-NLS-1$
    for (int i = 0; i < RDZ_OFFERING_IDs.length; i++)
      if (RDZ_OFFERING_IDs[i].equals(id))
        return true;
	return false;
  }
  
  private boolean validateRDzVersion (IOffering rdiOffering){
    // OSGi compares major, minor and micro numerically before the qualifier, so 7.6.1 yields a
    // positive value and passes, while 7.5.0 yields a negative value and fails.
    int status = rdiOffering.getVersion().compareTo(new Version(RDZ_7601_VERSION));
    imLog.log(ILogLevel.INFO, "RDz Offering version = " + rdiOffering.getVersion()); //$NON-NLS-1$
    imLog.log(ILogLevel.INFO, "validateRDzVersion status is " + status); //$NON-NLS-1$
    if (status >= 0)
      return true;
    else
      return false;
	
  }
  
  private void displayAllOfferings (IAgent agent, IProfile profile) {
    IOffering [] offerings = profile.getInstalledOfferings();
	for (int i = 0; i < offerings.length; i++)
  	  imLog.log(ILogLevel.INFO, "Installed==>" + offerings[i].getIdentity().getId()); //$NON-NLS-1$
  }
  /**
   * Logs the id of each feature installed for the offering; a null feature array logs nothing.
   */
  private void displayInstalledFeatures (IAgent agent, IProfile profile, IOffering offering){
    // display installed features
    IFeature [] features = agent.getInstalledFeatures(profile, offering);
	if (features != null)
      for (int i = 0; i < features.length; i++)
  	    imLog.log(ILogLevel.INFO, "Installed Features:" + features[i].getIdentity().getId()); //$NON-NLS-1$
  }
}
