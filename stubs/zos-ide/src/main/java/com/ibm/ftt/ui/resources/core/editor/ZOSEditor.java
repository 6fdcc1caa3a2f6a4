// Stand-in for the z/OS IDE platform: the z/OS (LPEX) editor: a plain text editor of a member's local copy; saving writes the member.
package com.ibm.ftt.ui.resources.core.editor;

import com.ibm.ftt.resources.zos.PBSystemIFileProperties;
import com.ibm.ftt.resources.zos.filesystem.IMVSResource;
import com.ibm.ftt.resources.zos.util.LockManager;
import com.ibm.ftt.resources.zos.zosphysical.impl.ZOSDataSetMember;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/** A member locked by another editor opens read-only; a refused save leaves the editor dirty. */
public class ZOSEditor extends EditorPart {

	private IFile file;
	private Text text;
	private boolean dirty;
	private boolean locked;
	private String error;

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		if (!(input instanceof IFileEditorInput)) {
			throw new PartInitException("The z/OS editor opens files"); //$NON-NLS-1$
		}
		setSite(site);
		setInput(input);
		file = ((IFileEditorInput) input).getFile();
		setPartName(file.getName());
		locked = LockManager.INSTANCE.lock(this, file);
	}

	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new FillLayout());
		text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | (locked ? SWT.NONE : SWT.READ_ONLY));
		text.setFont(new Font(parent.getDisplay(), "Monospace", 10, SWT.NORMAL)); //$NON-NLS-1$
		try (InputStream in = file.getContents(true)) {
			text.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException | CoreException e) {
			text.setText(String.valueOf(e.getMessage()));
		}
		text.addModifyListener(e -> {
			dirty = true;
			firePropertyChange(PROP_DIRTY);
		});
	}

	/** The text shown. */
	public String getText() {
		return text.getText();
	}

	public void setText(String contents) {
		text.setText(contents);
	}

	/** Why the last save failed, or null. */
	public String getError() {
		return error;
	}

	@Override
	public void doSave(IProgressMonitor monitor) {
		byte[] bytes = text.getText().getBytes(StandardCharsets.UTF_8);
		Object resource = new PBSystemIFileProperties(file).getMVSResource();
		try {
			if (resource instanceof IMVSResource) {
				((ZOSDataSetMember) ((IMVSResource) resource).getZOSResource()).setContents(new ByteArrayInputStream(bytes), true, monitor);
			}
			file.setContents(new ByteArrayInputStream(bytes), true, false, monitor);
			error = null;
			dirty = false;
			firePropertyChange(PROP_DIRTY);
		} catch (Exception e) {
			error = e.getMessage();
		}
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void setFocus() {
		text.setFocus();
	}

	@Override
	public void dispose() {
		LockManager.INSTANCE.unlock(this, file);
		super.dispose();
	}
}
