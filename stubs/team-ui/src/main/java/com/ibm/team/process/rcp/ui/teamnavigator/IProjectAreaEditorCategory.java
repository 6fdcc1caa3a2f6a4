// Stand-in for the team platform's UI: the category shown inside a project area editor.
package com.ibm.team.process.rcp.ui.teamnavigator;

public interface IProjectAreaEditorCategory {
}
