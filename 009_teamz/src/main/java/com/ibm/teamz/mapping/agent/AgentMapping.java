package com.ibm.teamz.mapping.agent;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.internal.mapping.MPCharacteristicsUtils;
import com.ibm.teamz.internal.mapping.nls.Messages;
import com.ibm.teamz.mapping.api.DatasetAllocation;
import com.ibm.teamz.mapping.api.MappingConstants;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.util.HashMap;

import org.eclipse.osgi.util.NLS;

/**
 * Maps a data set definition to the TSO command that allocates its data set under a given
 * prefix, after checking the name and the attributes, and keeps the data set name so that the
 * matching free command can be built afterwards.
 */
public class AgentMapping {

    private static final String[] SPACE_UNITS = { MappingConstants.SPACE_UNITS_BLOCKS,
            MappingConstants.SPACE_UNITS_TRACKS, MappingConstants.SPACE_UNITS_CYLINDERS };

    private final MappingValidation fValidation = new MappingValidation();

    private final MPCharacteristicsUtils fCharacteristics = new MPCharacteristicsUtils();

    /**
     * Full name of the data set mapped last, or null before the first mapping.
     */
    private String fDSName;

    public AgentMapping() {
    }

    /**
     * @return the full name of the data set mapped last, or null if none was mapped
     */
    public String getDSName() {
        return fDSName;
    }

    /**
     * Builds the allocation command for the data set of the definition. Its name is the prefix and
     * the definition's data set name joined by a period (either may be empty); a temporary data
     * set takes the definition's name alone. An existing data set is allocated shared, a temporary
     * one as a new uncatalogued data set, any other one as a new catalogued data set.
     * 
     * @throws MappingException when the name or an attribute of the definition is not valid
     */
    public String pdsMapping(IDataSetDefinition dsdef, String prefix) throws MappingException {
        HashMap<String, String> attributes = map(dsdef, prefix, true);
        DatasetAllocation allocation = new DatasetAllocation();
        switch (dsdef.getDsDefUsageType()) {
            case IDataSetDefinition.EXISTING:
                return "alloc dsn(" + fDSName + ") shr"; //$NON-NLS-1$ //$NON-NLS-2$
            case IDataSetDefinition.NEWTEMP:
                return "alloc " + allocation.generateTemporaryAllocCmd(attributes); //$NON-NLS-1$
            default:
                return allocation.generateAllocCmd(attributes);
        }
    }

    /**
     * Builds the command that allocates the data set of the definition to the DD name, as a new
     * data set when bNew is true (the attributes are then checked), else as an existing one.
     * 
     * @throws MappingException when the DD name, the data set name or an attribute is not valid
     */
    public String pdsMappingDDName(String ddName, IDataSetDefinition dsdef, String prefix, boolean bNew)
            throws MappingException {
        int rc = fValidation.isValidMemberName(ddName);
        if (rc != 0) {
            throw new MappingException(NLS.bind(Messages.Mapping_invalidDDName, ddName,
                    fValidation.getMemberErrorMessage(rc)));
        }
        HashMap<String, String> attributes = map(dsdef, prefix, bNew);
        return new DatasetAllocation().generateAllocDDNameCmd(ddName, attributes, bNew);
    }

    /**
     * @return the command that frees the data set mapped last
     * @throws MappingException when no data set has been mapped
     */
    public String pdsFree() throws MappingException {
        if (fDSName == null || fDSName.length() == 0) {
            throw new MappingException(NLS.bind(Messages.Mapping_invalidDataSetName,
                    MappingConstants.EMPTY_STRING, Messages.Mapping_invalidDSNameLength));
        }
        return new DatasetAllocation().generateFreeCmdFromDef(fDSName);
    }

    /**
     * Checks the definition and returns its allocation attributes, with the full data set name.
     */
    private HashMap<String, String> map(IDataSetDefinition dsdef, String prefix, boolean checkAttributes)
            throws MappingException {
        int usage = dsdef.getDsDefUsageType();
        String dsName = nonNull(dsdef.getDsName());
        String name;
        int rc;
        if (usage == IDataSetDefinition.NEWTEMP) {
            name = dsName;
            rc = name.length() == 0 ? 0 : fValidation.isValidDSName(name, true);
            if (rc != 0) {
                throw new MappingException(NLS.bind(Messages.Mapping_invalidDataSetName, name,
                        fValidation.getTempoDSErrorMessage(rc)));
            }
        } else {
            String pfx = nonNull(prefix);
            if (pfx.length() == 0) {
                name = dsName;
            } else if (dsName.length() == 0) {
                name = pfx;
            } else {
                name = pfx + MappingConstants.DOT + dsName;
            }
            rc = fValidation.isValidDSName(name);
            if (rc != 0) {
                throw new MappingException(NLS.bind(Messages.Mapping_invalidDataSetName, name,
                        fValidation.getDSNameErrorMessage(rc)));
            }
        }

        String member = nonNull(dsdef.getDsMember());
        if (member.length() > 0) {
            rc = fValidation.isValidMemberName(member);
            if (rc != 0) {
                throw new MappingException(NLS.bind(Messages.Mapping_invalidMemberName, member,
                        fValidation.getMemberErrorMessage(rc)));
            }
        }

        if (checkAttributes && usage != IDataSetDefinition.EXISTING) {
            checkAttributes(dsdef);
            fValidation.crossValidationFromDef(dsdef);
        }

        HashMap<String, String> attributes = new DatasetAllocation().getDataSetDefinition(dsdef);
        if (name.length() == 0) {
            attributes.remove(MappingConstants.PDS_NAME_KEY);
        } else {
            attributes.put(MappingConstants.PDS_NAME_KEY, name);
        }
        fDSName = name;
        return attributes;
    }

    /**
     * Checks each attribute on its own; empty attributes are left to the system, except the
     * primary quantity, which every allocation needs.
     */
    private void checkAttributes(IDataSetDefinition dsdef) throws MappingException {
        int rc;
        String value = nonNull(dsdef.getStorageClass());
        if (value.length() > 0 && (rc = fValidation.isValidStorageClass(value)) != 0) {
            fail(Messages.Mapping_invalidStorageClass, value, fValidation.getAtrClsErrorMessage(rc, MappingConstants.LENGTH8));
        }
        value = nonNull(dsdef.getDataClass());
        if (value.length() > 0 && (rc = fValidation.isValidDataClass(value)) != 0) {
            fail(Messages.Mapping_invalidDataClass, value, fValidation.getAtrClsErrorMessage(rc, MappingConstants.LENGTH8));
        }
        value = nonNull(dsdef.getManagementClass());
        if (value.length() > 0 && (rc = fValidation.isValidMngtClass(value)) != 0) {
            fail(Messages.Mapping_invalidManagementClass, value, fValidation.getAtrClsErrorMessage(rc, MappingConstants.LENGTH8));
        }
        value = nonNull(dsdef.getVolumeSerial());
        if (value.length() > 0 && (rc = fValidation.isValidVolumeSerial(value)) != 0) {
            fail(Messages.Mapping_invalidVolume, value, fValidation.getAtrClsErrorMessage(rc, MappingConstants.LENGTH6));
        }
        value = nonNull(dsdef.getGenericUnit());
        if (value.length() > 0 && (rc = fValidation.isValidGenericUnit(value)) != 0) {
            fail(Messages.Mapping_invalidGenericUnit, value, fValidation.getAtrClsErrorMessage(rc, MappingConstants.LENGTH8));
        }
        value = nonNull(dsdef.getAllocationMultipleVolumes());
        if (value.length() > 0 && (rc = fCharacteristics.validateMultiVol(value)) != 0) {
            fail(Messages.Mapping_invalidMultiVolumes, value, fValidation.getAtrClsErrorMessage(rc, MappingConstants.LENGTH8));
        }
        value = nonNull(dsdef.getSpaceUnits());
        if (value.length() > 0 && !fCharacteristics.validateListValue(value, SPACE_UNITS)) {
            fail(Messages.Mapping_invalidSpaceUnit, value, Messages.Mapping_invalidSpaceValue);
        }
        value = nonNull(dsdef.getPrimaryQuantity());
        if ((rc = fValidation.isValidPrimary(value)) != 0) {
            fail(Messages.Mapping_invalidPrimaryQty, value, fValidation.getAtrQuantErrorMessage(rc, MappingConstants.MAX_QTY));
        }
        value = nonNull(dsdef.getSecondaryQuantity());
        if ((rc = fValidation.isValidSecondary(value)) != 0) {
            fail(Messages.Mapping_invalidSecondaryQty, value, fValidation.getAtrQuantErrorMessage(rc, MappingConstants.MAX_QTY));
        }
        value = nonNull(dsdef.getDirectoryBlocks());
        if ((rc = fValidation.isValidDirBlock(value)) != 0) {
            fail(Messages.Mapping_invalidDirBlock, value, fValidation.getAtrBlockErrorMessage(rc));
        }
        value = nonNull(dsdef.getRecordFormat());
        if (value.length() > 0 && !fCharacteristics.validateListValue(value, IDataSetDefinition.RECORD_FORMATS)) {
            fail(Messages.Mapping_invalidRcdFormat, value, Messages.Mapping_invalidRecfmValue);
        }
        value = nonNull(dsdef.getRecordLength());
        if ((rc = fValidation.isValidRcdLength(value)) != 0) {
            fail(Messages.Mapping_invalidRcdLength, value, fValidation.getAtrQuantErrorMessage(rc, MappingConstants.MAX_LRECL));
        }
        value = nonNull(dsdef.getBlockSize());
        if ((rc = fValidation.isValidBlockSize(value)) != 0) {
            fail(Messages.Mapping_invalidBlockSize, value, fValidation.getAtrBlockErrorMessage(rc));
        }
        int dsType = dsdef.getDsType();
        if (dsType != IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED
                && (dsType < MappingConstants.INT_NUM_ZERO || dsType > MappingConstants.INT_NUM_3)) {
            fail(Messages.Mapping_invalidDSNType, String.valueOf(dsType), Messages.Mapping_invalidDSTypeValue);
        }
    }

    private static void fail(String message, String value, String reason) throws MappingException {
        throw new MappingException(NLS.bind(message, value, reason));
    }

    private static String nonNull(String value) {
        return value == null ? MappingConstants.EMPTY_STRING : value;
    }
}
