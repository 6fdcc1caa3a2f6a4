// Stand-in for the team platform: stores and reads content on the client.
package com.ibm.team.repository.client;

import com.ibm.team.repository.common.IContent;
import com.ibm.team.repository.common.TeamRepositoryException;

import java.io.InputStream;
import java.io.OutputStream;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IContentManager {

	/** Stores the text (UTF-8) and answers the content that describes it. */
	IContent storeContent(String contentType, String content, IProgressMonitor monitor) throws TeamRepositoryException;

	IContent storeContent(String contentType, String characterEncoding, InputStream data, IProgressMonitor monitor) throws TeamRepositoryException;

	void retrieveContent(IContent content, OutputStream out, IProgressMonitor monitor) throws TeamRepositoryException;

	InputStream retrieveContentStream(IContent content, IProgressMonitor monitor) throws TeamRepositoryException;
}
