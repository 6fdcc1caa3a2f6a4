/*
 * Shows contextual search results either as a flat table sorted by score or as a tree, and opens a
 * selected match from a remote repository workspace. configureTableViewer and configureTreeViewer
 * install label and content providers, and they store the content provider in one shared field.
 * elementsChanged and clear forward to that field. showMatch schedules a background job that
 * resolves the match's workspace, component and path to a remote file. The job works out the
 * selection offsets for the match's line span and posts the editor opening to the UI thread; a job
 * listener reports failures unless the job flagged itself as cancelled without error. The element
 * limit is kept both in dialog settings and in the view memento.
 */
package com.ibm.teamz.supa.internal.advisor.ide.ui.results.view;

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
import com.ibm.teamz.supa.advisor.ide.ui.Activator;
import com.ibm.teamz.supa.client.contextualsearch.core.jobs.ExtendedJob;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.CtxMatch;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.LeafElement;
import com.ibm.teamz.supa.internal.advisor.ide.ui.results.SpanElement;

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
 * The contextual search result page. Shows the matches either in a table
 * sorted by score or in a tree, and opens remote files when a match is shown.
 */

public class CtxSearchResultPage extends AbstractTextSearchViewPage implements IAdaptable {
  
    /**
     * Key for the element limit, used both in the dialog settings and in the memento.
     */
    private static final String KEY_LIMIT= "org.eclipse.search.resultpage.limit"; //$NON-NLS-1$
    /**
     * Used by the constructor, and by restoreState when no limit is stored or the stored setting
     * cannot be parsed as an int.
     */
    private static final int DEFAULT_ELEMENT_LIMIT= 1000;
    
    private CtxTreeLabelProvider innerTreeLabelProvider;
    private CtxTableLabelProvider innerTableLabelProvider;
    private CtxTreeContentProvider ctxTreeContentProvider;
    private CtxTableContentProvider ctxTableContentProvider;
    /**
     * Holds the content provider of whichever viewer was configured last, table or tree;
     * elementsChanged and clear delegate to it.
     */
    private ICtxSearchContentProvider contentProvider;
    
    /**
     * Sorts containers first, leaf elements by descending score and
     * everything else by label.
     */
    public static class ScoringViewerSorter extends ViewerComparator {
    	private final ILabelProvider labelProvider;

    	public ScoringViewerSorter(ILabelProvider labelProvider) {
    		this.labelProvider= labelProvider;
    	}
    	
    	/**
    	 * IContainer elements get category 1, so they sort before every other element, which gets
    	 * 2.
    	 */
    	public int category(Object element) {
    		if (element instanceof IContainer) {
    			return 1;
    		} else {
    			return 2;
    		}
    	}

    	public int compare(Viewer viewer, Object e1, Object e2) {

    		int cat1 = category(e1);
    		int cat2 = category(e2);

    		// Different categories decide the order on their own; for example a container (1)
    		// against a leaf (2) gives -1, so the container comes first.
    		if (cat1 != cat2)
    			return cat1 - cat2;

    		if (e1 instanceof LeafElement && e2 instanceof LeafElement) {    		
    			LeafElement m1 = (LeafElement) e1;
    			LeafElement m2 = (LeafElement) e2;

    			// A higher score sorts first: m1 with score 0.9 and m2 with 0.5 gives a negative
    			// difference and -1, so m1 is placed before m2.
    			if ((m2.getScore() - m1.getScore()) > 0) 
    				return 1;
    			else 
    				return -1;
    		}
    		else {    		
    			String name1= labelProvider.getText(e1);
    			String name2= labelProvider.getText(e2);
    			// Null labels become empty strings so the string comparator is never handed null.
    			if (name1 == null) name1= "";  //$NON-NLS-1$
    			if (name2 == null) name2= ""; //$NON-NLS-1$

    			// Uses the ViewerComparator's string comparator, so elements that are not both
    			// leaves are ordered by their label text.
    			return getComparator().compare(name1, name2);
    		}
    	}
    }
    
    private static final String[] SHOW_IN_TARGETS= new String[]{IPageLayout.ID_RES_NAV};
    /**
     * The only Show In target offered is the resource navigator; getAdapter hands this list out.
     */
    private static final IShowInTargetList SHOW_IN_TARGET_LIST= new IShowInTargetList() {
    	public String[] getShowInTargetIds() {
    		return SHOW_IN_TARGETS;
    	}
    };

    /**
     * Constructs a new CtxSearchResultPage.
     */
    public CtxSearchResultPage() {
      super();
      // Goes through the overridden setElementLimit, so the default is also written into the
      // dialog settings.
      setElementLimit(new Integer(DEFAULT_ELEMENT_LIMIT));
    }
    
    public StructuredViewer getViewer() {
    	// Widens the inherited accessor to public.
    	return super.getViewer();
    }
    
    private void addDragAdapters(StructuredViewer viewer) {
      // Lets result elements be dragged out as resources, offering copy or link operations through
      // the navigator's drag adapter.
      Transfer[] transfers = new Transfer[] { ResourceTransfer.getInstance() };
      int ops = DND.DROP_COPY | DND.DROP_LINK;
      viewer.addDragSupport(ops, transfers, new NavigatorDragAdapter(viewer));
    }
    
    protected void configureTableViewer(TableViewer viewer) {
      // Hash lookup lets the viewer map elements to items quickly, which relies on the elements'
      // equals and hashCode.
      viewer.setUseHashlookup(true);
      innerTableLabelProvider = new CtxTableLabelProvider();
      // Columns are created on the table before the label provider is attached.
      innerTableLabelProvider.createColumns(viewer);
      viewer.setLabelProvider(innerTableLabelProvider);
      ctxTableContentProvider = new CtxTableContentProvider(this, viewer);
      viewer.setContentProvider(ctxTableContentProvider);
      viewer.setComparator(new ScoringViewerSorter(innerTableLabelProvider));
      // Read back from the viewer and cast, so the table content provider must implement
      // ICtxSearchContentProvider.
      contentProvider= (ICtxSearchContentProvider) viewer.getContentProvider();
      addDragAdapters(viewer);
    }
    
    protected void configureTreeViewer(TreeViewer viewer) {
      viewer.setUseHashlookup(true);
      innerTreeLabelProvider = new CtxTreeLabelProvider(this);
      viewer.setLabelProvider(innerTreeLabelProvider);
      ctxTreeContentProvider = new CtxTreeContentProvider(this, viewer);
      viewer.setContentProvider(ctxTreeContentProvider);
      viewer.setComparator(new ScoringViewerSorter(innerTreeLabelProvider));
      contentProvider= (ICtxSearchContentProvider) viewer.getContentProvider();
      addDragAdapters(viewer);
    }
     
    protected void fillToolbar(IToolBarManager tbm) {
    	super.fillToolbar(tbm);
        // The path view button switches to the tree layout and the score view button switches to
        // the flat, score-sorted table.
        tbm.add(new ShowViewAction(Messages.PathViewAction_tooltip, Activator.getImageDescriptor("icons/path_view.gif"), this, FLAG_LAYOUT_TREE));
        tbm.add(new ShowViewAction(Messages.ScoreViewAction_tooltip, Activator.getImageDescriptor("icons/score_view.gif"), this, FLAG_LAYOUT_FLAT));
    }
    
    protected void showMatch(Match match, int offset, int length, boolean activate) throws PartInitException {
    	// The cast expects every match element to be a LeafElement; the project-relative path of
    	// its file is later resolved as a repository path.
    	LeafElement element = (LeafElement) match.getElement();
    	IFile file = element.getFile();

    	final IWorkbenchPage page= getSite().getPage();
    	//-- Open the file in editor or remote handler editor
    	if ( match instanceof CtxMatch ) {
    		final CtxMatch curMatch = (CtxMatch) match;
    		final ITeamRepository repository = curMatch.getRepository();
    		// These values are read on the UI thread and captured as finals for the job below.
    		final String path = file.getProjectRelativePath().toString();
    		final String associateWorkspaceUUIDValue = curMatch.getAssociateWorkspace();
    		final String associateComponentUUIDValue = curMatch.getAssociateComponent();
    		Job job = new ExtendedJob(Messages.CtxSearchResultPage_Job_Opening_remote_file) { 
    			// Picks an editor id, computes the selection for a span element, and posts an
    			// OpenEditor runnable to the display thread; the method returns before the editor
    			// opens.
    			public void openEditor(final IWorkbenchPage page, IStorageEditorInput input, String realName, IContentType content, final boolean activate, boolean allowExternal) throws PartInitException {
    				if (! PlatformUI.isWorkbenchRunning())
    					throw new RuntimeException("Workbench not running"); //$NON-NLS-1$
    				final IWorkbench workbench= page.getWorkbenchWindow().getWorkbench();
    				IEditorRegistry registry= workbench.getEditorRegistry();
    				// The repository item's real name is preferred over the input name when the
    				// editor registry looks up an editor.
    				String name= realName==null?input.getName():realName;
    				IEditorDescriptor descriptor= registry.getDefaultEditor(name, content);
    				// run passes allowExternal as false, so from there this branch is skipped and
    				// the system external editor is not considered.
    				if (descriptor == null && allowExternal && registry.isSystemExternalEditorAvailable(name)) {
    					descriptor= registry.findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
    					if(descriptor != null) {
    						if(input instanceof RemoteFileEditorInput){
    							final RemoteFileEditorInput rfei  = (RemoteFileEditorInput) input;
    							try {
    								// An external editor needs a file path, so the remote input is
    								// converted into a path-based input; an IOException is
    								// rethrown unchecked.
    								input = (IStorageEditorInput) rfei.asPathEditorInput(null);
								} catch (IOException e) {
									throw new RuntimeException(e);
								}
    						}
    					}
    				}
    				String id = null;
    				// An internal default editor is used by its id; with no descriptor, or an
    				// external one while allowExternal is false, the plain default text editor is
    				// used instead.
    				if (descriptor != null && (allowExternal || descriptor.isInternal())) {
    					id = descriptor.getId(); 
    				} else {
    					id = "org.eclipse.ui.DefaultTextEditor"; //$NON-NLS-1$
    				}
    		    	final String finalId = id;
    		    	final IStorageEditorInput finalInput = input;
    		    	int offSetInFile = -1;
    		    	int spanLength = -1;
    		    	// -1 means no span; offsets are computed only for remote input on a
    		    	// SpanElement.
    		    	if ( (input instanceof RemoteFileEditorInput) && (element instanceof SpanElement) ) {
	    		    	SpanElement spanElement = (SpanElement) element;
	    		    	int startLine = spanElement.getStartLine();
						int endLine = spanElement.getEndLine();
    		    		final RemoteFileEditorInput rfei = (RemoteFileEditorInput) input;
    		    		InputStream currentInputStream = null;
    		    		try {
    		    			// Reads the full remote content again just to map line numbers to
    		    			// character offsets.
    		    			currentInputStream = rfei.getInputStreamProvider().getInputStream(null);
    		    			final DefaultLineTracker lineTracker = createLineTracker(currentInputStream);
    		    			offSetInFile = lineTracker.getLineOffset(startLine-1);
    		    			spanLength = lineTracker.getLineOffset(endLine) - offSetInFile;
    		    			currentInputStream.close();
    		    		} catch (Exception e) {
    		    			//Do not care
    		    			if (currentInputStream != null) {
    		    				try {
    		    					currentInputStream.close();
    		    				} catch (IOException ex) {
    		    					//Do not care
    		    				}
    		    			}
    		    		}
    		    	}
					// A local class with setters is used because offSetInFile and spanLength are
					// reassigned above and so cannot be captured directly by an inner class.
					class OpenEditor implements Runnable {
						IEditorPart editorPart = null;
						int offSetInFile = -1;
	    		    	int spanLength = -1;
						public void run() {
							try {
								editorPart= page.openEditor(finalInput, finalId, activate);
								// When either value is -1, the editor only selects position 1 with
								// length 0 near the start of the file.
								if ((offSetInFile == -1) || (spanLength == -1)) {
									if (editorPart instanceof ITextEditor) {
										ITextEditor textEditor = (ITextEditor) editorPart;
										textEditor.selectAndReveal(1, 0);
									}
								} else {
									if (editorPart instanceof ITextEditor) {
										ITextEditor textEditor = (ITextEditor) editorPart;
										textEditor.selectAndReveal(offSetInFile, spanLength);
									}
								}
							} catch (PartInitException e) {
								// If the chosen editor fails to open, it is retried once with the
								// default text editor; a failure of the default text editor itself
								// is rethrown.
								if (finalId.equals("org.eclipse.ui.DefaultTextEditor")) //$NON-NLS-1$
									throw new RuntimeException(e);
								try {
									editorPart = page.openEditor(finalInput, "org.eclipse.ui.DefaultTextEditor"); //$NON-NLS-1$
									if ((offSetInFile == -1) || (spanLength == -1)) {
										if (editorPart instanceof ITextEditor) {
											ITextEditor textEditor = (ITextEditor) editorPart;
											textEditor.selectAndReveal(1, 0);
										}
									} else {
										if (editorPart instanceof ITextEditor) {
											ITextEditor textEditor = (ITextEditor) editorPart;
											textEditor.selectAndReveal(offSetInFile, spanLength);
										}
									}
								} catch (PartInitException x) {
									throw new RuntimeException(x);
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
    				// The job runs off the UI thread, so opening the editor is handed to the
    				// display thread asynchronously.
    				Display.getDefault().asyncExec(openEditor);
    			}
    			
    			// Reads the whole stream into memory and decodes it once with the platform default
    			// charset. The resulting offsets count decoded characters.
    			private DefaultLineTracker createLineTracker(InputStream in) throws CoreException, IOException {
    				// The stream is copied in 4096-byte chunks until read returns -1; the caller
    				// closes it.
    				ByteArrayOutputStream out = new ByteArrayOutputStream();
    		        byte[] b = new byte[4096];
    		        for (int n; (n = in.read(b)) != -1;) {
    		            out.write(b, 0, n);
    		        }
    		        String fileText = out.toString();
    				final DefaultLineTracker lineTracker = new DefaultLineTracker();
    				lineTracker.set(fileText);
    				return lineTracker;
    			}
    			protected IStatus run(IProgressMonitor monitor) {
    				try {
    					// The handles are built from the UUID strings stored in the match; a
    					// malformed string throws and is caught by the outer handler as
    					// CANCEL_STATUS.
    					IWorkspaceHandle workspace = (IWorkspaceHandle) IWorkspace.ITEM_TYPE.createItemHandle(UUID.valueOf(associateWorkspaceUUIDValue), null);
    					IComponentHandle component = (IComponentHandle) IComponent.ITEM_TYPE.createItemHandle(UUID.valueOf(associateComponentUUIDValue), null);
    					IWorkspaceConnection connections = null;
    					IConfiguration configuration = null;
    					try {
	    					connections = SCMPlatform.getWorkspaceManager(repository).getWorkspaceConnection(workspace, new NullProgressMonitor());	
	    					try {
		    					// The first lookup may fail before the connection is refreshed, so
		    					// the failure is ignored and the lookup is retried once after
		    					// refresh.
		    					configuration = connections.configuration(component); 
	    					} catch (Exception e) {
	    						//Do not care
	    					}
	    					connections.refresh(null);
	    					if ( configuration == null ) {
	    			    		try {
	    			    			configuration = connections.configuration(component);
	    			    		} catch(ItemNotFoundException e) {
	    			    			// After a refresh, an unknown item or a component missing from
	    			    			// the workspace cancels the job; other exceptions fall through
	    			    			// to the outer catch.
	    			    			return Status.CANCEL_STATUS;
	    			    		} catch(ComponentNotInWorkspaceException e) {
	    			    			return Status.CANCEL_STATUS;
	    			    		}
	    			    	}
	    					IFolderHandle rootFolder = configuration.completeRootFolder(null);
	    					// The project-relative path is split into segments that are resolved
	    					// from the component's root folder.
	    					String[] pathArr = path.split("/"); //$NON-NLS-1$
	    					IVersionableHandle fileHandle = configuration.resolvePath(rootFolder, pathArr, null);
	    					// A null handle means the path no longer exists in the configuration.
	    					// The user gets an information dialog naming the last segment, and the
	    					// job is flagged so the listener adds no error dialog.
	    					if ( fileHandle == null ) {
	    						final String fileName = pathArr[pathArr.length-1];
	    						// syncExec blocks the job until the information dialog has been
	    						// dismissed.
	    						Display.getDefault().syncExec(new Runnable() {
	    			    				public void run() {
	    			    					MessageDialog.openInformation(getSite().getShell(),
	    			    							Messages.CtxSearchResultPage_AlertMsg_Title,
	    			    							Messages.CtxSearchResultPage_AlertMsg_Could_not_open_remote_file + " (" + fileName + ") " + Messages.CtxSearchResultPage_AlertMsg_it_may_have_been_removed); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    			    				}
	    			    		});
	    						monitor.done();
	    						setCancelStatusWithNoError(true);
	    						return Status.CANCEL_STATUS;
	    					} else {
	    						IVersionable file = configuration.fetchCompleteItem(fileHandle, null);
	    			    		// The editor input is built from the state of the fetched item,
	    			    		// tagged with the workspace connection's name.
	    			    		RemoteFileEditorInput editorInput = RemoteFileEditorInput.createInput(repository, new StateId(file), connections.getName(), null);
	    			    		final String realName = file.getName();
	    			    		IContentType contentType = null;
	    						try {
	    							// The content type is detected from the file contents and its
	    							// real name, falling back to the input name when the real name
	    							// is null.
	    							contentType = ResourceUtil.getContentTypeFor(editorInput.getStorage().getContents(), realName!=null?realName:editorInput.getName());
	    						} catch (CoreException e) {
	    							monitor.done();
	    							return Status.CANCEL_STATUS;
	    						}
	    			    		// The editor opens without activation and without falling back to
	    			    		// an external editor.
	    			    		openEditor(page, editorInput, realName, contentType, false, false);
	    					}
    					} catch (Throwable e) {
    						// Any other throwable ends the job with CANCEL_STATUS, which the
    						// listener reports as a generic error.
    						monitor.done();
    						return Status.CANCEL_STATUS;
    					}
    		    	} catch (Throwable e) {
    		    		monitor.done();
    					return Status.CANCEL_STATUS;
    		    	}
    		    	monitor.done();
    				return Status.OK_STATUS;
    			}
    		};
    		job.addJobChangeListener(new JobChangeAdapter() {
            	public void done(IJobChangeEvent event) {
            		boolean cancelWithNoErrorMsg = false;
            		if ( event.getJob() instanceof ExtendedJob ) {
            			// Only an ExtendedJob can carry the flag that suppresses the error dialog.
            			cancelWithNoErrorMsg = ((ExtendedJob)event.getJob()).isCancelStatusWithNoError();
            		} 
            		// CANCEL_STATUS is not OK, so every cancelled run shows the error dialog
            		// unless the job set the no-error flag.
            		if ( (! event.getResult().isOK()) && (! cancelWithNoErrorMsg) ) {
	    				Display.getDefault().syncExec(new Runnable() {
	    					public void run() {
	    						MessageDialog.openError(getSite().getShell(),
	    								Messages.CtxSearchResultPage_ErrorMsg_Title,
	    								Messages.CtxSearchResultPage_ErrorMsg_Could_not_open_remote_file);
	    					}
	    				});
            		}
	
            	}
            });
            // Marked as a user job with interactive priority, so it runs promptly and shows
            // progress to the user.
            job.setUser(true);
            job.setPriority(Job.INTERACTIVE);
            job.schedule();
    	}
    	
    }
    
    protected void fillContextMenu(IMenuManager mgr) {
      super.fillContextMenu(mgr);
    }
    
    public void setViewPart(ISearchResultViewPart part) {
        super.setViewPart(part);
    }
  
    public void init(IPageSite site) {
        super.init(site);
    }

    public void dispose() {
        super.dispose();
    }
  
    protected void elementsChanged(Object[] objects) {
      // This delegates without a null check, so a viewer must have been configured before changes
      // arrive.
      contentProvider.elementsChanged(objects);
    }
  
    protected void clear() {
    	// clear can run before any viewer is configured, when the field is still null.
    	if (contentProvider != null)
    		contentProvider.clear();
    }
  
    public Object getAdapter(Class adapter) {
      // Only the Show In target list is adapted; every other class gets null.
      if (IShowInTargetList.class.equals(adapter))
        return SHOW_IN_TARGET_LIST;
      return null;
    }
     
    public String getLabel() {
      AbstractTextSearchResult result= getInput();
      if (result != null && result.getQuery() != null) {
        int matchCount= result.getMatchCount();
          // For example, a label "query" with 12 matches gives "query - 12" followed by the
          // localized matches text.
          return result.getLabel() + " - " + new Integer(matchCount).toString() + Messages.GeneralMsg_Matches; 
      }
        // Shown while there is no input or the input has no query yet.
        return Messages.GeneralMsg_Searching;
    }
    
    public int getDisplayedMatchCount(Object element) {
      if (element instanceof LeafElement) {
        LeafElement leafElement= (LeafElement) element;
        // A leaf counts its own matches against the current input; other elements use the
        // inherited count.
        return leafElement.getNumberOfMatches(getInput());
      }
      return super.getDisplayedMatchCount(element);
    }
  
    public Match[] getDisplayedMatches(Object element) {
      if (element instanceof LeafElement) {
        LeafElement leafElement= (LeafElement) element;
        return leafElement.getMatches(getInput());
      }
      // Elements that are not leaves show no matches.
      return new Match[0];
    }
    
    public void setElementLimit(Integer elementLimit) {
      super.setElementLimit(elementLimit);
      int limit= elementLimit.intValue();
      // Written to the dialog settings so that restoreState can read it back.
      getSettings().put(KEY_LIMIT, limit);
    }
    
    public void saveState(IMemento memento) {
    	super.saveState(memento);
	  memento.putInteger(KEY_LIMIT, getElementLimit().intValue());
    }

    public void restoreState(IMemento memento) {
    	super.restoreState(memento);
	  // The limit is resolved in order: the default, then the dialog settings, then the memento.
	  // For example, settings of 500 and a memento of 200 give 200.
	  int elementLimit= DEFAULT_ELEMENT_LIMIT;
	  try {
	    // getInt throws NumberFormatException when the key is missing or holds an unparsable
	    // value, so the default stays.
	    elementLimit= getSettings().getInt(KEY_LIMIT);
	  } catch (NumberFormatException e) {
	    // ignore
	  }
	  if (memento != null) {
	    Integer value= memento.getInteger(KEY_LIMIT);
	    if (value != null)
	      elementLimit= value.intValue();
	  }
	  // Applied through setElementLimit, which also writes the resolved value back into the
	  // settings.
	  setElementLimit(new Integer(elementLimit));
    }
}
