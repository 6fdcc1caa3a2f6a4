/*
 * Exercises the User Build preference page, opened from HOST by its id. Tests fill its text fields
 * by position and set up answers for the property dialog before pressing Add.... They then read
 * the plugin preference store or the widgets' state. texts and message walk the widget tree
 * depth-first: texts collects the editable visible fields, and message returns the first non-empty
 * read-only text. The last two tests end with Cancel, so their edits are never stored.
 */
package com.ibm.teamz.zide.ui.preference;

import static com.ibm.teamz.zide.ui.Workbench.HOST;
import static com.ibm.teamz.zide.ui.Workbench.answer;
import static com.ibm.teamz.zide.ui.Workbench.find;
import static com.ibm.teamz.zide.ui.Workbench.press;
import static com.ibm.teamz.zide.ui.Workbench.settle;
import static com.ibm.teamz.zide.ui.Workbench.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ibm.teamz.zide.ui.TeamzUIPlugin;
import com.ibm.teamz.zide.ui.Workbench;
import com.ibm.teamz.zide.ui.util.UserBuildPreferenceHelper;
import com.ibm.teamz.zide.ui.util.UserBuildUtil;

/** The User Build preference page, as registered: job card, submit, extensions, build properties. */
class UserBuildPreferencePageTest {

	static final String PAGE = "com.ibm.teamz.zide.ui.preferences.userBuild";

	@Test
	void theChoicesAreKeptAndTheJobCardNamesTheUsersJob() throws Exception {
		PreferenceDialog dialog = (PreferenceDialog) HOST.open(PAGE);
		settle();
		// By the order texts finds them, field 0 is the extension filter and field 1 the job card.
		List<Text> texts = texts(dialog.getShell());
		// When the job card is read back, <JOBNAME> becomes the upper-cased user name followed by
		// 1, as the last assertion expects.
		texts.get(1).setText("//<JOBNAME> JOB ,\n// CLASS=A,MSGCLASS=X");
		texts.get(0).setText("cpy, inc, mac");
		// Toggles the submit option; the assertion expects it to be off after Apply and Close.
		press(dialog.getShell(), "Submit the generated JCL");
		// Set up before Add..., so the property dialog that opens is filled and closed with OK.
		answer(shell -> shell.getData() instanceof UserBuildPropertyPreferenceDialog, shell -> {
			texts(shell).get(0).setText("team.enterprise.scm.resourcePrefix");
			texts(shell).get(1).setText("DEV");
		}, "OK");
		press(dialog.getShell(), "Add...");
		snapshot(dialog.getShell(), "preferences");
		press(dialog.getShell(), "Apply and Close");

		IPreferenceStore store = TeamzUIPlugin.getDefault().getPreferenceStore();
		assertEquals("cpy, inc, mac", store.getString("com.ibm.teamz.zide.ui.EXTENSIONS_TOFILTER_PENDINGCHANGES"));
		assertFalse(UserBuildUtil.isSubmitJCL());
		assertEquals("DEV", UserBuildPreferenceHelper.getBuildPropertyListPreference().get("team.enterprise.scm.resourcePrefix"));
		String user = System.getProperty("user.name").toUpperCase();
		assertEquals("//" + user + "1 JOB ,\n// CLASS=A,MSGCLASS=X", UserBuildUtil.getJobCard(Workbench.SYSTEM));
	}

	@Test
	void aPropertyNameIsNeededOnceAndDefaultsComeBack() throws Exception {
		UserBuildPreferenceHelper.setJCLJobCardPreference("//OLD JOB");
		PreferenceDialog dialog = (PreferenceDialog) HOST.open(PAGE);
		settle();
		List<Boolean> okEnabled = new ArrayList<Boolean>();
		List<String> messages = new ArrayList<String>();
		// Empty name, new name, same name again: the expected OK states are disabled, enabled,
		// disabled.
		for (final String name : new String[] { "", "DUP", "DUP" }) {
			answer(shell -> shell.getData() instanceof UserBuildPropertyPreferenceDialog, shell -> {
				Text field = texts(shell).get(0);
				// Setting x first means a modify event fires even when name is empty.
				field.setText("x");
				field.setText(name);
				boolean enabled = find(shell, Button.class, "OK").isEnabled();
				okEnabled.add(enabled);
				messages.add(message(shell));
				// Cancel when OK is disabled, so each dialog closes and the loop goes on.
				press(shell, enabled ? "OK" : "Cancel");
			}, null);
			press(dialog.getShell(), "Add...");
		}
		press(dialog.getShell(), "Restore Defaults");
		// Line ends are normalised before the comparison with the default job card.
		String jobCard = texts(dialog.getShell()).get(1).getText().replace("\r\n", "\n");
		// Cancel keeps the restored defaults out of the store.
		press(dialog.getShell(), "Cancel");

		assertEquals(List.of(false, true, false), okEnabled);
		assertEquals("Enter a property name.", messages.get(0));
		assertEquals("A property of this name exists already.", messages.get(2));
		assertEquals(UserBuildPreferenceHelper.getDefaultJCLJobCardPreference(), jobCard);
	}

	@Test
	void anEmptyNameIsRefusedAtOnceAndSelectedRowsAreRemovedTogether() throws Exception {
		PreferenceDialog dialog = (PreferenceDialog) HOST.open(PAGE);
		settle();
		List<Boolean> okOnOpen = new ArrayList<Boolean>();
		for (final String name : new String[] { "A", "B" }) {
			answer(shell -> shell.getData() instanceof UserBuildPropertyPreferenceDialog, shell -> {
				// Recorded before any typing: OK must already be disabled on an empty name.
				okOnOpen.add(find(shell, Button.class, "OK").isEnabled());
				texts(shell).get(0).setText(name);
			}, "OK");
			press(dialog.getShell(), "Add...");
		}
		Table table = find(dialog.getShell(), Table.class, null);
		table.selectAll();
		// selectAll sends no selection event, so one is sent for the page to see both rows
		// selected before Remove.
		table.notifyListeners(SWT.Selection, new Event());
		press(dialog.getShell(), "Remove");
		int left = table.getItemCount();
		press(dialog.getShell(), "Cancel");

		assertEquals(List.of(false, false), okOnOpen);
		assertEquals(0, left);
	}

	/** The message a title-area dialog shows. */
	static String message(Composite parent) {
		// Depth-first. A subtree without a match gives null, so the search moves on to the next
		// sibling.
		for (Control child : parent.getChildren()) {
			if (child instanceof Text && (child.getStyle() & SWT.READ_ONLY) != 0 && ((Text) child).getText().length() > 0) {
				return ((Text) child).getText().trim();
			}
			if (child instanceof Composite) {
				String found = message((Composite) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The text fields of the shell, in order. */
	static List<Text> texts(Composite parent) {
		List<Text> found = new ArrayList<Text>();
		for (Control child : parent.getChildren()) {
			// Read-only texts are skipped, so a dialog message does not shift the field indexes;
			// hidden fields are skipped too.
			if (child instanceof Text && (child.getStyle() & SWT.READ_ONLY) == 0 && child.isVisible()) {
				found.add((Text) child);
			} else if (child instanceof Composite) {
				found.addAll(texts((Composite) child));
			}
		}
		return found;
	}
}
