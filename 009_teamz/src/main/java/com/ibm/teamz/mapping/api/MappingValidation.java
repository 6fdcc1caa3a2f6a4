package com.ibm.teamz.mapping.api;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.mapping.MPCharacteristicsUtils;
import com.ibm.teamz.internal.mapping.MPNameValidationUtil;
import com.ibm.teamz.internal.mapping.nls.Messages;
import com.ibm.teamz.mapping.agent.MappingException;

import org.eclipse.osgi.util.NLS;

/**
 * Checks data set names and allocation attributes, one value at a time (the isValid methods,
 * which return 0 when the value is valid and an error code otherwise), and the combination of the
 * attributes of a data set definition (crossValidationFromDef). The get...ErrorMessage methods turn
 * an error code into its message.
 */
public class MappingValidation {

    private final MPNameValidationUtil fNameValidation = MPNameValidationUtil.getInstance();

    private final MPCharacteristicsUtils fCharacteristics = new MPCharacteristicsUtils();

    public MappingValidation() {
    }

    /**
     * Validates a complete data set name.
     * @return 0 when valid, else 1 to 5 (see getDSNameErrorMessage)
     */
    public int isValidDSName(String dsName) {
        return fNameValidation.validateDataSetName(nonNull(dsName));
    }

    /**
     * Validates a data set name, or the name of a temporary data set ("&&NAME").
     * @return 0 when valid, else the code for getTempoDSErrorMessage or getDSNameErrorMessage
     */
    public int isValidDSName(String dsName, boolean isTemporary) {
        if (isTemporary) {
            return fNameValidation.validateTempoDSName(nonNull(dsName));
        }
        return isValidDSName(dsName);
    }

    /**
     * Validates a data set name, or the name of a temporary data set. A name that gets a prefix
     * needs only one qualifier, and leaves room for the prefix (42 characters at most).
     * @return 0 when valid, else the code for getTempoDSErrorMessage or getDSNameErrorMessage
     */
    public int isValidDSName(String dsName, boolean isTemporary, boolean isPrefixed) {
        if (isTemporary) {
            return fNameValidation.validateTempoDSName(nonNull(dsName));
        }
        return fNameValidation.validateDataSetName(nonNull(dsName), isPrefixed);
    }

    /**
     * @return 0 when valid, 1 for a character that is not valid, 2 for a name longer than 8
     */
    public int isValidMemberName(String memberName) {
        return fNameValidation.validateMemberName(nonNull(memberName));
    }

    public int isValidStorageClass(String storageClass) {
        return fCharacteristics.validateAttribClass(nonNull(storageClass), MappingConstants.INT_NUM_8);
    }

    public int isValidDataClass(String dataClass) {
        return fCharacteristics.validateAttribClass(nonNull(dataClass), MappingConstants.INT_NUM_8);
    }

    public int isValidMngtClass(String managementClass) {
        return fCharacteristics.validateAttribClass(nonNull(managementClass), MappingConstants.INT_NUM_8);
    }

    public int isValidGenericUnit(String genericUnit) {
        return fCharacteristics.validateAttribClass(nonNull(genericUnit), MappingConstants.INT_NUM_8);
    }

    /**
     * A volume serial has 1 to 6 letters or digits.
     */
    public int isValidVolumeSerial(String volumeSerial) {
        return fCharacteristics.validateAttribClass(nonNull(volumeSerial), Integer.parseInt(MappingConstants.LENGTH6));
    }

    /**
     * The primary quantity is required and runs from 1 to 16777215.
     * @return 0 when valid, 1 when not numeric, 2 when empty or out of range
     */
    public int isValidPrimary(String primaryQuantity) {
        String value = nonNull(primaryQuantity);
        if (tooLong(value)) {
            return MPCharacteristicsUtils.isAlphaOrNumeric(value, false, true) ? 2 : 1;
        }
        return fCharacteristics.validateAttribQuant(value, MappingConstants.INT_MAX_QTY);
    }

    /**
     * The secondary quantity runs from 0 to 16777215; 0 asks for no secondary extents.
     */
    public int isValidSecondary(String secondaryQuantity) {
        return bounded(secondaryQuantity, MappingConstants.INT_NUM_ZERO, MappingConstants.INT_MAX_QTY);
    }

    public int isValidDirBlock(String directoryBlocks) {
        return fCharacteristics.validateAttribBlock(nonNull(directoryBlocks));
    }

    /**
     * The block size runs from 0 (system determined) to 32760.
     */
    public int isValidBlockSize(String blockSize) {
        return bounded(blockSize, MappingConstants.INT_NUM_ZERO, MappingConstants.INT_NUM_32760);
    }

    /**
     * The record length runs from 0 to 32760.
     */
    public int isValidRcdLength(String recordLength) {
        return bounded(recordLength, MappingConstants.INT_NUM_ZERO, MappingConstants.INT_NUM_32760);
    }

    /**
     * Checks the attributes of the definition against each other: record format, record length
     * and block size; directory blocks and data set type; volume serial and volume list.
     * @throws MappingException with the message of the first rule the definition breaks
     */
    public void crossValidationFromDef(IDataSetDefinition dsdef) throws MappingException {
        String recfm = nonNull(dsdef.getRecordFormat());
        int lrecl = toInt(dsdef.getRecordLength());
        int blksize = toInt(dsdef.getBlockSize());

        if (recfm.length() == 0) {
            if (blksize > 0) {
                throw new MappingException(Messages.Mapping_nonNullBlockSize);
            }
        } else if (recfm.startsWith(MappingConstants.RECORD_FORMAT_UNDEFINED)) {
            if (lrecl > 0) {
                throw new MappingException(NLS.bind(Messages.Mapping_nonZeroRcdLength, recfm));
            }
            if (blksize <= 0) {
                throw new MappingException(NLS.bind(Messages.Mapping_emptyBlockSize, recfm));
            }
        } else {
            if (lrecl <= 0) {
                throw new MappingException(NLS.bind(Messages.Mapping_emptyRcdLength, recfm));
            }
            boolean blocked = recfm.indexOf('B') > 0;
            if (recfm.startsWith(MappingConstants.RECORD_FORMAT_VARIABLE)) {
                // A variable record carries a 4 byte descriptor, and so does each block.
                if (lrecl <= 4) {
                    throw new MappingException(NLS.bind(Messages.Mapping_lessfourRcdLength, recfm));
                }
                if (blksize > 0 && blksize < lrecl + 4) {
                    throw new MappingException(NLS.bind(Messages.Mapping_fourmoreBlockSize, recfm));
                }
                if (blksize > lrecl + 4 && !blocked) {
                    throw new MappingException(NLS.bind(Messages.Mapping_nonBlockRecfm, recfm));
                }
            } else if (blksize > 0) {
                if (!blocked && blksize != lrecl) {
                    throw new MappingException(NLS.bind(Messages.Mapping_nonEqualRcdLength, recfm));
                }
                if (blocked && blksize % lrecl != 0) {
                    throw new MappingException(NLS.bind(Messages.Mapping_nomultiBlockSize, recfm));
                }
            }
        }

        int dirBlocks = toInt(dsdef.getDirectoryBlocks());
        int dsType = dsdef.getDsType();
        if (dsType == IDataSetDefinition.DATA_SET_TYPE_PDS && dirBlocks <= 0) {
            throw new MappingException(Messages.Mapping_InvalidPdsDirBlock);
        }
        if (dsType != IDataSetDefinition.DATA_SET_TYPE_PDS && dsType != IDataSetDefinition.DATA_SET_TYPE_PDSE
                && dirBlocks > 0) {
            throw new MappingException(Messages.Mapping_zeroDirBlock);
        }

        if (nonNull(dsdef.getVolumeSerial()).length() > 0
                && nonNull(dsdef.getAllocationMultipleVolumes()).length() > 0) {
            throw new MappingException(Messages.Mapping_nonEmptyVolume);
        }
    }

    /**
     * Message for a code of isValidDSName(name) or isValidDSName(name, false, prefixed).
     */
    public String getDSNameErrorMessage(int returnCode) {
        switch (returnCode) {
            case 1: return Messages.Mapping_invalidChar;
            case 2: return Messages.Mapping_invalidQlfLength;
            case 3: return Messages.Mapping_invalidQlfChar;
            case 4: return Messages.Mapping_invalidDSNameLength;
            case 5: return Messages.Mapping_emptyQualifier;
            case 6: return Messages.Mapping_invalidPrfDSNLength;
            case 7: return Messages.Mapping_invalidPrfQlfNbr;
            default: return MappingConstants.EMPTY_STRING;
        }
    }

    /**
     * Message for a code of a name check, data set name or member name alike.
     */
    public String getNamingErrorMessage(int returnCode) {
        if (returnCode == 3) {
            return Messages.Mapping_invalidQualifier;
        }
        return getDSNameErrorMessage(returnCode);
    }

    /**
     * Message for a code of isValidMemberName.
     */
    public String getMemberErrorMessage(int returnCode) {
        switch (returnCode) {
            case 1: return Messages.Mapping_invalidMbrChar;
            case 2: return Messages.Mapping_invalidMbrLength;
            default: return MappingConstants.EMPTY_STRING;
        }
    }

    /**
     * Message for a code of isValidDSName(name, true): the part after "&&" follows the member name
     * rules.
     */
    public String getTempoDSErrorMessage(int returnCode) {
        if (returnCode == 3) {
            return Messages.Mapping_invalidTempoName;
        }
        return getMemberErrorMessage(returnCode);
    }

    /**
     * Message for a code of isValidBlockSize or isValidDirBlock.
     */
    public String getAtrBlockErrorMessage(int returnCode) {
        switch (returnCode) {
            case 1: return Messages.Mapping_invalidNumeric;
            case 2: return NLS.bind(Messages.Mapping_outOfBounds, MappingConstants.MAX_BLKSIZE);
            default: return MappingConstants.EMPTY_STRING;
        }
    }

    /**
     * Message for a code of isValidPrimary, isValidSecondary or isValidRcdLength.
     * @param maxValue the largest value allowed, shown in the message
     */
    public String getAtrQuantErrorMessage(int returnCode, String maxValue) {
        switch (returnCode) {
            case 1: return Messages.Mapping_invalidNumeric;
            case 2: return NLS.bind(Messages.Mapping_outOfBounds, maxValue);
            default: return MappingConstants.EMPTY_STRING;
        }
    }

    /**
     * Message for a code of a class, unit or volume check.
     * @param maxLength the longest value allowed, shown in the message
     */
    public String getAtrClsErrorMessage(int returnCode, String maxLength) {
        switch (returnCode) {
            case 1: return Messages.Mapping_invalidAlphaNumeric;
            case 2: return NLS.bind(Messages.Mapping_invalidAtrLength, maxLength);
            case 3: return NLS.bind(Messages.Mapping_invalidVolNbr, String.valueOf(MappingConstants.INT_MAX_VOL_NBR));
            default: return MappingConstants.EMPTY_STRING;
        }
    }

    private int bounded(String value, int min, int max) {
        String text = nonNull(value);
        if (tooLong(text)) {
            return MPCharacteristicsUtils.isAlphaOrNumeric(text, false, true) ? 2 : 1;
        }
        return fCharacteristics.validateBoundedAttribNumValue(text, min, max);
    }

    /**
     * A number with more than 9 digits would overflow the int checks; it is out of range anyway.
     */
    private static boolean tooLong(String value) {
        return value.length() > 9;
    }

    /**
     * @return the value as a number, or -1 when it is empty or not a number
     */
    private static int toInt(String value) {
        String text = nonNull(value).trim();
        if (text.length() == 0 || tooLong(text) || !MPCharacteristicsUtils.isAlphaOrNumeric(text, false, true)) {
            return -1;
        }
        return Integer.parseInt(text);
    }

    static String nonNull(String value) {
        return value == null ? MappingConstants.EMPTY_STRING : value;
    }
}
