// Stand-in for the z/OS IDE platform: reads the include library registry of a resource from its property group.
package com.ibm.ftt.properties.local.include;

import java.util.Locale;

import org.eclipse.core.resources.IResource;

import com.ibm.ftt.properties.ICategoryInstance;
import com.ibm.ftt.properties.IPropertyGroup;
import com.ibm.ftt.properties.UnregisteredPropertyException;
import com.ibm.ftt.properties.local.IllegalResourceException;
import com.ibm.ftt.properties.local.LocalPropertyGroupManager;
import com.ibm.ftt.resources.core.physical.IOSImage;
import com.ibm.ftt.resources.zos.PBResourceMvsUtils;

public final class IncludeLibraryUtils {

	/** Library types: local include folders and remote (z/OS) include libraries. */
	public static final int LOCAL = 1;
	public static final int REMOTE = 2;

	private IncludeLibraryUtils() {
	}

	/** The property of a language's settings holding libraries of the type. */
	public static String convertLibraryTypeToPropertyGroupConstant(int type) {
		return type == REMOTE ? LocalPropertyGroupManager.REMOTE_INCLUDE_LIBRARIES : LocalPropertyGroupManager.LOCAL_SYSLIB;
	}

	/**
	 * The registry kept in the resource's property group for the language (COBOL, PLI); an empty
	 * one when the group has none (or, unless create is set, null).
	 */
	public static IncludeLibrariesRegistry getIncludeLibraryRegistry(IResource resource, String language, int type, boolean create)
			throws IllegalResourceException, UnregisteredPropertyException {
		IPropertyGroup group = LocalPropertyGroupManager.getLocalPropertyGroupManager().getCurrentPropertyGroup(resource);
		String category = language.toUpperCase(Locale.US) + "_SETTINGS"; //$NON-NLS-1$
		ICategoryInstance instance = group == null ? null : group.getCategoryInstance(category);
		String value = instance == null ? null : instance.getValue(convertLibraryTypeToPropertyGroupConstant(type));
		if (value == null && !create) {
			return null;
		}
		return IncludeLibrariesRegistry.valueOf(value);
	}

	/** The z/OS system of this connection name, or null. */
	public static IOSImage findSystem(String systemName) {
		return PBResourceMvsUtils.findSystem(systemName);
	}
}
