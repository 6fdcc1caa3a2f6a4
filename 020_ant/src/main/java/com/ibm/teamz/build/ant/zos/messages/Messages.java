/*
 * Holds localized message texts for the z/OS Ant build code; Eclipse NLS fills them from a
 * resource bundle when the class loads.
 */
package com.ibm.teamz.build.ant.zos.messages;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
        private static final String BUNDLE_NAME = "com.ibm.teamz.build.ant.zos.messages.messages";
        public static String NULL_INPUTS;
        public static String NULL_OUTPUTS;
        public static String INPUT_FILE_NOT_FOUND;
        public static String MULTIPLE_DATA_SETS_FOUND;
        static {
            // Sets each public static String field to the bundle entry whose key matches the
            // field's name.
            NLS.initializeMessages(BUNDLE_NAME, Messages.class);
            new Messages();
        }
        private Messages() {};
}
