/*
 * Base class for the z/OS CLI subcommands. run(IClientConfiguration) casts the configuration to
 * IScmClientConfiguration and stores it in the protected config field. It then calls the
 * subclass's no-argument run(), which reads that field. A FileSystemException from the subclass is
 * converted by StatusHelper into a CLIClientException; otherwise the status is OK. The static
 * fromZOS flag is shared by all instances and can be changed through setFromZos.
 */
package com.ibm.teamz.filesystem.cli.client;

import com.ibm.team.filesystem.cli.core.Constants;
import com.ibm.team.filesystem.cli.core.subcommands.IScmClientConfiguration;
import com.ibm.team.filesystem.cli.core.util.StatusHelper;
import com.ibm.team.filesystem.client.FileSystemException;
import com.ibm.team.rtc.cli.infrastructure.internal.core.CLIClientException;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IClientConfiguration;
import com.ibm.team.rtc.cli.infrastructure.internal.core.ISubcommand;

/**
 * Abstract Subcommand, including flag for z/OS commands, for use in CLI commands
 */
public abstract class AbstractSubcommand implements ISubcommand {
    /** static field, operational mode */
    public static boolean fromZOS = true;

    /** setter for static field, operational mode */
    public static void setFromZos(boolean fromZos) {
        AbstractSubcommand.fromZOS = fromZos;
    }

    /** See IClientConfiguration */
    protected IScmClientConfiguration config = null;

    public int run(IClientConfiguration config) throws CLIClientException {
        // The field must be set before run() is called, because subclasses read connection and
        // command-line data from it.
        this.config = (IScmClientConfiguration)config;
        try {
            run();
        } catch (FileSystemException e) {
            throw StatusHelper.toCLIClientException(e);
        }
        return Constants.STATUS_OK;
    }

    public abstract void run() throws FileSystemException;
}
