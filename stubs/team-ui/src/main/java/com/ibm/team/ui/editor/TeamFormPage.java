// Stand-in for the team platform's UI: the base of the pages of the team item editors.
package com.ibm.team.ui.editor;

import org.eclipse.ui.forms.editor.FormPage;

public class TeamFormPage extends FormPage {

	public TeamFormPage(String id, String title) {
		super(id, title);
	}

	public TeamFormPage(org.eclipse.ui.forms.editor.FormEditor editor, String id, String title) {
		super(editor, id, title);
	}
}
