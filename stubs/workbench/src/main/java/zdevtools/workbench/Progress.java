// Stand-in for the Eclipse workbench: the progress service (runs long operations; shows no jobs).
package zdevtools.workbench;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Operations run through the window (forked ones in a thread while the UI keeps dispatching);
 * jobs are not shown in a dialog: their results show where their code puts them.
 */
final class Progress {

	private final Window fWindow;

	Progress(Window window) {
		fWindow = window;
	}

	/** Jobs are not shown: their icons are not needed. */
	public void registerIconForFamily(ImageDescriptor icon, Object family) {
	}

	public Image getIconFor(Job job) {
		return null;
	}

	public void busyCursorWhile(IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
		fWindow.run(true, false, runnable);
	}

	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException {
		fWindow.run(fork, cancelable, runnable);
	}

	public void runInUI(IRunnableContext context, IRunnableWithProgress runnable, ISchedulingRule rule)
			throws InvocationTargetException, InterruptedException {
		context.run(false, false, runnable);
	}

	public void showInDialog(Shell shell, Job job) {
	}

	public int getLongOperationTime() {
		return 800;
	}
}
