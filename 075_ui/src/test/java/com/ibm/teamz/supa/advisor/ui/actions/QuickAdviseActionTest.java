package com.ibm.teamz.supa.advisor.ui.actions;

import static com.ibm.teamz.supa.search.common.ui.SearchWorkbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.team.foundation.common.text.XMLString;
import com.ibm.team.repository.service.internal.Server;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.service.IWorkItemServer;
import com.ibm.teamz.supa.advisor.ui.editors.actions.Messages;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/**
 * J075.1, J075.2: quick advise and the advisor editor on a work item ask the search service for
 * the searchable components; its licence check refuses, and each action says so.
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
}
