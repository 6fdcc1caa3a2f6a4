// Stand-in for the team platform's UI: gives the Team Advisor view the detail of a problem an operation reported.
package com.ibm.team.process.ide.ui.advice;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The detail is text with simple markup: {@code <br>} breaks and {@code <a href="n">} links whose
 * actions {@link #linkActivated} runs when the user follows them.
 */
public abstract class AdviceElementDetailProvider {

	private final List<Runnable> fLinks = new ArrayList<Runnable>();

	/** Whether making the detail takes long (the view then makes it in the background). */
	public boolean requiresLongOp() {
		return false;
	}

	/** The detail of the problem. */
	public abstract String getDetail(IProgressMonitor monitor);

	/** Appends a link with the text; following it runs the action. */
	protected void appendHyperlink(String text, String tooltip, StringBuffer detail, Runnable action) {
		fLinks.add(action);
		detail.append("<a href=\"").append(fLinks.size() - 1).append("\" title=\"").append(tooltip).append("\">").append(text).append("</a>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}

	/** Runs the action of the link with the href. */
	public void linkActivated(String href) {
		fLinks.get(Integer.parseInt(href)).run();
	}
}
