package com.ibm.teamz.metadata.scanner.client;

import com.ibm.team.enterprise.metadata.scanner.IFileMetadataScanner;
import com.ibm.team.enterprise.metadata.scanner.common.DependencyMetadataScannerFilter;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.teamz.langdef.common.model.IStringHelper;
import com.ibm.teamz.langdef.common.model.ILanguageDefinition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The dependency types (such as COPY or INCLUDE) that the scanners of a language definition report.
 */
public final class MetadataScannerUtil {

	private MetadataScannerUtil() {
	}

	/** The dependency types the scanner reports, in its order. */
	public static List<String> getDependencyTypes(IFileMetadataScanner scanner) {
		List<String> types = new ArrayList<String>();
		if (scanner != null) {
			types.addAll(Arrays.asList(scanner.getDependencyTypes()));
		}
		return types;
	}

	/**
	 * The dependency types of the scanners the language definition names (its source code data
	 * scanners), skipping scanners that are not installed or that the filter (when given) does not
	 * select. With unique set, a type reported by several scanners is listed once.
	 */
	public static List<String> getDependencyTypes(ITeamRepository repository, ILanguageDefinition languageDefinition,
			DependencyMetadataScannerFilter filter, boolean unique) {
		List<String> types = new ArrayList<String>();
		IMetadataScannerClientLibrary library = (IMetadataScannerClientLibrary) repository.getClientLibrary(IMetadataScannerClientLibrary.class);
		for (Object entry : languageDefinition.getSourceCodeDataScanners()) {
			String name = entry instanceof IStringHelper ? ((IStringHelper) entry).getString() : String.valueOf(entry);
			IFileMetadataScanner scanner;
			try {
				scanner = library.getMetadataScanner(name);
			} catch (TeamRepositoryException e) {
				scanner = null;
			}
			if (scanner == null || (filter != null && !filter.select(scanner))) {
				continue;
			}
			for (String type : getDependencyTypes(scanner)) {
				if (!unique || !types.contains(type)) {
					types.add(type);
				}
			}
		}
		return types;
	}
}
