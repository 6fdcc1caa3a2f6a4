/*
 * Option source for ListUUIDCmd: only the standard repository-location options are added, because
 * the command lists all project areas and takes no selector.
 */
package com.ibm.teamz.internal.filesystem.cli.client.listcommand;

import com.ibm.team.filesystem.cli.core.util.SubcommandUtil;
import com.ibm.team.rtc.cli.infrastructure.internal.core.IOptionSource;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.Options;
import com.ibm.team.rtc.cli.infrastructure.internal.parser.exceptions.ConflictingOptionException;

public class ListUUIDCmdOpts implements IOptionSource {
	
	public Options getOptions() throws ConflictingOptionException {		
		Options options = new Options(false);
		SubcommandUtil.addRepoLocationToOptions(options);
		return options;
	}
}
