/*
 * Opens an mvsc link to a compacted build log and checks the uncompact dialog it leads to. The
 * dialog handler records the dialog's texts before and after pressing Uncompact, then closes the
 * shell. The link is built from the test system's IP address plus a data set and member path; the
 * handler registry must resolve it to OpenMVSCHyperlinkHandler, and open2 must return an OK
 * status. After settle, the two recorded texts are checked, and the zos folder under Workbench.DIR
 * must hold no .EXEC file. texts flattens a composite's Text and Label contents for these
 * substring checks.
 */
package com.ibm.teamz.zide.ui.actions;

import static com.ibm.teamz.zide.ui.Workbench.HOST;
import static com.ibm.teamz.zide.ui.Workbench.answer;
import static com.ibm.teamz.zide.ui.Workbench.settle;
import static com.ibm.teamz.zide.ui.Workbench.snapshot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

import com.ibm.ftt.resources.zos.PBResourceMvsUtils;
import com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler;
import com.ibm.team.foundation.rcp.core.internal.HyperlinkHandlerRegistry;
import com.ibm.teamz.zide.ui.Workbench;
import com.ibm.teamz.zide.ui.wizards.OpenCompactedBuildLogDialog;

/**
 * An mvsc: link of a compacted build log opens the uncompact dialog on its member; the
 * uncompact runs a REXX exec through TSO, which only z/OS has: the dialog says so and the
 * temporary exec data set is gone again.
 */
@SuppressWarnings("restriction")
class OpenMVSCHyperlinkHandlerTest {

	@Test
	void aCompactedLogLinkOpensTheUncompactDialog() throws Exception {
		List<String> seen = new ArrayList<String>();
		answer(shell -> shell.getData() instanceof OpenCompactedBuildLogDialog, shell -> {
			seen.add(texts(shell));
			Workbench.press(shell, "Uncompact");
			seen.add(texts(shell));
			snapshot(shell, "uncompact");
			// answer gets no button label here, so the handler closes the shell itself once both
			// texts are recorded.
			shell.close();
		}, null);
		String ip = PBResourceMvsUtils.findSystem(Workbench.SYSTEM).getIpAddress();
		URI link = URI.create("mvsc://" + ip + "/user1.build.log/payroll");
		HyperlinkHandler handler = HyperlinkHandlerRegistry.getDefault().getCustomOpenHandler(link);
		assertTrue(handler instanceof OpenMVSCHyperlinkHandler);
		assertTrue(handler.open2(link, null, new NullProgressMonitor()).isOK());
		settle();

		// Passing seen.toString() as the message shows what was recorded when the count is not
		// two.
		assertEquals(2, seen.size(), seen.toString());
		assertTrue(seen.get(0).contains("USER1.BUILD.LOG(PAYROLL)"), seen.get(0));
		assertTrue(seen.get(1).contains("No z/OS program can be run here: tsocmd"), seen.get(1));
		// The try-with-resources closes the directory stream of Files.list; data sets appear as
		// entries of this folder, so a leftover exec would be an entry ending in .EXEC.
		try (var left = Files.list(Workbench.DIR.resolve("zos"))) {
			assertTrue(left.noneMatch(p -> p.getFileName().toString().endsWith(".EXEC")), "the REXX exec is deleted");
		}
	}

	/** The texts of the text fields and labels of the shell. */
	static String texts(org.eclipse.swt.widgets.Composite parent) {
		// The walk is depth-first in child order and writes one line per Text or Label; nested
		// Shells are skipped so another dialog's text is not mixed in, and other controls such as
		// buttons add nothing.
		StringBuilder all = new StringBuilder();
		for (org.eclipse.swt.widgets.Control child : parent.getChildren()) {
			if (child instanceof Text) {
				all.append(((Text) child).getText()).append('\n');
			} else if (child instanceof org.eclipse.swt.widgets.Label) {
				all.append(((org.eclipse.swt.widgets.Label) child).getText()).append('\n');
			} else if (child instanceof org.eclipse.swt.widgets.Composite && !(child instanceof Shell)) {
				all.append(texts((org.eclipse.swt.widgets.Composite) child));
			}
		}
		return all.toString();
	}
}
