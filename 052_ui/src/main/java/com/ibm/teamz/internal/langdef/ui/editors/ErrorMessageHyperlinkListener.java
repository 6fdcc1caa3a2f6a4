package com.ibm.teamz.internal.langdef.ui.editors;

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

/**
 * Opens the target of an error link in the editor header: one message directly, several as a popup
 * list of links.
 */
public class ErrorMessageHyperlinkListener extends HyperlinkAdapter {

    private LanguageDefinitionItemEditor fEditor;
    
    /**
     * Constructor.
     * 
     * @param editor LanguageDefinitionItemEditor
     */
    public ErrorMessageHyperlinkListener(LanguageDefinitionItemEditor editor) {
        fEditor = editor;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkActivated(org.eclipse.ui.forms.events.HyperlinkEvent)
     */
    @Override
    public void linkActivated(HyperlinkEvent e) {
        Hyperlink hyperlink = (Hyperlink) e.widget;
        
        // href represents the error message or messages
        IMessage[] messages = (IMessage[]) e.getHref();
        
        // if there is only one message, then just handle it directly
        if(messages.length == 1){
            handleErrorLinkClicked(messages[0], hyperlink.getShell());
        }else{
            // for multiple errors, show a dialog with a list of hyper links
            // to the individual issues
            Shell shell = getShell(hyperlink.getDisplay());
            shell.setBackground(fEditor.getHeaderForm().getForm().getBackground());
            shell.setLayout(new GridLayout());
            for(int i=0;i<messages.length;i++){
                createHyperlink(shell, messages[i]);
            }
            Point location = hyperlink.toDisplay(0, 0);
            Point size = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT);
            // toDisplay(0, 0) is the link's top left on screen, so subtracting getLocation().x
            // gives its parent's left edge on screen. For example, a link at (30, 5)
            // in its parent whose origin is (200, 100) on screen gives x = 200 and y = 115.
            shell.setBounds(location.x-hyperlink.getLocation().x, location.y+10, size.x, size.y);
            shell.open();
            
            // if the shell is deactivated, or the 
            // escape key is pressed, then close it.
            shell.addShellListener(getCloseShellListener(shell));
            shell.addTraverseListener(getCloseTraverseListener(shell));
            
        }
    }
    
    /**
     * Gets a shell for the multiple issue hyperlinks
     * @param display Display
     * @return Shell
     */
    protected Shell getShell(Display display){
        // No SWT.TITLE, so the popup has only a border and stays above other windows.
        return new Shell(
                display, 
                SWT.RESIZE | SWT.ON_TOP |
                SWT.BORDER);
    }
    
    /**
     * Returns a traverse listener, or null if we want to override this behaviour
     * @param shell Shell
     * @return TraverseListener
     */
    protected TraverseListener getCloseTraverseListener(final Shell shell){
        return new TraverseListener() {
            
            @SuppressWarnings("synthetic-access")
            public void keyTraversed(TraverseEvent e) {
                if(e.detail == SWT.TRAVERSE_ESCAPE){
                    closeShell(shell);
                }
            }
        };
    }
    
    /**
     * Returns a listener that will close the shell, or null if overridden
     * @param shell
     * @return ShellListener
     */
    protected ShellListener getCloseShellListener(final Shell shell){
        return new ShellAdapter() {
            @SuppressWarnings("synthetic-access")
            @Override
            public void shellDeactivated(ShellEvent event) {
                closeShell(shell);
            }
        };
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.ui.forms.events.HyperlinkAdapter#linkEntered(org.eclipse.ui.forms.events.HyperlinkEvent)
     */
    @Override
    public void linkEntered(HyperlinkEvent e) {
        Hyperlink hyperlink = (Hyperlink)e.widget;
        IMessage[] messages = (IMessage[])e.getHref();
        // if we have more than one issue for this link, then remove the tooltip text
        if(messages.length>1){
            // Each message has its own link in the popup, so a combined tooltip is dropped.
            hyperlink.setToolTipText(""); //$NON-NLS-1$
        }
    }
    
    private ImageHyperlink createHyperlink(Shell parent, IMessage message) {
        ISharedImages sharedImages = PlatformUI.getWorkbench().getSharedImages();
        ImageHyperlink hyperlink = new ImageHyperlink(
                parent,
                SWT.WRAP | SWT.NO_FOCUS );
        if(message.getPrefix()!=null){
            // Only prefixed text has ampersands stripped; unprefixed text is shown as is.
            hyperlink.setText(stripAmpersand(message.getPrefix()+message.getMessage()));
        }else{
            hyperlink.setText(message.getMessage());
        }
        hyperlink.setImage(sharedImages.getImage(ISharedImages.IMG_OBJS_ERROR_TSK));
        hyperlink.setUnderlined(false);
        // Matches the header form background so the popup blends with the link it came from.
        hyperlink.setBackground(fEditor.getHeaderForm().getForm().getBackground());
        hyperlink.setForeground(Display.getDefault().getSystemColor(SWT.COLOR_DARK_BLUE));
        hyperlink.addHyperlinkListener(getHyperlinkListener(parent, message));
        return hyperlink;
    }
    
    /**
     * Returns a hyperlink listener, or null if we want to override default behaviour
     * @param parent Shell
     * @param message message part of hyperlink
     * @return IHyperlinkListener
     */
    protected IHyperlinkListener getHyperlinkListener(final Shell parent, final IMessage message){
            return new HyperlinkAdapter() {
                @SuppressWarnings("synthetic-access")
                public void linkActivated(HyperlinkEvent event) {
                    // The popup is closed first, so the editor's own shell is used as the parent
                    // for any dialog that follows.
                    parent.close();
                    handleErrorLinkClicked(message, fEditor.getSite().getShell());
                }
                public void linkEntered(HyperlinkEvent event) {
                    ((Hyperlink) event.widget).setUnderlined(true);
                }
                public void linkExited(HyperlinkEvent event) {
                    ((Hyperlink) event.widget).setUnderlined(false);
                }
            };
    }
    
    /**
     * 
     * handleErrorLinkClicked
     * 
     * This method can handle whether the target for this hyperlink is another page 
     * hyperlink or a message pointing to a control.  Just
     * perform the action here.
     * 
     * @param message target message
     * @param shell Shell 
     */
    protected void handleErrorLinkClicked(IMessage message, Shell shell){
        // A status opens an error dialog. Otherwise an Integer selects a page and any control gets
        // focus; both can apply to one message.
        if(message.getData() instanceof IStatus){
            IStatus status = (IStatus)message.getData();
            ErrorDialog dialog = getErrorDialog(
                    shell, 
                    message.getMessage(), 
                    status);
            dialog.open();
        }else{
            if(message.getData() instanceof Integer){
                Integer pageIndex = (Integer)message.getData();
                // The page is switched only when the index is below the page count.
                if(fEditor.getPages().length>pageIndex){
                    fEditor.setActivePage(pageIndex);
                }
            }
            if(message.getControl()!=null){
                message.getControl().setFocus();
            }
        }
    }
    
    /**
     * Returns the error dialog that is opened when a link is clicked.
     * @param shell Shell
     * @param title String
     * @param status IStatus
     * @return ErrorDialog
     */
    protected ErrorDialog getErrorDialog(Shell shell, String title, IStatus status){
       return new ErrorDialog(
                shell, 
                title, 
                null, 
                status, 
                IStatus.ERROR | IStatus.WARNING | IStatus.INFO);
    }
    
    /**
     * Remove & characters - because the hyperlink will probably have them 
     * (before the mnemonic key) so they will not be shown.
     * @param input String
     * @return String without ampersands
     */
    private String stripAmpersand(String input){
        // Removes every ampersand, including doubled ones.
        return input.replaceAll("&", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    protected void closeShell(final Shell shell){
        // Closing is deferred until the current event finishes. Escape and deactivation can both
        // schedule a close, so the disposed check stops a second close.
        Display.getDefault().asyncExec(new Runnable(){
            @SuppressWarnings("synthetic-access")
            public void run() {
                if(!shell.isDisposed()){
                    shell.close();
                }
            }
        });
        
    }

}
