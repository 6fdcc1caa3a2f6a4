/*
 * Turns import events into localized lines on a PrintStream, using the Messages strings bound
 * through NLS. Two flags set in the constructor filter the output. Quiet drops ordinary progress
 * lines. Verbose is needed before diagnostic events are printed, such as missing projects, missing
 * language definitions, excluded members and skipped listings. Some methods also record their
 * message on a ZImportMessageStatus, which the caller can later show through displayStatus.
 */
package com.ibm.teamz.internal.zimport.cli.subcommand;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.teamz.internal.zimport.cli.nls.Messages;

import java.io.PrintStream;

import org.eclipse.osgi.util.NLS;

/**
 *  A writer for ZImportCommand progress/error messages.
 */
public class DefaultZImportWriter implements IZImportWriter {
	/**
	 * When true, only lines printed with always set reach the stream; blank lines from
	 * lineSeparator still appear as well.
	 */
	private boolean fQuiet;
	/**
	 * Gates the diagnostic messages. Since they go through the quiet-aware println, quiet still
	 * suppresses them when both flags are set.
	 */
	private boolean fVerbose;
	private PrintStream fOut;
	
	
	/**
	 * Constructor
	 * @param out The {@link PrintStream} to write output.
	 * @param quiet Whether to show only simple progress
	 * @param verbose Whether to show additional diagnostic messages
	 */
	public DefaultZImportWriter(PrintStream out, boolean quiet, boolean verbose) {
		this.fOut = out;
		this.fQuiet = quiet;
		this.fVerbose = verbose;
		
	}
	
	/**
	 * Core output path: a line is written if always is set or quiet mode is off.
	 */
	private void println(String s, boolean always) {
		if (always || !fQuiet)
			fOut.println(s);
	}

	
	private void println(String s) {
		println(s, false);
	}

	
	/**
	 * Writes an empty line with no quiet check, so separators appear in quiet mode too.
	 */
	private void println() {
		fOut.println();
	}

	
	@Override
	public void associatedLangdef(String langdef, String member) {
		println(NLS.bind(Messages.DefaultZImportWriter_ASSOCIATED_LANGDEF, langdef, member));
	}


	@Override
	public void associatedUserPropertyWithValue(String userPropertyName, String userPropertyValue, String member) {
		println(NLS.bind(Messages.DefaultZImportWriter_ASSOCIATED_USERPROPERTY_WITH_VALUE, new String[] {userPropertyName, userPropertyValue, member}));
	}


	@Override
	public void associatedUserPropertyWithoutValue(String userPropertyName, String member) {
		println(NLS.bind(Messages.DefaultZImportWriter_ASSOCIATED_USERPROPERTY_WITHOUT_VALUE, userPropertyName, member));
	}


	@Override
	public void complete() {
		// Passes always, so the completion line shows even in quiet mode.
		println(Messages.DefaultZImportWriter_IMPORT_COMPLETE, true);

	}


	@Override
	public void createdComponent(String componentName) {
		println(NLS.bind(Messages.DefaultZImportWriter_CREATED_COMPONENT, componentName));
	}


	@Override
	public void createdDataSetDefinition(String name) {
		println(NLS.bind(Messages.DefaultZImportWriter_CREATED_DATASET_DEF, name));
	}


	@Override
	public void createdZFolder(String zFolderName) {
		println(NLS.bind(Messages.DefaultZImportWriter_CREATED_ZFOLDER, zFolderName));
	}


	@Override
	public void createdZFile(String member, String fileName) {
		println(NLS.bind(Messages.DefaultZImportWriter_CREATED_ZFILE, fileName));
	}


	@Override
	public void associatedDataSetDefinition(String dsdefName, String pdsName) {
		println(NLS.bind(Messages.DefaultZImportWriter_ASSOCIATED_DSDEF, dsdefName, pdsName));
	}


	@Override
	public void createdProject(String projectName) {
		println(NLS.bind(Messages.DefaultZImportWriter_CREATED_PROJECT, projectName));
	}


	@Override
	public void createdWorkspace(String wsName, String streamName) {
		// A null stream name selects the plain workspace message. Otherwise the flow variant names
		// the stream as the second argument.
		if (streamName != null)
			println(NLS.bind(Messages.DefaultZImportWriter_CREATED_WORKSPACE_WITH_FLOW, wsName, streamName));
		else
			println(NLS.bind(Messages.DefaultZImportWriter_CREATED_WORKSPACE, wsName));
	}


	@Override
	public void noComponentForProjectFound(String projectName, ZImportMessageStatus status) {
		// The message is built before the verbose check so the status always receives it, whether
		// or not it is printed.
		String message = NLS.bind(Messages.DefaultZImportWriter_NO_COMPONENT_FOR_PROJECT, projectName);
		if (fVerbose)
			println(message);
		status.updateWithNewMessage(ZImportConstants.NO_COMPONENT_FOR_PROJECT, message);
		
	}


	@Override
	public void noLangdefFound(String langdef, String member) {
		if (fVerbose)
			println(NLS.bind(Messages.DefaultZImportWriter_LANGDEF_NOT_FOUND, langdef, member));

	}


	@Override
	public void noProjectForMemberFound(ILocation member) {
		if (fVerbose)
			println(NLS.bind(Messages.DefaultZImportWriter_NO_PROJECT_FOR_MEMBER, member.toString()));
	}


	@Override
	public void noProjectForMemberFound(ILocation member, ZImportMessageStatus status) {
		// Same as the one-argument overload, but it also stores the message on the status under
		// the NO_PROJECT_FOR_MEMBER code.
		String message = NLS.bind(Messages.DefaultZImportWriter_NO_PROJECT_FOR_MEMBER, member.toString());
		if (fVerbose)
			println(message);
		status.updateWithNewMessage(ZImportConstants.NO_PROJECT_FOR_MEMBER, message);
		
	}


	@Override
	public void sharedProject(String componentName, String projectName) {
		// Note the argument order: project name first, component name second, while the method
		// takes the component first.
		println(NLS.bind(Messages.DefaultZImportWriter_SHARED_PROJECT, projectName, componentName));
	}


	@Override
	public void addedComponentToWorkspace(String componentName) {
		println(NLS.bind(Messages.DefaultZImportWriter_ADDED_COMPONENT, componentName));
	}


	@Override
	public void errorListingMembers(String pds, Exception ex) {
		// The data set line and the exception's localized message are written as two separate
		// lines, and both are dropped in quiet mode.
		println(NLS.bind(Messages.ZImportCommand_ERROR_LISTING_MEMBERS, pds));
		println(ex.getLocalizedMessage());
	}

	
	@Override
	public void memberExcluded(ILocation member, String matchingLine) {
		if (fVerbose)
			println(NLS.bind(Messages.FileBasedMapper_X_LINE_MATCHED, member.toString(), matchingLine));
	}


	@Override
	public void deletedZFile(String zFilePath) {
		println(NLS.bind(Messages.DefaultZImportWriter_ZFILE_DELETED, zFilePath));
	}


	@Override
	public void skippedListing(String dsName, ZImportMessageStatus status) {
		String message = NLS.bind(Messages.DefaultZImportWriter_SKIPPED_LISTING, dsName);
		if (fVerbose)
			println(message);
	}


	@Override
	public void needToScan(String dsname, String rule) {
		if (fVerbose) {
			println(NLS.bind(Messages.DefaultZImportWriter_NEED_TO_SCAN, dsname, rule));
		}
	}


	@Override
	public void jazzlangEncoding(String encoding) {
		// The literal JAZZ_LANG is bound as the first placeholder and the encoding as the second.
		println(NLS.bind(Messages.DefaultZImportWriter_JAZZ_LANG_TEXT_ENCODING, "JAZZ_LANG", encoding)); //$NON-NLS-1$
	}
	
	@Override
	public void defaultJazzlangEncoding(String encoding) {
		println(NLS.bind(Messages.DefaultZImportWriter_JAZZ_DEFAULT_TEXT_ENCODING, "JAZZ_LANG", encoding)); //$NON-NLS-1$
	}

	
	@Override
	public void zlangBinaryEncoding(String encoding) {
		// Delegates with binary set, so it prints the same line as zlangEncoding(encoding, true).
		zlangEncoding(encoding, true);
	}


	@Override
	public void zlangEncoding(String encoding, boolean binary) {
		if (binary)
			println(NLS.bind(Messages.DefaultZImportWriter_ZLANG_BINARY_ENCODING, encoding));
		else
			println(NLS.bind(Messages.DefaultZImportWriter_ZLANG_TEXT_ENCODING, encoding));
		
	}


	@Override
	public void defaultBinaryEncoding(String encoding) {
		defaultEncoding(encoding, true);
	}


	@Override
	public void defaultEncoding(String encoding, boolean binary) {
		if (binary)
			println(NLS.bind(Messages.DefaultZImportWriter_DEFAULT_BINARY_ENCODING, encoding));
		else
			println(NLS.bind(Messages.DefaultZImportWriter_DEFAULT_TEXT_ENCODING, encoding));
		
	}


	@Override
	public void displayStatus(ZImportMessageStatus status) {
		// Only a severity above zero is printed. A zero-severity status writes nothing, and a
		// printed one still obeys quiet mode.
		if (status.getSeverity() > 0) {
			println(status.getMessage());
		}
	}


	@Override
	public void displayMessage(String message) {
		// Unconditional, like complete and nothingToImport: quiet mode does not suppress messages
		// supplied by the caller.
		println(message, true);

	}


	@Override
	public void lineSeparator() {
		println();
	}


	@Override
	public void nothingToImport(String hlq, String mappingFile) {
		println(NLS.bind(Messages.DefaultZImportWriter_NOTHING_TO_IMPORT, hlq, mappingFile), true);
	}


}
