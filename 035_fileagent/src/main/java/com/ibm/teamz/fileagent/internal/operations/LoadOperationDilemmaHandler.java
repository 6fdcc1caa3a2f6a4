/*
 * Answers the load operation's questions about conflicts during a load. A collision with exactly
 * one candidate location is assigned that location, and removed shares are marked for deletion.
 * Deleted repository content is only traced to the log.
 */
package com.ibm.teamz.fileagent.internal.operations;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.client.operations.ICollision;
import com.ibm.team.filesystem.client.operations.IRemovedShare;
import com.ibm.team.filesystem.client.operations.IShareOutOfSync;
import com.ibm.team.filesystem.client.operations.LoadDilemmaHandler;
import com.ibm.teamz.fileagent.internal.logging.LogUtility;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadOperationDilemmaHandler extends LoadDilemmaHandler
{
   private static final Log LOG = LogFactory.getLog(LoadOperationDilemmaHandler.class);

   public int collision(Collection<ICollision> collisions, Collection<IRemovedShare> removedShares, Collection<IShareOutOfSync> sharesOutOfSync)
   {
      for (ICollision collision : collisions)
      {
         // The first collision offering more than one location ends the method with 2, leaving
         // later collisions and every removed share untouched.
         if (collision.getLocations().size() > 1)
         {
            return 2;
         } else
         {
            collision.setLoadLocation(collision.getLocations().iterator().next());
         }
      }
      // Removed shares are reached only when every collision had a single location.
      if (removedShares != null)
      {
         for (IRemovedShare removedShare : removedShares)
         {
            removedShare.isToBeDeleted(true);
         }
      }
      return 0;
   }  
   
   @Override
   public int deletedContent(Collection<IShareable> contentDeleted) {
      // With trace enabled, each affected file name is logged; either way the method returns 0.
      if(LOG.isTraceEnabled() && contentDeleted != null) {
         LogUtility.logTrace(LOG, null, "The content for these files could not be retrieved because it has " +
         	"been permanently deleted from the repository. A default content should be set in file(s):");
         for(IShareable each: contentDeleted)
         {
            LogUtility.logTrace(LOG, null, each.getLocalPath().getName());
         }
         return 0; 
      }
      return 0;
   }

}
