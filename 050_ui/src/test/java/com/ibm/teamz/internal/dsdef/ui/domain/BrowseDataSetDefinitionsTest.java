/*
 * Checks that the Team Artifacts view lists a project area's active data set definitions and picks
 * up saves made after it was expanded, and that the domain content provider still serves a subtree
 * root expanded while a fetch for another root is under way. The first test works through the
 * workbench as the user would. The second drives DsDefDomainContentProvider directly from two
 * threads and uses latches to hold the first fetch inside its collector while the second fetch
 * starts.
 */
package com.ibm.teamz.internal.dsdef.ui.domain;

import static com.ibm.teamz.internal.dsdef.ui.Workbench.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.process.common.IProjectArea;
import com.ibm.team.process.internal.rcp.ui.teamnavigator.TeamArtifactsNavigator;
import com.ibm.team.process.rcp.ui.teamnavigator.ConnectedProjectAreaRegistry;
import com.ibm.team.process.rcp.ui.teamnavigator.DomainSubtreeRoot;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.progress.IElementCollector;
import org.junit.jupiter.api.Test;

/** The Team Artifacts view lists a project area's definitions and follows later saves. */
class BrowseDataSetDefinitionsTest {

	@Test
	void listsActiveDefinitionsAndShowsNewOnes() throws Exception {
		IProjectArea area = projectArea("Browse");
		save(area, "COBOL", false);
		save(area, "OLDLOAD", true);
		TeamArtifactsNavigator navigator = navigator();
		// OLDLOAD is saved archived, so the expected list of only COBOL shows that archived
		// definitions are hidden by default.
		TreeItem node = expand(navigator, "Browse", "Enterprise Extensions", "Data Set Definitions");
		assertEquals(Arrays.asList("COBOL"), texts(node.getItems()));

		// This save comes after the folder was expanded; settle lets the display run pending
		// updates, and then LOAD must appear without another expand.
		save(area, "LOAD", false);
		HOST.settle();
		assertEquals(Arrays.asList("COBOL", "LOAD"), texts(node.getItems()));
		snapshot(navigator.getViewer().getControl().getShell(), "browse");
	}

	/** A project area's subtree root expanded while another area's definitions are still being fetched gets its definitions too. */
	@Test
	void fetchesTheDefinitionsOfARootExpandedDuringAnotherFetch() throws Exception {
		IProjectArea firstArea = projectArea("FirstFetch"), secondArea = projectArea("SecondFetch");
		save(secondArea, "SECOND", false);
		DsDefDomain domain = new DsDefDomain();
		domain.init(null, ConnectedProjectAreaRegistry.getDefault());
		DsDefDomainContentProvider provider = (DsDefDomainContentProvider) domain.getContentProvider();
		// inFirst tells the main thread that the first fetch has reached its collector; release
		// keeps that fetch there until the second thread has been started.
		CountDownLatch inFirst = new CountDownLatch(1), release = new CountDownLatch(1);
		List<String> added = new CopyOnWriteArrayList<String>();
		AtomicBoolean done = new AtomicBoolean();
		Thread first = new Thread(() -> provider.fetchDeferredChildren(new TreePath(new Object[] { new DomainSubtreeRoot(domain, firstArea) }), new IElementCollector() {
			public void add(Object element, IProgressMonitor monitor) { }
			public void add(Object[] elements, IProgressMonitor monitor) {
				inFirst.countDown();
				try { release.await(); } catch (InterruptedException e) { }
			}
			public void done() { }
		}, new NullProgressMonitor()));
		Thread second = new Thread(() -> provider.fetchDeferredChildren(new TreePath(new Object[] { new DomainSubtreeRoot(domain, secondArea) }), new IElementCollector() {
			public void add(Object element, IProgressMonitor monitor) { }
			public void add(Object[] elements, IProgressMonitor monitor) {
				for (Object element : elements) {
					added.add(((DataSetDefinitionNode) element).getLabel());
				}
			}
			public void done() { done.set(true); }
		}, new NullProgressMonitor()));
		first.start();
		inFirst.await();
		second.start();
		// Polls every 10 ms until the second thread is waiting or has ended, so the first fetch is
		// let go only after the second has begun.
		while (second.isAlive() && second.getState() != Thread.State.WAITING) {
			Thread.sleep(10);
		}
		release.countDown();
		// Each join is bounded at 10 seconds, so a hang shows up as a failed assertion instead of
		// a run that never ends.
		first.join(10000);
		second.join(10000);
		provider.dispose();
		// The second root must get exactly its own definition and a done call, although its fetch
		// began while the first was still running.
		assertEquals(Arrays.asList("SECOND"), added);
		assertTrue(done.get());
	}
}
