package com.ibm.teamz.supa.conf.ui.editors;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.graphics.Image;

/**
 * The columns of the language settings table, in the order of its column properties: the file
 * pattern (a regular expression), then the language of the files it matches.
 */
public class LanguageSettingsTableLabelProvider extends LabelProvider implements ITableLabelProvider {

	private static final int REGEX_COLUMN = 0;
	private static final int LANGUAGE_COLUMN = 1;

	private final TableViewer viewer;

	public LanguageSettingsTableLabelProvider(TableViewer viewer) {
		this.viewer = viewer;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (!(element instanceof LanguagePatternPair)) {
			return ""; //$NON-NLS-1$
		}
		LanguagePatternPair pair = (LanguagePatternPair) element;
		String text = columnIndex == REGEX_COLUMN ? pair.getPattern() : columnIndex == LANGUAGE_COLUMN ? pair.getLanguage() : null;
		return text == null ? "" : text; //$NON-NLS-1$
	}

	public TableViewer getViewer() {
		return viewer;
	}
}
