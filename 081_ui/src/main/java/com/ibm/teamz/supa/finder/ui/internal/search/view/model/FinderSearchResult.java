package com.ibm.teamz.supa.finder.ui.internal.search.view.model;

import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.workitem.client.IAuditableClient;
import com.ibm.team.workitem.common.model.IWorkItem;
import com.ibm.team.workitem.common.model.IWorkItemHandle;
import com.ibm.team.workitem.common.query.IResult;
import com.ibm.teamz.supa.search.common.ui.SearchTypeManager;
import com.ibm.teamz.supa.server.common.v1.dto.ISearchResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;

/**
 * This class represents a single Search Result Based on execution type (in this
 * case component based context search and work item based search) a different
 * set of attributes is being maintained, the functions regarding equality and
 * 'compareness' between 2 search result will reflect it
 */
public class FinderSearchResult implements Comparable<FinderSearchResult> {

	/**
	 * executorId to distinguish the nature of this search
	 */
	private final String executorId;

	/**
	 * the repository in which the search results were received
	 */
	private final ITeamRepository repository;

	/**
	 * the search result
	 */
	private final ISearchResult ctxResult;

	/**
	 * the file which is detailed in search result the file which the result was
	 * received for
	 */
	private final IFile file;

	/**
	 * the work item search result
	 */
	private final IResult workitemResult;

	/**
	 * the workitem which is detailed in the search result
	 */
	private final IWorkItem workitem;

	/**
	 * the score associated with the search result
	 */
	private final double score;

	/**
	 * the score rounded to 2 decimal points, as text
	 */
	private final String formatedScore;

	/**
	 * C'tor for a java query (context based search result)
	 * 
	 * @param executorId
	 *            javaquery id
	 * @param repository
	 *            repository which the search was conducted against this
	 * @param ctxResult
	 *            the search result entity
	 */
	public FinderSearchResult(String executorId, ITeamRepository repository, ISearchResult ctxResult) {
		this.executorId = executorId;
		this.ctxResult = ctxResult;
		this.score = ctxResult.getScore();
		this.workitemResult = null;
		this.repository = repository;
		// The path is resolved against the workspace root. The returned handle may point to a file
		// that does not exist locally.
		this.file = getLocalFile(ctxResult.getRelativePath());
		this.workitem = null;
		// Here round(87.3456) computes 8734.56, rounds it to 8735 and divides by 100, giving the
		// text "87.35".
		this.formatedScore = Double.toString(round(score));
	}

	/**
	 * C'tor for a workitem search
	 * 
	 * @param executorId
	 *            workitem search id
	 * @param repository
	 *            the corresponding repository against which the search was
	 *            conducted
	 * @param workitemResult
	 *            the result for the query
	 */
	public FinderSearchResult(String executorId, ITeamRepository repository, IResult workitemResult) {
		this.executorId = executorId;
		this.ctxResult = null;
		this.workitemResult = workitemResult;
		this.repository = repository;
		this.file = null;
		this.workitem = getWorkitem(workitemResult);
		// Work item scores are multiplied by 100. For example, 0.8734 becomes about 87.34.
		this.score = workitemResult.getScore() * 100;
		this.formatedScore = Double.toString(round(score));
	}

	/**
	 * returns the executorId
	 * 
	 * @return the executorId
	 */
	public String getExecutorId() {
		return executorId;
	}

	/**
	 * returns the context result
	 * 
	 * @return context result
	 */
	public ISearchResult getCtxResult() {
		return ctxResult;
	}

	/**
	 * retuns the workitem result belonging to this search result
	 * 
	 * @return workitem result
	 */
	public IResult getWorkitemResult() {
		return workitemResult;
	}

	/**
	 * returns the local IFile matching the result's relative path
	 * 
	 * @return the file
	 */
	public IFile getFile() {
		return file;
	}

	/**
	 * returns the repository which the search was invoked against
	 * 
	 * @return the repository
	 */
	public ITeamRepository getRepository() {
		return repository;
	}

	/**
	 * returns the result workitem
	 * 
	 * @return the workitem
	 */
	public IWorkItem getWorkitem() {
		return workitem;
	}

	/**
	 * returns the search result score
	 * 
	 * @return the score
	 */
	public double getScore() {
		return score;
	}

	/**
	 * associates an IFile based on a relative path
	 * 
	 * @param relPath
	 *            relative path
	 * @return the associated IFile descriptor
	 */
	private IFile getLocalFile(String relPath) {
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(relPath));
	}

	/**
	 * returmns the associated work item
	 * 
	 * @param iResult
	 *            an input entity representing a search result
	 * @return a work item which "lies" behind the result
	 */
	private IWorkItem getWorkitem(IResult iResult) {
		IWorkItemHandle ih = (IWorkItemHandle) iResult.getItem();
		// The client library is taken from the repository the handle came from, not from the
		// repository field.
		ITeamRepository eaagerRepo = (ITeamRepository) ih.getOrigin();
		IAuditableClient client = (IAuditableClient) eaagerRepo.getClientLibrary(IAuditableClient.class);

		try {
			// If resolving fails, workitem stays null, so getItemSummary returns "" and the
			// tooltip shows only the score.
			return (IWorkItem) client.resolveAuditable(ih, IWorkItem.SMALL_PROFILE, null);
		} catch (TeamRepositoryException e) {
			return null;
		}
	}

	/**
	 * returns the tool tip to be shown on a ResultTable Cell in the search view
	 * (only when work items or code search) to acknowledge a distinguishable
	 * label for the indicator (remember there might be duplicate labels due to
	 * a different value in the otehr columns)
	 * 
	 * @return a distinguishable tooltip
	 */
	public String getToolTip() {
		String tooltip = null;
		try {
			// The tooltip is null for executor types that are neither kind, or when building the
			// label throws.
			if (SearchTypeManager.isSupaCtxType(executorId)) {
				tooltip = getFileName() + " (" + formatedScore + ")";
			} else if (SearchTypeManager.isWorkItemType(executorId)) {
				tooltip = getItemSummary() + " (" + formatedScore + ")";
			}

		} catch (Exception e) {
			// no tooltip when the label cannot be computed
		}

		return tooltip;
	}

	/**
	 * gets the relative file name
	 * 
	 * @return the file name
	 */
	private String getFileName() {
		return file != null ? file.getFullPath().lastSegment() : "";
	}

	/**
	 * if the result is based on a work item, returns the work item summary
	 * 
	 * @return the result's summary
	 */
	public String getItemSummary() {
		return workitem != null ? workitem.getHTMLSummary().getPlainText() : "";

	}

	/**
	 * method override to used to "assess" the equality of this instance to a
	 * given instance
	 * 
	 * @return a boolean indicating if 2 instances are equal or not
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (obj == null)
			return false;

		if (!(obj instanceof FinderSearchResult))
			return false;

		FinderSearchResult that = (FinderSearchResult) obj;

		// if the executorIds arent equal then they must not be equal
		// i.e, work items search result != java query search result
		if (!SearchTypeManager.isSameSuperType(this.getExecutorId(), that.getExecutorId())) {
			return false;
		} else if (SearchTypeManager.isSupaCtxType(this.getExecutorId())) {
			// else check whether the executors are context based

			ISearchResult thisCtx = this.getCtxResult();
			ISearchResult thatCtx = that.getCtxResult();

			if (!thisCtx.getComponentId().equals(thatCtx.getComponentId())) {
				return false;
			}

			if (!thisCtx.getFileItemId().equals(thatCtx.getFileItemId())) {
				return false;
			}

			if (!thisCtx.getFileStateId().equals(thatCtx.getFileStateId())) {
				return false;
			}

			if (thisCtx.isDocLevelResult() != thatCtx.isDocLevelResult()) {
				return false;
			}

			if (!thisCtx.isDocLevelResult()) {
				if (thisCtx.getStartLine() != thatCtx.getStartLine()) {
					return false;
				}

				if (thisCtx.getEndLine() != thatCtx.getEndLine()) {
					return false;
				}
			}

		} else if (SearchTypeManager.isWorkItemType(this.getExecutorId())) {
			// else - compare work items search results
			IResult thisWorkitem = this.getWorkitemResult();
			IResult thatWorkitem = that.getWorkitemResult();

			if (!thisWorkitem.getItem().sameItemId(thatWorkitem.getItem())) {
				return false;
			}

			if (!thisWorkitem.getItem().sameStateId(thatWorkitem.getItem())) {
				return false;
			}
		}

		// Results of the same super type that are neither context nor work item results are always
		// equal.
		return true;

	}

	/**
	 * method override to used to "assess" the 'compareness' of this instance to
	 * a given instance
	 * 
	 * @return a int indicating the position difference between this instance to
	 *         the given instance
	 */
	@Override
	public int compareTo(FinderSearchResult that) {
		if (that == this)
			return 0;

		if (that == null)
			return -1;

		// if the executorIds arent equal then compare by score
		// i.e, work items search result != java query search result
		if (!SearchTypeManager.isSameSuperType(this.getExecutorId(), that.getExecutorId())) {
			// Returning 0 only when the identity fields match makes a TreeSet treat such results
			// as duplicates. All other pairs are ordered by score.
			return compareToScore(that);
		} else if (SearchTypeManager.isSupaCtxType(this.getExecutorId())) {
			// else check whether the executors are context based

			ISearchResult thisCtx = this.getCtxResult();
			ISearchResult thatCtx = that.getCtxResult();

			if (!thisCtx.getComponentId().equals(thatCtx.getComponentId())) {
				return compareToScore(that);
			}

			if (!thisCtx.getFileItemId().equals(thatCtx.getFileItemId())) {
				return compareToScore(that);
			}

			if (!thisCtx.getFileStateId().equals(thatCtx.getFileStateId())) {
				return compareToScore(that);
			}

			if (thisCtx.isDocLevelResult() != thatCtx.isDocLevelResult()) {
				return compareToScore(that);
			}

			if (!thisCtx.isDocLevelResult()) {
				if (thisCtx.getStartLine() != thatCtx.getStartLine()) {
					return compareToScore(that);
				}

				if (thisCtx.getEndLine() != thatCtx.getEndLine()) {
					return compareToScore(that);
				}
			}

		} else if (SearchTypeManager.isWorkItemType(this.getExecutorId())) {
			// else - compare work items search results
			IResult thisWorkitem = this.getWorkitemResult();
			IResult thatWorkitem = that.getWorkitemResult();

			if (!thisWorkitem.getItem().sameItemId(thatWorkitem.getItem())) {
				return compareToScore(that);
			}

			if (!thisWorkitem.getItem().sameStateId(thatWorkitem.getItem())) {
				return compareToScore(that);
			}
		}

		return 0;
	}

	/**
	 * @param that
	 *            the input instance
	 * @return number indicating the positions of the inpt instance and this
	 *         instance
	 */
	private int compareToScore(FinderSearchResult that) {
		// A higher score sorts first, so 90 vs 80 gives -1. Equal scores are ordered by hash code
		// and then by identity, so two distinct results with the same score are both kept.
		int result = Double.compare(that.getScore(), this.getScore());
		if (result != 0) {
			return result;
		}
		int thisHash = this.hashCode();
		int thatHash = that.hashCode();
		if (thisHash != thatHash) {
			return thisHash < thatHash ? -1 : 1;
		}
		int thisId = System.identityHashCode(this);
		int thatId = System.identityHashCode(that);
		return thisId == thatId ? 0 : (thisId < thatId ? -1 : 1);
	}

	/**
	 * @return a hash code for this instance, based on the attributes of its
	 *         search type
	 */
	@Override
	public int hashCode() {
		// This XORs the same fields that equals checks, so equal results hash alike. The two
		// constants keep doc-level and line-level results apart.
		int hashCode = 0;

		if (SearchTypeManager.isSupaCtxType(this.getExecutorId())) {
			ISearchResult ctxResult = this.getCtxResult();

			hashCode ^= ctxResult.getComponentId().hashCode();
			hashCode ^= ctxResult.getFileItemId().hashCode();
			hashCode ^= ctxResult.getFileStateId().hashCode();

			if (ctxResult.isDocLevelResult()) {
				hashCode ^= 0x4cf;
			} else {
				hashCode ^= 0x4d5;
				hashCode ^= ctxResult.getStartLine();
				hashCode ^= ctxResult.getEndLine();
			}

		} else if (SearchTypeManager.isWorkItemType(this.getExecutorId())) {
			IResult item = this.getWorkitemResult();

			hashCode ^= item.getItem().getItemId().hashCode();
			hashCode ^= item.getItem().getStateId().hashCode();
		}

		return hashCode;
	}

	/**
	 * rounds a number to 2 decimal points
	 * 
	 * @param x
	 *            the number to be rounded
	 * @return the rounded number
	 */
	private Double round(Double x) {
		return (Math.round(x * 100.0)) / 100.0;
	}
}
