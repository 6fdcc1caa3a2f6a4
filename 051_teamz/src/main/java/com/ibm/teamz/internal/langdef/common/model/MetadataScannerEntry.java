/*
 * Substitutable entry for metadata scanners, adding no features to the inherited value and kind.
 */
package com.ibm.teamz.internal.langdef.common.model;

import com.ibm.teamz.langdef.common.model.IMetadataScannerEntry;

public interface MetadataScannerEntry extends SubstitutableEntry, IMetadataScannerEntry {
}
