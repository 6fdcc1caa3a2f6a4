// Stand-in for the team platform's metadata scanning framework: the dependency data of a scanned file.
package com.ibm.team.enterprise.metadata.scanner;

import java.util.List;

/** The scanned file's logical name, file type and language, and the files it depends on. */
public interface IDependencyData {

	String getLogicalName();

	String getFileType();

	String getLanguage();

	List<IDependencyProperty> getDependencies();

	List<IGeneralProperty> getProperties();
}
