/*
 * Static argument checks that throw IllegalArgumentException with localized messages, built with
 * NLS.bind from message keys. Every method first checks its own parameterName argument and, if
 * that is null, reports the literal name "parameterName". The value checks then run in a fixed
 * order: null first, then content such as elements, length or type. A String[] argument binds to
 * the Object[] overload of validateNotNull, so it gets the element check as well.
 */
package com.ibm.teamz.supa.admin.internal.common.helper;

import com.ibm.teamz.supa.admin.internal.common.l10n.Messages;

import org.eclipse.osgi.util.NLS;

/**
 * Convenience class for validating operation arguments
 */
public class ValidationHelper {
  static {
    new ValidationHelper();
  }

  private ValidationHelper() {
  }
  
  public static void validateNotNull(
      String parameterName, Object parameterValue)
      throws IllegalArgumentException {
    if (parameterName == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (parameterValue == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
    }
  }

  /**
   * Unlike validateNotEmpty, this overload also rejects null elements and puts the failing index
   * in the message; {"a", null} fails at index 1.
   */
  public static void validateNotNull(
      String parameterName, Object[] parameterValue)
      throws IllegalArgumentException {
    if (parameterName == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (parameterValue == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
    }

    for (int i = 0; i < parameterValue.length; i++) {
      if (parameterValue[i] == null) {
        // The index is boxed so that it can be passed to NLS.bind as a message argument.
        throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.1"), parameterName, //$NON-NLS-1$
          new Integer(i)));
      }
    }
  }

  /**
   * A null array passes; only its elements are checked, so the caller must check the array itself
   * separately if it must not be null.
   */
  public static void validateNotNullElements(
      String parameterName, Object[] parameterValue)
      throws IllegalArgumentException {
    if (parameterName == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (parameterValue != null) {
      for (int i = 0; i < parameterValue.length; i++) {
        if (parameterValue[i] == null) {
          throw new IllegalArgumentException(NLS.bind(
            Messages.getCommonString("ValidationHelper.1"), parameterName, //$NON-NLS-1$ 
            new Integer(i)));
        }
      }
    }
  }

  /**
   * Only the length is tested, so "" fails but a whitespace-only string such as " " passes.
   */
  public static void validateNotEmpty(
      String parameterName, String parameterValue)
      throws IllegalArgumentException {
    if (parameterName == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (parameterValue == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
    }

    if (parameterValue.length() == 0) {
      throw new IllegalArgumentException(NLS.bind(
        Messages.getCommonString("ValidationHelper.2"), parameterName, //$NON-NLS-1$ 
        parameterValue));
    }
  }

  /**
   * A zero-length array fails, but its elements are not checked, so an array {null} passes.
   */
  public static void validateNotEmpty(
      String parameterName, Object[] parameterValue)
      throws IllegalArgumentException {
    if (parameterName == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (parameterValue == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
    }

    if (parameterValue.length == 0) {
      throw new IllegalArgumentException(NLS.bind(
        Messages.getCommonString("ValidationHelper.2"), parameterName, //$NON-NLS-1$ 
        parameterValue));
    }
  }

  /**
   * The checks run in order: parameterName, requiredType, then the value. A null value is reported
   * as missing, never as a type mismatch.
   */
  public static void validateIsType(
      String parameterName, Class requiredType,
      Object parameterValue)
      throws IllegalArgumentException {
    if (parameterName == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "parameterName")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (requiredType == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), "requiredType")); //$NON-NLS-1$ //$NON-NLS-2$
    }

    if (parameterValue == null) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.0"), parameterName)); //$NON-NLS-1$
    }

    // isInstance accepts subclasses and implementations of requiredType. The message gets the
    // parameter name, the actual class name and the required type name.
    if (!requiredType.isInstance(parameterValue)) {
      throw new IllegalArgumentException(NLS.bind(
          Messages.getCommonString("ValidationHelper.3"), //$NON-NLS-1$
          new Object[] { parameterName, parameterValue.getClass().getName(), requiredType.getName() }));
    }
  }
}
