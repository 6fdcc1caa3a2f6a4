package com.ibm.teamz.internal.build.preprocess.service.utils;

import com.ibm.team.workitem.common.model.IWorkItemHandle;

/**
 * Class which holds information about how the work items were retrieved
 *
 */
public class WorkItemPublishStatus {

    /***
     * Value for <code>fExpectedWorkItemCount</code> when the number of expected work items is unknown
     */
    public static int NUMBER_OF_WORKITEMS_UNKNOWN = -1;

    /**
     * The caller's array is kept as given, not copied, so later changes to it show through the
     * getter.
     */
    private IWorkItemHandle[] fWorkItemHandles;
    /**
     * This is -1 when unknown. Otherwise it may differ from the handle count, e.g. 3 expected but
     * 2 retrieved.
     */
    private int fExpectedWorkItemCount;

    /***
     * Construct
     *
     * @param workItemHandles
     *            - work item handles that were retrieved
     * @param expectedWorkItemsCount
     *            - The number of work items that are desired. Generally equals
     *            <code>workItemHandles.length</code>
     */
    public WorkItemPublishStatus(IWorkItemHandle[] workItemHandles, int expectedWorkItemsCount) {
        fWorkItemHandles = workItemHandles;
        fExpectedWorkItemCount = expectedWorkItemsCount;
    }

    /**
     *
     * <code>fExpectedWorkItemCount</code> is set to
     * <code>NUMBER_OF_WORKITEMS_UNKNOWN</code>
     *
     * @param workItemHandles
     *            - work item handles that were retrieved
     */
    public WorkItemPublishStatus(IWorkItemHandle[] workItemHandles) {
        fWorkItemHandles = workItemHandles;
        // Callers must check for NUMBER_OF_WORKITEMS_UNKNOWN before comparing this count with the
        // handle count.
        fExpectedWorkItemCount = NUMBER_OF_WORKITEMS_UNKNOWN;
    }

    /**
     * Returns the work item handles that were published.
     *
     * @return the work item handles that were published.
     */
    public IWorkItemHandle[] getWorkItemHandles() {
        // Returns the same array that was passed in, or null if null was passed.
        return fWorkItemHandles;
    }

    /**
     * Returns the number of work items expected.
     *
     * @return The number of work items expected.
     */
    public int getNumberOfWorkItemsExpected() {
        return fExpectedWorkItemCount;
    }
}
