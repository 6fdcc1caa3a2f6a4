package com.ibm.teamz.zide.ui.wizards;

import com.ibm.ftt.jes.util.core.JesJobUtil;
import com.ibm.ftt.resources.core.ResourcesCorePlugin;
import com.ibm.ftt.resources.core.factory.IPhysicalResourceFactory;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.core.physical.util.OperationFailedException;
import com.ibm.ftt.resources.core.physicalfactory.PhysicalSystemRegistryFactory;
import com.ibm.ftt.resources.zos.zosphysical.DataSetType;
import com.ibm.ftt.resources.zos.zosphysical.IDataSetCharacteristics;
import com.ibm.ftt.resources.zos.zosphysical.IZOSCatalog;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSequentialDataSet;
import com.ibm.ftt.resources.zos.zosphysical.IZOSSystemImage;
import com.ibm.ftt.resources.zos.zosphysical.RecordFormat;
import com.ibm.ftt.resources.zos.zosphysical.SpaceUnits;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSPhysicalResourceUtility;
import com.ibm.ftt.rse.mvs.client.tso.utils.TSOCommandProcessor;
import com.ibm.team.foundation.client.util.FoundationJob;
import com.ibm.team.foundation.rcp.core.hyperlinks.HyperlinkHandler;
import com.ibm.team.foundation.rcp.core.internal.HyperlinkHandlerRegistry;
import com.ibm.teamz.zide.ui.TeamzUIPlugin;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.util.Locale;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.wizard.ProgressMonitorPart;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Implements IRunnableContext so that long host operations report progress in a monitor inside the
 * dialog rather than in a separate progress window.
 */
public class OpenCompactedBuildLogDialog extends TitleAreaDialog
	implements IRunnableContext
{
	private Composite fComposite;
	private Label fDetailMessageLabel;
	private Label fSourceMemberLabel;
	private Text fSourceMember;
	private Label fTargetMemberLabel;
	private Text fTargetMember;
	private Label fStatusImage;
	private Label fStatus;
	
	private Button uncompactLogButton;
	private Button openLogButton;
	private Button cancelButton;
	
	/**
	 * Custom button id, routed by buttonPressed to uncompactLogPressed instead of the default
	 * OK/Cancel handling.
	 */
	private static final int BUTTON_ID_UNCOMPACT = 10000;

	/**
	 * Kept in step with the text fields by their modify listeners and read directly when the JCL
	 * or REXX is built, so the scripts always use what is currently typed.
	 */
	private String fSourceLocation;
	private String fTargetLocation;
	/**
	 * Location the Open Log button opens; null until an uncompact succeeds, and reset to null at
	 * the start of every run.
	 */
	private String fCurrentUncompactedMember;
	private String fHostName;
	
	private ProgressMonitorPart fProgressMonitorPart;

	/**
	 * Read once at class load; Boolean.parseBoolean gives true only for "true" in any case, so an
	 * absent or other value selects the TSO/REXX path.
	 */
	private static final boolean USE_JCL = Boolean.parseBoolean(System.getProperty("teamz.uncompact.jcl")); //$NON-NLS-1$
	
	public OpenCompactedBuildLogDialog(Shell parentShell, String hostName, String sourceLocation){
		super(parentShell);
		fHostName = hostName;
		fSourceLocation = sourceLocation;
		// The target defaults to the source, so the log is decoded in place unless the user edits
		// the target field.
		fTargetLocation = sourceLocation;
	    setShellStyle(getShellStyle() | SWT.RESIZE);
	}
	
	@Override
	protected Control createContents(Composite parent) {
		Control c = super.createContents(parent);
		((GridData)c.getLayoutData()).widthHint = 400;
		return c;		
	}
	
	/**
	 * Construct the main dialog area
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		fComposite = (Composite)super.createDialogArea(parent);
		
		Composite dialogComposite = new Composite(fComposite, SWT.NONE);
		dialogComposite.setLayout(new GridLayout(2, false));
		GridDataFactory.fillDefaults().grab(true, true).applyTo(dialogComposite);
		
		fDetailMessageLabel = new Label(dialogComposite, SWT.WRAP);
		fDetailMessageLabel.setText(Messages.OpenCompactedBuildLogDialog_DetailMessage);
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(fDetailMessageLabel);
		
		GridDataFactory.fillDefaults().span(2, 1).applyTo(new Label(dialogComposite, SWT.NONE));
		
		fSourceMemberLabel = new Label(dialogComposite, SWT.WRAP);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, GridData.CENTER).grab(false, false).applyTo(fSourceMemberLabel);
		fSourceMemberLabel.setText(Messages.OpenCompactedBuildLogDialog_SourceLocationLabel);
		fSourceMember = new Text(dialogComposite, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(fSourceMember);
		// The initial value is set before the listeners are attached, so it is neither upper-cased
		// nor copied back; the field already holds that value anyway.
		fSourceMember.setText(fSourceLocation);
		fSourceMember.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent event) {
				fSourceLocation = fSourceMember.getText();
			}
		});
		// Every typed or pasted piece of text is upper-cased before it is inserted, so the field
		// and fSourceLocation hold only upper-case text, e.g. typing "a.log" gives "A.LOG".
		fSourceMember.addVerifyListener(new VerifyListener(){
			public void verifyText(VerifyEvent event) {
				event.text = event.text.toUpperCase(Locale.getDefault());
			}
		});

		fTargetMemberLabel = new Label(dialogComposite, SWT.WRAP);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, GridData.CENTER).grab(false, false).applyTo(fTargetMemberLabel);
		fTargetMemberLabel.setText(Messages.OpenCompactedBuildLogDialog_TargetLocationLabel);
		fTargetMember = new Text(dialogComposite, SWT.BORDER);
		GridDataFactory.fillDefaults().grab(true, false).applyTo(fTargetMember);
		fTargetMember.setText(fTargetLocation);
		fTargetMember.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent event) {
				fTargetLocation = fTargetMember.getText();
			}
		});
		fTargetMember.addVerifyListener(new VerifyListener(){
			public void verifyText(VerifyEvent event) {
				event.text = event.text.toUpperCase(Locale.getDefault());
			}
		});

		Label spacer = new Label(dialogComposite, SWT.NONE);
		GridDataFactory.fillDefaults().span(2, 1).applyTo(spacer);
		
		// Hidden here and only shown by run while an operation is in progress.
		fProgressMonitorPart = new ProgressMonitorPart(dialogComposite, new GridLayout(), true);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(fProgressMonitorPart);
		fProgressMonitorPart.setVisible(false);

		// Holds an icon and a wrapping message that uncompactLogPressed fills after each attempt.
		Composite statusComposite = new Composite(dialogComposite, SWT.NONE);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, true).applyTo(statusComposite);
		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(statusComposite);
		fStatusImage = new Label(statusComposite, SWT.LEFT);
		GridDataFactory.fillDefaults().align(SWT.BEGINNING, SWT.BEGINNING).grab(false, false).applyTo(fStatusImage);
		fStatus = new Label(statusComposite, SWT.WRAP);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(fStatus);
		
	    setTitle(Messages.OpenCompactedBuildLogDialog_Title);
	    setMessage(Messages.OpenCompactedBuildLogDialog_Message);

		return fComposite;
	}
	
	@Override
	public boolean isHelpAvailable() {
		return false;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Uncompact is the default button; Open Log stays disabled until an uncompact succeeds.
		uncompactLogButton = createButton(parent, BUTTON_ID_UNCOMPACT, Messages.OpenCompactedBuildLogDialog_UncompactButton, true);
		openLogButton = createButton(parent, IDialogConstants.OK_ID, Messages.OpenCompactedBuildLogDialog_OpenLogButton, false);
		cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		openLogButton.setEnabled(false);
	}
	
	@Override
	protected void buttonPressed(int buttonId) {
		if(BUTTON_ID_UNCOMPACT == buttonId)
			uncompactLogPressed();
		else if (buttonId == IDialogConstants.OK_ID) {
			openLogPressed();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	/**
	 * This class is used to store the result of the uncompact operation
	 */
	private class UncompactResult {
		/**
		 * rc stays -1 when no return code was parsed; when both errorMessage and success are
		 * unset, uncompactLogPressed reports an unknown error.
		 */
		String errorMessage;
		int rc = -1;
		boolean success;
		
		/**
		 * A null argument is ignored, leaving this result's defaults in place.
		 */
		void copy(UncompactResult other)
		{
			if(other != null)
			{
				errorMessage = other.errorMessage;
				rc = other.rc;
				success = other.success;
			}
		}
	}

	private void uncompactLogPressed() {
		// Final so the anonymous runnable can fill it in from the worker thread.
		final UncompactResult result = new UncompactResult();
		
		try {
			// Goes through this class's run, forked and cancelable, so the UI stays responsive
			// while the host work runs.
			run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException,
						InterruptedException {
					try {
						monitor.beginTask("", IProgressMonitor.UNKNOWN);

						IOSImage system = findSystem(fHostName);
						if (monitor.isCanceled()) {
							throw new InterruptedException();
						}

						// A missing system is reported through the generic catch below as the
						// error message.
						if (system == null) {
							throw new Exception(
									NLS.bind(com.ibm.teamz.internal.interop.ui.Messages.MVSPartHyperlinkHandler_ErrorCannotFindHost,
											fHostName));
						}

						if (!system.isConnected()) {
							monitor.subTask(NLS.bind(com.ibm.teamz.internal.interop.ui.Messages.MVSPartHyperlinkHandler_ReconnectingToHostJobName, fHostName));
							system.connect();
						}
						if (monitor.isCanceled()) {
							throw new InterruptedException();
						}

						if (USE_JCL) {
							result.copy(uncompactUsingJCL(system, monitor));
						} else {
							try {
								result.copy(uncompactUsingTSO(system, monitor));
							} catch (OperationFailedException e) {
								// Unwraps the failure so the underlying cause's message, not the
								// wrapper's, ends up in the status line.
								throw e.getWrappedThrowable();
							}
						}
					} catch (InterruptedException e) {
						// Cancellation is rethrown so the outer catch returns silently; every
						// other throwable becomes the error message, preferring the localized
						// message and falling back to toString.
						throw e;
					} catch (Throwable t) {
						result.errorMessage = (t.getLocalizedMessage() == null ? t.toString() : t.getLocalizedMessage());
					}
				}
			});
		} catch (InterruptedException e) {
			return;	// Don't show any message if the user cancelled, just return.
		} catch (InvocationTargetException e) {
			// Reached only if the runnable itself throws something other than
			// InterruptedException, since the inner catch converts all other throwables.
			Throwable target = (e.getTargetException() == null ? e : e.getTargetException());
			result.errorMessage = target.getMessage() == null ? target.getClass().getCanonicalName() : target.getMessage();
			result.success = false;
		}
		
		// Neither an error nor success (e.g. the runnable returned early) is shown as an unknown
		// error.
		if(result.errorMessage == null && !result.success)
			result.errorMessage = Messages.OpenCompactedBuildLogDialog_UnknownError;

		if(result.errorMessage != null) {
			fStatusImage.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR));
			fStatus.setText(result.errorMessage);
		} else if(result.success) {
			// Return code 4 counts as success, but then Open Log points at the source: if the
			// target equals the source the not-uncompacted message is shown, otherwise the
			// different-target message, and fCurrentUncompactedMember falls back to
			// fSourceLocation.
			fCurrentUncompactedMember = fTargetLocation;
			fStatusImage.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_INFO));
			if(result.rc == 4) {
				if(fCurrentUncompactedMember.equals(fSourceLocation))
					fStatus.setText(Messages.OpenCompactedBuildLogDialog_NotUncompacted);
				else {
					fStatus.setText(Messages.OpenCompactedBuildLogDialog_NotUncompactedDifferentTarget);
					fCurrentUncompactedMember = fSourceLocation;
				}
			}
			else
				fStatus.setText(Messages.OpenCompactedBuildLogDialog_UncompactSuccessful);
			// Only this success path re-enables Open Log; run disabled it and
			// setNonProgressControlsEnabled(true) leaves it unchanged.
			openLogButton.setEnabled(true);
		}
		fStatus.setVisible(true);
		fStatusImage.setVisible(true);
		// Relayout is needed because the label text and visibility changed after the initial
		// layout.
		fStatus.getParent().layout();
		
		// Resize the dialog if necessary to show the status message.
		Point currentSize = getShell().getSize();
		// Grows the height only, keeping the width; the dialog never shrinks here.
		Point newSize = getShell().computeSize(-1, -1);
		if(newSize.y > currentSize.y) {
			getShell().setSize(new Point(currentSize.x, newSize.y));
		}
	}

	/**
	 * This call uses JCL to uncompact the build log
	 * @param system
	 * @param monitor
	 */
	private UncompactResult uncompactUsingJCL(IOSImage system, IProgressMonitor monitor) throws Exception {
		UncompactResult result = new UncompactResult();
		monitor.subTask(Messages.OpenCompactedBuildLogDialog_SubmittingJCL);
		JesJobUtil util = new JesJobUtil(system);
		// The JCL embeds the current source and target locations and the upper-cased user id.
		String jobId = util.submit(getDecodeJCL(system));
		
		if(monitor.isCanceled()) throw new InterruptedException();

		// Without a job id there is nothing to poll, so the error is returned at once.
		if(jobId == null || jobId.isEmpty()) {
			result.errorMessage = Messages.OpenCompactedBuildLogDialog_NoJobReference;
			return result;
		}

		monitor.subTask(NLS.bind(Messages.OpenCompactedBuildLogDialog_WaitingForJob, jobId));
		{
			// Polls every 500 ms; i is incremented after each sleep and the loop breaks once it
			// exceeds 60, so at most 61 sleeps, about 30.5 seconds. An interrupted sleep is
			// ignored, and cancellation is checked after each sleep.
			int maxTries = 60; // approx 30s
			for(int i = 0; !util.didJobExecutionComplete(jobId); ) {
				try{ Thread.sleep(500); } catch(InterruptedException e){}
				if(++i > maxTries) break;	// Don't wait forever.
				if(monitor.isCanceled()) throw new InterruptedException();
			}
			// A timeout records the message but does not return; the return code is still read,
			// and since uncompactLogPressed checks errorMessage first, the error is shown even if
			// success is later set.
			if(!util.didJobExecutionComplete(jobId)) {
				result.errorMessage = NLS.bind(Messages.OpenCompactedBuildLogDialog_TimedOutWaitingForJob, jobId);
			}
		}

		if(monitor.isCanceled()) throw new InterruptedException();
		
		String rcString = util.getJobReturnCode(jobId);
		if(monitor.isCanceled()) throw new InterruptedException();
		
		// Expects text such as "CC 0004": substring(3) gives "0004", parsed as 4. A null or
		// differently shaped value is reported as a bad return code.
		if(rcString != null && rcString.startsWith("CC ")) { //$NON-NLS-1$
			try {
				result.rc = Integer.parseInt(rcString.substring(3).trim());
				if(result.rc == 0 || result.rc == 4) // Return code 4 is also treated as success
					result.success = true;
				else
					result.errorMessage = NLS.bind(Messages.OpenCompactedBuildLogDialog_BadRC, rcString, jobId);
			} catch(NumberFormatException e) {
				result.errorMessage = NLS.bind(Messages.OpenCompactedBuildLogDialog_FailedToParseRC, rcString, jobId);
			}
		} else
			result.errorMessage = NLS.bind(Messages.OpenCompactedBuildLogDialog_BadRC, rcString, jobId);
		if(monitor.isCanceled()) throw new InterruptedException();

		return result;
	}

	/**
	 * Use REXX to uncompact the log
	 * @param system
	 * @param monitor
	 * @throws Exception 
	 */
	private UncompactResult uncompactUsingTSO(IOSImage system, IProgressMonitor monitor) throws Exception {
		UncompactResult result = new UncompactResult();
		monitor.subTask(Messages.OpenCompactedBuildLogDialog_GeneratingREXX);
		
		TSOCommandProcessor processor = new TSOCommandProcessor();
		
		// Hundredths of a second since the epoch; the last six digits form the name, e.g.
		// 1234567890123 ms gives 123456789012, then 789012, so "ID789012".
		long cs = (System.currentTimeMillis() / 10);
		IZOSCatalog catalog = (IZOSCatalog)system.getRoot();
		IPhysicalResourceFactory physicalFactory = ResourcesCorePlugin.getPhysicalResourceFactory("zos"); //$NON-NLS-1$
		String rexxScript = getDecodeREXX(system);
		
		// Find a unique name
		String tempName;
		String rexxPDSName;
		IAdaptable rexxPDS;
		// Bumps the counter until the catalog has no data set named USERID.IDnnnnnn.EXEC, checking
		// cancellation on every try.
		while(true) {
			if(monitor.isCanceled()) throw new InterruptedException();
			tempName = String.format("ID%06d", (cs % 1000000), Locale.US); //$NON-NLS-1$
			rexxPDSName = String.format("%s.%s.EXEC", system.getUserId().toUpperCase(), tempName); //$NON-NLS-1$
			rexxPDS = catalog.findMember(rexxPDSName);
			if(rexxPDS != null) cs += 1;
			else break;
		}
		
		if(monitor.isCanceled()) throw new InterruptedException();

		IZOSSequentialDataSet rexxResource = (IZOSSequentialDataSet)physicalFactory.getPhysicalResource(catalog, IZOSSequentialDataSet.class, rexxPDSName);
		IDataSetCharacteristics characteristics = ZOSPhysicalResourceUtility.createDataSetCharacteristics();
		// The exec is stored with 80-byte fixed-blocked records in one primary and one secondary
		// track.
		characteristics.setRecordLength(80);
		characteristics.setRecordFormat(RecordFormat.FB_LITERAL);
		characteristics.setDSOrg("PS"); //$NON-NLS-1$
		characteristics.setPrimaryQuantity(1);
		characteristics.setSecondaryQuantity(1);
		characteristics.setSpaceUnits(SpaceUnits.TRACKS_LITERAL);
		characteristics.setDSNType(DataSetType.LIBRARY_LITERAL);
		characteristics.setDataClass("LRECL"); //$NON-NLS-1$

		rexxResource.setCharacteristics(characteristics);
		
		// The finally block deletes the temporary data set whether the exec succeeds, fails,
		// throws or is cancelled.
		try {
			rexxResource.allocate(monitor);
			if(monitor.isCanceled()) throw new InterruptedException();

			// The script text is encoded as UTF-8 and the same encoding is named to create.
			rexxResource.create(new ByteArrayInputStream(rexxScript.getBytes("UTF-8")), true, "UTF-8", monitor); //$NON-NLS-1$ //$NON-NLS-2$
			if(monitor.isCanceled()) throw new InterruptedException();

			monitor.setTaskName(""); //$NON-NLS-1$
			monitor.subTask(Messages.OpenCompactedBuildLogDialog_ExecutingREXX);
			// The data set name is quoted, which TSO treats as fully qualified, so no prefix is
			// added to it.
			String tsoResponse = processor.tsoCommand((IZOSSystemImage)system, new StringBuilder("EXEC '").append(rexxPDSName).append("'").toString(), monitor); //$NON-NLS-1$ //$NON-NLS-2$
			if(monitor.isCanceled()) throw new InterruptedException();

			// The REXX prints a line "BLZCMD RC=" followed by the program's RC; the text after the
			// prefix up to the next newline is parsed, e.g. "BLZCMD RC=4\n" gives 4. On any
			// failure the whole TSO response is logged for diagnosis.
			final String RC_PREFIX = "BLZCMD RC="; //$NON-NLS-1$
			int rcIndex = tsoResponse.indexOf(RC_PREFIX);
			int rcNewline = tsoResponse.indexOf('\n', rcIndex + RC_PREFIX.length());
			if(rcIndex != -1) {
				try {
					String rcString = tsoResponse.substring(rcIndex + RC_PREFIX.length(),
							(rcNewline != -1 ? rcNewline : tsoResponse.length())).trim();
					result.rc = Integer.parseInt(rcString);
					if(result.rc == 0 || result.rc == 4) // Return code 4 is also treated as success
						result.success = true;
					else {
						TeamzUIPlugin.log(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
								NLS.bind(Messages.OpenCompactedBuildLogDialog_TSOErrorDetails, tsoResponse)));
						result.errorMessage = NLS.bind(Messages.OpenCompactedBuildLogDialog_BadRCREXX, rcString);					
					}
				} catch(NumberFormatException e) {
					TeamzUIPlugin.log(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
							NLS.bind(Messages.OpenCompactedBuildLogDialog_TSOErrorDetails, tsoResponse)));
					result.errorMessage = Messages.OpenCompactedBuildLogDialog_FailedToParseRCREXX;
				}
			} else {
				TeamzUIPlugin.log(new Status(IStatus.ERROR, "com.ibm.teamz.zide.ui", //$NON-NLS-1$
						NLS.bind(Messages.OpenCompactedBuildLogDialog_TSOErrorDetails, tsoResponse)));
				result.errorMessage = Messages.OpenCompactedBuildLogDialog_FailedToParseRCREXX;
			}
			if(monitor.isCanceled()) throw new InterruptedException();
		} finally {
			rexxResource.delete(true, monitor);
		}
		return result;
	}

	/**
	 * Called when the "Open Log" button is pressed
	 */
	private void openLogPressed() {
		// Nothing to open before a successful uncompact.
		if(fCurrentUncompactedMember == null)
			return;
		
		String pds = fCurrentUncompactedMember;
		String member = ""; //$NON-NLS-1$
		
		int paren1 = pds.indexOf('(');
		int paren2 = pds.indexOf(')', paren1);
		if(paren1 != -1 && paren2 != -1) {
			member = pds.substring(paren1 + 1, paren2);
			pds = pds.substring(0, paren1);
		}
		
		String targetURIStr = new StringBuilder()
			.append("mvs://").append(fHostName).append("/")
			.append(pds).append("/").append(member).toString(); //$NON-NLS-1$ //$NON-NLS-2$
		// URI.create throws IllegalArgumentException if the built string is not a valid URI.
		final URI targetURI = URI.create(targetURIStr);
		
		// With no handler registered nothing is opened, yet the dialog still closes with OK.
		final HyperlinkHandler handler = HyperlinkHandlerRegistry.getDefault().getCustomOpenHandler(targetURI);
		if(null != handler) {
			// The open runs in a background job, so it continues after the dialog has closed.
			new FoundationJob(NLS.bind(Messages.OpenCompactedBuildLogDialog_OpenLink, targetURIStr)) {
				@Override
				protected IStatus runProtected(IProgressMonitor monitor) {
					return handler.open2(targetURI, null, monitor);
				}
			}.schedule();
		}
		setReturnCode(IDialogConstants.OK_ID);
		close();
	}
	
	/**
	 * Implements IRunnableContext's run method
	 * @param fork
	 * @param cancelable
	 * @param runnable
	 * @throws InvocationTargetException
	 * @throws InterruptedException
	 */
	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable) throws InvocationTargetException, InterruptedException
	{
		// Clearing fCurrentUncompactedMember first means a result from an earlier run cannot be
		// opened after a new attempt fails. ModalContext runs the runnable, on another thread when
		// fork is true, reporting to the embedded monitor while keeping the display responsive.
		try {
			fStatusImage.setVisible(false);
			fStatus.setVisible(false);
			fCurrentUncompactedMember = null;
			setNonProgressControlsEnabled(false);
			// Paired with removeFromCancelComponent(null) in the finally block.
			fProgressMonitorPart.attachToCancelComponent(null);
			fProgressMonitorPart.setVisible(true);
			ModalContext.run(runnable, fork, fProgressMonitorPart, getShell().getDisplay());
		} finally {
			// The finally block restores the controls and hides the monitor even when the runnable
			// fails or is cancelled.
			setNonProgressControlsEnabled(true);
			fProgressMonitorPart.removeFromCancelComponent(null);
			fProgressMonitorPart.done();
			fProgressMonitorPart.setVisible(false);
		}
	}
	
	/**
	 * Disables or enables the inputs during a run; Open Log is only ever disabled here, and
	 * enabling it is left to the success path in uncompactLogPressed.
	 */
	private void setNonProgressControlsEnabled(boolean enabled)
	{
		fDetailMessageLabel.setEnabled(enabled);
		fSourceMemberLabel.setEnabled(enabled);
		fSourceMember.setEnabled(enabled);
		fTargetMemberLabel.setEnabled(enabled);
		fTargetMember.setEnabled(enabled);
		cancelButton.setEnabled(enabled);

		uncompactLogButton.setEnabled(enabled);
		if(!enabled) openLogButton.setEnabled(enabled);
	}
	
	/**
	 * Runs BLZCMD with the DECODE parameters naming the input and output DD names, SYSALLDA and
	 * the upper-cased user id; both locations are inserted verbatim with DISP=SHR.
	 */
	private String getDecodeJCL(IOSImage system)
	{
		return new StringBuilder()
			.append("//SUBMIT JOB\n") //$NON-NLS-1$
			.append("//*\n") //$NON-NLS-1$
			.append("//* Decode member contents\n") //$NON-NLS-1$
			.append("//*\n") //$NON-NLS-1$
			.append("//BLZCMD  EXEC PGM=BLZCMD,\n") //$NON-NLS-1$
			.append("//   PARM='DECODE,BLZCMPIN,BLZCMOUT,SYSALLDA,") //$NON-NLS-1$
			.append(system.getUserId().toUpperCase())
			.append(",Y'\n") //$NON-NLS-1$
			.append("//BLZCMPIN  DD DISP=SHR,DSN=").append(fSourceLocation).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
			.append("//BLZCMOUT  DD DISP=SHR,DSN=").append(fTargetLocation).append("\n") //$NON-NLS-1$ //$NON-NLS-2$
			.append("//BLZERROR  DD SYSOUT=*").toString(); //$NON-NLS-1$
	}
	
	/**
	 * Allocates the source and target to DD names with bpxwdyn, attaches BLZCMD with the same
	 * DECODE parameters, prints the "BLZCMD RC=" line that uncompactUsingTSO parses, then frees
	 * both DDs. The output DD name is BLZCMPOU here, not BLZCMOUT as in the JCL.
	 */
	private String getDecodeREXX(IOSImage system)
	{
		return new StringBuilder("/* REXX */\n") //$NON-NLS-1$
				.append("msg('off')\n") //$NON-NLS-1$
				.append("Drc = bpxwdyn(\"ALLOC DD(BLZCMPIN) DA('").append(fSourceLocation).append("') SHR\")\n") //$NON-NLS-1$ //$NON-NLS-2$
				.append("Drc = bpxwdyn(\"ALLOC DD(BLZCMPOU) DA('").append(fTargetLocation).append("') SHR\")\n") //$NON-NLS-1$ //$NON-NLS-2$
				.append("PARMS = 'DECODE,BLZCMPIN,BLZCMPOU,SYSALLDA,") //$NON-NLS-1$
				.append(system.getUserId().toUpperCase())
				.append(",Y'\n") //$NON-NLS-1$
				.append("Address ATTCHMVS 'BLZCMD PARMS'\n") //$NON-NLS-1$
				.append("Say 'BLZCMD RC='RC\n") //$NON-NLS-1$
				.append("Drc = bpxwdyn(\"FREE DD(BLZCMPIN)\")\n") //$NON-NLS-1$
				.append("Drc = bpxwdyn(\"FREE DD(BLZCMPOU)\")\n") //$NON-NLS-1$
				.append("Exit\n").toString(); //$NON-NLS-1$
	}

	
	/**
	 * Finds a registered z/OS system whose address matches the given host name
	 * @param hostSystemURI
	 * @return the matching system, or null if none is registered
	 */
	private static IOSImage findSystem(String hostSystemURI) {
		// Compares each registered system's IP address string to the host name, ignoring case, and
		// returns the first match; null if none matches or no systems are returned.
		IOSImage system = null;
		
		Object[] systems = PhysicalSystemRegistryFactory.getSingleton().getSystems(2);

		for(int i = 0; i < systems.length; ++i){
			Object object = systems[i];
			if (object instanceof IOSImage) {
				if (((IOSImage)object).getIpAddress().equalsIgnoreCase(hostSystemURI)) {
					return (IOSImage)object;
				}
			
			}
		}
		return system;
	}
}
