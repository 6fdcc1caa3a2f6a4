// Stand-in for z/OS data set access: a catalog search over the data sets in the local root folder.
package com.ibm.jzos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Lists the data sets whose names match a filter key: qualifiers separated by dots, where % is
 * one character, * any characters within one qualifier and ** any number of qualifiers. Only the
 * fields named with {@link #addFieldName(String)} are returned.
 */
public class CatalogSearch implements Iterator<CatalogSearch.Entry> {

	private final String filter;
	private final Set<String> fieldNames = new LinkedHashSet<String>();
	private Iterator<Entry> entries;

	public CatalogSearch(String filterKey) {
		this.filter = filterKey == null ? "" : filterKey.trim().toUpperCase(Locale.US); //$NON-NLS-1$
	}

	public void addFieldName(String fieldName) {
		fieldNames.add(fieldName.toUpperCase(Locale.US));
	}

	public void search() {
		Pattern pattern = toPattern(filter);
		List<Entry> found = new ArrayList<Entry>();
		for (String dsn : DataSetStore.dataSetNames()) {
			if (pattern.matcher(dsn).matches()) {
				found.add(new Entry(dsn));
			}
		}
		entries = found.iterator();
	}

	static Pattern toPattern(String filter) {
		StringBuilder regex = new StringBuilder();
		String[] qualifiers = filter.split("\\."); //$NON-NLS-1$
		for (int i = 0; i < qualifiers.length; i++) {
			String q = qualifiers[i];
			if ("**".equals(q)) { //$NON-NLS-1$
				// any number of qualifiers, including none
				regex.append(i == 0 ? "([^.]+(\\.[^.]+)*)?" : "(\\.[^.]+)*"); //$NON-NLS-1$ //$NON-NLS-2$
				continue;
			}
			if (i > 0) {
				regex.append("\\."); //$NON-NLS-1$
			}
			for (char c : q.toCharArray()) {
				if (c == '*') {
					regex.append("[^.]*"); //$NON-NLS-1$
				} else if (c == '%') {
					regex.append("[^.]"); //$NON-NLS-1$
				} else {
					regex.append(Pattern.quote(String.valueOf(c)));
				}
			}
		}
		return Pattern.compile(regex.toString());
	}

	@Override
	public boolean hasNext() {
		return entries != null && entries.hasNext();
	}

	@Override
	public Entry next() {
		if (entries == null) {
			throw new java.util.NoSuchElementException("search() was not called"); //$NON-NLS-1$
		}
		return entries.next();
	}

	/** One catalog entry: a non-VSAM data set (entry type A). */
	public class Entry {

		private final String dsn;
		private final Properties attributes;

		Entry(String dsn) {
			this.dsn = dsn;
			this.attributes = DataSetStore.attributes(dsn);
		}

		public boolean isDatasetEntry() {
			return true;
		}

		/** The requested field, or null if it was not asked for. */
		public CatalogSearchField getField(String name) {
			String key = name.toUpperCase(Locale.US);
			if (!fieldNames.contains(key)) {
				return null;
			}
			String value;
			if ("ENTNAME".equals(key)) { //$NON-NLS-1$
				value = String.format("%-44s", dsn); //$NON-NLS-1$
			} else if ("ENTYPE".equals(key)) { //$NON-NLS-1$
				value = "A"; //$NON-NLS-1$
			} else if ("VOLSER".equals(key)) { //$NON-NLS-1$
				value = attributes.getProperty(DataSetStore.VOLSER, DataSetStore.DEFAULT_VOLUME);
			} else {
				value = attributes.getProperty(key, ""); //$NON-NLS-1$
			}
			return new CatalogSearchField(value);
		}
	}
}
