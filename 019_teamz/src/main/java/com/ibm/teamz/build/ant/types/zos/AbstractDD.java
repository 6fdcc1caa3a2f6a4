/*
 * Abstract Ant data type holding a DD name; subclasses turn it into allocation command strings,
 * allocate it for an owning task, and free it afterwards.
 */
package com.ibm.teamz.build.ant.types.zos;

import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.DataType;

public abstract class AbstractDD extends DataType {

	private String dd;

    public final String getDd() {
        return dd;
    }

    public final void setDd(String dd) {
        this.dd = dd;
    }
	
    abstract public List<String[]> getAllocationStringList(final Task owner) throws BuildException;
	abstract public String allocate(final Task owner) throws BuildException;
    abstract public void free(final Task owner) throws BuildException;
}
