package com.ibm.teamz.supa.admin.internal.ui.editors;

/**
 * The type of message associated with the item editor.
 */
public enum EditorMessageType {

    /** Error message. */
    ERROR,

    /** Warning message. */
    WARNING,

    /** Info message. */
    INFO;

}
