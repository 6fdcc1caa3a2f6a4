// Stand-in for the team platform: the system definitions are the definitions the project's own services keep (language definitions and translators, data set definitions); found at run time through their registered services.
package com.ibm.team.enterprise.systemdefinition.internal.client;

import com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry;
import com.ibm.team.enterprise.systemdefinition.internal.common.Definitions;
import com.ibm.team.enterprise.zos.systemdefinition.common.IConcatenation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDDAllocation;
import com.ibm.team.enterprise.zos.systemdefinition.common.IDataDefinitionEntry;
import com.ibm.team.process.common.IProjectAreaHandle;
import com.ibm.team.process.common.advice.IItemsResponse;
import com.ibm.team.repository.common.IItem;
import com.ibm.team.repository.common.IItemHandle;
import com.ibm.team.repository.common.TeamRepositoryException;
import com.ibm.team.repository.common.UUID;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/**
 * The project's parts build on this module, so their services and models are reached by name:
 * the language definition service keeps language definitions and translators, the data set
 * definition service data set definitions. What they keep is answered as copies (the plain values
 * of Definitions); a save copies the value into the project's item and saves it through its
 * service. A service whose part is not on the class path keeps no definitions.
 */
public final class ProjectDefinitions {

	private static final String LANGDEF_SERVICE = "com.ibm.teamz.langdef.common.ILanguageDefinitionService"; //$NON-NLS-1$
	private static final String DSDEF_SERVICE = "com.ibm.teamz.dsdef.common.IDataSetDefinitionService"; //$NON-NLS-1$
	private static final String LANGDEF_FACTORY = "com.ibm.teamz.langdef.common.LanguageDefinitionFactory"; //$NON-NLS-1$
	private static final String DSDEF_FACTORY = "com.ibm.teamz.dsdef.common.DataSetDefinitionFactory"; //$NON-NLS-1$

	/** The kinds of translator entries: the project's name, then the system definitions' name. */
	private static final String[][] KINDS = { { "com.ibm.teamz.langdef.entry.translator", ITranslatorEntry.KIND_TRANSLATOR }, //$NON-NLS-1$
			{ "com.ibm.teamz.langdef.entry.substitution_variable", ITranslatorEntry.KIND_SUBSTITUTION_VARIABLE } }; //$NON-NLS-1$

	private static final List<Class<?>> SCALARS = Arrays.<Class<?>> asList(String.class, int.class, boolean.class, IProjectAreaHandle.class);

	private final Function<Class<?>, Object> services;

	/** Reaches the services through the function (a client library's context, or the server). */
	public ProjectDefinitions(Function<Class<?>, Object> services) {
		this.services = services;
	}

	private Object service(String kind) {
		try {
			return services.apply(Class.forName(kind));
		} catch (ClassNotFoundException | IllegalStateException e) {
			return null; // the part that keeps these definitions is not there
		}
	}

	/** A copy of the definition with that item id, or null. */
	public Definitions.Definition find(UUID id) throws TeamRepositoryException {
		if (id == null) {
			return null;
		}
		Object langdefs = service(LANGDEF_SERVICE);
		Object item = langdefs == null ? null : call(langdefs, "getLanguageDefinition", id); //$NON-NLS-1$
		if (item == null && langdefs != null) {
			item = call(langdefs, "getTranslator", id); //$NON-NLS-1$
		}
		Object dsdefs = item == null ? service(DSDEF_SERVICE) : null;
		if (dsdefs != null) {
			item = call(dsdefs, "getDataSetDefinition", id); //$NON-NLS-1$
		}
		return item == null ? null : toDefinition(item);
	}

	/** Copies of the language definitions and translators of the project areas, archived ones only when asked. */
	public List<Definitions.Definition> languageDefinitionsAndTranslators(List<? extends IProjectAreaHandle> areas, boolean includeArchived)
			throws TeamRepositoryException {
		List<Definitions.Definition> found = new ArrayList<Definitions.Definition>();
		Object langdefs = service(LANGDEF_SERVICE);
		for (IProjectAreaHandle area : langdefs == null ? new ArrayList<IProjectAreaHandle>() : areas) {
			for (String query : new String[] { "getLanguageDefinitions", "getTranslators" }) { //$NON-NLS-1$ //$NON-NLS-2$
				for (Object item : (Object[]) call(langdefs, query, area)) {
					Definitions.Definition definition = toDefinition(item);
					if (includeArchived || !definition.isArchived()) {
						found.add(definition);
					}
				}
			}
		}
		return found;
	}

	/** Each file extension (lower case) that a language definition not archived is the default for, to a copy of it. */
	public Map<String, Definitions.LanguageDefinition> fileExtensionMap() throws TeamRepositoryException {
		Map<String, Definitions.LanguageDefinition> map = new LinkedHashMap<String, Definitions.LanguageDefinition>();
		Object langdefs = service(LANGDEF_SERVICE);
		if (langdefs != null) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) call(langdefs, "getFileExtensionMap2")).entrySet()) { //$NON-NLS-1$
				map.put(((String) entry.getKey()).toLowerCase(Locale.US), (Definitions.LanguageDefinition) toDefinition(entry.getValue()));
			}
		}
		return map;
	}

	/**
	 * Saves the definition through the project's service (a new item, or a new state of the item
	 * with its id); the definition gets the saved item's id and state. The service's refusals
	 * (e.g. a name that is taken, no project area) fail the save.
	 */
	public void save(Definitions.Definition definition) throws TeamRepositoryException {
		boolean dataSet = definition instanceof Definitions.DataSetDefinition;
		Object service = service(dataSet ? DSDEF_SERVICE : LANGDEF_SERVICE);
		if (service == null) {
			throw new TeamRepositoryException("The service that keeps these definitions is not registered: " + (dataSet ? DSDEF_SERVICE : LANGDEF_SERVICE)); //$NON-NLS-1$
		}
		Object item = null;
		if (definition.getItemId() != null) {
			String find = dataSet ? "getDataSetDefinition" : definition instanceof Definitions.LanguageDefinition ? "getLanguageDefinition" : "getTranslator"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			Object current = call(service, find, definition.getItemId());
			item = current == null ? null : ((IItem) current).getWorkingCopy();
		}
		if (item == null) {
			String create = dataSet ? "createDataSetDefinition" : definition instanceof Definitions.LanguageDefinition ? "createLanguageDefinition" : "createTranslator"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			item = create(dataSet ? DSDEF_FACTORY : LANGDEF_FACTORY, create);
		}
		toItem(definition, item);
		IItem saved = ((IItemsResponse) call(service, "save", item)).getClientItems()[0]; //$NON-NLS-1$
		definition.setItemId(saved.getItemId());
		definition.setStateId(saved.getStateId());
	}

	private static Definitions.Definition toDefinition(Object item) throws TeamRepositoryException {
		String type = ((IItem) item).getItemType().getName();
		Definitions.Definition definition;
		if (type.equals("LanguageDefinition")) { //$NON-NLS-1$
			Definitions.LanguageDefinition language = new Definitions.LanguageDefinition();
			String extensions = (String) call(item, "getDefaultExtension"); //$NON-NLS-1$
			for (String extension : extensions == null ? new String[0] : extensions.split(",")) { //$NON-NLS-1$
				if (extension.trim().length() > 0) {
					language.getDefaultExtensions().add(extension.trim());
				}
			}
			for (Object entry : (List<?>) call(item, "getTranslators")) { //$NON-NLS-1$
				language.getTranslators().add(toEntry(entry, 0, 1));
			}
			putAll(language.getProperties(), call(item, "getProperties")); //$NON-NLS-1$
			definition = language;
		} else if (type.equals("Translator")) { //$NON-NLS-1$
			Definitions.ZosTranslator translator = new Definitions.ZosTranslator();
			IItemHandle program = (IItemHandle) call(item, "getDataDefinition"); //$NON-NLS-1$
			translator.setDataSetDefinition(program == null ? null : program.getItemId().getUuidValue());
			for (Object concatenation : (List<?>) call(item, "getConcatenations")) { //$NON-NLS-1$
				Definitions.Concatenation copy = new Definitions.Concatenation();
				copy.setName((String) call(concatenation, "getName")); //$NON-NLS-1$
				for (Object entry : (List<?>) call(concatenation, "getDataDefinitionEntries")) { //$NON-NLS-1$
					copy.getDataDefinitionEntries().add(toEntry(entry, 0, 0));
				}
				translator.getConcatenations().add(copy);
			}
			for (Object allocation : (List<?>) call(item, "getDDAllocations")) { //$NON-NLS-1$
				Definitions.DDAllocation copy = new Definitions.DDAllocation();
				copyScalars(allocation, copy);
				Object entry = call(allocation, "getDataDefinitionEntry"); //$NON-NLS-1$
				copy.setDataDefinitionEntry(entry == null ? null : toEntry(entry, 0, 0));
				translator.getDDAllocations().add(copy);
			}
			for (Object specialType : (List<?>) call(item, "getSpecialTypes")) { //$NON-NLS-1$
				translator.getSpecialTypes().add((String) call(specialType, "getString")); //$NON-NLS-1$
			}
			putAll(translator.getProperties(), call(item, "getProperties")); //$NON-NLS-1$
			definition = translator;
		} else {
			definition = new Definitions.DataSetDefinition();
		}
		copyScalars(item, definition);
		definition.setItemId(((IItem) item).getItemId());
		definition.setStateId(((IItem) item).getStateId());
		return definition;
	}

	private static void toItem(Definitions.Definition definition, Object item) throws TeamRepositoryException {
		copyScalars(definition, item);
		if (definition instanceof Definitions.LanguageDefinition) {
			Definitions.LanguageDefinition language = (Definitions.LanguageDefinition) definition;
			call(item, "setDefaultExtension", String.join(",", language.getDefaultExtensions())); //$NON-NLS-1$ //$NON-NLS-2$
			List<Object> entries = list(item, "getTranslators"); //$NON-NLS-1$
			for (com.ibm.team.enterprise.systemdefinition.common.ITranslatorEntry entry : language.getTranslators()) {
				entries.add(toItemEntry(entry.getKind(), entry.getValue(), "createTranslatorEntry", 1, 0)); //$NON-NLS-1$
			}
			putAll(clear(call(item, "getProperties")), language.getProperties()); //$NON-NLS-1$
		} else if (definition instanceof Definitions.ZosTranslator) {
			Definitions.ZosTranslator translator = (Definitions.ZosTranslator) definition;
			String program = translator.getDataSetDefinition();
			call(item, "setDataDefinition", program == null || program.length() == 0 ? null //$NON-NLS-1$
					: com.ibm.team.enterprise.systemdefinition.common.model.IDataSetDefinition.ITEM_TYPE.createItemHandle(UUID.valueOf(program), null));
			List<Object> concatenations = list(item, "getConcatenations"); //$NON-NLS-1$
			for (IConcatenation concatenation : translator.getConcatenations()) {
				Object copy = create(LANGDEF_FACTORY, "createConcatenation"); //$NON-NLS-1$
				call(copy, "setName", concatenation.getName()); //$NON-NLS-1$
				List<Object> entries = list(copy, "getDataDefinitionEntries"); //$NON-NLS-1$
				for (IDataDefinitionEntry entry : concatenation.getDataDefinitionEntries()) {
					entries.add(toItemEntry(entry.getKind(), entry.getValue(), "createDataDefinitionEntry", 0, 0)); //$NON-NLS-1$
				}
				concatenations.add(copy);
			}
			List<Object> allocations = list(item, "getDDAllocations"); //$NON-NLS-1$
			for (IDDAllocation allocation : translator.getDDAllocations()) {
				Object copy = create(LANGDEF_FACTORY, "createDDAllocation"); //$NON-NLS-1$
				copyScalars(allocation, copy);
				IDataDefinitionEntry entry = allocation.getDataDefinitionEntry();
				call(copy, "setDataDefinitionEntry", entry == null ? null : toItemEntry(entry.getKind(), entry.getValue(), "createDataDefinitionEntry", 0, 0)); //$NON-NLS-1$ //$NON-NLS-2$
				allocations.add(copy);
			}
			List<Object> specialTypes = list(item, "getSpecialTypes"); //$NON-NLS-1$
			for (String specialType : translator.getSpecialTypes()) {
				Object copy = create(LANGDEF_FACTORY, "createStringHelper"); //$NON-NLS-1$
				call(copy, "setString", specialType); //$NON-NLS-1$
				specialTypes.add(copy);
			}
			putAll(clear(call(item, "getProperties")), translator.getProperties()); //$NON-NLS-1$
		}
	}

	/** A translator entry's kind under the other name (from KINDS column to column); other kinds stay. */
	private static String kind(String kind, int from, int to) {
		for (String[] names : KINDS) {
			if (names[from].equals(kind)) {
				return names[to];
			}
		}
		return kind;
	}

	private static Definitions.Entry toEntry(Object entry, int from, int to) throws TeamRepositoryException {
		Definitions.Entry copy = new Definitions.Entry();
		copy.setKind(kind((String) call(entry, "getKind"), from, to)); //$NON-NLS-1$
		copy.setValue((String) call(entry, "getValue")); //$NON-NLS-1$
		return copy;
	}

	private static Object toItemEntry(String kind, String value, String create, int from, int to) throws TeamRepositoryException {
		Object entry = create(LANGDEF_FACTORY, create);
		call(entry, "setKind", kind(kind, from, to)); //$NON-NLS-1$
		call(entry, "setValue", value); //$NON-NLS-1$
		return entry;
	}

	/** Sets each String, int, boolean and project area property of the target that the source has a getter of. */
	private static void copyScalars(Object from, Object to) throws TeamRepositoryException {
		for (Method setter : to.getClass().getMethods()) {
			String name = setter.getName();
			if (!name.startsWith("set") || setter.getParameterCount() != 1 || !SCALARS.contains(setter.getParameterTypes()[0]) //$NON-NLS-1$
					|| name.equals("setUuid") || name.equals("setStateId")) { //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			for (String prefix : new String[] { "get", "is" }) { //$NON-NLS-1$ //$NON-NLS-2$
				try {
					Method getter = from.getClass().getMethod(prefix + name.substring(3));
					if (getter.getReturnType() == setter.getParameterTypes()[0]) {
						setter.invoke(to, getter.invoke(from));
					}
				} catch (NoSuchMethodException e) {
					// the source has no such property
				} catch (ReflectiveOperationException e) {
					throw new TeamRepositoryException(e);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Object> list(Object target, String getter) throws TeamRepositoryException {
		List<Object> list = (List<Object>) call(target, getter);
		list.clear();
		return list;
	}

	@SuppressWarnings("unchecked")
	private static Map<Object, Object> clear(Object map) {
		((Map<Object, Object>) map).clear();
		return (Map<Object, Object>) map;
	}

	@SuppressWarnings("unchecked")
	private static void putAll(Map<?, ?> to, Object from) {
		((Map<Object, Object>) to).putAll((Map<?, ?>) from);
	}

	private static Object create(String factory, String method) throws TeamRepositoryException {
		try {
			return Class.forName(factory).getMethod(method).invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new TeamRepositoryException(e);
		}
	}

	/** Calls the public method of that name and number of arguments; its exceptions pass unchanged. */
	private static Object call(Object target, String name, Object... args) throws TeamRepositoryException {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(name) && method.getParameterCount() == args.length) {
				try {
					method.setAccessible(true);
					return method.invoke(target, args);
				} catch (InvocationTargetException e) {
					if (e.getCause() instanceof TeamRepositoryException) {
						throw (TeamRepositoryException) e.getCause();
					}
					if (e.getCause() instanceof RuntimeException) {
						throw (RuntimeException) e.getCause();
					}
					throw new TeamRepositoryException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new TeamRepositoryException(e);
				}
			}
		}
		throw new TeamRepositoryException("No method " + name + " of " + target.getClass().getName()); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
