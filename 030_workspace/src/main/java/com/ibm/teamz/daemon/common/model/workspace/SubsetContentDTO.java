package com.ibm.teamz.daemon.common.model.workspace;

/**
 * Model object SubsetContentDTO of ZFilesystemRestClientDTOcorePackage (class id 23), extending
 * ItemDTO; its own features: component, path, compId, workitem, alwaysBuild. Every attribute is
 * unsettable.
 */
public interface SubsetContentDTO extends ItemDTO {
	String getComponent();
	void setComponent(String value);
	void unsetComponent();
	boolean isSetComponent();

	String getPath();
	void setPath(String value);
	void unsetPath();
	boolean isSetPath();

	String getCompId();
	void setCompId(String value);
	void unsetCompId();
	boolean isSetCompId();

	String getWorkitem();
	void setWorkitem(String value);
	void unsetWorkitem();
	boolean isSetWorkitem();

	boolean isAlwaysBuild();
	void setAlwaysBuild(boolean value);
	void unsetAlwaysBuild();
	boolean isSetAlwaysBuild();

}
