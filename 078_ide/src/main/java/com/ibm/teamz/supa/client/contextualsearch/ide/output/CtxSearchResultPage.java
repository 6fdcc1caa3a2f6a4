/*
 * Shows contextual search results as a score-sorted table or tree and opens a selected match from
 * the source-control repository. Whichever viewer layout is configured installs its own label and
 * content providers and stores that content provider in a shared field, which later result updates
 * and clears go through. Opening a match runs a background job that resolves the file's remote
 * state, then hands an editor input to the UI thread, which opens an editor and selects the
 * matched lines. The element limit is kept both in the dialog settings and in the view memento.
 */
package com.ibm.teamz.supa.client.contextualsearch.ide.output;

import com.ibm.team.filesystem.rcp.core.internal.resources.ResourceUtil;
import com.ibm.team.filesystem.ui.editor.RemoteFileEditorInput;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.ItemNotFoundException;
import com.ibm.team.repository.common.UUID;
import com.ibm.team.scm.client.IConfiguration;
import com.ibm.team.scm.client.IWorkspaceConnection;
import com.ibm.team.scm.client.SCMPlatform;
import com.ibm.team.scm.common.ComponentNotInWorkspaceException;
import com.ibm.team.scm.common.IComponent;
import com.ibm.team.scm.common.IComponentHandle;
import com.ibm.team.scm.common.IFolderHandle;
import com.ibm.team.scm.common.IVersionable;
import com.ibm.team.scm.common.IVersionableHandle;
import com.ibm.team.scm.common.IWorkspace;
import com.ibm.team.scm.common.IWorkspaceHandle;
import com.ibm.team.scm.common.internal.util.StateId;
import com.ibm.teamz.supa.client.contextualsearch.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.client.contextualsearch.ide.CtxPlugin;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.CtxMatch;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.CtxSearchQuery;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.LeafElement;
import com.ibm.teamz.supa.client.contextualsearch.ide.text.SpanElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.DefaultLineTracker;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.search.ui.ISearchResultViewPart;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.IShowInTargetList;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.views.navigator.NavigatorDragAdapter;

/**
 * Implements IAdaptable only so the search view can ask it for the Show In target list.
 */
public class CtxSearchResultPage extends AbstractTextSearchViewPage implements IAdaptable
{
    // Setting for storing limit element settings.
    private static final String KEY_LIMIT= "org.eclipse.search.resultpage.limit"; //$NON-NLS-1$
    /**
     * Used by the constructor and as the fallback in restoreState when neither the settings nor
     * the memento hold a limit.
     */
    private static final int DEFAULT_ELEMENT_LIMIT= 1000;
    /**
     * Points at the table or tree provider, whichever was configured last; elementsChanged calls
     * it without a null check, so a viewer must be configured before results arrive.
     */
    private ICtxSearchContentProvider contentProvider;
    private CtxTableContentProvider ctxTableContentProvider;
    private CtxTreeContentProvider ctxTreeContentProvider;
    private CtxTableLabelProvider innerTableLabelProvider;
    private CtxTreeLabelProvider innerTreeLabelProvider;
    /**
     * Orders containers before all other elements, two leaf elements by descending score, and any
     * other pair by the label provider's text.
     */
    public static class ScoringViewerSorter extends ViewerComparator {
        private final ILabelProvider labelProvider;

        public ScoringViewerSorter(ILabelProvider labelProvider) {
            this.labelProvider = labelProvider;
        }

        /**
         * IContainer gets 1 and everything else 2, so folders and projects sort above files and
         * spans.
         */
        public int category(Object element) {
            if (element instanceof IContainer) {
                return 1;
            }
            return 2;
        }

        /**
         * Worked example: leaves scored 9 and 5 give m2 - m1 = 5 - 9 = -4, so -1 is returned and
         * the score-9 leaf goes first; equal scores return 0.
         */
        public int compare(Viewer viewer, Object e1, Object e2) {
            int cat1 = category(e1);
            int cat2 = category(e2);

            if (cat1 != cat2) {
                return cat1 - cat2;
            }

            // Both elements must be LeafElement; a leaf paired with another kind in the same
            // category falls through to the label comparison.
            if ((e1 instanceof LeafElement) && (e2 instanceof LeafElement)) {
                LeafElement m1 = (LeafElement) e1;
                LeafElement m2 = (LeafElement) e2;
                /*
                 * reverse number to make higher score go first (at the top of list)
                 */
                if ((m2.getScore() - m1.getScore()) > 0)
                    return 1;
                if ((m2.getScore() - m1.getScore()) < 0)
                    return -1;
                return 0;
            }

            String name1 = labelProvider.getText(e1);
            String name2 = labelProvider.getText(e2);
            // Null labels are replaced by the empty string so the comparator never receives null.
            if (name1 == null)
                name1 = ""; //$NON-NLS-1$
            if (name2 == null)
                name2 = ""; //$NON-NLS-1$

            return getComparator().compare(name1, name2);
        }

    }

    /**
     * Show In menu targets.
     */
    private static final String[] SHOW_IN_TARGETS= new String[] {
            IPageLayout.ID_RES_NAV // Show In->Navigator
    };

    /**
     * All target parts related to the search pages
     */
    private static final IShowInTargetList SHOW_IN_TARGET_LIST= new IShowInTargetList() {
        // Offers only the resource navigator as a Show In target.
        public String[] getShowInTargetIds() {
            return SHOW_IN_TARGETS;
        }
    };

    public CtxSearchResultPage()
    {
        // The default limit goes through the overridden setElementLimit, so it is also written
        // into the dialog settings.
        super();
        /*
         * setting default element limit: DEFAULT_ELEMENT_LIMIT
         */
        setElementLimit(new Integer(DEFAULT_ELEMENT_LIMIT));
    }
    /**
     * Widens the inherited protected accessor to public; the result is the table or tree viewer
     * currently in use.
     */
    @Override
	public StructuredViewer getViewer()
    {
    	return super.getViewer();
    }

    /**
     * Adds drag and drop support to the result page.
     * @param viewer the viewer to install drag and drop to.
     */
    private void addDragAdapters(StructuredViewer viewer)
    {
        // Dragged selections are offered as workspace resources, for copy or link drops, with
        // NavigatorDragAdapter taking the resources from the viewer's selection.
        Transfer[] transfers= new Transfer[] {
                ResourceTransfer.getInstance()
        };
        int ops= DND.DROP_COPY | DND.DROP_LINK;
        viewer.addDragSupport(ops, transfers, new NavigatorDragAdapter(viewer));
    }

    @SuppressWarnings("restriction")
    protected void configureTableViewer(TableViewer viewer)
    {
        viewer.setUseHashlookup(true);
        innerTableLabelProvider= new CtxTableLabelProvider();
        innerTableLabelProvider.createColumns(viewer);

        viewer.setLabelProvider(innerTableLabelProvider);
        ctxTableContentProvider= new CtxTableContentProvider(this, viewer);
        viewer.setContentProvider(ctxTableContentProvider);
        // The sorter is given the same label provider the viewer displays with, so name ordering
        // matches the text shown.
        viewer.setComparator(new ScoringViewerSorter(innerTableLabelProvider));
        // Reads back the provider just installed; the cast requires CtxTableContentProvider to
        // implement ICtxSearchContentProvider.
        contentProvider= (ICtxSearchContentProvider) viewer.getContentProvider();
        addDragAdapters(viewer);
    }

    @SuppressWarnings("restriction")
    protected void configureTreeViewer(TreeViewer viewer)
    {
        viewer.setUseHashlookup(true);
        innerTreeLabelProvider= new CtxTreeLabelProvider(this);
        viewer.setLabelProvider(innerTreeLabelProvider);
        ctxTreeContentProvider= new CtxTreeContentProvider(this, viewer);
        viewer.setContentProvider(ctxTreeContentProvider);
        // Same wiring as the table layout, with the tree label provider handed both to the viewer
        // and to the sorter.
        viewer.setComparator(new ScoringViewerSorter(innerTreeLabelProvider));
        // Overwrites the field set by the table layout, so after a layout switch updates go to the
        // tree provider.
        contentProvider= (ICtxSearchContentProvider) viewer.getContentProvider();
        addDragAdapters(viewer);
    }


    protected void fillToolbar(IToolBarManager tbm)
    {
        super.fillToolbar(tbm);
        // Adds two ShowViewAction buttons, for the path view and the score view, after the
        // standard search toolbar items.
        tbm.add(new ShowViewAction(SearchMessages.PathViewAction_tooltip,
               CtxPlugin.getImageDescriptor("icons/path_view.gif"), this, 2));
        tbm.add(new ShowViewAction(SearchMessages.ScoreViewAction_tooltip,
               CtxPlugin.getImageDescriptor("icons/score_view.gif"), this, 1));
    }

         
    /**
     * Expects every match element to be a LeafElement and only acts on CtxMatch instances; the
     * offset and length arguments are not used, the selection coming from the span's line numbers
     * instead.
     */
    @SuppressWarnings("unused")
    protected void showMatch(Match match, int offset, int length, boolean activate)
    throws PartInitException
    {
        LeafElement element= (LeafElement) match.getElement();

        IFile file= element.getFile();
        IWorkbenchPage page = getSite().getPage();
        if (match instanceof CtxMatch) {
        	
        	final CtxMatch curMatch = (CtxMatch) match;
        	final ITeamRepository repository = curMatch.getRepository();
        	// The project-relative path is later split on "/" and resolved from the component's
        	// root folder, so project paths must mirror component paths.
        	final String path =  file.getProjectRelativePath().toString();
        	final String associateWorkspaceUUIDValue = curMatch.getAssociateWorkspace();
        	final String associateComponentUUIDValue = curMatch.getAssociateComponent();
        	// run resolves and fetches the remote file, then calls openEditor, which computes the
        	// selection and posts the editor opening to the UI thread.
        	Job job = new ExtendedJob(SearchMessages.CtxSearchResultPage_Job_Opening_remote_file) {

        		// Opens the input in the editor registered for its name and content type.
        		public void openEditor( IWorkbenchPage page, IStorageEditorInput input, String realName, IContentType content, boolean activate,
        				boolean allowExternal ) throws PartInitException {
        			if( !PlatformUI.isWorkbenchRunning() ) {
        				throw new RuntimeException("Workbench not running"); //$NON-NLS-1$
        			}
        			IWorkbench workbench = page.getWorkbenchWindow().getWorkbench();
        			IEditorRegistry registry = workbench.getEditorRegistry();
        			// The file's real name is preferred over the input's name for choosing the
        			// editor.
        			String name = realName == null ? input.getName() : realName;
        			IEditorDescriptor descriptor = registry.getDefaultEditor(name, content);

        			// run passes allowExternal false, so from there the system external editor and
        			// the path-based input are never chosen.
        			if( descriptor == null && allowExternal ) {
        				if( registry.isSystemExternalEditorAvailable(name) ) {
        					descriptor = registry.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
        					if( descriptor != null && input instanceof RemoteFileEditorInput ) {
        						RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;
        						try {
									input = rfei.asPathEditorInput(null);
								} catch (IOException e) {
									throw new RuntimeException(e);
								}
        					}
        				}
        			}

        			// Uses the found descriptor's id when one exists and is internal (or external
        			// editors are allowed); otherwise falls back to the default text editor.
        			final String finalId = descriptor != null && (allowExternal || descriptor.isInternal()) ? descriptor.getId() : "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$
        			final IStorageEditorInput finalInput = input;

        			// -1 marks "no span known"; OpenEditor then just places the caret instead of
        			// selecting lines.
        			int offSetInFile = -1;
        			int spanLength = -1;
        			if (input instanceof RemoteFileEditorInput && element instanceof SpanElement) {
        				SpanElement spanElement = (SpanElement) element;
        				int startLine  = spanElement.getStartLine();
        				int endLine  = spanElement.getEndLine();
        				RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;
        				InputStream currentInputStream = null;
        				try {
        					currentInputStream = rfei.getInputStreamProvider().getInputStream(null);
        					DefaultLineTracker lineTracker = createLineTracker(currentInputStream);
        					offSetInFile = lineTracker.getLineOffset(startLine -1); 
        					spanLength = lineTracker.getLineOffset(endLine) - offSetInFile;
        					currentInputStream.close();
        				} catch (Exception e) {
        					//nothing to do for this exception;
        					if (currentInputStream != null) {
        						try {
        							currentInputStream.close();
        						} catch (IOException ex) {
        							//nothing to do for this exception;
        						}
        					}
        				}
        			}

        			// The enclosing locals are reassigned above, so a local class cannot capture
        			// them; the values are copied in through the setters instead.
        			class OpenEditor implements Runnable {

        				IEditorPart editorPart = null;
        				int offSetInFile = -1;
        				int spanLength = -1;

        				public void run() {
        					try {
        						// Runs on the UI thread; the activate flag comes from showMatch.
        						editorPart = page.openEditor(finalInput, finalId, activate);
        						if (offSetInFile == -1 || spanLength == -1 ) {
        							if (editorPart instanceof ITextEditor) {
        								ITextEditor textEditor = (ITextEditor) editorPart;
        								// Without a span the caret goes to offset 1 with an empty
        								// selection.
        								textEditor.selectAndReveal(1, 0); 
        							}
        							return;
        						}
        						if (editorPart instanceof ITextEditor) {
        							ITextEditor textEditor = (ITextEditor) editorPart;
        							textEditor.selectAndReveal(offSetInFile, spanLength); 
        						}
        					} catch (PartInitException e) {
        						// If even the default text editor failed there is nothing to fall
        						// back to, so the failure is rethrown unchecked on the UI thread.
        						if (finalId.equals("org.eclipse.ui.DefaultTextEditor")) { //$NON-NLS-1$
        							throw new RuntimeException(e);
        						} else {
        							try {
        								// Retries with the default text editor; this two-argument
        								// form always activates the editor, whatever activate was.
        								editorPart = page.openEditor(finalInput, "org.eclipse.ui.DefaultTextEditor");//$NON-NLS-1$
        								if (offSetInFile == -1 || spanLength == -1 ) {
        									if (editorPart instanceof ITextEditor) {
        										ITextEditor textEditor = (ITextEditor) editorPart;
        										textEditor.selectAndReveal(1, 0); 
        									}
        									return;
        								}
        								if (editorPart instanceof ITextEditor) {
        									ITextEditor textEditor = (ITextEditor) editorPart;
        									textEditor.selectAndReveal(offSetInFile, spanLength); 
        								}
        							} catch (PartInitException ex) {
        								throw new RuntimeException(ex);
        							}

        						}
        					}
        				}
        				
						public void setOffSetInFile(int offSetInFile) {
							this.offSetInFile = offSetInFile;
						}
						
						public void setSpanLength(int spanLength) {
							this.spanLength = spanLength;
						}
        			};
        			OpenEditor openEditor = new OpenEditor();
        			openEditor.setOffSetInFile(offSetInFile);
        			openEditor.setSpanLength(spanLength);
        			// asyncExec returns at once, so editor failures on the UI thread do not change
        			// the job's result.
        			Display.getDefault().asyncExec(openEditor);
        		}
        		
        		// Reads the stream to its end into memory and does not close it; openEditor closes
        		// it on both its success and failure paths.
        		private DefaultLineTracker createLineTracker(InputStream in) throws CoreException, IOException {
        			ByteArrayOutputStream out = new ByteArrayOutputStream();
        			// The stream is read in 4096-byte chunks, and the whole content is decoded
        			// once with the platform default charset.
        			byte[] b = new byte[4096];
        			for (int n; (n = in.read(b)) != -1;) {
        				out.write(b, 0, n);
        			}
        			String fileText = out.toString();
        			
        			DefaultLineTracker lineTracker = new DefaultLineTracker();
        			lineTracker.set(fileText);
        			return lineTracker;
        		}
        		
        		@SuppressWarnings( "deprecation" )
        		protected IStatus run( IProgressMonitor monitor ) {
        			try {
        				// Malformed workspace or component UUID strings fail here and are caught
        				// by the outer Throwable handler.
        				IWorkspaceHandle workspace = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(associateWorkspaceUUIDValue), null);
        				IComponentHandle component = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(associateComponentUUIDValue), null);
        				IWorkspaceConnection connections = null;
        				IConfiguration configuration = null;
        				try {
        					connections = SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspace, new NullProgressMonitor());
        					try {
        						// the configuration may be null here; it is looked up again after a refresh.
        						configuration = connections.configuration(component);
        					} catch (Exception e) {
        						//nothing to do
        					}
        					// The connection is refreshed, and the configuration is looked up
        					// again only if the first attempt failed.
        					connections.refresh(null);
        					if (configuration == null) {
        						try {
        							configuration = connections.configuration(component);
        						} catch (ItemNotFoundException e) {
        							return Status.CANCEL_STATUS;
        						} catch (ComponentNotInWorkspaceException e) {
        							return Status.CANCEL_STATUS;
        						}
        					}
        					IFolderHandle rootFolder = configuration.completeRootFolder(null);
        					String pathArr[] = path.split("/");//$NON-NLS-1$
        					final IVersionableHandle fileHandle = configuration.resolvePath(rootFolder, pathArr, null);
        					// A null handle means the path no longer resolves in the component;
        					// the user gets an information dialog instead of the generic error.
        					if (fileHandle == null) {
        						// Example: path "src/a/b.txt" splits into three parts and the
        						// dialog names "b.txt".
        						final String fileName = pathArr[pathArr.length - 1];
        						// syncExec blocks the job until the dialog has been dismissed.
        						Display.getDefault().syncExec(new Runnable() {
        							@Override
        							public void run() {
        								MessageDialog.openInformation(getSite().getShell(), 
        										SearchMessages.CtxSearchResultPage_AlertMsg_Title, 
        										SearchMessages.CtxSearchResultPage_AlertMsg_Could_not_open_remote_file 
        										+ " (" + fileName + ") "//$NON-NLS-1$//$NON-NLS-1$//$NON-NLS-1$
        										+ SearchMessages.CtxSearchResultPage_AlertMsg_It_may_have_been_removed);
        							}
        						});
        						monitor.done();
        						// Flags the cancel as already reported, so the done listener skips
        						// its error dialog.
        						setCancelStatusWithNoError(true);
        						return Status.CANCEL_STATUS;
        					}

        					// Fetches the full item state so the editor input can be built from
        					// its StateId and labelled with the connection's name.
        					IVersionable file = configuration.fetchCompleteItem(fileHandle, null);
        					final RemoteFileEditorInput editorInput = RemoteFileEditorInput.createInput(repository, 
        							new StateId(file), connections.getName(), null);
        					String realName = file.getName();
        					IContentType contentType = null;
        					try {
        						// Reads the remote contents once here to detect the content type;
        						// openEditor reads them again for line offsets.
        						contentType = ResourceUtil.getContentTypeFor(
        								editorInput.getStorage().getContents(), 
        								realName != null ? realName : editorInput.getName());
        					} catch (CoreException e) {
        						monitor.done();
        						return Status.CANCEL_STATUS;
        					}
        					
        					// Runs openEditor on this job's thread up to the point where it posts
        					// the editor opening.
        					openEditor(page, editorInput, realName, contentType, activate, false);
        				} catch (Throwable e) {
        					
        					monitor.done();
        					
        					return Status.CANCEL_STATUS;
        				}            			
        			} catch (Throwable e) {
        				monitor.done();
        				return Status.CANCEL_STATUS;
        			}
        			// OK only means the editor opening was posted to the UI thread, not that the
        			// editor opened.
        			monitor.done();
        			return Status.OK_STATUS;
        		}
        		
        	};
        	// Shows the generic error dialog for any non-OK result unless the job flagged its
        	// cancel as already reported.
        	job.addJobChangeListener(new JobChangeAdapter() {
        		@Override
        		public void done(IJobChangeEvent event) {
        			boolean cancelWithNoErrorMsg = false;

        			// Only ExtendedJob carries the no-error-message flag; any other job type
        			// always gets the dialog on failure.
        			if (event.getJob() instanceof ExtendedJob)
        				cancelWithNoErrorMsg = ((ExtendedJob) event.getJob()).isCancelStatusWithNoError();

        			if (event.getResult().isOK() == false && cancelWithNoErrorMsg == false) {
        				Display.getDefault().syncExec(new Runnable() {
        					@Override
        					public void run() {
        						MessageDialog.openError(getSite().getShell(), 
        								SearchMessages.CtxSearchResultPage_ErrorMsg_Title, 
        								SearchMessages.CtxSearchResultPage_ErrorMsg_Could_not_open_remote_file);
        					}
        				});

        			}
        		}
        	});
        	// A user job at interactive priority, scheduled so the search view is not blocked
        	// while the remote file loads.
        	job.setUser(true);
            job.setPriority(Job.INTERACTIVE);
            job.schedule();
        }

    }

    /**
     * These overrides only pass through to the superclass.
     */
    protected void fillContextMenu(IMenuManager mgr)
    {
        super.fillContextMenu(mgr);
    }

    public void setViewPart(ISearchResultViewPart part)
    {
        super.setViewPart(part);
    }

    public void init(IPageSite site)
    {
        super.init(site);
    }

    public void dispose()
    {
        super.dispose();
    }

    protected void elementsChanged(Object[] objects)
    {
        // Forwards the changed elements to the provider of the current layout.
        contentProvider.elementsChanged(objects);
    }

    protected void clear()
    {
        // Null-checked because clear can run before any viewer has been configured.
        if (contentProvider != null) {
            contentProvider.clear();
        }
    }

    /*
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(@SuppressWarnings( "rawtypes" ) Class adapter)
    {
        // Only the Show In target list is supplied; any other adapter request gets null.
        if (IShowInTargetList.class.equals(adapter)) {
            return SHOW_IN_TARGET_LIST;
        }
        return null;
    }

    /**
     * Builds "(type) label - count" plus the matches suffix once a query is present, or "(type)"
     * plus the searching text while there is no query or no input.
     */
    public String getLabel()
    {
    	String searchType = null;
        if (showSpanMatches()) {
        	searchType = SearchMessages.CtxSearchResultPage_Search_Type_Spans; //span
        } else {
        	searchType = SearchMessages.CtxSearchResultPage_Search_Type_Docs; //doc
        }
        AbstractTextSearchResult result= getInput();
        if (result != null && result.getQuery() != null) {
            int matchCount= result.getMatchCount();
            // The type part reads spans unless the query is a document-level search or there is no
            // input yet.
            return "(" + searchType + ") " + result.getLabel() + " - " + new Integer(matchCount).toString() + SearchMessages.CtxSearchResultPage_Matchs_Label; //$NON-NLS-1$ //$NON-NLS-2$
        }
        return "(" + searchType + ") " + SearchMessages.CtxSearchResultPage_Searching_Label;  //$NON-NLS-1$//$NON-NLS-2$
    }
    @Override
	public int getDisplayedMatchCount(Object element)
    {
        // Leaf elements count their own matches against the current input; other elements use the
        // inherited count.
        if (element instanceof LeafElement) {
            LeafElement leafElement= (LeafElement) element;
            return leafElement.getNumberOfMatches(getInput());
        }
        return super.getDisplayedMatchCount(element);
    }
    @Override
	public Match[] getDisplayedMatches(Object element)
    {
        if (element instanceof LeafElement) {
            LeafElement leafElement= (LeafElement) element;
            return leafElement.getMatches(getInput());
        }
        // Non-leaf elements show no matches at all, unlike the count, which falls back to the
        // superclass.
        return new Match[0];
    }
    private boolean showSpanMatches() {
    	
    	AbstractTextSearchResult input = getInput();
    	if (input == null) {
    		return false;
    	}
		// Assumes every query shown on this page is a CtxSearchQuery.
		CtxSearchQuery searchQuery =  (CtxSearchQuery)input.getQuery();
		if (searchQuery.isDocLevelSearch()) {
			return false;
		}
		return true;
	}
    /**
     * Sets the new element limit and stores it in the dialog settings.
     *
     * @param elementLimit the new element limit. The number of matches to be shown in the view.
     */
    @Override
	public void setElementLimit(Integer elementLimit) {
    	// elementLimit must not be null, since it is unboxed for the settings store.
    	super.setElementLimit(elementLimit);
    	int limit= elementLimit;
        getSettings().put(KEY_LIMIT, limit);
    }
    /**
     * Saves the current limit into the memento so restoreState can give it precedence over the
     * settings.
     */
    public void saveState(IMemento memento) {
    	super.saveState(memento);
    	memento.putInteger(KEY_LIMIT, getElementLimit());
    }
    public void restoreState(IMemento memento) {
    	super.restoreState(memento);
    	// Precedence runs default, then settings, then memento. Example: settings 500 and memento
    	// 200 give 200; a missing or non-numeric settings entry leaves 1000 unless the memento has
    	// a value.
    	int elementLimit= DEFAULT_ELEMENT_LIMIT;
        try {
            elementLimit= getSettings().getInt(KEY_LIMIT);
        } catch (NumberFormatException e) {
            // elementLimit keeps the default limit
        }
        if (memento != null) {
            Integer value= memento.getInteger(KEY_LIMIT);
            if (value != null)
            	elementLimit= value.intValue();
        }
        // Applies the chosen limit and writes it back to the dialog settings through the override
        // above.
        setElementLimit(new Integer(elementLimit));
    }

    
}
