/*
 * Ant resource collection holding BuildableResource objects added directly through addBuildable,
 * with no file parsing. As a reference it delegates iteration and size to the referred list;
 * otherwise it keeps insertion order.
 */
package com.ibm.teamz.build.ant.types.resources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.types.DataType;
import org.apache.tools.ant.types.Resource;
import org.apache.tools.ant.types.ResourceCollection;

public class BuildableResourceList extends DataType implements ResourceCollection {

	private List<Resource> resources = new ArrayList<Resource>();
	
	/**
	 * false because the items are data set resources, not local files.
	 */
	public boolean isFilesystemOnly() {
		return false;
	}	
	
	public Iterator<Resource> iterator() {
		if (isReference())
			return ((BuildableResourceList) getCheckedRef(getProject())).iterator();

		return resources.iterator();
	}

	public int size() {
		if (isReference()) {
			return ((BuildableResourceList) getCheckedRef()).size();
		}

		return resources.size();
	}


	public void addBuildable(final BuildableResource resource) {
		resources.add(resource);
	}

}
