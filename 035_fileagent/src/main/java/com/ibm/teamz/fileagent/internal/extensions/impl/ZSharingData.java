/*
 * Stores a data set definition state handle and turns it into, or rebuilds it from, the bytes kept
 * under one namespace key in a sharing descriptor's client data. getClientData writes a version
 * short and then the handle's string form through an ObjectOutputStream. createFrom reads them
 * back in the same order, rejects any version but 1, and returns null when the descriptor holds no
 * bytes under the key.
 */
package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.filesystem.client.ISharingDescriptor;
import com.ibm.team.filesystem.client.internal.ItemHandleHelper;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.dsdef.common.model.IDataSetDefinitionHandle;
import com.ibm.teamz.fileagent.internal.extensions.IZSharingData;
import com.ibm.teamz.fileagent.internal.messages.Messages;
import com.ibm.teamz.internal.dsdef.common.model.DataSetDefinition;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * RTCZ specific sharing data.
 */
public class ZSharingData implements IZSharingData, Serializable {

	private static final long serialVersionUID = -6538442121923786622L;

	/**
	 * Written first by getClientData and checked first by createFrom; changing it makes createFrom
	 * reject data written with the old value.
	 */
	private static final short METADATA_VERSION1 = 1;

	/**
	 * Key under which the serialized handle is stored in, and looked up from, the descriptor's
	 * client data.
	 */
	private static final String RTCZ_NAMESPACE = "com.ibm.teamz.dataset"; //$NON-NLS-1$

	private IDataSetDefinitionHandle dataSetDefinitionHandle;

	public static ZSharingData createFrom(ISharingDescriptor sharingDescriptor) throws FileSystemException {
		byte[] bytes = sharingDescriptor.getClientData(RTCZ_NAMESPACE);
		if (bytes != null) {
			try {
				InputStream data = new ByteArrayInputStream(bytes);
				ObjectInputStream in = new ObjectInputStream(data);
				// Reads must follow the write order in getClientData: the short version first,
				// then the UTF handle string.
				int version = in.readShort();
				if (version != METADATA_VERSION1) {
					throw new FileSystemException(NLS.bind(Messages.ZSharingData_0, version, METADATA_VERSION1));
				}
				IDataSetDefinitionHandle dataSetDefinitionHandle = (IDataSetDefinitionHandle) ItemHandleHelper.fromString(
						DataSetDefinition.ITEM_TYPE, in.readUTF());
				return new ZSharingData(dataSetDefinitionHandle);
			} catch (IOException e) {
				throw new FileSystemException(Messages.ZSharingData_1, e);
			}
		}
		// No bytes under the key yields null rather than an exception, so callers must check for
		// null.
		return null;
	}

	public ZSharingData(IDataSetDefinitionHandle dataSetDefinitionStateHandle) {
		// Only handles with a state id are accepted, so each instance names one specific state of
		// the definition.
		if (!dataSetDefinitionStateHandle.hasStateId()) {
			throw new IllegalArgumentException(Messages.ZSharingData_2);
		}
		this.dataSetDefinitionHandle = dataSetDefinitionStateHandle;
	}

	@Override
	public IDataSetDefinitionHandle getDataSetDefinitionStateHandle() {
		return dataSetDefinitionHandle;
	}

	public Map<String, byte[]> getClientData() throws FileSystemException {
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(data);
			out.writeShort(METADATA_VERSION1);
			out.writeUTF(ItemHandleHelper.toString(dataSetDefinitionHandle));
			out.flush();
			out.close();
			// Single-entry map keyed by the namespace, the same key createFrom reads.
			Map<String, byte[]> result = new HashMap<String, byte[]>(1);
			result.put(RTCZ_NAMESPACE, data.toByteArray());
			return result;
		} catch (IOException e) {
			throw new FileSystemException(Messages.ZSharingData_3, e);
		}
	}
}
