/*
 * A search match for one local file that carries either a document-level element or a line-span
 * element, plus the repository, workspace and component the result came from. The constructor used
 * decides which element exists, and getElement returns that element, so the search result stores
 * and groups matches by it rather than by the file.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results;

import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.text.Match;

public class CtxMatch extends Match {
	
	private LeafElement docLevelElement;

	private LeafElement spanElement;
	
	private final ITeamRepository repository;
	
	private final String associateWorkspace;
	
	private final String associateComponent;

	public CtxMatch(String associateComponent,
					String associateWorkspace,
					ITeamRepository repository, 
					IFile element, 
					Double score, 
					String summary) {
		// The file goes to the superclass with offset and length -1; the text position is not
		// used.
		super(element, -1, -1);
		this.associateComponent = associateComponent;
		this.associateWorkspace = associateWorkspace;
		this.repository = repository;
		this.spanElement = null;
		// DocLevelElement does not override equals, so each match gets its own element.
		this.docLevelElement = new DocLevelElement(element, element.getParent(), summary, score);
	}
	
	public CtxMatch(String associateComponent, 
					String associateWorkspace,
					ITeamRepository repository,
					IFile element, 
					Double score, 
					String summary, 
					int startLine, 
					int endLine) {
		super(element, -1, -1);
		this.associateComponent = associateComponent;
		this.associateWorkspace = associateWorkspace;
        this.repository = repository;
		// The span element keeps the file as its parent; SpanElement.getFile casts it back.
		this.spanElement = new SpanElement(element, summary, score, startLine, endLine);
		this.docLevelElement = null;
	}

	@Override
	public Object getElement() {
		// Span takes precedence; each constructor sets exactly one element, so neither leaves both
		// null.
		if(spanElement != null) {
			return spanElement;
		}
		else if(docLevelElement != null) {
			return docLevelElement;
		}
		
		return null;
	}
	
	public ITeamRepository getRepository() {
		return repository;
	}
	
	public String getAssociateWorkspace(){
		return associateWorkspace;
	}
	
	public String getAssociateComponent(){
		return associateComponent;
	}
}
