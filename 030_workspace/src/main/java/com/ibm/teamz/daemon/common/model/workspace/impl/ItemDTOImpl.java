/*
 * Holds a single item id string as an EMF object that records whether the id was ever set, apart
 * from its value. The typed accessors keep the field and a bit in ALL_FLAGS in step. The
 * reflective eGet, eSet, eUnset and eIsSet route feature ID 0 to those accessors and pass other
 * IDs to EObjectImpl. Each set or unset notifies adapters when eNotificationRequired reports any.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.ItemDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ItemDTOImpl extends EObjectImpl implements ItemDTO {
    /**
     * Per-instance mask of explicitly set features; bit 0 (ITEM_ID_ESETFLAG) is itemId, so a new
     * object starts unset.
     */
    protected int ALL_FLAGS = 0;

    protected static final String ITEM_ID_EDEFAULT = null;

    protected String itemId = ITEM_ID_EDEFAULT;

    protected static final int ITEM_ID_ESETFLAG = 1 << 0;

    protected ItemDTOImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ZFilesystemRestClientDTOcorePackage.Literals.ITEM_DTO;
    }

    @Override
    public String getItemId() {
        return itemId;
    }

    @Override
    public void setItemId(String newItemId) {
        // The old value and old flag are captured before being overwritten; the last notification
        // argument is true only when this call moves itemId from unset to set.
        String oldItemId = itemId;
        itemId = newItemId;
        boolean oldItemIdESet = (ALL_FLAGS & ITEM_ID_ESETFLAG) != 0;
        // Null still counts as set: after setItemId(null), isSetItemId is true, while unsetItemId
        // clears the bit and restores the null default.
        ALL_FLAGS |= ITEM_ID_ESETFLAG;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 0, oldItemId, itemId, !oldItemIdESet));
    }

    @Override
    public void unsetItemId() {
        String oldItemId = itemId;
        boolean oldItemIdESet = (ALL_FLAGS & ITEM_ID_ESETFLAG) != 0;
        itemId = ITEM_ID_EDEFAULT;
        ALL_FLAGS &= ~ITEM_ID_ESETFLAG;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldItemId, ITEM_ID_EDEFAULT, oldItemIdESet));
    }

    @Override
    public boolean isSetItemId() {
        return (ALL_FLAGS & ITEM_ID_ESETFLAG) != 0;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID) {
        case 0:
            return getItemId();
        }
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch(featureID) {
        case 0:
            // A non-String value fails at this cast with ClassCastException before any state
            // changes.
            setItemId((String)newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch(featureID) {
        case 0:
            unsetItemId();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch(featureID) {
        case 0:
            return isSetItemId();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        if(this.eIsProxy()) 
            return super.toString();

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (itemId: ");
        // Tests the flag rather than the value, so a set null prints null and a never-set id
        // prints <unset>.
        if((ALL_FLAGS & ITEM_ID_ESETFLAG) != 0)
            result.append(itemId);
        else
            result.append("<unset>");
        result.append(')');
        return result.toString();
    }
}
