// Stand-in for the z/OS IDE platform: operations file operation validators are asked about.
package com.ibm.ftt.resources.core.filevalidator;

public enum FileOperation {
	READ, WRITE, DELETE, RENAME
}
