/*
 * Deletes the temporary build maps described by the promotion info file, whose path is read from
 * the team.enterprise.promotionInfo property and whose UTF-8 text is passed to the promotion
 * client. When the doNotCreateNewThread property is true, the delete is one direct call run under
 * an optional connection timeout override, which the finally block restores. Otherwise a delete
 * request is started and its status is polled every five seconds.
 */
package com.ibm.teamz.build.ant.tasks.zos;

import com.ibm.team.enterprise.build.client.promotion.IPromotionClient;
import com.ibm.teamz.build.ant.internal.utils.ZOS;

import java.io.File;
import java.util.List;

import org.apache.tools.ant.Project;

public class DeleteTemporaryBuildMaps extends AbstractRTCzTeamBuildTask {

    String      PROPERTY_PROMOTION_INFO = "team.enterprise.promotionInfo";
    private static final String     UTF_8                   = "UTF-8";
    protected void collectAntAttributes(List attributes) {}

    protected void doExecute() throws Exception {

        // -1 marks that no timeout override was applied, so the finally block leaves the
        // repository timeout alone.
        int previousConnectionTimeout = -1;
        boolean doNotCreateNewThread = Boolean.parseBoolean(this.getProject().getProperty("team.enterprise.promotion.finalizePromotedBuildMaps.doNotCreateNewThread"));

        if (doNotCreateNewThread) {
            int connectionTimeoutOverride = retrieveConnectionTimeoutOverride();
            if (connectionTimeoutOverride > -1) {
                previousConnectionTimeout = getTeamRepository().getConnectionTimeout();
                getTeamRepository().setConnectionTimeout(connectionTimeoutOverride);
            }
        }

        try {
        log("Options:",Project.MSG_VERBOSE);
        log("  Donot create new thread=" + doNotCreateNewThread,Project.MSG_VERBOSE);
        log("  Repository connection timeout=" + getTeamRepository().getConnectionTimeout(), Project.MSG_VERBOSE);

        String promotionFile = getProject().getProperty(PROPERTY_PROMOTION_INFO);

        File f = new File(promotionFile);

        IPromotionClient promotionClient = (IPromotionClient) getTeamRepository().getClientLibrary(IPromotionClient.class);

        String content = ZOS.fileToString(f, UTF_8);

            if (doNotCreateNewThread) {
                promotionClient.deleteTemporaryBuildMaps(content,null);
            } else {
                // Start delete in separate thread
                int result = -1;
                // Polls up to maxDelay / 5 times, so a maxDelay of 60 allows 12 five-second waits;
                // a missing or unparsable value, or one below 5, yields 0 or less and polling is
                // unbounded.
                int maxLoop = parseInt(this.getProject().getProperty("team.enterprise.promotion.finalizePromotedBuildMaps.maxDelay")) / 5;
                if (maxLoop <= 0) {
                    maxLoop = Integer.MAX_VALUE;
                }
                int count = 0;
                String requestId = promotionClient.deleteTemporaryBuildMaps2(content, null);
                // Stops once the status differs from -1, the loop limit is reached or the thread
                // is interrupted; an interrupt restores the interrupt flag before leaving.
                while (result == -1 && count++ < maxLoop) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                    result = promotionClient.getDeletingTemporaryBuildMapsStatus(requestId);
                }
            }
        } finally {
            if ((previousConnectionTimeout > -1) && doNotCreateNewThread) {
                getTeamRepository().setConnectionTimeout(previousConnectionTimeout);
            }
        }
    }

    /**
     * Returns -1 for a null or non-numeric string, which the caller's maxLoop check turns into
     * unbounded polling.
     */
    private int parseInt(String aString) {
        int value = -1;
        try {
            if (aString != null) {
                value = Integer.parseInt(aString);
            }
        } catch (NumberFormatException e) { }
        return value;
    }

}
