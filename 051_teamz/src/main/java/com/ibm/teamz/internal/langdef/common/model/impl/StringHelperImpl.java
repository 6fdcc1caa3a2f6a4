/*
 * Wraps one string attribute as an EMF object that tracks whether it was explicitly set. setString
 * and unsetString change the field and bit 1 of ALL_FLAGS, then notify any listeners. The
 * reflective eGet, eSet, eUnset and eIsSet methods map local feature 1 to these accessors and pass
 * other IDs to the superclass.
 */
package com.ibm.teamz.internal.langdef.common.model.impl;

import com.ibm.team.repository.common.model.impl.HelperImpl;
import com.ibm.teamz.internal.langdef.common.model.LangdefPackage;
import com.ibm.teamz.internal.langdef.common.model.StringHelper;
import com.ibm.teamz.langdef.common.model.IStringHelper;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class StringHelperImpl
  extends HelperImpl
  implements StringHelper
{
  /**
   * Only bit 1 is used. "Set" differs from non-null, since null can be set explicitly.
   */
  protected int ALL_FLAGS = 0;
  protected static final String STRING_EDEFAULT = null;
  protected String string = STRING_EDEFAULT;
  protected static final int STRING_ESETFLAG = 1 << 1;
  
  protected StringHelperImpl()
  {
    super();
  }
  
  protected EClass eStaticClass()
  {
    return LangdefPackage.Literals.STRING_HELPER;
  }
  
  public String getString()
  {
    return this.string;
  }
  
  /**
   * The notification's last argument is true only when the string goes from unset to set.
   */
  public void setString(String newString)
  {
    String oldString = this.string;
    this.string = newString;
    boolean oldStringESet = (this.ALL_FLAGS & STRING_ESETFLAG) != 0;
    this.ALL_FLAGS |= STRING_ESETFLAG;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 1, 1 + EOFFSET_CORRECTION, oldString, this.string, !oldStringESet));
    }
  }
  
  /**
   * Resets to null and clears the bit; listeners get an unset event that reports a state change
   * only if the string had been set.
   */
  public void unsetString()
  {
    String oldString = this.string;
    boolean oldStringESet = (this.ALL_FLAGS & STRING_ESETFLAG) != 0;
    this.string = STRING_EDEFAULT;
    this.ALL_FLAGS &= (STRING_ESETFLAG ^ 0xFFFFFFFF);
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, 2, 1 + EOFFSET_CORRECTION, oldString, STRING_EDEFAULT, oldStringESet));
    }
  }
  
  public boolean isSetString()
  {
    return (this.ALL_FLAGS & STRING_ESETFLAG) != 0;
  }
  
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      return getString();
    }
    return super.eGet(featureID, resolve, coreType);
  }
  
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      setString((String)newValue);
      return;
    }
    super.eSet(featureID, newValue);
  }
  
  public void eUnset(int featureID)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      unsetString();
      return;
    }
    super.eUnset(featureID);
  }
  
  public boolean eIsSet(int featureID)
  {
    switch (featureID - EOFFSET_CORRECTION)
    {
    case 1: 
      return isSetString();
    }
    return super.eIsSet(featureID);
  }
  
  /**
   * IStringHelper contributes no features, so every ID seen through it maps to -1. Through
   * StringHelper, only the string feature maps.
   */
  public int eDerivedStructuralFeatureID(int baseFeatureID, Class baseClass)
  {
    if (baseClass == IStringHelper.class) {
      return -1;
    }
    if (baseClass == StringHelper.class) {
      switch (baseFeatureID - EOFFSET_CORRECTION)
      {
      case 1: 
        return 1 + EOFFSET_CORRECTION;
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
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (string: ");
    // A clear bit prints "<unset>", while an explicitly set null prints "null".
    if ((this.ALL_FLAGS & STRING_ESETFLAG) != 0) {
      result.append(this.string);
    } else {
      result.append("<unset>");
    }
    result.append(')');
    return result.toString();
  }
  
  /**
   * Chosen so that the string feature's package ID minus this value is 1, the case label used in
   * the switches.
   */
  private static final int EOFFSET_CORRECTION = LangdefPackage.Literals.STRING_HELPER.getFeatureID(LangdefPackage.Literals.STRING_HELPER__STRING) - 1;
}
