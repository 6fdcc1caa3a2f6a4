// Stand-in for the Eclipse workbench: the one workbench window of the example host.
package zdevtools.workbench;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * The window owns a shell (the parent of the parts' shells and of dialogs, never shown itself) and
 * one page. Long operations run through JFace's modal context, forked ones in a thread while the
 * UI keeps dispatching events.
 */
final class Window {

	final IWorkbenchWindow proxy = StandIn.of(this, IWorkbenchWindow.class);
	final Page fPage;
	/** The window's e4 context (a child of the workbench's), parent of the parts' site contexts. */
	org.eclipse.e4.core.contexts.IEclipseContext fContext;
	private final Shell fShell;

	Window(Display display) {
		fShell = new Shell(display);
		fShell.setText("Workbench"); //$NON-NLS-1$
		fPage = new Page(this);
	}

	public Shell getShell() {
		return fShell;
	}

	public IWorkbench getWorkbench() {
		return PlatformUI.getWorkbench();
	}

	public IWorkbenchPage getActivePage() {
		return fPage.proxy;
	}

	public IWorkbenchPage[] getPages() {
		return new IWorkbenchPage[] { fPage.proxy };
	}

	public IPartService getPartService() {
		return fPage.proxy;
	}

	public ISelectionService getSelectionService() {
		return fPage.proxy;
	}

	/** The window's services: those of its e4 context. */
	public <T> T getService(Class<T> api) {
		return fContext.get(api);
	}

	public boolean hasService(Class<?> api) {
		return fContext.containsKey(api);
	}

	public boolean isClosing() {
		return fShell.isDisposed();
	}

	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
		ModalContext.run(runnable, fork, new NullProgressMonitor(), fShell.getDisplay());
	}
}
