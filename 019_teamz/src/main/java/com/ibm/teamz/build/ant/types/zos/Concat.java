/*
 * Ant data type that allocates each nested Alloc and, when there are two or more, joins them under
 * its own dd name with a BPXWDYN "concat". getAllocationStringList collects the same commands
 * without running them. free frees each nested Alloc in turn.
 */
package com.ibm.teamz.build.ant.types.zos;

import com.ibm.jzos.RcException;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.internal.utils.ZOS;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class Concat extends AbstractDD {

	private final ArrayList<Alloc> allocs = new ArrayList<Alloc>();

	public void addAlloc(Alloc alloc) {
		this.allocs.add(alloc);
	}

	@Override
	public String allocate(final Task owner) throws BuildException {
		if (getDd() == null) {
			throw new BuildException(Messages.DD_ATTRIBUTE_MUST_BE_SET);
		}

		String ddlist = getDd();

		// Allocate all DDNames
		List<String> allocatedDds = new ArrayList<String>();
		for(Alloc alloc : allocs ){
			// The list starts with this dd. For dd SYSLIB with nested allocs SYSLIB and LIB2, the
			// command becomes "concat ddlist(SYSLIB,LIB2)".
			if(!getDd().equals(alloc.getDd())){
				ddlist += ","+alloc.getDd();
			}
			allocatedDds.add(alloc.allocate(owner));
		}

		String cmd = "concat ddlist(" + ddlist + ")";
		// A single nested Alloc needs no concatenation.
		if(this.allocs.size()>1){
			ZOS.bpxwdyn(owner, cmd);
		}
		return getDd();
	}
	
	@Override
	public List<String[]> getAllocationStringList(final Task owner) throws BuildException, RcException {
		if (getDd() == null) {
			throw new BuildException(Messages.DD_ATTRIBUTE_MUST_BE_SET);
		}
	   	ArrayList<String[]> list = new ArrayList<String[]>(1);
		String ddlist = getDd();

		// Collect the allocation strings of all DDNames
		for(Alloc alloc : allocs ){
			if(!getDd().equals(alloc.getDd())){
				ddlist += ","+alloc.getDd();
			}
			list.addAll(alloc.getAllocationStringList(owner));
		}

		if(this.allocs.size()>1){
			String cmd = "concat ddlist(" + ddlist + ")";
			// The null first element marks an entry that is a bare command rather than an
			// allocation for a named dd.
			list.add(new String[]{null,cmd});
		}
	   	
		return list;
	}

	@Override
	public void free(final Task owner) throws BuildException {
		if (getDd() == null) {
			throw new BuildException(Messages.DD_ATTRIBUTE_MUST_BE_SET);
		}
		for(Alloc alloc : allocs ){
			alloc.free(owner);
		}
	}	

}
