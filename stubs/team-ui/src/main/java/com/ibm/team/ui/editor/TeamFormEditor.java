// Stand-in for the team platform's UI: the base of the team item editors (a form editor with a shared header).
package com.ibm.team.ui.editor;

import org.eclipse.ui.forms.editor.SharedHeaderFormEditor;

public abstract class TeamFormEditor extends SharedHeaderFormEditor {
}
