/*
 * Wraps one contextual-search hit as an Eclipse search Match tied to a workspace file, together
 * with the repository, workspace and component the hit came from. Each constructor fills exactly
 * one of the two leaf fields, and getElement hands that leaf to the search result, which groups
 * matches by it.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.text;

import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.text.Match;

public class CtxMatch extends Match {

	private LeafElement	docLevelElement;
	private LeafElement	spanElement;
	private final ITeamRepository repository;
	private final String  associateWorkspace;
	private final String  associateComponent;
	
	public CtxMatch(String associateComponent, String associateWorkspace, ITeamRepository repository, IFile element, Double score, String summary) {
		// Offset and length are -1 because the hit has no character range; span hits carry their
		// line numbers in the leaf instead.
		super(element, -1, -1);
		this.associateComponent = associateComponent;
		this.associateWorkspace = associateWorkspace;
		this.repository = repository;
		this.spanElement = null;
		this.docLevelElement = new DocLevelElement(element, element.getParent(), summary, score);
	}
	
	public CtxMatch(String associateComponent, String associateWorkspace, ITeamRepository repository, IFile element, Double score, String summary, int startLine , int endLine) {
		super(element, -1, -1);
		this.associateComponent = associateComponent;
		this.associateWorkspace = associateWorkspace;
		this.repository = repository;
		this.spanElement = new SpanElement(element, summary, score, startLine, endLine);
		this.docLevelElement = null;
	}

	@Override
	public Object getElement() {
		if (spanElement != null) {
			return spanElement;
		}
		if (docLevelElement != null) {
			return docLevelElement;
		}
		return null;
	}

	public ITeamRepository getRepository() {
		return repository;
	}

	public  String getAssociateWorkspace() {
		return associateWorkspace;
	}

	public  String getAssociateComponent() {
		return associateComponent;
	}

}
