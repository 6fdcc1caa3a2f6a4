/*
 * Holds three strings (clientKey, repoVersion and repoUid) as an EMF object that tracks, for each
 * one, whether it was explicitly set. Each has its own bit in ALL_FLAGS (bits 0, 1 and 2) and the
 * matching feature ID 0, 1 or 2, used both in its notifications and in the reflective switches.
 * Typed setters and unsetters update the value and its bit together. eGet, eSet, eUnset and eIsSet
 * map feature IDs onto them and pass unknown IDs to EObjectImpl.
 */
package com.ibm.teamz.daemon.common.model.workspace.impl;

import com.ibm.teamz.daemon.common.model.workspace.LoginResponseDTO;
import com.ibm.teamz.daemon.common.model.workspace.ZFilesystemRestClientDTOcorePackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class LoginResponseDTOImpl extends EObjectImpl implements LoginResponseDTO {
    /**
     * Shared set-state mask in which each feature touches only its own bit. For example, setting
     * clientKey then repoUid gives 1 | 4 = 5, and unsetting clientKey then leaves 4.
     */
    protected int ALL_FLAGS = 0;

    protected static final String CLIENT_KEY_EDEFAULT = null;

    protected String clientKey = CLIENT_KEY_EDEFAULT;

    protected static final int CLIENT_KEY_ESETFLAG = 1 << 0;

    protected static final String REPO_VERSION_EDEFAULT = null;

    protected String repoVersion = REPO_VERSION_EDEFAULT;

    protected static final int REPO_VERSION_ESETFLAG = 1 << 1;

    protected static final String REPO_UID_EDEFAULT = null;

    protected String repoUid = REPO_UID_EDEFAULT;

    protected static final int REPO_UID_ESETFLAG = 1 << 2;

    protected LoginResponseDTOImpl() {
        super();
    }

    @Override
    protected EClass eStaticClass() {
        return ZFilesystemRestClientDTOcorePackage.Literals.LOGIN_RESPONSE_DTO;
    }

    @Override
    public String getClientKey() {
        return clientKey;
    }

    @Override
    public void setClientKey(String newClientKey) {
        // The old value and old bit are read before the update so the SET notification for feature
        // 0 carries the old value. Its last argument reports whether this call changed clientKey
        // from unset to set.
        String oldClientKey = clientKey;
        clientKey = newClientKey;
        boolean oldClientKeyESet = (ALL_FLAGS & CLIENT_KEY_ESETFLAG) != 0;
        ALL_FLAGS |= CLIENT_KEY_ESETFLAG;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 0, oldClientKey, clientKey, !oldClientKeyESet));
    }

    @Override
    public void unsetClientKey() {
        String oldClientKey = clientKey;
        // The bit is read before it is cleared. The UNSET notification reports a set-state change
        // only if clientKey had been set, and the value returns to the null default.
        boolean oldClientKeyESet = (ALL_FLAGS & CLIENT_KEY_ESETFLAG) != 0;
        clientKey = CLIENT_KEY_EDEFAULT;
        ALL_FLAGS &= ~CLIENT_KEY_ESETFLAG;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 0, oldClientKey, CLIENT_KEY_EDEFAULT, oldClientKeyESet));
    }

    @Override
    public boolean isSetClientKey() {
        return (ALL_FLAGS & CLIENT_KEY_ESETFLAG) != 0;
    }

    @Override
    public String getRepoVersion() {
        return repoVersion;
    }

    @Override
    public void setRepoVersion(String newRepoVersion) {
        String oldRepoVersion = repoVersion;
        repoVersion = newRepoVersion;
        boolean oldRepoVersionESet = (ALL_FLAGS & REPO_VERSION_ESETFLAG) != 0;
        ALL_FLAGS |= REPO_VERSION_ESETFLAG;
        // Feature ID 1 is the number the reflective switches use for repoVersion, so listeners and
        // eGet agree on which feature changed.
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 1, oldRepoVersion, repoVersion, !oldRepoVersionESet));
    }

    @Override
    public void unsetRepoVersion() {
        String oldRepoVersion = repoVersion;
        boolean oldRepoVersionESet = (ALL_FLAGS & REPO_VERSION_ESETFLAG) != 0;
        repoVersion = REPO_VERSION_EDEFAULT;
        ALL_FLAGS &= ~REPO_VERSION_ESETFLAG;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldRepoVersion, REPO_VERSION_EDEFAULT, oldRepoVersionESet));
    }

    @Override
    public boolean isSetRepoVersion() {
        return (ALL_FLAGS & REPO_VERSION_ESETFLAG) != 0;
    }

    @Override
    public String getRepoUid() {
        return repoUid;
    }

    @Override
    public void setRepoUid(String newRepoUid) {
        String oldRepoUid = repoUid;
        repoUid = newRepoUid;
        boolean oldRepoUidESet = (ALL_FLAGS & REPO_UID_ESETFLAG) != 0;
        ALL_FLAGS |= REPO_UID_ESETFLAG;
        // Feature ID 2 ties this notification to repoUid, matching case 2 in the reflective
        // switches.
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.SET, 2, oldRepoUid, repoUid, !oldRepoUidESet));
    }

    @Override
    public void unsetRepoUid() {
        String oldRepoUid = repoUid;
        boolean oldRepoUidESet = (ALL_FLAGS & REPO_UID_ESETFLAG) != 0;
        repoUid = REPO_UID_EDEFAULT;
        ALL_FLAGS &= ~REPO_UID_ESETFLAG;
        if (this.eNotificationRequired())
            this.eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldRepoUid, REPO_UID_EDEFAULT, oldRepoUidESet));
    }

    @Override
    public boolean isSetRepoUid() {
        return (ALL_FLAGS & REPO_UID_ESETFLAG) != 0;
    }

    @Override
    public Object eGet(int featureID, boolean resolve, boolean coreType) {
        switch(featureID) {
        case 0:
            return getClientKey();
        case 1:
            return getRepoVersion();
        case 2:
            return getRepoUid();
        }
        // IDs other than 0, 1 and 2 are passed to EObjectImpl.
        return super.eGet(featureID, resolve, coreType);
    }

    @Override
    public void eSet(int featureID, Object newValue) {
        switch(featureID) {
        case 0:
            // A non-String value fails at this cast with ClassCastException before any state
            // changes.
            setClientKey((String)newValue);
            return;
        case 1:
            setRepoVersion((String)newValue);
            return;
        case 2:
            setRepoUid((String)newValue);
            return;
        }
        super.eSet(featureID, newValue);
    }

    @Override
    public void eUnset(int featureID) {
        switch(featureID) {
        case 0:
            unsetClientKey();
            return;
        case 1:
            unsetRepoVersion();
            return;
        case 2:
            unsetRepoUid();
            return;
        }
        super.eUnset(featureID);
    }

    @Override
    public boolean eIsSet(int featureID) {
        switch(featureID) {
        case 0:
            return isSetClientKey();
        case 1:
            return isSetRepoVersion();
        case 2:
            return isSetRepoUid();
        }
        return super.eIsSet(featureID);
    }

    @Override
    public String toString() {
        // A proxy gets only the base description, with no feature values.
        if(this.eIsProxy()) {
        	return super.toString();
        }

        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (clientKey: ");
        // Each field prints only if its bit is set. With only clientKey set to k, the result ends
        // (clientKey: k, repoVersion: <unset>, repoUid: <unset>).
        if((ALL_FLAGS & CLIENT_KEY_ESETFLAG) != 0) {
        	result.append(clientKey);
        } else {
        	result.append("<unset>");
        }
        result.append(", repoVersion: ");
        if((ALL_FLAGS & REPO_VERSION_ESETFLAG) != 0) {
        	result.append(repoVersion);
        } else {
        	result.append("<unset>");
        }
        result.append(", repoUid: ");
        if((ALL_FLAGS & REPO_UID_ESETFLAG) != 0) {
        	result.append(repoUid);
        } else {
        	result.append("<unset>");
        }
        result.append(')');
        return result.toString();
    }

}
