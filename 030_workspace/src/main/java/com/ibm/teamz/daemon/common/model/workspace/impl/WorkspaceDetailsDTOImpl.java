/*
 * Extends NamedItemDTOImpl with the details of a workspace: description and visibility text, two
 * reference lists (components and flows) and three booleans (stream, isCurrent, isDefault). The
 * booleans keep both their value and their set state as bits of the inherited ALL_FLAGS mask
 * instead of fields, while each list is created on first access and tracks its own set state. The
 * reflective methods map feature numbers 2 to 8 to these attributes and hand other numbers to
 * NamedItemDTOImpl. Bit positions and feature numbers differ: the mask uses bits 2 to 9, each
 * boolean taking a value bit directly followed by its set bit.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.NamedItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.WorkspaceDetailsDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class WorkspaceDetailsDTOImpl extends NamedItemDTOImpl implements WorkspaceDetailsDTO {
	protected WorkspaceDetailsDTOImpl() {
		super();
	}
	
	@Override
	protected EClass eStaticClass() {
		// Returns WORKSPACE_DETAILS_DTO so reflection describes this subtype.
		return ZFilesystemRestClientDTOcorePackage.Literals.WORKSPACE_DETAILS_DTO;
	}
	
	/**
	 * Both text attributes default to null, so an unset one reads the same as one explicitly set
	 * to null; only the isSet methods tell them apart.
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;
	
	protected String description = DESCRIPTION_EDEFAULT;
	
	/**
	 * This is true if the Description attribute has been set.
	 */
	protected static final int DESCRIPTION_ESETFLAG = 1 << 2;
	
	/**
	 * The default value of the '{@link #getVisibility() <em>Visibility</em>}' attribute.
	 * @see #getVisibility()
	 */
	protected static final String VISIBILITY_EDEFAULT = null;
	
	/**
	 * The cached value of the '{@link #getVisibility() <em>Visibility</em>}' attribute.
	 * @see #getVisibility()
	 */
	protected String visibility = VISIBILITY_EDEFAULT;
	
	/**
	 * This is true if the Visibility attribute has been set.
	 */
	protected static final int VISIBILITY_ESETFLAG = 1 << 3;
	
	/**
	 * The cached value of the '{@link #getComponents() <em>Components</em>}' reference list.
	 * @see #getComponents()
	 */
	protected EList components;
	
	/**
	 * The default value of the '{@link #isStream() <em>Stream</em>}' attribute.
	 * @see #isStream()
	 */
	protected static final boolean STREAM_EDEFAULT = false;
	
	/**
	 * This is true if the Stream attribute has been set.
	 */
	protected static final int STREAM_ESETFLAG = 1 << 5;
	
	/**
	 * The cached value of the '{@link #getFlows() <em>Flows</em>}' reference list.
	 * @see #getFlows()
	 */
	protected EList flows;
	
	/**
	 * The default value of the '{@link #isIsCurrent() <em>Is Current</em>}' attribute.
	 * @see #isIsCurrent()
	 */
	protected static final boolean IS_CURRENT_EDEFAULT = false;

	/**
	 * This is true if the Is Current attribute has been set.
	 */
	protected static final int IS_CURRENT_ESETFLAG = 1 << 7;
	
	/**
	 * The default value of the '{@link #isIsDefault() <em>Is Default</em>}' attribute.
	 * @see #isIsDefault()
	 */
	protected static final boolean IS_DEFAULT_EDEFAULT = false;

	/**
	 * This is true if the Is Default attribute has been set.
	 */
	protected static final int IS_DEFAULT_ESETFLAG = 1 << 9;
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * The set bit is read before it is raised, so only the first set after construction or an
	 * unset reports a set change; the notification uses feature number 2.
	 */
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		ALL_FLAGS |= DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldDescription, description, !oldDescriptionESet));
	}
	
	/**
	 * Old text and old set state are read first so the UNSET notification can report them.
	 */
	public void unsetDescription() {
		String oldDescription = description;
		boolean oldDescriptionESet = (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
		description = DESCRIPTION_EDEFAULT;
		ALL_FLAGS &= ~DESCRIPTION_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldDescription, DESCRIPTION_EDEFAULT, oldDescriptionESet));
	}
	
	public boolean isSetDescription() {
		return (ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0;
	}
	
	public String getVisibility() {
		return visibility;
	}
	
	/**
	 * Uses bit 3 for its set state and feature number 3 in the notification.
	 */
	public void setVisibility(String newVisibility) {
		String oldVisibility = visibility;
		visibility = newVisibility;
		boolean oldVisibilityESet = (ALL_FLAGS & VISIBILITY_ESETFLAG) != 0;
		ALL_FLAGS |= VISIBILITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldVisibility, visibility, !oldVisibilityESet));
	}
	
	public void unsetVisibility() {
		String oldVisibility = visibility;
		boolean oldVisibilityESet = (ALL_FLAGS & VISIBILITY_ESETFLAG) != 0;
		visibility = VISIBILITY_EDEFAULT;
		ALL_FLAGS &= ~VISIBILITY_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3, oldVisibility, VISIBILITY_EDEFAULT, oldVisibilityESet));
	}
	
	public boolean isSetVisibility() {
		return (ALL_FLAGS & VISIBILITY_ESETFLAG) != 0;
	}
	
	/**
	 * The list is built on the first call, holding NamedItemDTO references and notifying under
	 * feature number 4; even a read through eGet creates it, so callers always get a live list
	 * rather than null.
	 */
	public List getComponents() {
		if (components == null) {
			components = new EObjectResolvingEList.Unsettable(NamedItemDTO.class, this, 4);
		}
		return components;
	}
	
	/**
	 * If the list was never created there is nothing to clear and it already counts as unset;
	 * otherwise the list's own unset empties it and clears its set state.
	 */
	public void unsetComponents() {
		if (components != null) ((InternalEList.Unsettable)components).unset();
	}
	
	/**
	 * The null check keeps this query from creating the list.
	 */
	public boolean isSetComponents() {
		return components != null && ((InternalEList.Unsettable)components).isSet();
	}
	
	/**
	 * The flag that represents the value of the '{@link #isStream() <em>Stream</em>}' attribute.
	 * @see #isStream()
	 */
	protected static final int STREAM_EFLAG = 1 << 4;
	
	/**
	 * The flag that represents the value of the '{@link #isIsCurrent() <em>Is Current</em>}' attribute.
	 * @see #isIsCurrent()
	 */
	protected static final int IS_CURRENT_EFLAG = 1 << 6;
	
	/**
	 * The flag that represents the value of the '{@link #isIsDefault() <em>Is Default</em>}' attribute.
	 * @see #isIsDefault()
	 */
	protected static final int IS_DEFAULT_EFLAG = 1 << 8;
	
	/**
	 * No field holds the value; it is bit 4 of the mask, worth 16.
	 */
	public boolean isStream() {
		return (ALL_FLAGS & STREAM_EFLAG) != 0;
	}
	
	/**
	 * Example: on a fresh object setStream(true) raises bit 4 (16) and bit 5 (32), adding 48 to
	 * ALL_FLAGS, and reports old false, new true, set change true; a later setStream(false) clears
	 * 16 but keeps 32, so isSetStream stays true.
	 */
	public void setStream(boolean newStream) {
		boolean oldStream = (ALL_FLAGS & STREAM_EFLAG) != 0;
		if (newStream) ALL_FLAGS |= STREAM_EFLAG;
		else ALL_FLAGS &= ~STREAM_EFLAG;
		boolean oldStreamESet = (ALL_FLAGS & STREAM_ESETFLAG) != 0;
		ALL_FLAGS |= STREAM_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldStream, newStream, !oldStreamESet));
	}
	
	/**
	 * Both the value bit and the set bit are cleared, leaving isStream at its default false; old
	 * value and set state are read first for the notification.
	 */
	public void unsetStream() {
		boolean oldStream = (ALL_FLAGS & STREAM_EFLAG) != 0;
		boolean oldStreamESet = (ALL_FLAGS & STREAM_ESETFLAG) != 0;
		ALL_FLAGS &= ~STREAM_EFLAG;
		ALL_FLAGS &= ~STREAM_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldStream, STREAM_EDEFAULT, oldStreamESet));
	}
	
	public boolean isSetStream() {
		return (ALL_FLAGS & STREAM_ESETFLAG) != 0;
	}
	
	/**
	 * Same lazy creation as getComponents, but the elements are WorkspaceDetailsDTO objects and
	 * the feature number is 6.
	 */
	public List getFlows() {
		if (flows == null) {
			flows = new EObjectResolvingEList.Unsettable(WorkspaceDetailsDTO.class, this, 6);
		}
		return flows;
	}
	
	public void unsetFlows() {
		if (flows != null) ((InternalEList.Unsettable)flows).unset();
	}
	
	public boolean isSetFlows() {
		return flows != null && ((InternalEList.Unsettable)flows).isSet();
	}
	
	public boolean isIsCurrent() {
		return (ALL_FLAGS & IS_CURRENT_EFLAG) != 0;
	}
	
	/**
	 * Value lives in bit 6 and set state in bit 7, notified as feature number 7.
	 */
	public void setIsCurrent(boolean newIsCurrent) {
		boolean oldIsCurrent = (ALL_FLAGS & IS_CURRENT_EFLAG) != 0;
		if (newIsCurrent) ALL_FLAGS |= IS_CURRENT_EFLAG;
		else ALL_FLAGS &= ~IS_CURRENT_EFLAG;
		boolean oldIsCurrentESet = (ALL_FLAGS & IS_CURRENT_ESETFLAG) != 0;
		ALL_FLAGS |= IS_CURRENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldIsCurrent, newIsCurrent,
					!oldIsCurrentESet));
	}
	
	public void unsetIsCurrent() {
		boolean oldIsCurrent = (ALL_FLAGS & IS_CURRENT_EFLAG) != 0;
		boolean oldIsCurrentESet = (ALL_FLAGS & IS_CURRENT_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_CURRENT_EFLAG;
		ALL_FLAGS &= ~IS_CURRENT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldIsCurrent,
					IS_CURRENT_EDEFAULT, oldIsCurrentESet));
	}
	
	public boolean isSetIsCurrent() {
		return (ALL_FLAGS & IS_CURRENT_ESETFLAG) != 0;
	}
	
	public boolean isIsDefault() {
		return (ALL_FLAGS & IS_DEFAULT_EFLAG) != 0;
	}
	
	/**
	 * Value lives in bit 8 and set state in bit 9, notified as feature number 8; the default false
	 * matches a cleared value bit.
	 */
	public void setIsDefault(boolean newIsDefault) {
		boolean oldIsDefault = (ALL_FLAGS & IS_DEFAULT_EFLAG) != 0;
		if (newIsDefault) ALL_FLAGS |= IS_DEFAULT_EFLAG;
		else ALL_FLAGS &= ~IS_DEFAULT_EFLAG;
		boolean oldIsDefaultESet = (ALL_FLAGS & IS_DEFAULT_ESETFLAG) != 0;
		ALL_FLAGS |= IS_DEFAULT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldIsDefault, newIsDefault,
					!oldIsDefaultESet));
	}
	
	public void unsetIsDefault() {
		boolean oldIsDefault = (ALL_FLAGS & IS_DEFAULT_EFLAG) != 0;
		boolean oldIsDefaultESet = (ALL_FLAGS & IS_DEFAULT_ESETFLAG) != 0;
		ALL_FLAGS &= ~IS_DEFAULT_EFLAG;
		ALL_FLAGS &= ~IS_DEFAULT_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldIsDefault,
					IS_DEFAULT_EDEFAULT, oldIsDefaultESet));
	}
	
	public boolean isSetIsDefault() {
		return (ALL_FLAGS & IS_DEFAULT_ESETFLAG) != 0;
	}
	
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 2:
				return getDescription();
			case 3:
				return getVisibility();
			case 4:
				return getComponents();
			case 5:
				// Booleans come back as the shared Boolean constants, since the reflective API
				// returns Object.
				return isStream() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				return getFlows();
			case 7:
				return isIsCurrent() ? Boolean.TRUE : Boolean.FALSE;
			case 8:
				return isIsDefault() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}
	
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 2:
				setDescription((String) newValue);
				return;
			case 3:
				setVisibility((String) newValue);
				return;
			case 4:
				// Replaces the list contents by clearing and then adding every element of the
				// given value, which must be a Collection; both calls go through the getter, so
				// the list is created if it did not exist.
				getComponents().clear();
				getComponents().addAll((Collection) newValue);
				return;
			case 5:
				// A null or non-Boolean value throws here before the stream bits change.
				setStream(((Boolean) newValue).booleanValue());
				return;
			case 6:
				getFlows().clear();
				getFlows().addAll((Collection) newValue);
				return;
			case 7:
				setIsCurrent(((Boolean) newValue).booleanValue());
				return;
			case 8:
				setIsDefault(((Boolean) newValue).booleanValue());
				return;
		}
		// Feature numbers outside 2 to 8 go to NamedItemDTOImpl.
		super.eSet(featureID, newValue);
	}
	
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 2:
				unsetDescription();
				return;
			case 3:
				unsetVisibility();
				return;
			// Unsets the list only if it exists, as unsetComponents does.
			case 4:
				unsetComponents();
				return;
			case 5:
				unsetStream();
				return;
			case 6:
				unsetFlows();
				return;
			case 7:
				unsetIsCurrent();
				return;
			case 8:
				unsetIsDefault();
				return;
		}
		super.eUnset(featureID);
	}
	
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 2:
				return isSetDescription();
			case 3:
				return isSetVisibility();
			case 4:
				// This check does not create the list, unlike eGet for the same feature.
				return isSetComponents();
			case 5:
				return isSetStream();
			case 6:
				return isSetFlows();
			case 7:
				return isSetIsCurrent();
			case 8:
				return isSetIsDefault();
		}
		return super.eIsSet(featureID);
	}
	
	@Override
	public String toString() {
		// A proxy prints only the superclass text.
		if (eIsProxy()) return super.toString();
		
		// Only the text and boolean attributes are printed; the components and flows lists never
		// appear. For example, a stream with nothing else set adds " (description: <unset>,
		// visibility: <unset>, stream: true, isCurrent: <unset>, isDefault: <unset>)" after the
		// superclass text.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (description: ");
		if ((ALL_FLAGS & DESCRIPTION_ESETFLAG) != 0)
			result.append(description);
		else
			result.append("<unset>");
		result.append(", visibility: ");
		if ((ALL_FLAGS & VISIBILITY_ESETFLAG) != 0)
			result.append(visibility);
		else
			result.append("<unset>");
		result.append(", stream: ");
		// The boolean is read from its value bit, and only when its set bit is on.
		if ((ALL_FLAGS & STREAM_ESETFLAG) != 0)
			result.append((ALL_FLAGS & STREAM_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(", isCurrent: ");
		if ((ALL_FLAGS & IS_CURRENT_ESETFLAG) != 0)
			result.append((ALL_FLAGS & IS_CURRENT_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(", isDefault: ");
		if ((ALL_FLAGS & IS_DEFAULT_ESETFLAG) != 0)
			result.append((ALL_FLAGS & IS_DEFAULT_EFLAG) != 0);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}
	
 } // WorkspaceDetailsDTOImpl
