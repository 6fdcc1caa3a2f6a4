package com.ibm.teamz.supa.advisor.ui.actions;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.service.IWorkItemServer;
import com.ibm.teamz.supa.advisor.ui.editors.WorkAdvisorEditor;
import com.ibm.teamz.supa.advisor.ui.editors.WorkAdvisorEditorInput;
import com.ibm.teamz.supa.advisor.ui.editors.actions.Messages;
import com.ibm.teamz.supa.client.core.service.actions.ExtendedComponentIdName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.Section;
import org.junit.jupiter.api.Test;

/**
 * Quick advise and the advisor editor on a work item ask the search service for
 * the searchable components; its licence check refuses, and each action says so. The editor reads
 * plain labels.
 */
class QuickAdviseActionTest {

	static IWorkItem defect(String area) throws Exception {
		IWorkItemServer workItems = Server.getService(IWorkItemServer.class);
		IWorkItem defect = workItems.createWorkItem2(workItems.findWorkItemType(projectArea(area), "defect", null));
		defect.setHTMLSummary(XMLString.createFromPlainText("Payroll rounds the tax down"));
		defect = workItems.saveWorkItem2(defect, null, null);
		// the work item is chosen in a view of the workbench (the Team Artifacts view is the active part)
		HOST.getPage().showView("com.ibm.team.process.rcp.ui.teamArtifactsNavigator");
		return (IWorkItem) REPOSITORY.itemManager().fetchCompleteItem(defect.getItemHandle(), 0, null);
	}

	@Test
	void advisorEditorShowsTheLicenceRefusal() throws Exception {
		HOST.settle();
		IWorkItem defect = defect("Advisor");
		AtomicReference<String> shown = new AtomicReference<String>();
		answer(com.ibm.teamz.supa.advisor.ui.actions.Messages.OpenEditorAction_LicenseNotGranted_TITLE, shell -> shown.set(message(shell)), "OK");
		HOST.open("com.ibm.teamz.supa.advisor.ui.actions.openWorkAdvisor", defect);
		HOST.settle();
		assertEquals(com.ibm.teamz.supa.advisor.ui.actions.Messages.OpenEditorAction_LicenseNotGranted_MSG, shown.get());
	}

	@Test
	void quickAdviseShowsTheLicenceRefusal() throws Exception {
		HOST.settle();
		IWorkItem defect = defect("Advise");

		AtomicReference<String> shown = new AtomicReference<String>();
		answer(Messages.QuickAdviseAction_LicenseNotGranted_TITLE, shell -> {
			shown.set(message(shell));
			snapshot(shell, "quick-advise-licence");
		}, "OK");
		HOST.open("com.ibm.teamz.supa.advisor.ui.actions.quickAdvise", defect);
		HOST.settle();
		assertEquals(Messages.QuickAdviseAction_LicenseNotGranted_MSG, shown.get());
	}

	/** The Work Advisor editor (as the open action fills its input) shows its sections and buttons in plain words. */
	@Test
	void advisorEditorShowsPlainLabels() throws Exception {
		HOST.settle();
		WorkAdvisorEditorInput input = new WorkAdvisorEditorInput();
		input.setTeamRepository(REPOSITORY);
		input.setWorkItemType("Defect");
		input.setWorkItemID("7");
		input.setWorkItemUUID("_w7");
		input.setWorkItemSummary("Payroll rounds the tax down");
		input.setWorkItemDescription("The tax of a payslip is rounded down");
		input.setWorkItemTags("tax");
		input.setWorkItemDiscussion("");
		input.setWorkItemHeader("Work Advisor - Defect 7: Payroll rounds the tax down");
		input.setWorkItemTab("Defect 7");
		input.setComponentsExtendedIdNameMap(Collections.singletonMap("c+w", new ExtendedComponentIdName("c+w", "payroll (Payroll Stream)", "payroll", "Payroll Stream")));
		// the terms are asked of the search service, whose licence check refuses
		answer(com.ibm.teamz.supa.advisor.ui.editors.Messages.WorkAdvisorMainPage_LicenseNotGranted_TITLE, shell -> { }, "OK");
		WorkAdvisorEditor editor = (WorkAdvisorEditor) HOST.getPage().openEditor(input, "com.ibm.teamz.supa.client.advisor.ui.editors.WorkAdvisorEditor");
		HOST.settle();
		snapshot(editor.getSite().getShell(), "work-advisor");
		List<String> labels = new ArrayList<String>();
		labels(editor.getSite().getShell(), labels);
		assertTrue(labels.containsAll(List.of("Components", "Work Item Terms", "Your Terms", "Choose...", "Add Next Terms", "Remove Selected", "Undo", "Advise")), labels.toString());
	}

	/** The titles of the sections and the texts of the buttons under the parent. */
	private static void labels(Composite parent, List<String> labels) {
		for (Control child : parent.getChildren()) {
			if (child instanceof Section) {
				labels.add(((Section) child).getText());
			} else if (child instanceof Button) {
				labels.add(((Button) child).getText());
			}
			if (child instanceof Composite) {
				labels((Composite) child, labels);
			}
		}
	}
}
