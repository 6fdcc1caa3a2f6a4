/*
 * Defines the nodes of the buildable-files tree that BuildUtils builds. Tree nodes have a label
 * and a child list. Leaf nodes stand for buildable files and error nodes for files whose language
 * definition was not found, and both carry file and component UUID strings. Instances come only
 * from the three factory methods. hasErrors walks the tree and marks the label of each tree node
 * that contains an error, and toString renders a subtree as JSON-like text.
 */
package com.ibm.teamz.internal.build.ui.utils;

import java.util.ArrayList;

/**
 * Tree node representing components, projects, folders and buildable files.
 */
public class BuildableFilesNode {

	/**
	 * Codes returned by getNodeType.
	 */
	public static final int BUILDABLE_FILES_TREE_NODE = 0;
	public static final int BUILDABLE_FILES_LEAF_NODE = 1;
	public static final int BUILDABLE_FILES_ERROR_NODE = -1;

	private String fileItemId;
	private String componentId;
	private String label;
	private ArrayList<BuildableFilesNode> children;
	private int type;

	private BuildableFilesNode(String label, int type, String fileItemId, String componentId) {
		this.label = label;
		this.type = type;
		this.fileItemId = fileItemId;
		this.componentId = componentId;

		// Only tree nodes get a child list; for leaf and error nodes getChildren returns null, so
		// callers must check the type before adding children.
		if (this.type == BUILDABLE_FILES_TREE_NODE) {
			this.children = new ArrayList<BuildableFilesNode>();
		}
	}

	public static BuildableFilesNode createTreeNode(String label) {
		return new BuildableFilesNode(label, BUILDABLE_FILES_TREE_NODE, null, null);
	}

	public static BuildableFilesNode createLeafNode(String label, String fileItemId, String componentId) {
		return new BuildableFilesNode(label, BUILDABLE_FILES_LEAF_NODE, fileItemId, componentId);
	}

	public static BuildableFilesNode createErrorNode(String label, String fileItemId, String componentId) {
		return new BuildableFilesNode(label, BUILDABLE_FILES_ERROR_NODE, fileItemId, componentId);
	}

	public String getFileItemId() {
		return this.fileItemId;
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Returns the live list itself, and BuildUtils builds the tree by adding to it directly.
	 */
	public ArrayList<BuildableFilesNode> getChildren() {
		return this.children;
	}

	public int getNodeType() {
		return this.type;
	}

	/**
	 * Writes the type and label, then either the two ids for leaf and error nodes or each child's
	 * text in turn for tree nodes.
	 */
	public String toString() {

		StringBuffer buf = new StringBuffer();
		buf.append("{\n"); //$NON-NLS-1$

		String nodeType = "TREE"; //$NON-NLS-1$
		if (type == BUILDABLE_FILES_LEAF_NODE) {
			nodeType = "LEAF"; //$NON-NLS-1$
		} else if (type == BUILDABLE_FILES_ERROR_NODE) {
			nodeType = "ERROR"; //$NON-NLS-1$
		}
		buf.append("\"type\":\"" + nodeType + "\",\n"); //$NON-NLS-1$

		String lbl = (label != null) ? label : ""; //$NON-NLS-1$
		buf.append("\"label\":\"" + lbl + "\",\n"); //$NON-NLS-1$

		if (type == BUILDABLE_FILES_LEAF_NODE || type == BUILDABLE_FILES_ERROR_NODE) { // is a file node
			buf.append("\"fileItemId\":\"" + fileItemId + "\",\n"); //$NON-NLS-1$
			buf.append("\"componentId\":\"" + componentId + "\",\n"); //$NON-NLS-1$
		} else { // is a directory node
			buf.append("\"children\":[\n"); //$NON-NLS-1$

			for (int i = 0; i < children.size(); i++) {
				buf.append(children.get(i).toString());
			}

			buf.append("]\n"); //$NON-NLS-1$
		}

		buf.append("}\n"); //$NON-NLS-1$

		return buf.toString();
	}

	public String getComponentId() {
		return componentId;
	}

	/**
	 * Checks every child without stopping at the first error, so every tree node below that holds
	 * an error is visited and marked too. Example: component, project, folder, then an error node
	 * marks the folder, project and component with a trailing "*"; the root is not marked because
	 * its label is null.
	 */
	public boolean hasErrors() {
		boolean hasErrors = false;

		if (type == BUILDABLE_FILES_TREE_NODE) {
			for (BuildableFilesNode bfn : children) {
				if (bfn.getNodeType() == BuildableFilesNode.BUILDABLE_FILES_ERROR_NODE) {
					hasErrors = true;
				} else if (bfn.hasErrors()) {
					hasErrors = true;
				}
			}
		}

		// The endsWith check keeps repeated calls from adding a second asterisk.
		if (hasErrors && label != null && !label.endsWith("*")) { //$NON-NLS-1$
			label = label + "*"; //$NON-NLS-1$
		}
		return hasErrors;
	}
}
