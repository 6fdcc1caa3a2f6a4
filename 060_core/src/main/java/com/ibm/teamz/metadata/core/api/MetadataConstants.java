package com.ibm.teamz.metadata.core.api;

/**
 * Constants for the Metadata API.
 */
public final class MetadataConstants {

    /**
     * Prefixed only to LANGUAGE_DEFINITION_KEY and DATA_DEFINITION_KEY, giving
     * "teamz.language.definition" and "teamz.data.definition". The transfer mode and code page
     * keys stay unprefixed. The trailing dot separates the namespace from the key name; without it
     * the result would be "teamzlanguage.definition". Changing this value changes both derived key
     * strings, so properties written under the old keys would no longer match. The prefix and the
     * keys built from it are compile-time constants, so Java copies their values into other
     * classes when those classes are compiled. Those classes keep the old value until they are
     * recompiled.
     */
    private static final String PRIMARY_NAMESPACE = "teamz."; //$NON-NLS-1$

    /**
     * This property provides the transfer mode used to transfer a z/OS Data Set.
     */
    public static final String TRANSFER_MODE_KEY = "transfer.mode"; //$NON-NLS-1$

    /**
     * This property provides the code page used on the remote side of the transfer when the resource was
     * converted.
     */
    public static final String REMOTE_CODE_PAGE_KEY = "remote.codepage"; //$NON-NLS-1$

    /**
     * This property provides the code page used on the local side of the transfer when the resource was
     * converted.
     */
    public static final String LOCAL_CODE_PAGE_KEY = "local.codepage"; //$NON-NLS-1$

    /**
     * This property provides the language definition.
     */
    public static final String LANGUAGE_DEFINITION_KEY = PRIMARY_NAMESPACE + "language.definition"; //$NON-NLS-1$

    /**
     * This property provides the data definition.
     */
    public static final String DATA_DEFINITION_KEY = PRIMARY_NAMESPACE + "data.definition"; //$NON-NLS-1$

    /**
     * This is the CICS subsystem.
     */
    public static final String SUBSYSTEM_CICS = "CICS"; //$NON-NLS-1$

    /**
     * This is the DB2 subsystem.
     */
    public static final String SUBSYSTEM_DB2 = "DB2"; //$NON-NLS-1$

    /**
     * This is the IMS subsystem.
     */
    public static final String SUBSYSTEM_IMS = "IMS"; //$NON-NLS-1$

    /**
     * This language code represents Assembler.
     */
    public static final String LANGUAGE_CODE_ASSEMBLER = "ASM"; //$NON-NLS-1$

    /**
     * This language code represents binary.
     */
    public static final String LANGUAGE_CODE_BINARY = "BIN"; //$NON-NLS-1$

    /**
     * This language code represents COBOL.
     */
    public static final String LANGUAGE_CODE_COBOL = "COB"; //$NON-NLS-1$

    /**
     * This language code represents CA Easytrieve.
     */
    public static final String LANGUAGE_CODE_CAEASYTRIEVE = "EASY"; //$NON-NLS-1$

    /**
     * This language code represents an empty data set.
     */
    public static final String LANGUAGE_CODE_EMPTY = "EMP"; //$NON-NLS-1$

    /**
     * This language code represents JCL (Job Control Language).
     */
    public static final String LANGUAGE_CODE_JCL = "JCL"; //$NON-NLS-1$

    /**
     * This language code represents PL/I.
     */
    public static final String LANGUAGE_CODE_PLI = "PLI"; //$NON-NLS-1$

    /**
     * This language code represents an unknown language.
     */
    public static final String LANGUAGE_CODE_UNKNOWN = "UNK"; //$NON-NLS-1$

    /**
     * This language code represents C.
     */
    public static final String LANGUAGE_CODE_C = "C"; //$NON-NLS-1$

    /**
     * This language code represents C++.
     */
    public static final String LANGUAGE_CODE_CPP = "CPP"; //$NON-NLS-1$

    /**
     * This language code represents OTHER.
     */
    public static final String LANGUAGE_CODE_OTHER = "OTH"; //$NON-NLS-1$

    /**
     * This language code represents LINKEDIT.
     */
    public static final String LANGUAGE_CODE_LINKEDIT = "LNK"; //$NON-NLS-1$

    /**
     * This language code represents BIND.
     */
    public static final String LANGUAGE_CODE_BIND = "BND"; //$NON-NLS-1$

    /**
     * This record format code represents FIXED.
     */
    public static final String RECORD_FORMAT_FIXED = "F"; //$NON-NLS-1$

    /**
     * This record format code represents VARIABLE.
     */
    public static final String RECORD_FORMAT_VARIABLE = "V"; //$NON-NLS-1$

    /**
     * This record format code represents UNDEFINED.
     */
    public static final String RECORD_FORMAT_UNDEFINED = "U"; //$NON-NLS-1$

    /**
     * This record format code represents BLOCKED.
     */
    public static final String RECORD_FORMAT_BLOCKED = "B"; //$NON-NLS-1$

    /**
     * This record format code represents ASA.
     */
    public static final String RECORD_FORMAT_ASA = "A"; //$NON-NLS-1$

    /**
     * This record format code represents MACHINECODE.
     */
    public static final String RECORD_FORMAT_MACHINECODE = "M"; //$NON-NLS-1$

    /**
     * This space unit represents TRACKS.
     */
    public static final String SPACE_UNITS_TRACKS = "trks"; //$NON-NLS-1$

    /**
     * This space unit represents CYLINDERS.
     */
    public static final String SPACE_UNITS_CYLINDERS = "cyls"; //$NON-NLS-1$

    /**
     * This space unit represents BLOCKS.
     */
    public static final String SPACE_UNITS_BLOCKS = "blks"; //$NON-NLS-1$

}
