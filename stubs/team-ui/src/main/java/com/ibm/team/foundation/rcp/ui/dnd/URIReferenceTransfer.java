// Stand-in for the team platform UI: drag and drop of hyperlinks (URI references) between views and editors.
package com.ibm.team.foundation.rcp.ui.dnd;

import com.ibm.team.foundation.common.URIReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/** Carries URIReference[]: for each its label, function, type and URI (absent parts as empty text). */
public final class URIReferenceTransfer extends ByteArrayTransfer {

	private static final String TYPE_NAME = "com.ibm.team.foundation.uriReferences"; //$NON-NLS-1$
	private static final int TYPE_ID = registerType(TYPE_NAME);
	private static final URIReferenceTransfer INSTANCE = new URIReferenceTransfer();

	private URIReferenceTransfer() {
	}

	public static URIReferenceTransfer getInstance() {
		return INSTANCE;
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		URIReference[] references = (URIReference[]) object;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(bytes)) {
			out.writeInt(references.length);
			for (URIReference reference : references) {
				out.writeUTF(text(reference.getLabel()));
				out.writeUTF(text(reference.getFunction()));
				out.writeUTF(text(reference.getType()));
				out.writeUTF(reference.getURI().toString());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		super.javaToNative(bytes.toByteArray(), transferData);
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[]) super.nativeToJava(transferData);
		if (bytes == null) {
			return null;
		}
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
			URIReference[] references = new URIReference[in.readInt()];
			for (int i = 0; i < references.length; i++) {
				references[i] = new URIReference(in.readUTF(), in.readUTF(), in.readUTF(), URI.create(in.readUTF()));
			}
			return references;
		} catch (IOException e) {
			return null;
		}
	}

	private static String text(String value) {
		return value == null ? "" : value; //$NON-NLS-1$
	}
}
