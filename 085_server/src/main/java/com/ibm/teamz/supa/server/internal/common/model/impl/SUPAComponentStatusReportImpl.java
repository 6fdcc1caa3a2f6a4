package com.ibm.teamz.supa.server.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.supa.server.internal.common.model.SUPAComponentStatusReport;
import com.ibm.teamz.supa.server.internal.common.model.StringHelper;
import com.ibm.teamz.supa.server.internal.common.model.SupaPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>SUPA Component Status Report</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getComponentID <em>Component ID</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getAmountOfDocuments <em>Amount Of Documents</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#isConfigurationProcessIsIdle <em>Configuration Process Is Idle</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getIndexSize <em>Index Size</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#isIndexProcessIsIdle <em>Index Process Is Idle</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#isIndexIsInBalance <em>Index Is In Balance</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#isCollectionExists <em>Collection Exists</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#isHasPermissions <em>Has Permissions</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getFileNames <em>File Names</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getFileItemIds <em>File Item Ids</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getFileStateIds <em>File State Ids</em>}</li>
 *   <li>{@link com.ibm.teamz.supa.server.internal.common.model.impl.SUPAComponentStatusReportImpl#getLastIndexTime <em>Last Index Time</em>}</li>
 * </ul>
 *
 * @generated
 */
public class SUPAComponentStatusReportImpl extends HelperImpl implements SUPAComponentStatusReport {
	protected int ALL_FLAGS = 0;
	/**
	 * The default value of the '{@link #getComponentID() <em>Component ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponentID()
	 * @generated
	 * @ordered
	 */
	protected static final String COMPONENT_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponentID() <em>Component ID</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponentID()
	 * @generated
	 * @ordered
	 */
	protected String componentID = COMPONENT_ID_EDEFAULT;

	/**
	 * This is true if the Component ID attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int COMPONENT_ID_ESETFLAG = 1 << 1;

	/**
	 * The default value of the '{@link #getAmountOfDocuments() <em>Amount Of Documents</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAmountOfDocuments()
	 * @generated
	 * @ordered
	 */
	protected static final long AMOUNT_OF_DOCUMENTS_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getAmountOfDocuments() <em>Amount Of Documents</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAmountOfDocuments()
	 * @generated
	 * @ordered
	 */
	protected long amountOfDocuments = AMOUNT_OF_DOCUMENTS_EDEFAULT;

	/**
	 * This is true if the Amount Of Documents attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int AMOUNT_OF_DOCUMENTS_ESETFLAG = 1 << 2;

	/**
	 * The default value of the '{@link #isConfigurationProcessIsIdle() <em>Configuration Process Is Idle</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isConfigurationProcessIsIdle()
	 * @generated
	 * @ordered
	 */
	protected static final boolean CONFIGURATION_PROCESS_IS_IDLE_EDEFAULT = false;

	/**
	 * The flag used to represent the value of the '{@link #isConfigurationProcessIsIdle() <em>Configuration Process Is Idle</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isConfigurationProcessIsIdle()
	 * @generated
	 * @ordered
	 */
	protected static final int CONFIGURATION_PROCESS_IS_IDLE_EFLAG = 1 << 3;

	/**
	 * This is true if the Configuration Process Is Idle attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG = 1 << 4;

	/**
	 * The default value of the '{@link #getIndexSize() <em>Index Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndexSize()
	 * @generated
	 * @ordered
	 */
	protected static final long INDEX_SIZE_EDEFAULT = 0L;

	/**
	 * The cached value of the '{@link #getIndexSize() <em>Index Size</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIndexSize()
	 * @generated
	 * @ordered
	 */
	protected long indexSize = INDEX_SIZE_EDEFAULT;

	/**
	 * This is true if the Index Size attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int INDEX_SIZE_ESETFLAG = 1 << 5;

	/**
	 * The default value of the '{@link #isIndexProcessIsIdle() <em>Index Process Is Idle</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIndexProcessIsIdle()
	 * @generated
	 * @ordered
	 */
	protected static final boolean INDEX_PROCESS_IS_IDLE_EDEFAULT = false;

	/**
	 * The flag used to represent the value of the '{@link #isIndexProcessIsIdle() <em>Index Process Is Idle</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIndexProcessIsIdle()
	 * @generated
	 * @ordered
	 */
	protected static final int INDEX_PROCESS_IS_IDLE_EFLAG = 1 << 6;

	/**
	 * This is true if the Index Process Is Idle attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int INDEX_PROCESS_IS_IDLE_ESETFLAG = 1 << 7;

	/**
	 * The default value of the '{@link #isIndexIsInBalance() <em>Index Is In Balance</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIndexIsInBalance()
	 * @generated
	 * @ordered
	 */
	protected static final boolean INDEX_IS_IN_BALANCE_EDEFAULT = false;

	/**
	 * The flag used to represent the value of the '{@link #isIndexIsInBalance() <em>Index Is In Balance</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isIndexIsInBalance()
	 * @generated
	 * @ordered
	 */
	protected static final int INDEX_IS_IN_BALANCE_EFLAG = 1 << 8;

	/**
	 * This is true if the Index Is In Balance attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int INDEX_IS_IN_BALANCE_ESETFLAG = 1 << 9;

	/**
	 * The default value of the '{@link #isCollectionExists() <em>Collection Exists</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isCollectionExists()
	 * @generated
	 * @ordered
	 */
	protected static final boolean COLLECTION_EXISTS_EDEFAULT = false;

	/**
	 * The flag used to represent the value of the '{@link #isCollectionExists() <em>Collection Exists</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isCollectionExists()
	 * @generated
	 * @ordered
	 */
	protected static final int COLLECTION_EXISTS_EFLAG = 1 << 10;

	/**
	 * This is true if the Collection Exists attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int COLLECTION_EXISTS_ESETFLAG = 1 << 11;

	/**
	 * The default value of the '{@link #isHasPermissions() <em>Has Permissions</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasPermissions()
	 * @generated
	 * @ordered
	 */
	protected static final boolean HAS_PERMISSIONS_EDEFAULT = false;

	/**
	 * The flag used to represent the value of the '{@link #isHasPermissions() <em>Has Permissions</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isHasPermissions()
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_PERMISSIONS_EFLAG = 1 << 12;

	/**
	 * This is true if the Has Permissions attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int HAS_PERMISSIONS_ESETFLAG = 1 << 13;

	/**
	 * The cached value of the '{@link #getFileNames() <em>File Names</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileNames()
	 * @generated
	 * @ordered
	 */
	protected EList fileNames;

	/**
	 * The cached value of the '{@link #getFileItemIds() <em>File Item Ids</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileItemIds()
	 * @generated
	 * @ordered
	 */
	protected EList fileItemIds;

	/**
	 * The cached value of the '{@link #getFileStateIds() <em>File State Ids</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFileStateIds()
	 * @generated
	 * @ordered
	 */
	protected EList fileStateIds;

	/**
	 * The default value of the '{@link #getLastIndexTime() <em>Last Index Time</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLastIndexTime()
	 * @generated
	 * @ordered
	 */
	protected static final String LAST_INDEX_TIME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getLastIndexTime() <em>Last Index Time</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getLastIndexTime()
	 * @generated
	 * @ordered
	 */
	protected String lastIndexTime = LAST_INDEX_TIME_EDEFAULT;

	/**
	 * This is true if the Last Index Time attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected static final int LAST_INDEX_TIME_ESETFLAG = 1 << 14;

	/**
	 * Offset added to the local feature numbers (componentID is 1) to get the
	 * feature IDs of the EClass.
	 */
	private static final int EOFFSET_CORRECTION = SupaPackage.Literals.SUPA_COMPONENT_STATUS_REPORT.getFeatureID(SupaPackage.Literals.SUPA_COMPONENT_STATUS_REPORT__COMPONENT_ID) - 1;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected SUPAComponentStatusReportImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected EClass eStaticClass() {
		return SupaPackage.Literals.SUPA_COMPONENT_STATUS_REPORT;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getComponentID() {
		return componentID;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setComponentID(String newComponentID) {
		String oldComponentID = componentID;
		componentID = newComponentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		ALL_FLAGS |= COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1 + EOFFSET_CORRECTION, oldComponentID, componentID, !oldComponentIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetComponentID() {
		String oldComponentID = componentID;
		boolean oldComponentIDESet = (ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0;
		componentID = COMPONENT_ID_EDEFAULT;
		ALL_FLAGS &= ~COMPONENT_ID_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1 + EOFFSET_CORRECTION, oldComponentID, COMPONENT_ID_EDEFAULT, oldComponentIDESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetComponentID() {
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getAmountOfDocuments() {
		return amountOfDocuments;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setAmountOfDocuments(long newAmountOfDocuments) {
		long oldAmountOfDocuments = amountOfDocuments;
		amountOfDocuments = newAmountOfDocuments;
		boolean oldAmountOfDocumentsESet = (ALL_FLAGS & AMOUNT_OF_DOCUMENTS_ESETFLAG) != 0;
		ALL_FLAGS |= AMOUNT_OF_DOCUMENTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2 + EOFFSET_CORRECTION, oldAmountOfDocuments, amountOfDocuments, !oldAmountOfDocumentsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetAmountOfDocuments() {
		long oldAmountOfDocuments = amountOfDocuments;
		boolean oldAmountOfDocumentsESet = (ALL_FLAGS & AMOUNT_OF_DOCUMENTS_ESETFLAG) != 0;
		amountOfDocuments = AMOUNT_OF_DOCUMENTS_EDEFAULT;
		ALL_FLAGS &= ~AMOUNT_OF_DOCUMENTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2 + EOFFSET_CORRECTION, oldAmountOfDocuments, AMOUNT_OF_DOCUMENTS_EDEFAULT, oldAmountOfDocumentsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetAmountOfDocuments() {
		if ((ALL_FLAGS & AMOUNT_OF_DOCUMENTS_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isConfigurationProcessIsIdle() {
		if ((ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_EFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setConfigurationProcessIsIdle(boolean newConfigurationProcessIsIdle) {
		boolean oldConfigurationProcessIsIdle = (ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_EFLAG) != 0;
		if (newConfigurationProcessIsIdle) ALL_FLAGS |= CONFIGURATION_PROCESS_IS_IDLE_EFLAG; else ALL_FLAGS &= ~CONFIGURATION_PROCESS_IS_IDLE_EFLAG;
		boolean oldConfigurationProcessIsIdleESet = (ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG) != 0;
		ALL_FLAGS |= CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3 + EOFFSET_CORRECTION, oldConfigurationProcessIsIdle, newConfigurationProcessIsIdle, !oldConfigurationProcessIsIdleESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetConfigurationProcessIsIdle() {
		boolean oldConfigurationProcessIsIdle = (ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_EFLAG) != 0;
		boolean oldConfigurationProcessIsIdleESet = (ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG) != 0;
		ALL_FLAGS &= ~CONFIGURATION_PROCESS_IS_IDLE_EFLAG;
		ALL_FLAGS &= ~CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 3 + EOFFSET_CORRECTION, oldConfigurationProcessIsIdle, CONFIGURATION_PROCESS_IS_IDLE_EDEFAULT, oldConfigurationProcessIsIdleESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetConfigurationProcessIsIdle() {
		if ((ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public long getIndexSize() {
		return indexSize;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIndexSize(long newIndexSize) {
		long oldIndexSize = indexSize;
		indexSize = newIndexSize;
		boolean oldIndexSizeESet = (ALL_FLAGS & INDEX_SIZE_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_SIZE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4 + EOFFSET_CORRECTION, oldIndexSize, indexSize, !oldIndexSizeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIndexSize() {
		long oldIndexSize = indexSize;
		boolean oldIndexSizeESet = (ALL_FLAGS & INDEX_SIZE_ESETFLAG) != 0;
		indexSize = INDEX_SIZE_EDEFAULT;
		ALL_FLAGS &= ~INDEX_SIZE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4 + EOFFSET_CORRECTION, oldIndexSize, INDEX_SIZE_EDEFAULT, oldIndexSizeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIndexSize() {
		if ((ALL_FLAGS & INDEX_SIZE_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIndexProcessIsIdle() {
		if ((ALL_FLAGS & INDEX_PROCESS_IS_IDLE_EFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIndexProcessIsIdle(boolean newIndexProcessIsIdle) {
		boolean oldIndexProcessIsIdle = (ALL_FLAGS & INDEX_PROCESS_IS_IDLE_EFLAG) != 0;
		if (newIndexProcessIsIdle) ALL_FLAGS |= INDEX_PROCESS_IS_IDLE_EFLAG; else ALL_FLAGS &= ~INDEX_PROCESS_IS_IDLE_EFLAG;
		boolean oldIndexProcessIsIdleESet = (ALL_FLAGS & INDEX_PROCESS_IS_IDLE_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_PROCESS_IS_IDLE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5 + EOFFSET_CORRECTION, oldIndexProcessIsIdle, newIndexProcessIsIdle, !oldIndexProcessIsIdleESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIndexProcessIsIdle() {
		boolean oldIndexProcessIsIdle = (ALL_FLAGS & INDEX_PROCESS_IS_IDLE_EFLAG) != 0;
		boolean oldIndexProcessIsIdleESet = (ALL_FLAGS & INDEX_PROCESS_IS_IDLE_ESETFLAG) != 0;
		ALL_FLAGS &= ~INDEX_PROCESS_IS_IDLE_EFLAG;
		ALL_FLAGS &= ~INDEX_PROCESS_IS_IDLE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5 + EOFFSET_CORRECTION, oldIndexProcessIsIdle, INDEX_PROCESS_IS_IDLE_EDEFAULT, oldIndexProcessIsIdleESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIndexProcessIsIdle() {
		if ((ALL_FLAGS & INDEX_PROCESS_IS_IDLE_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isIndexIsInBalance() {
		if ((ALL_FLAGS & INDEX_IS_IN_BALANCE_EFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setIndexIsInBalance(boolean newIndexIsInBalance) {
		boolean oldIndexIsInBalance = (ALL_FLAGS & INDEX_IS_IN_BALANCE_EFLAG) != 0;
		if (newIndexIsInBalance) ALL_FLAGS |= INDEX_IS_IN_BALANCE_EFLAG; else ALL_FLAGS &= ~INDEX_IS_IN_BALANCE_EFLAG;
		boolean oldIndexIsInBalanceESet = (ALL_FLAGS & INDEX_IS_IN_BALANCE_ESETFLAG) != 0;
		ALL_FLAGS |= INDEX_IS_IN_BALANCE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6 + EOFFSET_CORRECTION, oldIndexIsInBalance, newIndexIsInBalance, !oldIndexIsInBalanceESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetIndexIsInBalance() {
		boolean oldIndexIsInBalance = (ALL_FLAGS & INDEX_IS_IN_BALANCE_EFLAG) != 0;
		boolean oldIndexIsInBalanceESet = (ALL_FLAGS & INDEX_IS_IN_BALANCE_ESETFLAG) != 0;
		ALL_FLAGS &= ~INDEX_IS_IN_BALANCE_EFLAG;
		ALL_FLAGS &= ~INDEX_IS_IN_BALANCE_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6 + EOFFSET_CORRECTION, oldIndexIsInBalance, INDEX_IS_IN_BALANCE_EDEFAULT, oldIndexIsInBalanceESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetIndexIsInBalance() {
		if ((ALL_FLAGS & INDEX_IS_IN_BALANCE_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isCollectionExists() {
		if ((ALL_FLAGS & COLLECTION_EXISTS_EFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCollectionExists(boolean newCollectionExists) {
		boolean oldCollectionExists = (ALL_FLAGS & COLLECTION_EXISTS_EFLAG) != 0;
		if (newCollectionExists) ALL_FLAGS |= COLLECTION_EXISTS_EFLAG; else ALL_FLAGS &= ~COLLECTION_EXISTS_EFLAG;
		boolean oldCollectionExistsESet = (ALL_FLAGS & COLLECTION_EXISTS_ESETFLAG) != 0;
		ALL_FLAGS |= COLLECTION_EXISTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7 + EOFFSET_CORRECTION, oldCollectionExists, newCollectionExists, !oldCollectionExistsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetCollectionExists() {
		boolean oldCollectionExists = (ALL_FLAGS & COLLECTION_EXISTS_EFLAG) != 0;
		boolean oldCollectionExistsESet = (ALL_FLAGS & COLLECTION_EXISTS_ESETFLAG) != 0;
		ALL_FLAGS &= ~COLLECTION_EXISTS_EFLAG;
		ALL_FLAGS &= ~COLLECTION_EXISTS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7 + EOFFSET_CORRECTION, oldCollectionExists, COLLECTION_EXISTS_EDEFAULT, oldCollectionExistsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetCollectionExists() {
		if ((ALL_FLAGS & COLLECTION_EXISTS_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isHasPermissions() {
		if ((ALL_FLAGS & HAS_PERMISSIONS_EFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setHasPermissions(boolean newHasPermissions) {
		boolean oldHasPermissions = (ALL_FLAGS & HAS_PERMISSIONS_EFLAG) != 0;
		if (newHasPermissions) ALL_FLAGS |= HAS_PERMISSIONS_EFLAG; else ALL_FLAGS &= ~HAS_PERMISSIONS_EFLAG;
		boolean oldHasPermissionsESet = (ALL_FLAGS & HAS_PERMISSIONS_ESETFLAG) != 0;
		ALL_FLAGS |= HAS_PERMISSIONS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8 + EOFFSET_CORRECTION, oldHasPermissions, newHasPermissions, !oldHasPermissionsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetHasPermissions() {
		boolean oldHasPermissions = (ALL_FLAGS & HAS_PERMISSIONS_EFLAG) != 0;
		boolean oldHasPermissionsESet = (ALL_FLAGS & HAS_PERMISSIONS_ESETFLAG) != 0;
		ALL_FLAGS &= ~HAS_PERMISSIONS_EFLAG;
		ALL_FLAGS &= ~HAS_PERMISSIONS_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8 + EOFFSET_CORRECTION, oldHasPermissions, HAS_PERMISSIONS_EDEFAULT, oldHasPermissionsESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetHasPermissions() {
		if ((ALL_FLAGS & HAS_PERMISSIONS_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List getFileNames() {
		if (fileNames == null) {
			fileNames = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 9 + EOFFSET_CORRECTION);
		}
		return fileNames;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetFileNames() {
		if (fileNames != null) ((InternalEList.Unsettable)fileNames).unset();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetFileNames() {
		if (fileNames != null) return ((InternalEList.Unsettable)fileNames).isSet();
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List getFileItemIds() {
		if (fileItemIds == null) {
			fileItemIds = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 10 + EOFFSET_CORRECTION);
		}
		return fileItemIds;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetFileItemIds() {
		if (fileItemIds != null) ((InternalEList.Unsettable)fileItemIds).unset();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetFileItemIds() {
		if (fileItemIds != null) return ((InternalEList.Unsettable)fileItemIds).isSet();
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public List getFileStateIds() {
		if (fileStateIds == null) {
			fileStateIds = new EObjectContainmentEList.Unsettable(StringHelper.class, this, 11 + EOFFSET_CORRECTION);
		}
		return fileStateIds;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetFileStateIds() {
		if (fileStateIds != null) ((InternalEList.Unsettable)fileStateIds).unset();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetFileStateIds() {
		if (fileStateIds != null) return ((InternalEList.Unsettable)fileStateIds).isSet();
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String getLastIndexTime() {
		return lastIndexTime;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setLastIndexTime(String newLastIndexTime) {
		String oldLastIndexTime = lastIndexTime;
		lastIndexTime = newLastIndexTime;
		boolean oldLastIndexTimeESet = (ALL_FLAGS & LAST_INDEX_TIME_ESETFLAG) != 0;
		ALL_FLAGS |= LAST_INDEX_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12 + EOFFSET_CORRECTION, oldLastIndexTime, lastIndexTime, !oldLastIndexTimeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void unsetLastIndexTime() {
		String oldLastIndexTime = lastIndexTime;
		boolean oldLastIndexTimeESet = (ALL_FLAGS & LAST_INDEX_TIME_ESETFLAG) != 0;
		lastIndexTime = LAST_INDEX_TIME_EDEFAULT;
		ALL_FLAGS &= ~LAST_INDEX_TIME_ESETFLAG;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12 + EOFFSET_CORRECTION, oldLastIndexTime, LAST_INDEX_TIME_EDEFAULT, oldLastIndexTimeESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean isSetLastIndexTime() {
		if ((ALL_FLAGS & LAST_INDEX_TIME_ESETFLAG) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 9:
				return ((InternalEList)getFileNames()).basicRemove(otherEnd, msgs);
			case 10:
				return ((InternalEList)getFileItemIds()).basicRemove(otherEnd, msgs);
			case 11:
				return ((InternalEList)getFileStateIds()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return getComponentID();
			case 2:
				return new Long(getAmountOfDocuments());
			case 3:
				return isConfigurationProcessIsIdle() ? Boolean.TRUE : Boolean.FALSE;
			case 4:
				return new Long(getIndexSize());
			case 5:
				return isIndexProcessIsIdle() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				return isIndexIsInBalance() ? Boolean.TRUE : Boolean.FALSE;
			case 7:
				return isCollectionExists() ? Boolean.TRUE : Boolean.FALSE;
			case 8:
				return isHasPermissions() ? Boolean.TRUE : Boolean.FALSE;
			case 9:
				return getFileNames();
			case 10:
				return getFileItemIds();
			case 11:
				return getFileStateIds();
			case 12:
				return getLastIndexTime();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eSet(int featureID, Object newValue) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				setComponentID((String)newValue);
				return;
			case 2:
				setAmountOfDocuments(((Long)newValue).longValue());
				return;
			case 3:
				setConfigurationProcessIsIdle(((Boolean)newValue).booleanValue());
				return;
			case 4:
				setIndexSize(((Long)newValue).longValue());
				return;
			case 5:
				setIndexProcessIsIdle(((Boolean)newValue).booleanValue());
				return;
			case 6:
				setIndexIsInBalance(((Boolean)newValue).booleanValue());
				return;
			case 7:
				setCollectionExists(((Boolean)newValue).booleanValue());
				return;
			case 8:
				setHasPermissions(((Boolean)newValue).booleanValue());
				return;
			case 9:
				getFileNames().clear();
				getFileNames().addAll((Collection)newValue);
				return;
			case 10:
				getFileItemIds().clear();
				getFileItemIds().addAll((Collection)newValue);
				return;
			case 11:
				getFileStateIds().clear();
				getFileStateIds().addAll((Collection)newValue);
				return;
			case 12:
				setLastIndexTime((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void eUnset(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				unsetComponentID();
				return;
			case 2:
				unsetAmountOfDocuments();
				return;
			case 3:
				unsetConfigurationProcessIsIdle();
				return;
			case 4:
				unsetIndexSize();
				return;
			case 5:
				unsetIndexProcessIsIdle();
				return;
			case 6:
				unsetIndexIsInBalance();
				return;
			case 7:
				unsetCollectionExists();
				return;
			case 8:
				unsetHasPermissions();
				return;
			case 9:
				unsetFileNames();
				return;
			case 10:
				unsetFileItemIds();
				return;
			case 11:
				unsetFileStateIds();
				return;
			case 12:
				unsetLastIndexTime();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public boolean eIsSet(int featureID) {
		switch (featureID - EOFFSET_CORRECTION) {
			case 1:
				return isSetComponentID();
			case 2:
				return isSetAmountOfDocuments();
			case 3:
				return isSetConfigurationProcessIsIdle();
			case 4:
				return isSetIndexSize();
			case 5:
				return isSetIndexProcessIsIdle();
			case 6:
				return isSetIndexIsInBalance();
			case 7:
				return isSetCollectionExists();
			case 8:
				return isSetHasPermissions();
			case 9:
				return isSetFileNames();
			case 10:
				return isSetFileItemIds();
			case 11:
				return isSetFileStateIds();
			case 12:
				return isSetLastIndexTime();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
		if (baseClass == SUPAComponentStatusReport.class) {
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
				case 12: return 12 + EOFFSET_CORRECTION;
				default: return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentID: ");
		if ((ALL_FLAGS & COMPONENT_ID_ESETFLAG) != 0) result.append(componentID); else result.append("<unset>");
		result.append(", amountOfDocuments: ");
		if ((ALL_FLAGS & AMOUNT_OF_DOCUMENTS_ESETFLAG) != 0) result.append(amountOfDocuments); else result.append("<unset>");
		result.append(", configurationProcessIsIdle: ");
		if ((ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_ESETFLAG) != 0) result.append((ALL_FLAGS & CONFIGURATION_PROCESS_IS_IDLE_EFLAG) != 0); else result.append("<unset>");
		result.append(", indexSize: ");
		if ((ALL_FLAGS & INDEX_SIZE_ESETFLAG) != 0) result.append(indexSize); else result.append("<unset>");
		result.append(", indexProcessIsIdle: ");
		if ((ALL_FLAGS & INDEX_PROCESS_IS_IDLE_ESETFLAG) != 0) result.append((ALL_FLAGS & INDEX_PROCESS_IS_IDLE_EFLAG) != 0); else result.append("<unset>");
		result.append(", indexIsInBalance: ");
		if ((ALL_FLAGS & INDEX_IS_IN_BALANCE_ESETFLAG) != 0) result.append((ALL_FLAGS & INDEX_IS_IN_BALANCE_EFLAG) != 0); else result.append("<unset>");
		result.append(", collectionExists: ");
		if ((ALL_FLAGS & COLLECTION_EXISTS_ESETFLAG) != 0) result.append((ALL_FLAGS & COLLECTION_EXISTS_EFLAG) != 0); else result.append("<unset>");
		result.append(", hasPermissions: ");
		if ((ALL_FLAGS & HAS_PERMISSIONS_ESETFLAG) != 0) result.append((ALL_FLAGS & HAS_PERMISSIONS_EFLAG) != 0); else result.append("<unset>");
		result.append(", lastIndexTime: ");
		if ((ALL_FLAGS & LAST_INDEX_TIME_ESETFLAG) != 0) result.append(lastIndexTime); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //SUPAComponentStatusReportImpl
