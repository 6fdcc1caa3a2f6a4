/*
 * Stores one string key and one string value as an EMF object that also serves as a map entry, so
 * a containing object can keep these pairs in an EMap. Each attribute has its own set bit in
 * ALL_FLAGS. The typed setters and unsetters, the reflective eGet/eSet/eUnset/eIsSet switch and
 * toString all read or change these bits. The Map.Entry methods forward to the typed accessors,
 * and getHash caches the key's hash.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;

import java.util.Map;

import org.eclipse.emf.common.util.BasicEMap;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class PropertyImpl
  extends HelperImpl
  implements BasicEMap.Entry
{
  /**
   * Bit 1 marks the key as explicitly set and bit 2 the value; a clear bit prints as "<unset>"
   * whatever the field holds.
   */
  protected int ALL_FLAGS = 0;
  protected static final String KEY_EDEFAULT = "";
  protected String key = KEY_EDEFAULT;
  protected static final int KEY_ESETFLAG = 1 << 1;
  protected static final String VALUE_EDEFAULT = null;
  protected String value = VALUE_EDEFAULT;
  protected static final int VALUE_ESETFLAG = 1 << 2;
  
  protected PropertyImpl()
  {
    super();
  }
  
  protected EClass eStaticClass()
  {
    return LangdefPackage.Literals.PROPERTY;
  }
  
  public String getTypedKey()
  {
    return this.key;
  }
  
  /**
   * Reads the old bit before setting it, so the notification's last argument is true only on the
   * first set, when the key goes from unset to set.
   */
  public void setTypedKey(String newKey)
  {
    String oldKey = this.key;
    this.key = newKey;
    boolean oldKeyESet = (this.ALL_FLAGS & KEY_ESETFLAG) != 0;
    this.ALL_FLAGS |= KEY_ESETFLAG;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 1, 1 + EOFFSET_CORRECTION, oldKey, this.key, !oldKeyESet));
    }
  }
  
  /**
   * Restores the key to the empty string, not null, and clears only bit 1 with the inverted mask;
   * the unset event reports a state change only if the key was set.
   */
  public void unsetTypedKey()
  {
    String oldKey = this.key;
    boolean oldKeyESet = (this.ALL_FLAGS & KEY_ESETFLAG) != 0;
    this.key = KEY_EDEFAULT;
    this.ALL_FLAGS &= (KEY_ESETFLAG ^ 0xFFFFFFFF);
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 2, 1 + EOFFSET_CORRECTION, oldKey, KEY_EDEFAULT, oldKeyESet));
    }
  }
  
  public boolean isSetTypedKey()
  {
    return (this.ALL_FLAGS & KEY_ESETFLAG) != 0;
  }
  
  public String getTypedValue()
  {
    return this.value;
  }
  
  public void setTypedValue(String newValue)
  {
    String oldValue = this.value;
    this.value = newValue;
    boolean oldValueESet = (this.ALL_FLAGS & VALUE_ESETFLAG) != 0;
    this.ALL_FLAGS |= VALUE_ESETFLAG;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 1, 2 + EOFFSET_CORRECTION, oldValue, this.value, !oldValueESet));
    }
  }
  
  public void unsetTypedValue()
  {
    String oldValue = this.value;
    boolean oldValueESet = (this.ALL_FLAGS & VALUE_ESETFLAG) != 0;
    this.value = VALUE_EDEFAULT;
    this.ALL_FLAGS &= (VALUE_ESETFLAG ^ 0xFFFFFFFF);
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 2, 2 + EOFFSET_CORRECTION, oldValue, VALUE_EDEFAULT, oldValueESet));
    }
  }
  
  public boolean isSetTypedValue()
  {
    return (this.ALL_FLAGS & VALUE_ESETFLAG) != 0;
  }
  
  /**
   * If the package gives the key feature ID 5, the correction is 4, so ID 5 becomes case 1 (key)
   * and ID 6 becomes case 2 (value); other IDs go to the superclass.
   */
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      return getTypedKey();
    case 2: 
      return getTypedValue();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  /**
   * Casts to String, so a non-string value for either feature throws ClassCastException.
   */
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      setTypedKey((String)newValue);
      return;
    case 2: 
      setTypedValue((String)newValue);
      return;
    }
    super.eSet(featureID, newValue);
  }
  
  public void eUnset(int featureID)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      unsetTypedKey();
      return;
    case 2: 
      unsetTypedValue();
      return;
    }
    super.eUnset(featureID);
  }
  
  public boolean eIsSet(int featureID)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      return isSetTypedKey();
    case 2: 
      return isSetTypedValue();
    }
    return super.eIsSet(featureID);
  }
  
  /**
   * IDs seen through Map.Entry map to this class's two features; any other ID through Map.Entry
   * gives -1.
   */
  public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
  {
    if (baseClass == Map.Entry.class) {
      switch (baseFeatureID - EOFFSET_CORRECTION)
      {
      case 1: 
        return 1 + EOFFSET_CORRECTION;
      case 2: 
        return 2 + EOFFSET_CORRECTION;
      default: 
        return -1;
      }
    }
    return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
  }
  
  public String toString()
  {
    if (eIsProxy()) {
      return super.toString();
    }
    // Example: key "a" set and value never set yields the superclass text plus " (key: a, value:
    // <unset>)".
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (key: ");
    if ((this.ALL_FLAGS & KEY_ESETFLAG) != 0) {
      result.append(this.key);
    } else {
      result.append("<unset>");
    }
    result.append(", value: ");
    if ((this.ALL_FLAGS & VALUE_ESETFLAG) != 0) {
      result.append(this.value);
    } else {
      result.append("<unset>");
    }
    result.append(')');
    return result.toString();
  }
  
  protected int hash = -1;
  private static final int EOFFSET_CORRECTION = LangdefPackage.Literals.PROPERTY.getFeatureID(LangdefPackage.Literals.PROPERTY__KEY) - 1;
  
  /**
   * Computes the key's hashCode on first use, with 0 for a null key; -1 marks "not computed", so a
   * key whose hash is -1 is rehashed on every call.
   */
  public int getHash()
  {
    if (this.hash == -1)
    {
      Object theKey = getKey();
      this.hash = (theKey == null ? 0 : theKey.hashCode());
    }
    return this.hash;
  }
  
  public void setHash(int hash)
  {
    this.hash = hash;
  }
  
  public Object getKey()
  {
    return getTypedKey();
  }
  
  public void setKey(Object key)
  {
    setTypedKey((String)key);
  }
  
  public Object getValue()
  {
    return getTypedValue();
  }
  
  /**
   * Returns the value held before the call, as Map.Entry requires.
   */
  public Object setValue(Object value)
  {
    Object oldValue = getValue();
    setTypedValue((String)value);
    return oldValue;
  }
  
  /**
   * Finds the owning map by reading the container's containment feature; an entry with no
   * container returns null.
   */
  public EMap getEMap()
  {
    EObject container = eContainer();
    return container == null ? null : (EMap)container.eGet(eContainmentFeature());
  }
}
