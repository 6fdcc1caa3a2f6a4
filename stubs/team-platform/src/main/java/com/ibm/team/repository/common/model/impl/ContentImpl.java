// Stand-in for the team platform: a reference to bytes kept in the repository's content store.
package com.ibm.team.repository.common.model.impl;

import com.ibm.team.repository.common.UUID;
import com.ibm.team.repository.common.model.Content;
import com.ibm.team.repository.common.model.RepositoryPackage;

import org.eclipse.emf.ecore.EClass;

public class ContentImpl extends HelperImpl implements Content {

	protected UUID contentId;

	protected String contentType;

	protected String characterEncoding;

	protected long rawLength;

	protected long estimatedConvertedLength;

	protected ContentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return RepositoryPackage.eINSTANCE.getContent();
	}

	public UUID getContentId() {
		return contentId;
	}

	/**
	 * These setters change the field without sending a change notification in this stub, so
	 * adapters on a Content never hear of a change. The platform's Content setters notify
	 * adapters, as the setters in the other item classes here do.
	 */
	public void setContentId(UUID value) {
		contentId = value;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String value) {
		contentType = value;
	}

	public String getCharacterEncoding() {
		return characterEncoding;
	}

	public void setCharacterEncoding(String value) {
		characterEncoding = value;
	}

	public long getRawLength() {
		return rawLength;
	}

	public void setRawLength(long value) {
		rawLength = value;
	}

	public long getEstimatedConvertedLength() {
		return estimatedConvertedLength;
	}

	public void setEstimatedConvertedLength(long value) {
		estimatedConvertedLength = value;
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case RepositoryPackage.CONTENT__CONTENT_ID:
			return contentId;
		case RepositoryPackage.CONTENT__CONTENT_TYPE:
			return contentType;
		case RepositoryPackage.CONTENT__CHARACTER_ENCODING:
			return characterEncoding;
		case RepositoryPackage.CONTENT__RAW_LENGTH:
			return Long.valueOf(rawLength);
		case RepositoryPackage.CONTENT__ESTIMATED_CONVERTED_LENGTH:
			return Long.valueOf(estimatedConvertedLength);
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case RepositoryPackage.CONTENT__CONTENT_ID:
			contentId = (UUID) newValue;
			return;
		case RepositoryPackage.CONTENT__CONTENT_TYPE:
			contentType = (String) newValue;
			return;
		case RepositoryPackage.CONTENT__CHARACTER_ENCODING:
			characterEncoding = (String) newValue;
			return;
		case RepositoryPackage.CONTENT__RAW_LENGTH:
			rawLength = ((Long) newValue).longValue();
			return;
		case RepositoryPackage.CONTENT__ESTIMATED_CONVERTED_LENGTH:
			estimatedConvertedLength = ((Long) newValue).longValue();
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case RepositoryPackage.CONTENT__CONTENT_ID:
			contentId = null;
			return;
		case RepositoryPackage.CONTENT__CONTENT_TYPE:
			contentType = null;
			return;
		case RepositoryPackage.CONTENT__CHARACTER_ENCODING:
			characterEncoding = null;
			return;
		case RepositoryPackage.CONTENT__RAW_LENGTH:
			rawLength = 0;
			return;
		case RepositoryPackage.CONTENT__ESTIMATED_CONVERTED_LENGTH:
			estimatedConvertedLength = 0;
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case RepositoryPackage.CONTENT__CONTENT_ID:
			return contentId != null;
		case RepositoryPackage.CONTENT__CONTENT_TYPE:
			return contentType != null;
		case RepositoryPackage.CONTENT__CHARACTER_ENCODING:
			return characterEncoding != null;
		case RepositoryPackage.CONTENT__RAW_LENGTH:
			return rawLength != 0;
		case RepositoryPackage.CONTENT__ESTIMATED_CONVERTED_LENGTH:
			return estimatedConvertedLength != 0;
		}
		return super.eIsSet(featureID);
	}
}
