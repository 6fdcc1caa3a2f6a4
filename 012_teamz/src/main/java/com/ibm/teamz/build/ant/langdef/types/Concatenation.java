package com.ibm.teamz.build.ant.langdef.types;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.DataType;

/**
 * A DD concatenation of a translator: a DD name and the allocations concatenated to it, in the
 * order they are given.
 */
public class Concatenation extends DataType {

	private String fName;
	private final List<Allocation> fAllocations = new ArrayList<Allocation>();

	public final String getName() {
		return fName;
	}

	public final void setName(String name) {
		fName = name;
	}

	public final void addAllocation(Allocation allocation) {
		fAllocations.add(allocation);
	}

	public final List<Allocation> getAllocations() {
		return fAllocations;
	}
}
