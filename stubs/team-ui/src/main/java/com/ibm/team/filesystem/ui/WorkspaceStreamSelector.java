// Stand-in for the team platform UI: a table of the repository's workspaces and streams whose names match a pattern.
package com.ibm.team.filesystem.ui;

import com.ibm.team.filesystem.ui.wrapper.AbstractPlaceWrapper;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.dto.IWorkspaceSearchCriteria;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IFilter;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;

/**
 * The names are matched in the background against the search pattern ({@code *} any text,
 * {@code ?} one character, case ignored, matching the start of the name; an empty pattern lists
 * all); then every added filter must select the workspace's wrapper. The progress label shows
 * the search while it runs.
 */
public class WorkspaceStreamSelector {

	private final ITeamRepository fRepository;
	private final TableViewer fViewer;
	private final List<IFilter> fFilters = new ArrayList<IFilter>();
	private final String fSuggestedLabel;
	private WORKSPACES_OR_STREAMS fShow = WORKSPACES_OR_STREAMS.BOTH;
	private String fPattern;
	private Label fProgressLabel;
	private Job fSearch;

	/**
	 * @param excluded a workspace never listed, or null
	 * @param filter a first filter, or null
	 * @param suggestedLabel what the progress label says when all are listed (empty pattern)
	 */
	public WorkspaceStreamSelector(ITeamRepository repository, IWorkspaceHandle excluded, Composite parent, int style, String pattern,
			IFilter filter, String suggestedLabel) {
		fRepository = repository;
		fPattern = pattern;
		fSuggestedLabel = suggestedLabel;
		fViewer = new TableViewer(parent, style);
		fViewer.setContentProvider(ArrayContentProvider.getInstance());
		fViewer.setLabelProvider(new LabelProvider());
		if (excluded != null) {
			fFilters.add(o -> !((AbstractPlaceWrapper) o).getWorkspace().sameItemId(excluded));
		}
		if (filter != null) {
			fFilters.add(filter);
		}
	}

	public void setShowWorkspaces(WORKSPACES_OR_STREAMS show) {
		fShow = show;
	}

	public WORKSPACES_OR_STREAMS getShowWorkspaces() {
		return fShow;
	}

	public void setProgressLabel(Label label) {
		fProgressLabel = label;
	}

	public void addFilter(IFilter filter) {
		fFilters.add(filter);
	}

	public void removeFilter(IFilter filter) {
		fFilters.remove(filter);
	}

	public Table getTable() {
		return fViewer.getTable();
	}

	public boolean setFocus() {
		return fViewer.getTable().setFocus();
	}

	public ISelectionProvider getSelectionProvider() {
		return fViewer;
	}

	/** Lists the matches of the initial pattern. */
	public void startup() {
		setSearchPattern(fPattern);
	}

	public String getSearchPattern() {
		return fPattern;
	}

	/** Searches again with the pattern (the running search is cancelled). */
	public void setSearchPattern(String pattern) {
		fPattern = pattern;
		if (fSearch != null) {
			fSearch.cancel();
		}
		final String text = pattern == null ? "" : pattern.trim(); //$NON-NLS-1$
		final List<IFilter> filters = new ArrayList<IFilter>(fFilters);
		final WORKSPACES_OR_STREAMS show = fShow;
		progress("Searching..."); //$NON-NLS-1$
		fSearch = new Job("Searching for workspaces and streams") { //$NON-NLS-1$
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				final List<AbstractPlaceWrapper> found = new ArrayList<AbstractPlaceWrapper>();
				try {
					found.addAll(search(text, show, filters, monitor));
				} catch (TeamRepositoryException e) {
					// nothing can be listed: the table stays empty
				}
				if (monitor.isCanceled()) {
					return Status.CANCEL_STATUS;
				}
				if (!fViewer.getTable().isDisposed()) {
					fViewer.getTable().getDisplay().asyncExec(() -> {
						if (!fViewer.getTable().isDisposed()) {
							fViewer.setInput(found.toArray());
							progress(text.length() == 0 ? fSuggestedLabel : found.size() + " found"); //$NON-NLS-1$
						}
					});
				}
				return Status.OK_STATUS;
			}
		};
		fSearch.setSystem(true);
		fSearch.schedule();
	}

	private List<AbstractPlaceWrapper> search(String text, WORKSPACES_OR_STREAMS show, List<IFilter> filters, IProgressMonitor monitor)
			throws TeamRepositoryException {
		IWorkspaceSearchCriteria criteria = IWorkspaceSearchCriteria.FACTORY.newInstance().setKind(WORKSPACES_OR_STREAMS.searchKind(show));
		List<IWorkspaceHandle> handles = SCMPlatform.getWorkspaceManager(fRepository).findWorkspaces(criteria, Integer.MAX_VALUE, monitor);
		StringBuilder regex = new StringBuilder();
		for (String part : text.split("(?=[*?])|(?<=[*?])")) { //$NON-NLS-1$
			regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		Pattern pattern = Pattern.compile(regex + ".*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL); //$NON-NLS-1$
		List<AbstractPlaceWrapper> found = new ArrayList<AbstractPlaceWrapper>();
		for (Object item : fRepository.itemManager().fetchCompleteItems(handles, 0, monitor)) {
			if (item == null || !pattern.matcher(((IWorkspace) item).getName()).matches()) {
				continue;
			}
			AbstractPlaceWrapper wrapper = AbstractPlaceWrapper.newWrapper(fRepository, (IWorkspace) item);
			boolean selected = true;
			for (IFilter filter : filters) {
				selected &= filter.select(wrapper);
			}
			if (selected) {
				found.add(wrapper);
			}
		}
		return found;
	}

	private void progress(String text) {
		if (fProgressLabel != null && !fProgressLabel.isDisposed()) {
			fProgressLabel.setText(text == null ? "" : text); //$NON-NLS-1$
		}
	}

	/** The selected workspaces and streams. */
	public AbstractPlaceWrapper[] getWrapperSelection() {
		List<?> selected = ((IStructuredSelection) fViewer.getSelection()).toList();
		return selected.toArray(new AbstractPlaceWrapper[selected.size()]);
	}
}
