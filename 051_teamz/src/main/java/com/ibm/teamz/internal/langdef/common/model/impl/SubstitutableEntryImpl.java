/*
 * Abstract base for entries with two string attributes, a value and a kind, each with its own set
 * bit in ALL_FLAGS. The typed setters and unsetters change the field, flip the bit and then send a
 * set or unset notification. The reflective switch routes local ID 1 to the value and local ID 2
 * to the kind. TranslatorEntryImpl inherits all of this and only reports its own EClass.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.SubstitutableEntry;
import com.ibm.teamz.langdef.common.model.ISubstitutableEntry;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public abstract class SubstitutableEntryImpl
  extends HelperImpl
  implements SubstitutableEntry
{
  /**
   * Bit 1 marks the value as set and bit 2 the kind; both bits start clear and both defaults are
   * null.
   */
  protected int ALL_FLAGS = 0;
  protected static final String VALUE_EDEFAULT = null;
  protected String value = VALUE_EDEFAULT;
  protected static final int VALUE_ESETFLAG = 1 << 1;
  protected static final String KIND_EDEFAULT = null;
  protected String kind = KIND_EDEFAULT;
  protected static final int KIND_ESETFLAG = 1 << 2;
  
  protected SubstitutableEntryImpl()
  {
    super();
  }
  
  protected EClass eStaticClass()
  {
    return LangdefPackage.Literals.SUBSTITUTABLE_ENTRY;
  }
  
  public String getValue()
  {
    return this.value;
  }
  
  /**
   * Reads the old bit before setting it, so the notification flags a set-state change only on the
   * first set.
   */
  public void setValue(String newValue)
  {
    String oldValue = this.value;
    this.value = newValue;
    boolean oldValueESet = (this.ALL_FLAGS & VALUE_ESETFLAG) != 0;
    this.ALL_FLAGS |= VALUE_ESETFLAG;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 1, 1 + EOFFSET_CORRECTION, oldValue, this.value, !oldValueESet));
    }
  }
  
  /**
   * XOR with 0xFFFFFFFF gives the complement of the flag, clearing bit 1 and leaving the kind's
   * bit alone.
   */
  public void unsetValue()
  {
    String oldValue = this.value;
    boolean oldValueESet = (this.ALL_FLAGS & VALUE_ESETFLAG) != 0;
    this.value = VALUE_EDEFAULT;
    this.ALL_FLAGS &= (VALUE_ESETFLAG ^ 0xFFFFFFFF);
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 2, 1 + EOFFSET_CORRECTION, oldValue, VALUE_EDEFAULT, oldValueESet));
    }
  }
  
  public boolean isSetValue()
  {
    return (this.ALL_FLAGS & VALUE_ESETFLAG) != 0;
  }
  
  public String getKind()
  {
    return this.kind;
  }
  
  public void setKind(String newKind)
  {
    String oldKind = this.kind;
    this.kind = newKind;
    boolean oldKindESet = (this.ALL_FLAGS & KIND_ESETFLAG) != 0;
    this.ALL_FLAGS |= KIND_ESETFLAG;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 1, 2 + EOFFSET_CORRECTION, oldKind, this.kind, !oldKindESet));
    }
  }
  
  public void unsetKind()
  {
    String oldKind = this.kind;
    boolean oldKindESet = (this.ALL_FLAGS & KIND_ESETFLAG) != 0;
    this.kind = KIND_EDEFAULT;
    this.ALL_FLAGS &= (KIND_ESETFLAG ^ 0xFFFFFFFF);
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 2, 2 + EOFFSET_CORRECTION, oldKind, KIND_EDEFAULT, oldKindESet));
    }
  }
  
  public boolean isSetKind()
  {
    return (this.ALL_FLAGS & KIND_ESETFLAG) != 0;
  }
  
  /**
   * With the value feature at package ID n, the correction is n-1, so ID n returns the value and
   * ID n+1 returns the kind.
   */
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      return getValue();
    case 2: 
      return getKind();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  /**
   * Values are cast to String, so a non-string throws ClassCastException.
   */
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      setValue((String)newValue);
      return;
    case 2: 
      setKind((String)newValue);
      return;
    }
    super.eSet(featureID, newValue);
  }
  
  public void eUnset(int featureID)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      unsetValue();
      return;
    case 2: 
      unsetKind();
      return;
    }
    super.eUnset(featureID);
  }
  
  public boolean eIsSet(int featureID)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      return isSetValue();
    case 2: 
      return isSetKind();
    }
    return super.eIsSet(featureID);
  }
  
  /**
   * Every ID seen through ISubstitutableEntry maps to -1. SubstitutableEntry maps only its two
   * features; any other ID gives -1.
   */
  public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
  {
    if (baseClass == ISubstitutableEntry.class) {
      return -1;
    }
    if (baseClass == SubstitutableEntry.class) {
      switch (baseFeatureID - EOFFSET_CORRECTION)
      {
      case 1: 
        return 1 + EOFFSET_CORRECTION;
      case 2: 
        return 2 + EOFFSET_CORRECTION;
      }
      return -1;
    }
    return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
  }
  
  public String toString()
  {
    if (eIsProxy()) {
      return super.toString();
    }
    // Example: value "x" set and kind unset appends " (value: x, kind: <unset>)" to the superclass
    // text.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (value: ");
    if ((this.ALL_FLAGS & VALUE_ESETFLAG) != 0) {
      result.append(this.value);
    } else {
      result.append("<unset>");
    }
    result.append(", kind: ");
    if ((this.ALL_FLAGS & KIND_ESETFLAG) != 0) {
      result.append(this.kind);
    } else {
      result.append("<unset>");
    }
    result.append(')');
    return result.toString();
  }
  
  /**
   * Computed from the package when the class is initialized, so the local case numbers stay 1 and
   * 2.
   */
  private static final int EOFFSET_CORRECTION = LangdefPackage.Literals.SUBSTITUTABLE_ENTRY.getFeatureID(LangdefPackage.Literals.SUBSTITUTABLE_ENTRY__VALUE) - 1;
}
