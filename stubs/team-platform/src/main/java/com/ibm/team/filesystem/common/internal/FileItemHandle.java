// Stand-in for the team platform: the model type of file item handles and file items.
package com.ibm.team.filesystem.common.internal;

import com.ibm.team.filesystem.common.IFileItemHandle;

public interface FileItemHandle extends IFileItemHandle {
}
