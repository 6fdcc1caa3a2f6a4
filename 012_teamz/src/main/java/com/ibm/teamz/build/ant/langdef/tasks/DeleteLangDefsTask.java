package com.ibm.teamz.build.ant.langdef.tasks;

import com.ibm.teamz.internal.build.ant.langdef.nls.Messages;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 * The ant task deletes all language definitions in the Jazz repository
 */
public class DeleteLangDefsTask extends Task {

	/**
	 * Any failure is printed, then rethrown as a BuildException so that Ant fails the build.
	 */
	public void execute(){
		log(Messages.DELETING_ALL_LANG_DEFS, Project.MSG_INFO);
		try{
			InitTask.getInstance().deleteAllLanguageDefinitions();
		}catch(Exception e){
			e.printStackTrace();
			throw new BuildException(e);
		}
	}
}
