package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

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

/**
 * Stateless singleton that turns server search results into CtxMatch objects.
 */
public class CtxMatchFactory {

	private static CtxMatchFactory ctxMatchFactory = new CtxMatchFactory();

	/**
	 * Get the singleton object instance
	 * 
	 * @return CtxMatchFactory
	 */
	public static CtxMatchFactory getCtxMatchFactory() {
		return ctxMatchFactory;
	}

	private CtxMatchFactory() {

	}

	/**
	 * Get a match that wraps the search result
	 * 
	 * @param result
	 *            - ISearchResult a result object
	 * @return Match a match object that wraps the result
	 */
	public Match getMatch(ISearchResult result, ITeamRepository repository) {

		// Get the score for result
		double score = result.getScore();
		// Rounds the score to at most two decimals, e.g. 0.87654 becomes 0.88. DecimalFormat
		// rounds half-even by default, so 0.125 becomes 0.12.
		score = new Double(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(score));

		String summary = result.getSummary();
		
		// The component name is used as the local project name. The returned handle may point to a
		// file that does not exist locally.
		IFile file = getLocalFile(result.getAssociateComponentName(), result.getRelativePath());
		// Build the match according to the result type
		if (result.isDocLevelResult()) {
			// Doc-level summaries are kept whole; only span summaries are shortened.
			return getMatch(result.getAssociateComponent(), result.getAssociateWorkspace(), repository, file, summary, score);
		} else {
			int startLine = result.getStartLine();
			int endLine = result.getEndLine();
			return getMatch(result.getAssociateComponent(), result.getAssociateWorkspace(), repository, file, summary, startLine, endLine, score);
		}
	}
	
	// returns span level match
	private Match getMatch(String associateComponent, String associateWorkspace, ITeamRepository repository, IFile file, String summary, int startLine, int endLine, double score) {

		String shortContent = createShortentContent(summary);
		return new CtxMatch(associateComponent, associateWorkspace, repository, file, score, shortContent, startLine, endLine);
	}
	
	// returns doc level match
	private Match getMatch(String associateComponent, String associateWorkspace, ITeamRepository repository, IFile file, String summary, double score) {

		return new CtxMatch(associateComponent, associateWorkspace, repository, file, score, summary);
	}

	//Get the local file from component/file (Assume all projects are loaded into the local WS)
	private IFile getLocalFile(String projectName, String relativePath) {
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		IProject project = ws.getRoot().getProject(projectName);
		return project.getFile(new Path(relativePath));
	}

	/**
	 * Summaries over 150 characters keep their first 75 and last 75 characters around "...". A
	 * 200-character summary becomes 153 characters.
	 */
	private String createShortentContent(String summary) {

		String shortSummary = summary;

		if (shortSummary.length() > 150) {
			shortSummary = new StringBuilder(shortSummary.substring(0, 75)).append("...")
					.append(shortSummary.substring(shortSummary.length() - 75, shortSummary.length())).toString();
		}

		return shortSummary;
	}

}
