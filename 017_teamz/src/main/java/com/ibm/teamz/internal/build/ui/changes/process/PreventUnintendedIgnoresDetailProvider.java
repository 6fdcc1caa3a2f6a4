/*
 * Builds the detail text for the prevent-unintended-ignores advisor problem. The problem object is
 * read as a list of shareables, and each one is adapted to an IFile. The files are sorted by name,
 * then written as a heading with the count, up to ten file links, and a hyperlink that opens the
 * full list if more remain. Links and the full list come from the inherited appendFileLink,
 * appendHyperlink and showAllFiles.
 */
package com.ibm.teamz.internal.build.ui.changes.process;

import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.filesystem.ide.ui.process.AbstractFileAdvisorDetailProvider;
import com.ibm.team.process.common.advice.IAdvisorInfo;
import com.ibm.teamz.internal.build.ui.changes.nls.Messages;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.osgi.util.NLS;

public class PreventUnintendedIgnoresDetailProvider extends AbstractFileAdvisorDetailProvider {
	
	// Constructors

	public PreventUnintendedIgnoresDetailProvider(IAdvisorInfo info) {
		super(info);
	}
	
	// IAdviceElementDetailProvider overrides

	/*
	 * @see com.ibm.team.filesystem.ide.ui.process.AbstractSourceControlAdvisorDetailProvider#appendProblem(com.ibm.team.process.common.advice.IAdvisorInfo, java.lang.StringBuffer, org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected void appendProblem(IAdvisorInfo info, final StringBuffer detailText, IProgressMonitor monitor) {
		// The problem object is expected to be a list whose elements are all IShareable; any other
		// element makes the cast below fail.
		List shareablesWithUnintendedIgnores = (List) info.getProblemObject();
		List filesWithUnintendedIgnores = new ArrayList();
		
		// Adapt each shareable to its file.
		Iterator iterator = shareablesWithUnintendedIgnores.iterator();
		while (iterator.hasNext()) {
			IShareable shareable = (IShareable) iterator.next();
			// Whatever getAdapter returns is added as is, so the count below covers every
			// shareable.
			filesWithUnintendedIgnores.add(shareable.getAdapter(IFile.class));
		}
		
		// Alphabetize the local files.
		Collections.sort(filesWithUnintendedIgnores, new Comparator() {
			public int compare(Object arg0, Object arg1) {
				// A pair where either element is not an IFile compares as equal.
				if (arg0 instanceof IFile && arg1 instanceof IFile) {
					IFile file1 = (IFile) arg0;
					IFile file2 = (IFile) arg1;
					// The default-locale collator orders names by language rules rather than raw
					// character codes; only the file name is compared, so same-named files in
					// different folders tie.
					RuleBasedCollator collator = (RuleBasedCollator) Collator.getInstance();
					return collator.compare(file1.getName(), file2.getName());
				}
				else
					return 0;
			}
		});
	
		int numFiles = filesWithUnintendedIgnores.size();
		if (numFiles > 0) {
			final int maxFilesToShow = 10;
			if (numFiles == 1) {
				detailText.append(Messages.PreventUnintendedIgnoresDetailProvider_0);
			} else {
				detailText.append(NLS.bind(Messages.PreventUnintendedIgnoresDetailProvider_1, Integer.valueOf(numFiles)));
			}
		
			// With 13 files, items 0 to 9 are written here and the link below is bound with 3.
			for (int i = 0; i < filesWithUnintendedIgnores.size() && i < maxFilesToShow; i++) {
				IFile file = (IFile)filesWithUnintendedIgnores.get(i);
				detailText.append("<br>&nbsp;&nbsp;"); //$NON-NLS-1$
				appendFileLink(detailText, file);
			}
		
			// if there are more files to show then add the 'more' line
			if (numFiles > maxFilesToShow) {
				detailText.append("<br>&nbsp;&nbsp;"); //$NON-NLS-1$
				appendHyperlink(NLS.bind(Messages.PreventUnintendedIgnoresDetailProvider_2, numFiles - maxFilesToShow), Messages.PreventUnintendedIgnoresDetailProvider_3, detailText, new Runnable() {
						public void run() {
							// The runnable keeps the whole list, so view all shows every file,
							// including those past the first ten.
							showAllFiles(filesWithUnintendedIgnores);
						}
					});
			}
		}
	}
}
