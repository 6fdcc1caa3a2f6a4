/*
 * Turns a click on a form-header message link into an action for the messages carried in the
 * link's href, which must be an IMessage array. A single message is handled at once. Several
 * messages open a borderless-style popup shell with one image link per message, and clicking one
 * of those closes the popup and handles that message. Handling shows an ErrorDialog for IStatus
 * data, or activates an editor page for Integer data and focuses the message's control. The popup
 * closes itself on deactivation or Escape through closeShell.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IMessage;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

/*
 * A default hyperlink adapter that displays the message if details were supplied
 * or delegates back to the editor the message for a default behavior.
 */
public class ErrorMessageHyperlinkListener extends HyperlinkAdapter {

	/**
	 * Editor that supplies the header form background, the page list and the site shell used by
	 * the popup links.
	 */
	private BaseEditor fEditor;

	public ErrorMessageHyperlinkListener(BaseEditor editor) {
		super();
		fEditor = editor;
	}

	public void linkActivated(HyperlinkEvent e) {
		Hyperlink hyperlink = (Hyperlink) e.widget;
		// The cast fails with a ClassCastException if the href is not an IMessage array.
		IMessage[] messages = (IMessage[]) e.getHref();
		if (messages.length == 1) {
			IMessage message = messages[0];
			// The clicked link's own shell is the parent for any dialog opened here.
			handleErrorLinkClicked(message, hyperlink.getShell());
			return;
		}
		// we have multiple messages, create a popup shell with fake hyperlinks
		// for these messages.
		Shell shell = getShell(hyperlink.getDisplay());
		// Matching the header form background makes the popup look like part of the header.
		shell.setBackground(fEditor.getHeaderForm().getForm().getBackground());
		GridLayout gl = new GridLayout();
		shell.setLayout(gl);
		// A default GridLayout has one column, so the links stack vertically in message order.
		for (int i = 0; i < messages.length; i++) {
			createHyperlink(shell, messages[i]);
		}
		// position and size the shell
		Point location = hyperlink.toDisplay(0, 0);
		// -1 is SWT.DEFAULT, so this is the popup's preferred size for all its links.
		Point size = shell.computeSize(-1, -1);
		shell.setBounds(location.x - hyperlink.getLocation().x,
				location.y + 10, size.x, size.y);
		shell.open();
		shell.addShellListener(getCloseShellListener(shell));
		shell.addTraverseListener(getCloseTraverseListener(shell));
	}
	
	/**
	 * Builds the resizable, bordered, always-on-top popup; subclasses may override it.
	 */
	protected Shell getShell(Display display) {
		return new Shell(display, SWT.RESIZE | SWT.BORDER | SWT.ON_TOP);
	}
	
	/**
	 * Escape key traversal closes the popup.
	 */
	protected TraverseListener getCloseTraverseListener(final Shell shell) {
		return new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE)
					closeShell(shell);
			}
		};
	}
	
	/**
	 * Closes the popup as soon as it loses activation, for example when the user clicks elsewhere.
	 */
	protected ShellListener getCloseShellListener(final Shell shell) {
		return new ShellAdapter() {
			public void shellDeactivated(ShellEvent event) {
				closeShell(shell);
			};
		};
	}

	public void linkEntered(HyperlinkEvent e) {
		Hyperlink hyperlink = (Hyperlink) e.widget;
		IMessage[] messages = (IMessage[]) e.getHref();
		// With several messages the tooltip is cleared; a single message keeps whatever tooltip
		// the link already has.
		if (messages.length > 1)
			hyperlink.setToolTipText("");
	}

	/**
	 * Every entry gets the error task icon, whatever the message's type. The ampersand stripping
	 * applies only when a prefix is present.
	 */
	private ImageHyperlink createHyperlink(Shell parent, IMessage message) {
		ISharedImages sharedImage = PlatformUI.getWorkbench()
				.getSharedImages();
		ImageHyperlink hyperlink = new ImageHyperlink(parent, SWT.WRAP | SWT.NO_FOCUS);

		if (message.getPrefix() != null)
			hyperlink.setText(stripAmpersand(message.getPrefix()
					+ message.getMessage()));
		else
			hyperlink.setText(message.getMessage());

		hyperlink.setImage(sharedImage.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
		hyperlink.setUnderlined(false);
		hyperlink.setBackground(fEditor.getHeaderForm().getForm()
				.getBackground());
		hyperlink.setForeground(Display.getDefault().getSystemColor(
				SWT.COLOR_DARK_BLUE));
		hyperlink.addHyperlinkListener(getHyperlinkListener(parent, message));
		return hyperlink;
	}
	
	/**
	 * Closes the popup first, so the message is then handled with the editor site shell as parent
	 * rather than the closing popup. Hover toggles underlining to mark the entry as clickable.
	 */
	protected IHyperlinkListener getHyperlinkListener(final Shell parent, final IMessage message) {
		return new HyperlinkAdapter() {
			public void linkActivated(HyperlinkEvent event) {
				parent.close();
				handleErrorLinkClicked(message, fEditor.getSite().getShell());
			}
	
			public void linkEntered(HyperlinkEvent event) {
				Hyperlink link = (Hyperlink) event.widget;
				link.setUnderlined(true);
			}
	
			public void linkExited(HyperlinkEvent event) {
				Hyperlink link = (Hyperlink) event.widget;
				link.setUnderlined(false);
			}
		};
	}

	protected void handleErrorLinkClicked(IMessage message, Shell shell) {
		// if the data is IStatus we can show the details
		if (message.getData() instanceof IStatus) {
			IStatus status = (IStatus) message.getData();
			ErrorDialog dialog = getErrorDialog(shell, message.getMessage(), status);
			dialog.open();
		} else {
			// if the data is an integer number, then it must be the special
			// id of the page to activate. Check the bounds first and then
			// activate
			if (message.getData() instanceof Integer) {
				int pageIndex = ((Integer) message.getData()).intValue();
				// The index is used only when it is below the page count, e.g. 2 with three pages
				// activates the third page.
				if (fEditor.getPages().length > pageIndex)
					fEditor.setActivePage(pageIndex);
			}
			// focus the control of the message if it was provided.
			if (message.getControl() != null)
				message.getControl().setFocus();
		}
	}
	
	protected ErrorDialog getErrorDialog(Shell shell, String title, IStatus status) {
		// The mask lets the dialog list child statuses of error, warning or info severity. The
		// null message means none is shown above the status details.
		return new ErrorDialog(shell, title, null, status, IStatus.ERROR
				| IStatus.WARNING | IStatus.INFO);
	}

	private String stripAmpersand(String input) {
		// The ampersand is not a regex metacharacter, so every '&' is removed literally, e.g.
		// "&Name: bad" becomes "Name: bad".
		return input.replaceAll("&", "");//$NON-NLS-1$//$NON-NLS-2$
	}

	protected void closeShell(final Shell shell) {
		// The close is deferred until after the current event. The disposed check is needed
		// because a link click, deactivation and Escape can each request a close for the same
		// shell.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (!shell.isDisposed())
					shell.close();
			}
		});
	}
}
