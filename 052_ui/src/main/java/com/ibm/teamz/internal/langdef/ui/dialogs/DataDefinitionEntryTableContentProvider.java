package com.ibm.teamz.internal.langdef.ui.dialogs;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Content of a table whose input is a list of the working copy: the list's elements, in order.
 */
public class DataDefinitionEntryTableContentProvider extends ArrayContentProvider {
}
