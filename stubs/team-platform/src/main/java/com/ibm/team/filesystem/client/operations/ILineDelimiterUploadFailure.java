// Stand-in for the team platform: a file whose line delimiters cannot be converted for check-in.
package com.ibm.team.filesystem.client.operations;

import org.eclipse.core.runtime.IStatus;

import com.ibm.team.filesystem.client.IShareable;

public interface ILineDelimiterUploadFailure {

	IShareable getShareable();

	IStatus getStatus();
}
