/*
 * Handles clicks on the error-message hyperlink in a search-admin item editor's header form. The
 * link's href carries an IMessage array. A single message is handled directly, while several open
 * an on-top popup shell with one image hyperlink per message. Handling a message opens an
 * ErrorDialog for IStatus data; otherwise, for Integer data, it switches the editor to that page,
 * then focuses the message's control. The popup closes on deactivation, on Escape or on a link
 * click, and each close is deferred with asyncExec.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors;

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

public class ErrorMessageHyperlinkListener extends HyperlinkAdapter {

    /**
     * Editor that supplies the header form background, the pages to switch between and the site
     * shell for dialogs.
     */
    private SearchAdminItemEditor fEditor;

    public ErrorMessageHyperlinkListener(SearchAdminItemEditor editor) {
        fEditor = editor;
    }

    @Override
    public void linkActivated(HyperlinkEvent e)  {
        Hyperlink hyperlink = (Hyperlink) e.widget;
        Object data = e.getHref();
        // The href must be an IMessage array. An empty array goes to the popup branch and produces
        // a popup with no links.
        IMessage[] messages = (IMessage[]) data;
        
        if (messages.length == 1) {
            handleErrorLinkClicked(messages[0], hyperlink.getShell());
        } else {
            // more than one: create a shell with a hyperlink for each message
            // and show it
            Shell shell = getShell(hyperlink.getDisplay());
            // The popup takes the header form's background so it matches the form.
            shell.setBackground(fEditor.getHeaderForm().getForm().getBackground());

            GridLayout layout = new GridLayout();
            shell.setLayout(layout);
            for (int i = 0; i < messages.length; i++) {
                createHyperlink(shell, (IMessage) messages[i]);
            }

            // position the hyperlink that was clicked at the same location as in
            // the original text
            Point location = hyperlink.toDisplay(hyperlink.getLocation());
            // The size is computed only after the links exist, so it fits their preferred sizes.
            Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);

            // toDisplay already added the link's offset from its parent, so subtracting it once
            // gives the link's own display x. For example, a link at (20,5) whose origin is at
            // (300,100) on screen gives location (320,105), so the popup is placed at x 300, y
            // 115.
            shell.setBounds(location.x - hyperlink.getLocation().x, location.y + 10, size.x, size.y);

            shell.open();
            // These listeners are added after open. Deactivating the popup, for example by
            // clicking elsewhere, closes it.
            shell.addShellListener(getCloseShellListener(shell));

            // the hyperlinks do not get focus when the mouse enters this
            // tooltip shell.
            // therefore, close shell if the Escape key is pressed while this
            // shell has focus.
            shell.addTraverseListener(getCloseTraverseListener(shell));
        }

    }

    protected Shell getShell(Display display)
    {
        // ON_TOP keeps the popup above the editor, and RESIZE lets the user enlarge it.
        return new Shell(display, SWT.ON_TOP | SWT.BORDER | SWT.RESIZE);
    }
    
    protected TraverseListener getCloseTraverseListener(final Shell shell) {
        return new TraverseListener() {

            @Override
            public void keyTraversed(TraverseEvent e) {
                // Only Escape closes the popup; other traversal keys are ignored.
                switch (e.detail) {
                case SWT.TRAVERSE_ESCAPE:
                    closeShell(shell);
                    break;
                }
            }
        };
    }

    protected void closeShell(final Shell shell) {
        // The close is posted so it runs after the current event. The disposed check covers a
        // shell that another path has already closed, such as a link click followed by
        // deactivation.
        Display.getDefault().asyncExec(
                new Runnable() {
                    @Override
                    public void run() {
                        if (!shell.isDisposed()) {
                            shell.close();
                        }                    
                    }                    
                }
                );
    }

    protected ShellListener getCloseShellListener(final Shell shell) {
        return new ShellAdapter() {
            public void shellDeactivated(ShellEvent event) {
                closeShell(shell);
            }
        };
    }

    @Override
    public void linkEntered(HyperlinkEvent e) {
        Hyperlink hyperlink = (Hyperlink) e.widget;
        Object data = e.getHref();
        IMessage[] messages = (IMessage[]) data;
        // With several messages the tooltip is cleared, and the click shows the popup list
        // instead.
        if (messages.length > 1)
            hyperlink.setToolTipText(""); //$NON-NLS-1$
    }

    private ImageHyperlink createHyperlink(Shell parent, final IMessage message) {
        ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
        ImageHyperlink messageLink = new ImageHyperlink(parent, SWT.WRAP | SWT.NO_FOCUS);

        // Ampersands are stripped only when a prefix is present; text without a prefix is kept
        // exactly as it is.
        if (message.getPrefix() != null) {
            // Remove shortcut &
            messageLink.setText(stripAmpersand(message.getPrefix() + message.getMessage()));
        } else {
            messageLink.setText(message.getMessage());
        }

        // Every entry gets the error icon, whatever the message's own type.
        messageLink.setImage(images.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
        messageLink.setUnderlined(false);
        messageLink.setBackground(fEditor.getHeaderForm().getForm().getBackground());
        messageLink.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_BLUE));
        messageLink.addHyperlinkListener(getHyperlinkListener(parent, message));
        return messageLink;
    }

    protected IHyperlinkListener getHyperlinkListener(final Shell parent, final IMessage message) {
        IHyperlinkListener hyperlinkListener = new HyperlinkAdapter() {


            @Override
            public void linkActivated(HyperlinkEvent event) {
                // The popup is closed before the message is handled, so any dialog is parented on
                // the editor's site shell rather than on the closing popup.
                parent.close();                                        
                handleErrorLinkClicked(message, fEditor.getSite().getShell());
            }

            @Override
            public void linkEntered(HyperlinkEvent event) {
                Hyperlink link = (Hyperlink) event.widget;
                link.setUnderlined(true);
            }

            @Override
            public void linkExited(HyperlinkEvent event) {
                Hyperlink link = (Hyperlink) event.widget;
                link.setUnderlined(false);
            }
        };
        return hyperlinkListener;
    }

    protected void handleErrorLinkClicked(IMessage message, Shell shell) {
        // For Integer data, a page is selected only when the index is below the page count; for
        // example, index 2 switches with 3 pages and does nothing with 2. The control, if there is
        // one, gets focus either way.
        if (message.getData() instanceof IStatus) {
            IStatus status = (IStatus) message.getData();
            ErrorDialog dialog = getErrorDialog(shell,
                    message.getMessage(), status);
            dialog.open();
        } else {
            // If we have an integer object go to page...
            if (message.getData() instanceof Integer) {
                int pageIndex = ((Integer) message.getData()).intValue();

                if (fEditor.getPages().length > pageIndex) {
                    fEditor.setActivePage(pageIndex);
                }
            }

            if (message.getControl() != null)
                message.getControl().setFocus();
        }
    }

    protected ErrorDialog getErrorDialog(final Shell shell,
            final String message, final IStatus status) {
        // A null message makes ErrorDialog show the status's own message. The mask includes error,
        // warning and info statuses.
        return new ErrorDialog(shell, 
                message, null, status,
                IStatus.ERROR | IStatus.WARNING | IStatus.INFO);
    }

    private String stripAmpersand(String message) {
        // The regex "&" matches only the literal character, so "&Name: x" becomes "Name: x".
        return message.replaceAll("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

}
