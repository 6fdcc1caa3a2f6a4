// Stand-in for the team platform: links change sets with work items.
package com.ibm.team.filesystem.client.workitems;

public interface IFileSystemWorkItemManager {
}
