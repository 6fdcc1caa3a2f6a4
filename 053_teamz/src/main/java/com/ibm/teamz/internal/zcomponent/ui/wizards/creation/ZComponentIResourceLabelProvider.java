package com.ibm.teamz.internal.zcomponent.ui.wizards.creation;

import com.ibm.teamz.internal.zcomponent.ui.packageexplorer.ZComponentLabelProvider;

/**
 * Labels the projects and zFolders offered by the selection dialogs of the creation wizards: the
 * resource's name and its zComponent icon.
 */
public class ZComponentIResourceLabelProvider extends ZComponentLabelProvider {
}
