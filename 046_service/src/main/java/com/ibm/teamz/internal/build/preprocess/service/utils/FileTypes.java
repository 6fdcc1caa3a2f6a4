/*
 * Two enum constants, for change sets and work items.
 */
package com.ibm.teamz.internal.build.preprocess.service.utils;

public enum FileTypes {

    CHANGESET, WORKITEM;
}
