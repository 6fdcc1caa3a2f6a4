package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPASearchResult;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class SUPASearchResultImpl extends HelperImpl implements SUPASearchResult {
	/**
	 * All the boolean flags collated into a single integer
	 */
	protected int ALL_FLAGS = 0;

	/**
	 * The default value of the '{@link #getStartLine() <em>Start Line</em>}' attribute.
	 * @see #getStartLine()
	 */
	protected static final int START_LINE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getStartLine() <em>Start Line</em>}' attribute.
	 * @see #getStartLine()
	 */
	protected int startLine = START_LINE_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int START_LINE_ESETFLAG = 2;

	/**
	 * The default value of the '{@link #getEndLine() <em>End Line</em>}' attribute.
	 * @see #getEndLine()
	 */
	protected static final int END_LINE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getEndLine() <em>End Line</em>}' attribute.
	 * @see #getEndLine()
	 */
	protected int endLine = END_LINE_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int END_LINE_ESETFLAG = 4;

	/**
	 * The default value of the '{@link #getFileItemId() <em>File Item Id</em>}' attribute.
	 * @see #getFileItemId()
	 */
	protected static final String FILE_ITEM_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileItemId() <em>File Item Id</em>}' attribute.
	 * @see #getFileItemId()
	 */
	protected String fileItemId = FILE_ITEM_ID_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int FILE_ITEM_ID_ESETFLAG = 8;

	/**
	 * The default value of the '{@link #getFileStateId() <em>File State Id</em>}' attribute.
	 * @see #getFileStateId()
	 */
	protected static final String FILE_STATE_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileStateId() <em>File State Id</em>}' attribute.
	 * @see #getFileStateId()
	 */
	protected String fileStateId = FILE_STATE_ID_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int FILE_STATE_ID_ESETFLAG = 16;

	/**
	 * The default value of the '{@link #getRelativePath() <em>Relative Path</em>}' attribute.
	 * @see #getRelativePath()
	 */
	protected static final String RELATIVE_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRelativePath() <em>Relative Path</em>}' attribute.
	 * @see #getRelativePath()
	 */
	protected String relativePath = RELATIVE_PATH_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int RELATIVE_PATH_ESETFLAG = 32;

	/**
	 * The default value of the '{@link #getSummary() <em>Summary</em>}' attribute.
	 * @see #getSummary()
	 */
	protected static final String SUMMARY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSummary() <em>Summary</em>}' attribute.
	 * @see #getSummary()
	 */
	protected String summary = SUMMARY_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int SUMMARY_ESETFLAG = 64;

	/**
	 * The default value of the '{@link #getScore() <em>Score</em>}' attribute.
	 * @see #getScore()
	 */
	protected static final double SCORE_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getScore() <em>Score</em>}' attribute.
	 * @see #getScore()
	 */
	protected double score = SCORE_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int SCORE_ESETFLAG = 128;

	/**
	 * The default value of the '{@link #isDocLevelResult() <em>Doc Level Result</em>}' attribute.
	 * @see #isDocLevelResult()
	 */
	protected static final boolean DOC_LEVEL_RESULT_EDEFAULT = false;

	/**
	 * Flag representing the value of the '{@link #isDocLevelResult() <em>Doc Level Result</em>}' attribute.
	 * @see #isDocLevelResult()
	 */
	protected static final int DOC_LEVEL_RESULT_EFLAG = 1 << 8;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int DOC_LEVEL_RESULT_ESETFLAG = 1 << 9;

	/**
	 * The default value of the '{@link #getAssociatedWorkspaceUUID() <em>Associated Workspace UUID</em>}' attribute.
	 * @see #getAssociatedWorkspaceUUID()
	 */
	protected static final String ASSOCIATED_WORKSPACE_UUID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAssociatedWorkspaceUUID() <em>Associated Workspace UUID</em>}' attribute.
	 * @see #getAssociatedWorkspaceUUID()
	 */
	protected String associatedWorkspaceUUID = ASSOCIATED_WORKSPACE_UUID_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int ASSOCIATED_WORKSPACE_UUID_ESETFLAG = 1 << 10;

	/**
	 * The default value of the '{@link #getAssociatedComponentUUID() <em>Associated Component UUID</em>}' attribute.
	 * @see #getAssociatedComponentUUID()
	 */
	protected static final String ASSOCIATED_COMPONENT_UUID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAssociatedComponentUUID() <em>Associated Component UUID</em>}' attribute.
	 * @see #getAssociatedComponentUUID()
	 */
	protected String associatedComponentUUID = ASSOCIATED_COMPONENT_UUID_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int ASSOCIATED_COMPONENT_UUID_ESETFLAG = 1 << 11;

	/**
	 * The default value of the '{@link #getComponentID() <em>Component ID</em>}' attribute.
	 * @see #getComponentID()
	 */
	protected static final String COMPONENT_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponentID() <em>Component ID</em>}' attribute.
	 * @see #getComponentID()
	 */
	protected String componentID = COMPONENT_ID_EDEFAULT;

	/**
	 * Flag indicating whether the feature is set
	 * Default value: false
	 */
	protected static final int COMPONENT_ID_ESETFLAG = 1 << 12;

	/**
	 * The offset correction for eStatic* methods
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_SEARCH_RESULT.getFeatureID(SupaPackage.Literals.SUPA_SEARCH_RESULT__START_LINE)
			- 1;

	protected SUPASearchResultImpl() {
		super();
	}

	/**
	 * @generated
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_SEARCH_RESULT;
	}

	/**
	 * @generated
	 */
	public int getStartLine() {
		return startLine;
	}

	/**
	 * @generated
	 */


	public void setStartLine(int newStartLine) {
		int oldStartLine = startLine;
		startLine = newStartLine;
		final boolean oldStartLineESet = (ALL_FLAGS & START_LINE_ESETFLAG) != 0;
		ALL_FLAGS |= START_LINE_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldStartLine, startLine, !oldStartLineESet));
	}

	/**
	 * @generated
	 */
	public void unsetStartLine() {
		int oldStartLine = startLine;
		boolean oldStartLineESet = (ALL_FLAGS & START_LINE_ESETFLAG) != 0;
		startLine = START_LINE_EDEFAULT;
		ALL_FLAGS &= ~START_LINE_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldStartLine, START_LINE_EDEFAULT, oldStartLineESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetStartLine() {
		if ((ALL_FLAGS & START_LINE_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public int getEndLine() {
		return endLine;
	}

	/**
	 * @generated
	 */


	public void setEndLine(int newEndLine) {
		int oldEndLine = endLine;
		endLine = newEndLine;
		final boolean oldEndLineESet = (ALL_FLAGS & END_LINE_ESETFLAG) != 0;
		ALL_FLAGS |= END_LINE_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldEndLine, endLine, !oldEndLineESet));
	}

	/**
	 * @generated
	 */
	public void unsetEndLine() {
		int oldEndLine = endLine;
		boolean oldEndLineESet = (ALL_FLAGS & END_LINE_ESETFLAG) != 0;
		endLine = END_LINE_EDEFAULT;
		ALL_FLAGS &= ~END_LINE_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldEndLine, END_LINE_EDEFAULT, oldEndLineESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetEndLine() {
		if ((ALL_FLAGS & END_LINE_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getFileItemId() {
		return fileItemId;
	}

	/**
	 * @generated
	 */


	public void setFileItemId(String newFileItemId) {
		String oldFileItemId = fileItemId;
		fileItemId = newFileItemId;
		final boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		ALL_FLAGS |= FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldFileItemId, fileItemId, !oldFileItemIdESet));
	}

	/**
	 * @generated
	 */
	public void unsetFileItemId() {
		String oldFileItemId = fileItemId;
		boolean oldFileItemIdESet = (ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0;
		fileItemId = FILE_ITEM_ID_EDEFAULT;
		ALL_FLAGS &= ~FILE_ITEM_ID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldFileItemId, FILE_ITEM_ID_EDEFAULT, oldFileItemIdESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetFileItemId() {
		if ((ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getFileStateId() {
		return fileStateId;
	}

	/**
	 * @generated
	 */


	public void setFileStateId(String newFileStateId) {
		String oldFileStateId = fileStateId;
		fileStateId = newFileStateId;
		final boolean oldFileStateIdESet = (ALL_FLAGS & FILE_STATE_ID_ESETFLAG) != 0;
		ALL_FLAGS |= FILE_STATE_ID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldFileStateId, fileStateId, !oldFileStateIdESet));
	}

	/**
	 * @generated
	 */
	public void unsetFileStateId() {
		String oldFileStateId = fileStateId;
		boolean oldFileStateIdESet = (ALL_FLAGS & FILE_STATE_ID_ESETFLAG) != 0;
		fileStateId = FILE_STATE_ID_EDEFAULT;
		ALL_FLAGS &= ~FILE_STATE_ID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldFileStateId, FILE_STATE_ID_EDEFAULT, oldFileStateIdESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetFileStateId() {
		if ((ALL_FLAGS & FILE_STATE_ID_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getRelativePath() {
		return relativePath;
	}

	/**
	 * @generated
	 */


	public void setRelativePath(String newRelativePath) {
		String oldRelativePath = relativePath;
		relativePath = newRelativePath;
		final boolean oldRelativePathESet = (ALL_FLAGS & RELATIVE_PATH_ESETFLAG) != 0;
		ALL_FLAGS |= RELATIVE_PATH_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldRelativePath, relativePath, !oldRelativePathESet));
	}

	/**
	 * @generated
	 */
	public void unsetRelativePath() {
		String oldRelativePath = relativePath;
		boolean oldRelativePathESet = (ALL_FLAGS & RELATIVE_PATH_ESETFLAG) != 0;
		relativePath = RELATIVE_PATH_EDEFAULT;
		ALL_FLAGS &= ~RELATIVE_PATH_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldRelativePath, RELATIVE_PATH_EDEFAULT, oldRelativePathESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetRelativePath() {
		if ((ALL_FLAGS & RELATIVE_PATH_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @generated
	 */


	public void setSummary(String newSummary) {
		String oldSummary = summary;
		summary = newSummary;
		final boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		ALL_FLAGS |= SUMMARY_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldSummary, summary, !oldSummaryESet));
	}

	/**
	 * @generated
	 */
	public void unsetSummary() {
		String oldSummary = summary;
		boolean oldSummaryESet = (ALL_FLAGS & SUMMARY_ESETFLAG) != 0;
		summary = SUMMARY_EDEFAULT;
		ALL_FLAGS &= ~SUMMARY_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldSummary, SUMMARY_EDEFAULT, oldSummaryESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetSummary() {
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public double getScore() {
		return score;
	}

	/**
	 * @generated
	 */


	public void setScore(double newScore) {
		double oldScore = score;
		score = newScore;
		final boolean oldScoreESet = (ALL_FLAGS & SCORE_ESETFLAG) != 0;
		ALL_FLAGS |= SCORE_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 7 + EOFFSET_CORRECTION, oldScore, score, !oldScoreESet));
	}

	/**
	 * @generated
	 */
	public void unsetScore() {
		double oldScore = score;
		boolean oldScoreESet = (ALL_FLAGS & SCORE_ESETFLAG) != 0;
		score = SCORE_EDEFAULT;
		ALL_FLAGS &= ~SCORE_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 7 + EOFFSET_CORRECTION, oldScore, SCORE_EDEFAULT, oldScoreESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetScore() {
		if ((ALL_FLAGS & SCORE_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public boolean isDocLevelResult() {
		return (ALL_FLAGS & DOC_LEVEL_RESULT_EFLAG) != 0;
	}

	/**
	 * @generated
	 */


	public void setDocLevelResult(boolean newDocLevelResult) {
		boolean oldDocLevelResult = (ALL_FLAGS & DOC_LEVEL_RESULT_EFLAG) != 0;
		if (newDocLevelResult) ALL_FLAGS |= DOC_LEVEL_RESULT_EFLAG;
		else ALL_FLAGS &= ~DOC_LEVEL_RESULT_EFLAG;
		boolean oldDocLevelResultESet = (ALL_FLAGS & DOC_LEVEL_RESULT_ESETFLAG) != 0;
		ALL_FLAGS |= DOC_LEVEL_RESULT_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 8 + EOFFSET_CORRECTION, oldDocLevelResult, newDocLevelResult, !oldDocLevelResultESet));
	}

	/**
	 * @generated
	 */
	public void unsetDocLevelResult() {
		boolean oldDocLevelResult = (ALL_FLAGS & DOC_LEVEL_RESULT_EFLAG) != 0;
		boolean oldDocLevelResultESet = (ALL_FLAGS & DOC_LEVEL_RESULT_ESETFLAG) != 0;
		if (DOC_LEVEL_RESULT_EDEFAULT) ALL_FLAGS |= DOC_LEVEL_RESULT_EFLAG;
		else ALL_FLAGS &= ~DOC_LEVEL_RESULT_EFLAG;
		ALL_FLAGS &= ~DOC_LEVEL_RESULT_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 8 + EOFFSET_CORRECTION, oldDocLevelResult, DOC_LEVEL_RESULT_EDEFAULT, oldDocLevelResultESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetDocLevelResult() {
		if ((ALL_FLAGS & DOC_LEVEL_RESULT_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getAssociatedWorkspaceUUID() {
		return associatedWorkspaceUUID;
	}

	/**
	 * @generated
	 */


	public void setAssociatedWorkspaceUUID(String newAssociatedWorkspaceUUID) {
		String oldAssociatedWorkspaceUUID = associatedWorkspaceUUID;
		associatedWorkspaceUUID = newAssociatedWorkspaceUUID;
		final boolean oldAssociatedWorkspaceUUIDESet = (ALL_FLAGS & ASSOCIATED_WORKSPACE_UUID_ESETFLAG) != 0;
		ALL_FLAGS |= ASSOCIATED_WORKSPACE_UUID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 9 + EOFFSET_CORRECTION, oldAssociatedWorkspaceUUID, associatedWorkspaceUUID, !oldAssociatedWorkspaceUUIDESet));
	}

	/**
	 * @generated
	 */
	public void unsetAssociatedWorkspaceUUID() {
		String oldAssociatedWorkspaceUUID = associatedWorkspaceUUID;
		boolean oldAssociatedWorkspaceUUIDESet = (ALL_FLAGS & ASSOCIATED_WORKSPACE_UUID_ESETFLAG) != 0;
		associatedWorkspaceUUID = ASSOCIATED_WORKSPACE_UUID_EDEFAULT;
		ALL_FLAGS &= ~ASSOCIATED_WORKSPACE_UUID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 9 + EOFFSET_CORRECTION, oldAssociatedWorkspaceUUID, ASSOCIATED_WORKSPACE_UUID_EDEFAULT, oldAssociatedWorkspaceUUIDESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetAssociatedWorkspaceUUID() {
		if ((ALL_FLAGS & ASSOCIATED_WORKSPACE_UUID_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getAssociatedComponentUUID() {
		return associatedComponentUUID;
	}

	/**
	 * @generated
	 */


	public void setAssociatedComponentUUID(String newAssociatedComponentUUID) {
		String oldAssociatedComponentUUID = associatedComponentUUID;
		associatedComponentUUID = newAssociatedComponentUUID;
		final boolean oldAssociatedComponentUUIDESet = (ALL_FLAGS & ASSOCIATED_COMPONENT_UUID_ESETFLAG) != 0;
		ALL_FLAGS |= ASSOCIATED_COMPONENT_UUID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 10 + EOFFSET_CORRECTION, oldAssociatedComponentUUID, associatedComponentUUID, !oldAssociatedComponentUUIDESet));
	}

	/**
	 * @generated
	 */
	public void unsetAssociatedComponentUUID() {
		String oldAssociatedComponentUUID = associatedComponentUUID;
		boolean oldAssociatedComponentUUIDESet = (ALL_FLAGS & ASSOCIATED_COMPONENT_UUID_ESETFLAG) != 0;
		associatedComponentUUID = ASSOCIATED_COMPONENT_UUID_EDEFAULT;
		ALL_FLAGS &= ~ASSOCIATED_COMPONENT_UUID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 10 + EOFFSET_CORRECTION, oldAssociatedComponentUUID, ASSOCIATED_COMPONENT_UUID_EDEFAULT, oldAssociatedComponentUUIDESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetAssociatedComponentUUID() {
		if ((ALL_FLAGS & ASSOCIATED_COMPONENT_UUID_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public String getComponentID() {
		return componentID;
	}

	/**
	 * @generated
	 */


	public void setComponentID(String newComponentID) {
		String oldComponentID = componentID;
		componentID = newComponentID;
		final boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.SET, 11 + EOFFSET_CORRECTION, oldComponentID, componentID, !oldComponentIDESet));
	}

	/**
	 * @generated
	 */
	public void unsetComponentID() {
		String oldComponentID = componentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentID = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())  eNotify(new ENotificationImpl(this, Notification.UNSET, 11 + EOFFSET_CORRECTION, oldComponentID, COMPONENT_ID_EDEFAULT, oldComponentIDESet));
	}

	/**
	 * @generated
	 */
	public boolean isSetComponentID() {
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) return true; return false;
	}

	/**
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1: return new Integer(getStartLine());
			case 2: return new Integer(getEndLine());
			case 3: return getFileItemId();
			case 4: return getFileStateId();
			case 5: return getRelativePath();
			case 6: return getSummary();
			case 7: return new Double(getScore());
			case 8: return isDocLevelResult() ? Boolean.TRUE : Boolean.FALSE;
			case 9: return getAssociatedWorkspaceUUID();
			case 10: return getAssociatedComponentUUID();
			case 11: return getComponentID();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1: setStartLine(((Integer)newValue).intValue()); return;
			case 2: setEndLine(((Integer)newValue).intValue()); return;
			case 3: setFileItemId((String)newValue); return;
			case 4: setFileStateId((String)newValue); return;
			case 5: setRelativePath((String)newValue); return;
			case 6: setSummary((String)newValue); return;
			case 7: setScore(((Double)newValue).doubleValue()); return;
			case 8: setDocLevelResult(((Boolean)newValue).booleanValue()); return;
			case 9: setAssociatedWorkspaceUUID((String)newValue); return;
			case 10: setAssociatedComponentUUID((String)newValue); return;
			case 11: setComponentID((String)newValue); return;
		}
			super.eSet(featureID, newValue);
	}

	/**
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1: unsetStartLine(); return;
			case 2: unsetEndLine(); return;
			case 3: unsetFileItemId(); return;
			case 4: unsetFileStateId(); return;
			case 5: unsetRelativePath(); return;
			case 6: unsetSummary(); return;
			case 7: unsetScore(); return;
			case 8: unsetDocLevelResult(); return;
			case 9: unsetAssociatedWorkspaceUUID(); return;
			case 10: unsetAssociatedComponentUUID(); return;
			case 11: unsetComponentID(); return;
		}
			super.eUnset(featureID);
	}

	/**
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1: return isSetStartLine();
			case 2: return isSetEndLine();
			case 3: return isSetFileItemId();
			case 4: return isSetFileStateId();
			case 5: return isSetRelativePath();
			case 6: return isSetSummary();
			case 7: return isSetScore();
			case 8: return isSetDocLevelResult();
			case 9: return isSetAssociatedWorkspaceUUID();
			case 10: return isSetAssociatedComponentUUID();
			case 11: return isSetComponentID();
		}
			return super.eIsSet(featureID);
	}

	/**
	 * @generated
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPASearchResult.class) {
			switch (baseFeatureID - EOFFSET_CORRECTION) {
				case 1: return 1 + EOFFSET_CORRECTION;
				case 2: return 2 + EOFFSET_CORRECTION;
				case 3: return 3 + EOFFSET_CORRECTION;
				case 4: return 4 + EOFFSET_CORRECTION;
				case 5: return 5 + EOFFSET_CORRECTION;
				case 6: return 6 + EOFFSET_CORRECTION;
				case 7: return 7 + EOFFSET_CORRECTION;
				case 8: return 8 + EOFFSET_CORRECTION;
				case 9: return 9 + EOFFSET_CORRECTION;
				case 10: return 10 + EOFFSET_CORRECTION;
				case 11: return 11 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (startLine: ");
		if ((ALL_FLAGS & START_LINE_ESETFLAG) != 0) result.append(startLine); else result.append("<unset>");
		result.append(", endLine: ");
		if ((ALL_FLAGS & END_LINE_ESETFLAG) != 0) result.append(endLine); else result.append("<unset>");
		result.append(", fileItemId: ");
		if ((ALL_FLAGS & FILE_ITEM_ID_ESETFLAG) != 0) result.append(fileItemId); else result.append("<unset>");
		result.append(", fileStateId: ");
		if ((ALL_FLAGS & FILE_STATE_ID_ESETFLAG) != 0) result.append(fileStateId); else result.append("<unset>");
		result.append(", relativePath: ");
		if ((ALL_FLAGS & RELATIVE_PATH_ESETFLAG) != 0) result.append(relativePath); else result.append("<unset>");
		result.append(", summary: ");
		if ((ALL_FLAGS & SUMMARY_ESETFLAG) != 0) result.append(summary); else result.append("<unset>");
		result.append(", score: ");
		if ((ALL_FLAGS & SCORE_ESETFLAG) != 0) result.append(score); else result.append("<unset>");
		result.append(", docLevelResult: ");
		if ((ALL_FLAGS & DOC_LEVEL_RESULT_ESETFLAG) != 0) result.append((ALL_FLAGS & DOC_LEVEL_RESULT_EFLAG) != 0); else result.append("<unset>");
		result.append(", associatedWorkspaceUUID: ");
		if ((ALL_FLAGS & ASSOCIATED_WORKSPACE_UUID_ESETFLAG) != 0) result.append(associatedWorkspaceUUID); else result.append("<unset>");
		result.append(", associatedComponentUUID: ");
		if ((ALL_FLAGS & ASSOCIATED_COMPONENT_UUID_ESETFLAG) != 0) result.append(associatedComponentUUID); else result.append("<unset>");
		result.append(", componentID: ");
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) result.append(componentID); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}
}
