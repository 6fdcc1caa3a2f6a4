/*
 * Ant task that logs a notice, then asks the shared InitTask instance to delete all translators;
 * any failure is printed and rethrown as a BuildException, which fails the build.
 */
package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The ant task deletes all translators in the Jazz repository
 */
public class DeleteTranslatorsTask extends Task {

	public void execute(){
		log(Messages.DELETING_ALL_TRANSLATORS, Project.MSG_INFO);
		try{
			InitTask.getInstance().deleteAllTranslators();
		}catch(Exception e){
			e.printStackTrace();
			throw new BuildException(e);
		}
	}
}
