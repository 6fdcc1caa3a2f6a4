/*
 * Turns server search results into Eclipse search matches through one shared factory instance.
 * getMatch formats the summary and drops blank ones. It then resolves the workspace file and picks
 * the document-level or line-span CtxMatch constructor. Each match gets a fresh id from a counter
 * shared by all callers of the singleton.
 */
package com.ibm.teamz.supa.search.common.ui.model;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.supa.search.common.ui.view.StyledStringUtils;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import java.util.concurrent.atomic.AtomicLong;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.ui.text.Match;

public class CtxMatchFactory {
	/**
	 * Thread-safe counter: incrementAndGet makes the first id "1", and no two matches from this
	 * factory share an id.
	 */
	private AtomicLong idGenerator = new AtomicLong(0);
	private static CtxMatchFactory ctxMatchFactory= new CtxMatchFactory();

	public static CtxMatchFactory getCtxMatchFactory(){
		return ctxMatchFactory;
	}

	private CtxMatchFactory(){
	}

	/**
	 * Get SUPA search results
	 * @param result
	 * @param repository 
	 * @return the match, or null if the summary is empty
	 */
	public Match getMatch(ISearchResult result, ITeamRepository repository) {
		double score = result.getScore();
		// The rounded value is only for display, e.g. 0.8765 becomes 0.88; the raw score is passed
		// along as well.
		double readablescore = round(score);
		StyledString styledSummary = StyledStringUtils.supaSummaryAsStyledString(result.getSummary());
		
		//if the summary does not have any interesting information, we don't display the result
		if(styledSummary.toString().trim().length()==0)
			return null;

		// The component id is taken as the project name, so the returned handle may point to a
		// file that does not exist locally.
		IFile file = getLocalFile(result.getComponentId(), result.getRelativePath());
		String associateComponentUUID = result.getAssociateComponentUUID();
		String associateWorkspaceUUID = result.getAssociateWorkspaceUUID();
		String fileItemId = result.getFileItemId();
		String fileStateId = result.getFileStateId();
		
		// Document-level results carry no lines; every other result is built as a span from its
		// start and end lines.
		if(result.isDocLevelResult()) {
			return getMatch(fileItemId, fileStateId, associateComponentUUID, associateWorkspaceUUID, repository, file, styledSummary, score, readablescore);
		}
		else {
			int startLine=result.getStartLine();
			int endLine=result.getEndLine();
			
			return getMatch(fileItemId, fileStateId, associateComponentUUID, associateWorkspaceUUID, repository, file, styledSummary, startLine, endLine, score, readablescore);
		}
	}
	
	private Match getMatch(String fileItemId, 
			               String fileStateId, 
			               String associateComponent, 
			               String associateWorkspace,
			               ITeamRepository repository,
			               IFile file, 
			               StyledString styledSummary, 
			               int startLine, 
			               int endLine, 
			               double score, 
			               double readablescore) {
		Match match = new CtxMatch(Long.toString(idGenerator.incrementAndGet()), fileItemId, fileStateId, associateComponent, associateWorkspace, repository, file, score, readablescore, styledSummary, startLine, endLine);
		return match;
	}
	
	private Match getMatch(String fileItemId, 
			               String fileStateId, 
			               String associateComponent, 
			               String associateWorkspace,
			               ITeamRepository repository,
			               IFile file, 
			               StyledString styledSummary, 
			               double score, 
			               double readablescore) {
		Match match = new CtxMatch(Long.toString(idGenerator.incrementAndGet()), fileItemId, fileStateId, associateComponent, associateWorkspace, repository, file, score, readablescore, styledSummary);
		return match;
	}
	
	private IFile getLocalFile(String componentId, String relativePath) {
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		// getProject and getFile only build resource handles; nothing here checks that the project
		// or file exists.
		IProject project = ws.getRoot().getProject(componentId);

		IFile file = project.getFile(new Path(relativePath));
		return file;
	}

	/**
	 * Multiplying by 100 before Math.round keeps two decimals: 0.125 gives 12.5, which rounds to
	 * 13 and is divided back to 0.13.
	 */
	private Double round(Double number) {
		// rounding a number to two decimals
		return Math.round(number * 100.0) / 100.0;
	}

}
