package com.ibm.teamz.internal.filesystem.cli.client.util;

import com.ibm.teamz.mapping.api.MappingConstants;
import com.ibm.teamz.mapping.api.MappingValidation;
import com.ibm.team.filesystem.cli.core.util.CLIFileSystemClientException;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.ICommandLine;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.IOptionKey;
import com.ibm.teamz.internal.filesystem.cli.client.nls.Messages;

import org.eclipse.osgi.util.NLS;

public class CmdValidation {

    /**
     * Validates the Prefix value
     * @param vld
     * @param prefix
     * @return String as message or empty string for no error.
     */
    public static String checkPrefix(MappingValidation vld, String prefix) {
        String msg = "";
        // A dot makes the prefix a qualified data set name and is checked with return codes 1 to
        // 5. Otherwise it is checked as a member name with codes 1 and 2. Any other code leaves
        // the message empty, which means valid.
        if (prefix.indexOf(".") > -1) {
            int rc = vld.isValidDSName(prefix);
            if (rc == 1)
                msg = Messages.zCmd_errpfx1;
            if (rc == 2)
                msg = Messages.zCmd_errpfx2;
            if (rc == 3)
                msg = Messages.zCmd_errpfx3;
            if (rc == 4)
                msg = Messages.zCmd_errpfx4;
            if (rc == 5)
                msg = Messages.zCmd_errpfx5;
        } else {
            int rc = vld.isValidMemberName(prefix);
            if (rc == 1)
                msg = Messages.zCmd_errpfx1;
            if (rc == 2)
                msg = Messages.zCmd_errpfx2;
        }
        return msg;
    }

    /**
     * Get the Param value for the option and check for the option
     * @param subargs commandLine
     * @param option IOptionKey
     * @param message description
     * @return option value
     * @throws CLIFileSystemClientException
     */
    public static String checkParams(ICommandLine subargs, IOptionKey option, String message) throws CLIFileSystemClientException {

        String ret_val = "";
        // A missing option always throws with the given message, so the result is the option's
        // value whenever this returns.
        if (subargs.hasOption(option)) {
            ret_val = subargs.getOption(option);
        } else {
            throw StatusHelper.inappropriateArgument(message); 
        }
        return ret_val;
    }

    /**
     * Get the Param value for the option and check for the option based on true or false condition
     * @param subargs commandLine
     * @param option IOptionKey
     * @param message description
     * @param needed needed if true throws exception and if false returns
     * @return option value or empty string for not found and not needed
     * @throws CLIFileSystemClientException
     */
    public static String checkParamsWithCondition(ICommandLine subargs, IOptionKey option, String message, boolean needed)
        throws CLIFileSystemClientException {

        String ret_val = "";
        if (subargs.hasOption(option)) {
            ret_val = subargs.getOption(option);
        } else {
            // When the option is absent and not needed, the empty string is returned, so callers
            // must treat an empty result as absent.
            if (needed) {
                throw StatusHelper.inappropriateArgument(message); 
            }
        }
        return ret_val;
    }
    
    /**
     * Validates the primary value for a dataset (this is an integer quantity)
     * @param vld mappingValidation
     * @param qty string value which is an integer
     * @return String as message or empty string for no error.
     */
    public static String checkPrimaryQty(MappingValidation vld, String qty) {
        String msg = "";
        boolean isValidInt = false;
        try {
            // Checks int syntax only. A value outside int range, such as "3000000000", gets the
            // errqty1 message here rather than the range message.
            Integer.parseInt(qty);
            isValidInt = true;
        } catch (NumberFormatException nfe) {
            msg = Messages.zcrdsdef_errqty1;
        }
        if (isValidInt) {
            int rc = vld.isValidPrimary(qty);
            // Only code 2 produces a message, shown as the allowed range 1 to 16777215.
            if (rc > 0) {
                if (rc == 2) {
                    msg = NLS.bind(Messages.zcrdsdef_errqty2, Integer.valueOf(1), MappingConstants.MAX_QTY);
                }
            }
        }
        return msg;
    }

    /**
     * Validates the dataset name for a command
     * @param vld
     * @param dataset
     * @return String as message or empty string for no error.
     */
    public static String checkDataset(MappingValidation vld, String dataset) {
        String msg = "";
        // A name without a dot is rejected with errDataset0 and never reaches isValidDSName.
        if (dataset.indexOf(".") > -1) {
            int rc = vld.isValidDSName(dataset);
            if (rc == 1)
                msg = Messages.zCmd_errDataset1;
            if (rc == 2)
                msg = Messages.zCmd_errDataset2;
            if (rc == 3)
                msg = Messages.zCmd_errDataset3;
            if (rc == 4)
                msg = Messages.zCmd_errDataset4;
            if (rc == 5)
                msg = Messages.zCmd_errDataset5;
        } else {
            msg = Messages.zCmd_errDataset0;
        }
        return msg;
    }
    
    
}
