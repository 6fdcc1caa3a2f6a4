package com.ibm.teamz.interop.ui.internal.preview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.team.jface.preview.DomainAdapter;
import com.ibm.team.jface.preview.IDomainAdapter;
import com.ibm.team.repository.common.internal.registry.WorkspaceHost;
import com.ibm.teamz.interop.ide.ui.Activator;
import com.ibm.teamz.interop.ui.IMVSPart;
import com.ibm.teamz.interop.ui.MVSPartImpl;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.widgets.FormText;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zdevtools.workbench.WorkbenchHost;

/**
 * The rich hover of an mvs:// member link shows a preview made by the domain adapter
 * registered for MVS parts: the part icon, the member with its comment, host, data set, member
 * and extension; a link that names no member says so; an embedded preview is short. Under Xvfb
 * the hover is shown (its HTML put into a form text, as no browser engine is installed) and saved
 * as snapshots/preview.png beside the test classes.
 */
class MVSPartPreviewTest {

	@TempDir
	static Path dir;

	/** The adapter the hover finds for the type of the object, as registered. */
	static DomainAdapter adapterFor(String type) throws Exception {
		for (IConfigurationElement element : Platform.getExtensionRegistry().getConfigurationElementsFor(DomainAdapter.POINT)) {
			if (type.equals(element.getAttribute("type"))) { //$NON-NLS-1$
				return (DomainAdapter) element.createExecutableExtension("class"); //$NON-NLS-1$
			}
		}
		return null;
	}

	static IMVSPart part(String uri, String host, String pds, String name, boolean valid) {
		IMVSPart part = new MVSPartImpl(uri);
		part.setHost(host);
		part.setPDSName(pds);
		part.setName(name);
		part.setIsValid(valid);
		return part;
	}

	static String preview(DomainAdapter adapter, IMVSPart part, boolean embedded) {
		IDomainAdapter.Info info = new IDomainAdapter.Info();
		info.isEmbeddeble = embedded;
		StringBuffer html = new StringBuffer();
		adapter.generateContentAsHTML(new HashMap<Object, Object>(), html, part, info);
		return html.toString();
	}

	@Test
	void hoverShowsThePreviewOfAnMvsLink() throws Exception {
		System.setProperty(WorkspaceHost.LOCATION, dir.resolve("workspace").toString()); //$NON-NLS-1$
		WorkspaceHost.start();
		WorkbenchHost host = WorkbenchHost.start();

		DomainAdapter adapter = adapterFor(IMVSPart.TYPE);
		assertTrue(adapter instanceof MVSPartDomainAdapter);
		assertTrue(adapter.handles(part("mvs://sys1/A.B/C", "SYS1", "A.B", "C", true))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertFalse(adapter.handles("mvs://sys1/A.B/C"), "only parts"); //$NON-NLS-1$ //$NON-NLS-2$

		IMVSPart payroll = part("mvs://sys1.example.com/USER1.COBOL/PAYROLL.cbl", "SYS1.EXAMPLE.COM", "USER1.COBOL", "PAYROLL.cbl", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		payroll.setComment("monthly payroll run"); //$NON-NLS-1$
		assertEquals("PAYROLL.cbl", adapter.generateTitle(payroll)); //$NON-NLS-1$
		assertEquals("PAYROLL.cbl", adapter.generateContentAsText(payroll)); //$NON-NLS-1$
		String html = preview(adapter, payroll, false);
		assertTrue(html.contains("<b>Host:</b>"), html); //$NON-NLS-1$
		assertTrue(html.contains("SYS1.EXAMPLE.COM") && html.contains("USER1.COBOL"), html); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(html.contains("<span>PAYROLL</span>") && html.contains("<span>cbl</span>"), "member and extension: " + html); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(html.contains("monthly payroll run"), html); //$NON-NLS-1$
		assertTrue(html.contains("<img src=\"") && html.contains("zOSJLPEX.gif"), "the part icon: " + html); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		String invalid = preview(adapter, part("mvs://sys1/PAYROLL", "SYS1", null, "/PAYROLL", false), false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertTrue(invalid.contains("does not name a data set member") && invalid.contains("error_co.gif"), invalid); //$NON-NLS-1$ //$NON-NLS-2$
		assertTrue(invalid.contains("<b>Data set:</b></span><span> </span><span>Unknown"), invalid); //$NON-NLS-1$
		String embedded = preview(adapter, payroll, true);
		assertTrue(embedded.contains("No description") && !embedded.contains("Host:"), embedded); //$NON-NLS-1$ //$NON-NLS-2$

		// the hover as the user sees it
		Shell hover = new Shell(host.getDisplay());
		hover.setText(adapter.generateTitle(payroll));
		hover.setLayout(new FillLayout());
		FormText text = new FormText(hover, 0);
		Image image = Activator.getImageDescriptor("icons/view16/zOSJLPEX.gif").createImage(); //$NON-NLS-1$
		text.setImage("icon", image); //$NON-NLS-1$
		text.setText(asFormText(html), true, false);
		hover.setSize(420, 160);
		hover.open();
		host.settle();
		File snapshots = new File(new File(MVSPartPreviewTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile(), "snapshots"); //$NON-NLS-1$
		snapshots.mkdirs();
		WorkbenchHost.snapshot(hover, new File(snapshots, "preview.png")); //$NON-NLS-1$
		hover.close();
		image.dispose();
	}

	/** The preview's HTML in the markup of a form text: blocks become paragraphs, images the registered "icon". */
	static String asFormText(String html) {
		String text = html.replaceAll("<div[^>]*>", "<p>").replace("</div>", "</p>") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				.replaceAll("</?span[^>]*>", ""); //$NON-NLS-1$ //$NON-NLS-2$
		Matcher images = Pattern.compile("<img src=\"[^\"]*\"/>").matcher(text); //$NON-NLS-1$
		text = images.replaceAll("<img href=\"icon\"/> "); //$NON-NLS-1$
		return "<form>" + text + "</form>"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
