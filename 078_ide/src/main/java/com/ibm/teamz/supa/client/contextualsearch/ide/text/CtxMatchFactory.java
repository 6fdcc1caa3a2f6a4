/*
 * Turns server search results into CtxMatch objects. It rounds the score, resolves the result's
 * path to a file in the local workspace, and builds either a document-level or a line-span match.
 * One shared instance is used, reached through getCtxMatchFactory.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.search.ui.text.Match;

public class CtxMatchFactory {
	
	private static CtxMatchFactory ctxMatchFactory = new CtxMatchFactory();
	
	public static CtxMatchFactory getCtxMatchFactory() {
		return ctxMatchFactory;
	}

	private CtxMatchFactory(){}
	

	public Match getMatch(ISearchResult result, ITeamRepository repository) {
		double score = result.getScore();
		// Rounds to at most two decimals by formatting and reparsing, e.g. 0.87654 becomes "0.88"
		// then 0.88, and 3.0 becomes "3". Locale.ROOT keeps '.' as the separator so the Double
		// parse works under any default locale.
		score = new Double(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ROOT)) .format(score));
		String summary = result.getSummary();
		IFile file = getLocalFile(result.getAssociateComponentName(), result.getRelativePath());
		if (result.isDocLevelResult()) {
			return getMatch(result.getAssociateComponent(), result.getAssociateWorkspace(),repository, file,summary, score);
		} else {
			int startLine = result.getStartLine();
			int endLine = result.getEndLine();
			return getMatch(result.getAssociateComponent(), result.getAssociateWorkspace(),repository,file,summary, startLine, endLine, score);
		}

	}
	private Match getMatch(String associateComponent, String associateWorkspace, ITeamRepository repository, IFile file, String summary, int startLine, int endLine,
			double score) {
		// Only span summaries are shortened; the document-level overload passes the summary
		// through unchanged.
		String shortContent = createShortentContent(summary);
		Match match = new CtxMatch(associateComponent, associateWorkspace, repository, file, score, shortContent, startLine, endLine );
		return match;
	}

	private Match getMatch(String associateComponent, String associateWorkspace, ITeamRepository repository, IFile file, String summary, double score) {
		Match match = new CtxMatch(associateComponent, associateWorkspace, repository, file, score, summary);
		return match;
	}

	private IFile getLocalFile(String projectName, String relativePath) {
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		// The component name is used as the project name; getProject and getFile return handles
		// whether or not the project or file exists.
		IProject project = ws.getRoot().getProject(projectName);
		IFile file = project.getFile(new Path(relativePath));
		return file;
	}
	private String createShortentContent(String summary) {
		String shortSummary = summary;
		// Summaries over 150 characters keep the first and last 75 joined by "...". A
		// 200-character summary becomes 153: characters 0-74, the dots, then characters 125-199.
		// Summaries of 150 or fewer are returned as is.
		if (shortSummary.length() > 150) {
			shortSummary = shortSummary.substring(0, 75) + "..."
					+ shortSummary.substring(shortSummary.length()-75,shortSummary.length());
		}

		return shortSummary;
	}

}
