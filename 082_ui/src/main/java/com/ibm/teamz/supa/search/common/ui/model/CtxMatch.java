package com.ibm.teamz.supa.search.common.ui.model;

import com.ibm.team.repository.client.ITeamRepository;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.ui.text.Match;

/**
 * A search match that is either a document level result or a line span result; exactly one of the
 * two elements is set, depending on the constructor used.
 */
public class CtxMatch extends Match {
	private LeafElement docLevelElement;
	private LeafElement spanElement;
	private final ITeamRepository repository;
	private final String associateWorkspace;
	private final String associateComponent;
	private final String fileItemId;
	private final String fileStateId;

	public CtxMatch(String id, 
			String fileItemId,
			String fileStateId,
			String associateComponent,
			String associateWorkspace,
			ITeamRepository repository,
			IFile element, 
			Double score,
			Double readablescore,
			StyledString styledSummary) {
		// a document level result has no offset and length, so -1 is passed for both
		super(element, -1, -1); 
		this.fileItemId=fileItemId;	
		this.fileStateId=fileStateId;	
		this.associateComponent=associateComponent;
		this.associateWorkspace=associateWorkspace;
		this.repository=repository;
	    this.spanElement=null; // if this model object represents a document level result, it has no span
		// The document level element takes the file's parent as its parent.
		docLevelElement = new DocLevelElement(this, id, element, element.getParent(), styledSummary, score, readablescore);
	}

	public CtxMatch(String id, 
			String fileItemId,
			String fileStateId,
			String associateComponent,
			String associateWorkspace,
			ITeamRepository repository,
			IFile element, 
			Double score,
			Double readablescore,
			StyledString styledSummary,
			int startLine, int endLine) {
		// a span result has no offset and length either, so -1 is passed for both
		super(element, -1, -1); 

		this.fileItemId=fileItemId;	
		this.fileStateId=fileStateId;	
		this.associateComponent=associateComponent;
		this.associateWorkspace=associateWorkspace;
		this.repository=repository;
		// The span element gets the file itself as its parent, and SpanElement.getFile casts that
		// parent back to IFile.
		spanElement = new SpanElement(this, id, element, styledSummary, score, readablescore, startLine, endLine);
		this.docLevelElement=null; // if this model object represents a span result, it has no document level element
	}

	/**
	 * The search framework groups matches by this element, so each match sits under its own leaf
	 * element.
	 */
	@Override
	public Object getElement() {
		if(spanElement!=null)
			return spanElement;
		else if(docLevelElement!=null)
			return docLevelElement;
		else
			return null;
	}

	public ITeamRepository getRepository() {
		return repository;
	}

	public String getAssociateWorkspace() {
		return associateWorkspace;
	}
	

	
	public String getAssociateComponent() {
		return associateComponent;
	}
	
	public String getFileItemId(){
		return fileItemId;
	}
	
	public String getFileStateId(){
		return fileStateId;
	}
}
