/*
 * Loads localized message text from the messages resource bundle into static string fields when
 * the class initializes.
 */
package com.ibm.teamz.install.prereq.rdz;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

  private static final String BUNDLE_NAME = "com.ibm.teamz.install.prereq.rdz.messages"; //$NON-NLS-1$

  /**
   * NLS fills this from the bundle key with the same name as the field; it is the text of the
   * error status.
   */
  public static String RDz_Not_Found;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
  }

  private Messages() {
  }

}
