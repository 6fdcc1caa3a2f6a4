/*
 * Implements an EMF-backed repository item with eleven unsettable features, numbered 17 to 27: six
 * strings, an int, a long, a boolean, one contained list of IChangeSetRecord and two single
 * contained references. One int bit field, ALL_FLAGS, records which features have been explicitly
 * set and also stores the boolean's value. Each setter saves the old value, stores the new one,
 * raises the feature's flag and, only when listeners need it, sends an ENotificationImpl tagged
 * with the feature ID plus EOFFSET_CORRECTION. The reflective eGet, eSet, eUnset and eIsSet switch
 * on that corrected ID and call the typed accessors. eInverseRemove lets a contained child detach
 * itself from this owner.
 */
package com.ibm.teamz.supa.admin.internal.common.model.impl;

import com.ibm.team.repository.common.model.impl.SimpleItemImpl;
import com.ibm.teamz.supa.admin.common.model.IChangeSetRecord;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTable;
import com.ibm.teamz.supa.admin.common.model.IComponentIndexingTableHandle;
import com.ibm.teamz.supa.admin.common.model.ISynchronizationRecord;
import com.ibm.teamz.supa.admin.internal.common.model.AdminPackage;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTable;
import com.ibm.teamz.supa.admin.internal.common.model.ComponentIndexingTableHandle;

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
 * Every typed accessor below has a reflective twin keyed by the same corrected feature number, so
 * adding a feature means updating the field, its flag, both switches and toString together.
 */
public class ComponentIndexingTableImpl extends SimpleItemImpl implements
        ComponentIndexingTable {
    /**
     * Instance bit field shared by all features: each *_ESETFLAG bit means "explicitly set", and
     * INITIALIZED_EFLAG holds the boolean value itself; this class uses bits 11 through 21.
     */
    protected int ALL_FLAGS = 0;

    /**
     * For each feature, the *_EDEFAULT constant is the value the field starts with and goes back
     * to on unset, and the *_ESETFLAG constant is its bit in ALL_FLAGS.
     */
    protected static final String RECENT_CS_ID_EDEFAULT = "";
    protected String recentCSId = RECENT_CS_ID_EDEFAULT;
    protected static final int RECENT_CS_ID_ESETFLAG = 1 << 11;
    /**
     * Created lazily by getChangeSetRecords; while it is null the feature counts as unset.
     */
    protected EList changeSetRecords;
    /**
     * Single contained reference; setBase and unsetBase keep the child's container link in step
     * with this field.
     */
    protected ISynchronizationRecord base;

    protected static final int BASE_ESETFLAG = 1 << 12;
    protected static final String ID_EDEFAULT = "";
    protected String id = ID_EDEFAULT;
    protected static final int ID_ESETFLAG = 1 << 13;
    /**
     * Second single contained reference, handled the same way as base but under feature number 21.
     */
    protected IChangeSetRecord recentChangeSetRecord;
    protected static final int RECENT_CHANGE_SET_RECORD_ESETFLAG = 1 << 14;

    /**
     * Unlike the other string defaults this one is "0", so unsetComponentConfigurationContextId
     * restores "0", not an empty string.
     */
    protected static final String COMPONENT_CONFIGURATION_CONTEXT_ID_EDEFAULT = "0";
    protected String componentConfigurationContextId = COMPONENT_CONFIGURATION_CONTEXT_ID_EDEFAULT;
    protected static final int COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG = 1 << 15;

    protected static final String COMPONENT_CONFIGURATION_ITEM_ID_EDEFAULT = "";
    protected String componentConfigurationItemId = COMPONENT_CONFIGURATION_ITEM_ID_EDEFAULT;
    protected static final int COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG = 1 << 16;

    protected static final int AMOUNT_OF_CHANGE_SET_RECORDS_EDEFAULT = 0;
    protected int amountOfChangeSetRecords = AMOUNT_OF_CHANGE_SET_RECORDS_EDEFAULT;
    protected static final int AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG = 1 << 17;

    protected static final long LAST_BASE_EXECUTION_TIME_EDEFAULT = 0L;
    protected long lastBaseExecutionTime = LAST_BASE_EXECUTION_TIME_EDEFAULT;
    protected static final int LAST_BASE_EXECUTION_TIME_ESETFLAG = 1 << 18;

    protected static final boolean INITIALIZED_EDEFAULT = false;
    /**
     * No boolean field exists for initialized; its value lives only in this bit of ALL_FLAGS.
     */
    protected static final int INITIALIZED_EFLAG = 1 << 19;
    /**
     * Separate bit telling whether initialized was explicitly set, so a stored false can be told
     * apart from never set.
     */
    protected static final int INITIALIZED_ESETFLAG = 1 << 20;

    protected static final String CURRENT_BASE_LINE_ID_EDEFAULT = "";
    protected String currentBaseLineId = CURRENT_BASE_LINE_ID_EDEFAULT;
    protected static final int CURRENT_BASE_LINE_ID_ESETFLAG = 1 << 21;

    /**
     * Protected, so instances come from elsewhere; every feature starts unset with its EDEFAULT
     * value.
     */
    protected ComponentIndexingTableImpl() {
        super();
    }

    /**
     * Links this instance to its EClass, whose feature numbering EOFFSET_CORRECTION is measured
     * against.
     */
    protected EClass eStaticClass() {
        return AdminPackage.Literals.COMPONENT_INDEXING_TABLE;
    }

    public String getRecentCSId() {
        return recentCSId;
    }

    /**
     * Null is stored as given; setting any value, even the current one, raises the set flag.
     */
    public void setRecentCSId(String newRecentCSId) {
        String oldRecentCSId = recentCSId;
        recentCSId = newRecentCSId;
        // The old flag is read before it is raised so the notification can say whether this call
        // first set the feature.
        boolean oldRecentCSIdESet = (ALL_FLAGS & RECENT_CS_ID_ESETFLAG) != 0;
        ALL_FLAGS |= RECENT_CS_ID_ESETFLAG;
        // The last argument is true only on the first set, letting listeners tell a first set from
        // a plain change.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EOFFSET_CORRECTION + 17, oldRecentCSId, recentCSId, !oldRecentCSIdESet));
    }

    /**
     * Restores the default and clears the flag; the UNSET notification carries whether the feature
     * was set before.
     */
    public void unsetRecentCSId() {
        String oldRecentCSId = recentCSId;
        boolean oldRecentCSIdESet = (ALL_FLAGS & RECENT_CS_ID_ESETFLAG) != 0;
        recentCSId = RECENT_CS_ID_EDEFAULT;
        ALL_FLAGS &= ~RECENT_CS_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    EOFFSET_CORRECTION + 17, oldRecentCSId, RECENT_CS_ID_EDEFAULT, oldRecentCSIdESet));
    }

    /**
     * True after any setRecentCSId, even one storing the default, and false again after unset.
     */
    public boolean isSetRecentCSId() {
        return (ALL_FLAGS & RECENT_CS_ID_ESETFLAG) != 0;
    }

    /**
     * The list is an unsettable containment list, so adding a record makes this object its
     * container and moves it out of any earlier container.
     */
    public List getChangeSetRecords() {
        if (changeSetRecords == null) {
            // Feature number 18 plus the offset matches the ID that eInverseRemove and the
            // reflective switches use for this list.
            changeSetRecords = new EObjectContainmentEList.Unsettable(IChangeSetRecord.class, this, EOFFSET_CORRECTION + 18);
        }
        return changeSetRecords;
    }

    /**
     * Does nothing if the list was never created, since a null list already reads as unset.
     */
    public void unsetChangeSetRecords() {
        if (changeSetRecords != null)
            ((InternalEList.Unsettable) changeSetRecords).unset();
    }

    /**
     * Both checks are needed: a list never created is unset, and a created list keeps its own set
     * state.
     */
    public boolean isSetChangeSetRecords() {
        return changeSetRecords != null
                && ((InternalEList.Unsettable) changeSetRecords).isSet();
    }

    public ISynchronizationRecord getBase() {
        return base;
    }

    /**
     * Changes only this side of the containment and adds its notification to msgs; the child's
     * container link is left to the caller, normally setBase or eInverseRemove.
     */
    public NotificationChain basicSetBase(ISynchronizationRecord newBase,
            NotificationChain msgs) {
        ISynchronizationRecord oldBase = base;
        base = newBase;
        // Reading the flag before raising it lets the notification report whether base was unset
        // until now.
        boolean oldBaseESet = (ALL_FLAGS & BASE_ESETFLAG) != 0;
        ALL_FLAGS |= BASE_ESETFLAG;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 19,
                    oldBase, newBase, !oldBaseESet);
            // A null chain takes this notification as its head; otherwise the notification joins
            // the chain so one dispatch sends everything.
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Full setter for a contained reference: detaches the old child, attaches the new one, stores
     * it, then dispatches all gathered notifications once.
     */
    public void setBase(ISynchronizationRecord newBase) {
        // Identity comparison: passing the current object skips the container updates but still
        // marks the feature set.
        if (newBase != base) {
            NotificationChain msgs = null;
            // -20 - EOFFSET_CORRECTION is -1 minus this feature's corrected ID (19), the EMF
            // encoding by which a child records which containment of its container holds it.
            if (base != null)
                msgs = ((InternalEObject) base).eInverseRemove(this, -20 - EOFFSET_CORRECTION, null, msgs);
            // The new child is attached before the field changes, and eInverseAdd lets it leave
            // any earlier container.
            if (newBase != null)
                msgs = ((InternalEObject) newBase).eInverseAdd(this, -20 - EOFFSET_CORRECTION, null, msgs);
            // Stores the new value last so its notification follows those of the child updates in
            // the chain.
            msgs = basicSetBase(newBase, msgs);
            if (msgs != null)
                msgs.dispatch();
        } else {
            // Same object again: only the set flag changes, and listeners get a SET whose old and
            // new values are equal.
            boolean oldBaseESet = (ALL_FLAGS & BASE_ESETFLAG) != 0;
            ALL_FLAGS |= BASE_ESETFLAG;
            if (eNotificationRequired())
                eNotify(new ENotificationImpl(this, Notification.SET,
                        EOFFSET_CORRECTION + 19, newBase, newBase, !oldBaseESet));
        }
    }

    /**
     * Clears the field and the set flag and chains an UNSET notification; like basicSetBase it
     * leaves the child's container link to the caller.
     */
    public NotificationChain basicUnsetBase(NotificationChain msgs) {
        ISynchronizationRecord oldBase = base;
        // Unset means null here, with no separate default constant.
        base = null;
        boolean oldBaseESet = (ALL_FLAGS & BASE_ESETFLAG) != 0;
        ALL_FLAGS &= ~BASE_ESETFLAG;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(this,
                    Notification.UNSET, EOFFSET_CORRECTION + 19,
                    oldBase, null, oldBaseESet);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * When a child is present it is first detached from this container with the same encoded
     * feature ID used when it was attached.
     */
    public void unsetBase() {
        if (base != null) {
            NotificationChain msgs = null;
            // The child gives up its container link before the field is cleared, so both ends
            // change within one dispatch.
            msgs = ((InternalEObject) base).eInverseRemove(this, -20 - EOFFSET_CORRECTION, null, msgs);
            msgs = basicUnsetBase(msgs);
            if (msgs != null)
                msgs.dispatch();
        } else {
            // No child to detach: the flag is still cleared and an UNSET with null values sent, so
            // unsetting a set-but-null base is reported too.
            boolean oldBaseESet = (ALL_FLAGS & BASE_ESETFLAG) != 0;
            ALL_FLAGS &= ~BASE_ESETFLAG;
            if (eNotificationRequired())
                eNotify(new ENotificationImpl(this, Notification.UNSET,
                        EOFFSET_CORRECTION + 19, null, null, oldBaseESet));
        }
    }

    public boolean isSetBase() {
        return (ALL_FLAGS & BASE_ESETFLAG) != 0;
    }

    public String getId() {
        return id;
    }

    /**
     * Same pattern as setRecentCSId under feature number 20; null is allowed and still counts as
     * set.
     */
    public void setId(String newId) {
        String oldId = id;
        id = newId;
        boolean oldIdESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
        ALL_FLAGS |= ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EOFFSET_CORRECTION + 20, oldId, id, !oldIdESet));
    }

    /**
     * Restores the empty-string default and reports whether id had been set.
     */
    public void unsetId() {
        String oldId = id;
        boolean oldIdESet = (ALL_FLAGS & ID_ESETFLAG) != 0;
        id = ID_EDEFAULT;
        ALL_FLAGS &= ~ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    EOFFSET_CORRECTION + 20, oldId, ID_EDEFAULT, oldIdESet));
    }

    public boolean isSetId() {
        return (ALL_FLAGS & ID_ESETFLAG) != 0;
    }

    public IChangeSetRecord getRecentChangeSetRecord() {
        return recentChangeSetRecord;
    }

    /**
     * Chain-building half of the recentChangeSetRecord setter, mirroring basicSetBase under
     * feature number 21.
     */
    public NotificationChain basicSetRecentChangeSetRecord(
            IChangeSetRecord newRecentChangeSetRecord, NotificationChain msgs) {
        IChangeSetRecord oldRecentChangeSetRecord = recentChangeSetRecord;
        recentChangeSetRecord = newRecentChangeSetRecord;
        boolean oldRecentChangeSetRecordESet = (ALL_FLAGS & RECENT_CHANGE_SET_RECORD_ESETFLAG) != 0;
        ALL_FLAGS |= RECENT_CHANGE_SET_RECORD_ESETFLAG;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(
                    this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 21,
                    oldRecentChangeSetRecord, newRecentChangeSetRecord,
                    !oldRecentChangeSetRecordESet);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * Mirrors setBase: detach the old child, attach the new one, store it, dispatch once.
     */
    public void setRecentChangeSetRecord(
            IChangeSetRecord newRecentChangeSetRecord) {
        // Identity check; the same record again only marks the feature set and notifies.
        if (newRecentChangeSetRecord != recentChangeSetRecord) {
            NotificationChain msgs = null;
            // -22 - EOFFSET_CORRECTION is -1 minus the corrected ID 21 of this feature.
            if (recentChangeSetRecord != null)
                msgs = ((InternalEObject) recentChangeSetRecord).eInverseRemove(
                        this, -22 - EOFFSET_CORRECTION, null, msgs);
            if (newRecentChangeSetRecord != null)
                msgs = ((InternalEObject) newRecentChangeSetRecord)
                        .eInverseAdd(
                                this,
                                -22 - EOFFSET_CORRECTION, null, msgs);
            // Stored last so listeners see the field change after the container updates.
            msgs = basicSetRecentChangeSetRecord(newRecentChangeSetRecord,
                    msgs);
            if (msgs != null)
                msgs.dispatch();
        } else {
            // With the same object the value stays and only the flag is raised, giving a SET
            // notification with equal old and new values.
            boolean oldRecentChangeSetRecordESet = (ALL_FLAGS & RECENT_CHANGE_SET_RECORD_ESETFLAG) != 0;
            ALL_FLAGS |= RECENT_CHANGE_SET_RECORD_ESETFLAG;
            if (eNotificationRequired())
                eNotify(new ENotificationImpl(
                        this,
                        Notification.SET,
                        EOFFSET_CORRECTION + 21,
                        newRecentChangeSetRecord, newRecentChangeSetRecord,
                        !oldRecentChangeSetRecordESet));
        }
    }

    /**
     * Clears field and flag and chains an UNSET; called by unsetRecentChangeSetRecord and by
     * eInverseRemove when the child leaves.
     */
    public NotificationChain basicUnsetRecentChangeSetRecord(
            NotificationChain msgs) {
        IChangeSetRecord oldRecentChangeSetRecord = recentChangeSetRecord;
        recentChangeSetRecord = null;
        boolean oldRecentChangeSetRecordESet = (ALL_FLAGS & RECENT_CHANGE_SET_RECORD_ESETFLAG) != 0;
        ALL_FLAGS &= ~RECENT_CHANGE_SET_RECORD_ESETFLAG;
        if (eNotificationRequired()) {
            ENotificationImpl notification = new ENotificationImpl(
                    this,
                    Notification.UNSET,
                    EOFFSET_CORRECTION + 21,
                    oldRecentChangeSetRecord, null,
                    oldRecentChangeSetRecordESet);
            if (msgs == null)
                msgs = notification;
            else
                msgs.add(notification);
        }
        return msgs;
    }

    /**
     * When a record is present it is detached first; otherwise only the flag is cleared and an
     * UNSET with nulls sent.
     */
    public void unsetRecentChangeSetRecord() {
        if (recentChangeSetRecord != null) {
            NotificationChain msgs = null;
            msgs = ((InternalEObject) recentChangeSetRecord).eInverseRemove(
                    this, -22 - EOFFSET_CORRECTION, null, msgs);
            msgs = basicUnsetRecentChangeSetRecord(msgs);
            if (msgs != null)
                msgs.dispatch();
        } else {
            // Covers a set-but-null reference, so eIsSet turns false even though the value was
            // already null.
            boolean oldRecentChangeSetRecordESet = (ALL_FLAGS & RECENT_CHANGE_SET_RECORD_ESETFLAG) != 0;
            ALL_FLAGS &= ~RECENT_CHANGE_SET_RECORD_ESETFLAG;
            if (eNotificationRequired())
                eNotify(new ENotificationImpl(this, Notification.UNSET,
                        EOFFSET_CORRECTION + 21, null, null,
                        oldRecentChangeSetRecordESet));
        }
    }

    public boolean isSetRecentChangeSetRecord() {
        return (ALL_FLAGS & RECENT_CHANGE_SET_RECORD_ESETFLAG) != 0;
    }

    public String getComponentConfigurationContextId() {
        return componentConfigurationContextId;
    }

    /**
     * Feature number 22; unlike most strings here its default is "0".
     */
    public void setComponentConfigurationContextId(
            String newComponentConfigurationContextId) {
        String oldComponentConfigurationContextId = componentConfigurationContextId;
        componentConfigurationContextId = newComponentConfigurationContextId;
        boolean oldComponentConfigurationContextIdESet = (ALL_FLAGS & COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG) != 0;
        ALL_FLAGS |= COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 22,
                    oldComponentConfigurationContextId,
                    componentConfigurationContextId,
                    !oldComponentConfigurationContextIdESet));
    }

    /**
     * Restores "0" and clears the flag, so after unset the getter returns "0".
     */
    public void unsetComponentConfigurationContextId() {
        String oldComponentConfigurationContextId = componentConfigurationContextId;
        boolean oldComponentConfigurationContextIdESet = (ALL_FLAGS & COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG) != 0;
        componentConfigurationContextId = COMPONENT_CONFIGURATION_CONTEXT_ID_EDEFAULT;
        ALL_FLAGS &= ~COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.UNSET,
                    EOFFSET_CORRECTION + 22,
                    oldComponentConfigurationContextId,
                    COMPONENT_CONFIGURATION_CONTEXT_ID_EDEFAULT,
                    oldComponentConfigurationContextIdESet));
    }

    public boolean isSetComponentConfigurationContextId() {
        return (ALL_FLAGS & COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG) != 0;
    }

    public String getComponentConfigurationItemId() {
        return componentConfigurationItemId;
    }

    public void setComponentConfigurationItemId(
            String newComponentConfigurationItemId) {
        String oldComponentConfigurationItemId = componentConfigurationItemId;
        componentConfigurationItemId = newComponentConfigurationItemId;
        boolean oldComponentConfigurationItemIdESet = (ALL_FLAGS & COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG) != 0;
        ALL_FLAGS |= COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 23,
                    oldComponentConfigurationItemId,
                    componentConfigurationItemId,
                    !oldComponentConfigurationItemIdESet));
    }

    public void unsetComponentConfigurationItemId() {
        String oldComponentConfigurationItemId = componentConfigurationItemId;
        boolean oldComponentConfigurationItemIdESet = (ALL_FLAGS & COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG) != 0;
        componentConfigurationItemId = COMPONENT_CONFIGURATION_ITEM_ID_EDEFAULT;
        ALL_FLAGS &= ~COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    EOFFSET_CORRECTION + 23,
                    oldComponentConfigurationItemId,
                    COMPONENT_CONFIGURATION_ITEM_ID_EDEFAULT,
                    oldComponentConfigurationItemIdESet));
    }

    public boolean isSetComponentConfigurationItemId() {
        return (ALL_FLAGS & COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG) != 0;
    }

    public int getAmountOfChangeSetRecords() {
        return amountOfChangeSetRecords;
    }

    /**
     * Any int is stored, including negatives; the value is not checked against the size of the
     * change set record list.
     */
    public void setAmountOfChangeSetRecords(int newAmountOfChangeSetRecords) {
        int oldAmountOfChangeSetRecords = amountOfChangeSetRecords;
        amountOfChangeSetRecords = newAmountOfChangeSetRecords;
        boolean oldAmountOfChangeSetRecordsESet = (ALL_FLAGS & AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG) != 0;
        ALL_FLAGS |= AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 24,
                    oldAmountOfChangeSetRecords, amountOfChangeSetRecords,
                    !oldAmountOfChangeSetRecordsESet));
    }

    /**
     * Resets to 0 and clears the flag; a stored 0 reads as set, an unset one as not set.
     */
    public void unsetAmountOfChangeSetRecords() {
        int oldAmountOfChangeSetRecords = amountOfChangeSetRecords;
        boolean oldAmountOfChangeSetRecordsESet = (ALL_FLAGS & AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG) != 0;
        amountOfChangeSetRecords = AMOUNT_OF_CHANGE_SET_RECORDS_EDEFAULT;
        ALL_FLAGS &= ~AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    EOFFSET_CORRECTION + 24,
                    oldAmountOfChangeSetRecords,
                    AMOUNT_OF_CHANGE_SET_RECORDS_EDEFAULT,
                    oldAmountOfChangeSetRecordsESet));
    }

    public boolean isSetAmountOfChangeSetRecords() {
        return (ALL_FLAGS & AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG) != 0;
    }

    public long getLastBaseExecutionTime() {
        return lastBaseExecutionTime;
    }

    /**
     * Feature number 25; any long, including 0, is stored and marks the feature set.
     */
    public void setLastBaseExecutionTime(long newLastBaseExecutionTime) {
        long oldLastBaseExecutionTime = lastBaseExecutionTime;
        lastBaseExecutionTime = newLastBaseExecutionTime;
        boolean oldLastBaseExecutionTimeESet = (ALL_FLAGS & LAST_BASE_EXECUTION_TIME_ESETFLAG) != 0;
        ALL_FLAGS |= LAST_BASE_EXECUTION_TIME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 25,
                    oldLastBaseExecutionTime, lastBaseExecutionTime,
                    !oldLastBaseExecutionTimeESet));
    }

    /**
     * Resets to 0L and clears the flag, sending an UNSET with the old time.
     */
    public void unsetLastBaseExecutionTime() {
        long oldLastBaseExecutionTime = lastBaseExecutionTime;
        boolean oldLastBaseExecutionTimeESet = (ALL_FLAGS & LAST_BASE_EXECUTION_TIME_ESETFLAG) != 0;
        lastBaseExecutionTime = LAST_BASE_EXECUTION_TIME_EDEFAULT;
        ALL_FLAGS &= ~LAST_BASE_EXECUTION_TIME_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.UNSET,
                    EOFFSET_CORRECTION + 25,
                    oldLastBaseExecutionTime,
                    LAST_BASE_EXECUTION_TIME_EDEFAULT,
                    oldLastBaseExecutionTimeESet));
    }

    public boolean isSetLastBaseExecutionTime() {
        return (ALL_FLAGS & LAST_BASE_EXECUTION_TIME_ESETFLAG) != 0;
    }

    /**
     * Reads the value bit, which is false both when never set and when set to false.
     */
    public boolean isInitialized() {
        return (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
    }

    /**
     * The value bit is written before the set flag is read and raised; old value and old set state
     * are both captured first.
     */
    public void setInitialized(boolean newInitialized) {
        // Old value comes from the bit, since no separate boolean field exists.
        boolean oldInitialized = (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
        if (newInitialized)
            ALL_FLAGS |= INITIALIZED_EFLAG;
        else
            ALL_FLAGS &= ~INITIALIZED_EFLAG;
        // Example: on a fresh object setInitialized(false) leaves the value bit clear, raises the
        // set flag and notifies with old false, new false and "first set" true.
        boolean oldInitializedESet = (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
        ALL_FLAGS |= INITIALIZED_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.SET,
                    EOFFSET_CORRECTION + 26,
                    oldInitialized, newInitialized, !oldInitializedESet));
    }

    /**
     * Clears both the value bit and the set flag, so the value returns to false and
     * isSetInitialized to false.
     */
    public void unsetInitialized() {
        boolean oldInitialized = (ALL_FLAGS & INITIALIZED_EFLAG) != 0;
        boolean oldInitializedESet = (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
        ALL_FLAGS &= ~INITIALIZED_EFLAG;
        ALL_FLAGS &= ~INITIALIZED_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, Notification.UNSET,
                    EOFFSET_CORRECTION + 26,
                    oldInitialized, INITIALIZED_EDEFAULT,
                    oldInitializedESet));
    }

    /**
     * Only the set flag decides this; isInitialized alone cannot tell set-false from unset.
     */
    public boolean isSetInitialized() {
        return (ALL_FLAGS & INITIALIZED_ESETFLAG) != 0;
    }

    public String getCurrentBaseLineId() {
        return currentBaseLineId;
    }

    /**
     * Feature number 27, the last one this class handles; same set-and-notify pattern.
     */
    public void setCurrentBaseLineId(String newCurrentBaseLineId) {
        String oldCurrentBaseLineId = currentBaseLineId;
        currentBaseLineId = newCurrentBaseLineId;
        boolean oldCurrentBaseLineIdESet = (ALL_FLAGS & CURRENT_BASE_LINE_ID_ESETFLAG) != 0;
        ALL_FLAGS |= CURRENT_BASE_LINE_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.SET,
                    EOFFSET_CORRECTION + 27,
                    oldCurrentBaseLineId, currentBaseLineId,
                    !oldCurrentBaseLineIdESet));
    }

    /**
     * Restores the empty-string default and clears the flag.
     */
    public void unsetCurrentBaseLineId() {
        String oldCurrentBaseLineId = currentBaseLineId;
        boolean oldCurrentBaseLineIdESet = (ALL_FLAGS & CURRENT_BASE_LINE_ID_ESETFLAG) != 0;
        currentBaseLineId = CURRENT_BASE_LINE_ID_EDEFAULT;
        ALL_FLAGS &= ~CURRENT_BASE_LINE_ID_ESETFLAG;
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(
                    this,
                    Notification.UNSET,
                    EOFFSET_CORRECTION + 27,
                    oldCurrentBaseLineId,
                    CURRENT_BASE_LINE_ID_EDEFAULT,
                    oldCurrentBaseLineIdESet));
    }

    public boolean isSetCurrentBaseLineId() {
        return (ALL_FLAGS & CURRENT_BASE_LINE_ID_ESETFLAG) != 0;
    }

    /**
     * Called when a contained child is moved or removed elsewhere, so this side forgets it without
     * calling back into the child.
     */
    public NotificationChain eInverseRemove(InternalEObject otherEnd,
            int featureID, NotificationChain msgs) {
        // Subtracting the offset turns the runtime feature ID back into the fixed numbers 17 to
        // 27; for example, with an offset of 3, runtime ID 22 becomes 19, the base reference.
        switch (featureID - EOFFSET_CORRECTION) {
            case 18:
                // The list's basicRemove drops the child without a further inverse call, which
                // would otherwise loop back here.
                return ((InternalEList) getChangeSetRecords()).basicRemove(
                        otherEnd, msgs);
            case 19:
                // A detached single child leaves the feature unset, not merely null.
                return basicUnsetBase(msgs);
            case 21:
                return basicUnsetRecentChangeSetRecord(msgs);
        }
        return super.eInverseRemove(otherEnd, featureID, msgs);
    }

    /**
     * Unknown IDs fall through to the superclass; the resolve and coreType flags are only passed
     * on to it.
     */
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 17:
                return getRecentCSId();
            case 18:
                return getChangeSetRecords();
            case 19:
                return getBase();
            case 20:
                return getId();
            case 21:
                return getRecentChangeSetRecord();
            case 22:
                return getComponentConfigurationContextId();
            case 23:
                return getComponentConfigurationItemId();
            case 24:
                // Primitive features are boxed because the reflective API returns Object.
                return new Integer(getAmountOfChangeSetRecords());
            case 25:
                return new Long(getLastBaseExecutionTime());
            case 26:
                // Returns the shared Boolean constants built from the value bit.
                return isInitialized() ? Boolean.TRUE : Boolean.FALSE;
            case 27:
                return getCurrentBaseLineId();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    /**
     * Callers must pass the right boxed type: a wrong type throws ClassCastException, and null for
     * features 24, 25 or 26 throws NullPointerException on unboxing.
     */
    public void eSet(int featureID, Object newValue) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 17:
                setRecentCSId((String) newValue);
                return;
            case 18:
                // Replaces the whole list: clear drops the current records, and addAll takes the
                // new ones as contained children.
                getChangeSetRecords().clear();
                getChangeSetRecords().addAll((Collection) newValue);
                return;
            case 19:
                setBase((ISynchronizationRecord) newValue);
                return;
            case 20:
                setId((String) newValue);
                return;
            case 21:
                setRecentChangeSetRecord((IChangeSetRecord) newValue);
                return;
            case 22:
                setComponentConfigurationContextId((String) newValue);
                return;
            case 23:
                setComponentConfigurationItemId((String) newValue);
                return;
            case 24:
                // Unboxes to the int setter, which marks the feature set and notifies.
                setAmountOfChangeSetRecords(((Integer) newValue).intValue());
                return;
            case 25:
                setLastBaseExecutionTime(((Long) newValue).longValue());
                return;
            case 26:
                setInitialized(((Boolean) newValue).booleanValue());
                return;
            case 27:
                setCurrentBaseLineId((String) newValue);
                return;
        }
        super.eSet(featureID, newValue);
    }

    /**
     * Each known ID goes to its unset method, which restores the default and clears the flag;
     * features 19 and 21 also detach a present child.
     */
    public void eUnset(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 17:
                unsetRecentCSId();
                return;
            case 18:
                unsetChangeSetRecords();
                return;
            case 19:
                unsetBase();
                return;
            case 20:
                unsetId();
                return;
            case 21:
                unsetRecentChangeSetRecord();
                return;
            case 22:
                unsetComponentConfigurationContextId();
                return;
            case 23:
                unsetComponentConfigurationItemId();
                return;
            case 24:
                unsetAmountOfChangeSetRecords();
                return;
            case 25:
                unsetLastBaseExecutionTime();
                return;
            case 26:
                unsetInitialized();
                return;
            case 27:
                unsetCurrentBaseLineId();
                return;
        }
        super.eUnset(featureID);
    }

    /**
     * Reports the set flags, not whether a value differs from its default, so a feature explicitly
     * set to its default still reads as set.
     */
    public boolean eIsSet(int featureID) {
        switch (featureID - EOFFSET_CORRECTION) {
            case 17:
                return isSetRecentCSId();
            case 18:
                return isSetChangeSetRecords();
            case 19:
                return isSetBase();
            case 20:
                return isSetId();
            case 21:
                return isSetRecentChangeSetRecord();
            case 22:
                return isSetComponentConfigurationContextId();
            case 23:
                return isSetComponentConfigurationItemId();
            case 24:
                return isSetAmountOfChangeSetRecords();
            case 25:
                return isSetLastBaseExecutionTime();
            case 26:
                return isSetInitialized();
            case 27:
                return isSetCurrentBaseLineId();
        }
        return super.eIsSet(featureID);
    }

    /**
     * Maps a feature ID given relative to an interface or superclass to this class's own ID, with
     * -1 meaning no such feature.
     */
    public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass) {
        // The handle and item interfaces contribute no features here, so every ID asked for them
        // gives -1.
        if (baseClass == IComponentIndexingTableHandle.class) {
            switch (baseFeatureID) {
                default:
                    return -1;
            }
        }
        if (baseClass == ComponentIndexingTableHandle.class) {
            switch (baseFeatureID) {
                default:
                    return -1;
            }
        }
        if (baseClass == IComponentIndexingTable.class) {
            switch (baseFeatureID) {
                default:
                    return -1;
            }
        }
        // Identity mapping for 17 to 27: with an offset of 3, baseFeatureID 20 becomes 17 in the
        // switch and 20 is returned.
        if (baseClass == ComponentIndexingTable.class) {
            switch (baseFeatureID - EOFFSET_CORRECTION) {
                case 17:
                    return 17 + EOFFSET_CORRECTION;
                case 18:
                    return 18 + EOFFSET_CORRECTION;
                case 19:
                    return 19 + EOFFSET_CORRECTION;
                case 20:
                    return 20 + EOFFSET_CORRECTION;
                case 21:
                    return 21 + EOFFSET_CORRECTION;
                case 22:
                    return 22 + EOFFSET_CORRECTION;
                case 23:
                    return 23 + EOFFSET_CORRECTION;
                case 24:
                    return 24 + EOFFSET_CORRECTION;
                case 25:
                    return 25 + EOFFSET_CORRECTION;
                case 26:
                    return 26 + EOFFSET_CORRECTION;
                case 27:
                    return 27 + EOFFSET_CORRECTION;
                default:
                    return -1;
            }
        }
        // Any other class, such as those of the superclass chain, is resolved by the superclass.
        return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
    }

    /**
     * Lists only the eight scalar features; the change set record list and the two contained
     * references are not printed.
     */
    public String toString() {
        // A proxy has no loaded state to show, so only the superclass text is returned.
        if (eIsProxy())
            return super.toString();
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (recentCSId: ");
        if ((ALL_FLAGS & RECENT_CS_ID_ESETFLAG) != 0)
            result.append(recentCSId);
        else
            result.append("<unset>");
        result.append(", id: ");
        if ((ALL_FLAGS & ID_ESETFLAG) != 0)
            result.append(id);
        else
            result.append("<unset>");
        result.append(", componentConfigurationContextId: ");
        if ((ALL_FLAGS & COMPONENT_CONFIGURATION_CONTEXT_ID_ESETFLAG) != 0)
            result.append(componentConfigurationContextId);
        else
            result.append("<unset>");
        result.append(", componentConfigurationItemId: ");
        if ((ALL_FLAGS & COMPONENT_CONFIGURATION_ITEM_ID_ESETFLAG) != 0)
            result.append(componentConfigurationItemId);
        else
            result.append("<unset>");
        result.append(", amountOfChangeSetRecords: ");
        if ((ALL_FLAGS & AMOUNT_OF_CHANGE_SET_RECORDS_ESETFLAG) != 0)
            result.append(amountOfChangeSetRecords);
        else
            result.append("<unset>");
        result.append(", lastBaseExecutionTime: ");
        if ((ALL_FLAGS & LAST_BASE_EXECUTION_TIME_ESETFLAG) != 0)
            result.append(lastBaseExecutionTime);
        else
            result.append("<unset>");
        result.append(", initialized: ");
        // The value comes from the bit, printed as true or false, and only when the set flag is
        // on.
        if ((ALL_FLAGS & INITIALIZED_ESETFLAG) != 0)
            result.append((ALL_FLAGS & INITIALIZED_EFLAG) != 0);
        else
            result.append("<unset>");
        result.append(", currentBaseLineId: ");
        if ((ALL_FLAGS & CURRENT_BASE_LINE_ID_ESETFLAG) != 0)
            result.append(currentBaseLineId);
        else
            result.append("<unset>");
        // Example result with just id set to "a": the superclass text followed by " (recentCSId:
        // <unset>, id: a, ..." with every other feature shown as <unset>.
        result.append(')');
        return result.toString();
    }

    /**
     * Difference between the feature IDs the runtime EClass assigns and the
     * fixed feature IDs (17 to 27) used in this class.
     */
    private static final int EOFFSET_CORRECTION = AdminPackage.Literals.COMPONENT_INDEXING_TABLE.
            getFeatureID(AdminPackage.Literals.COMPONENT_INDEXING_TABLE__RECENT_CS_ID) - 17;

}
