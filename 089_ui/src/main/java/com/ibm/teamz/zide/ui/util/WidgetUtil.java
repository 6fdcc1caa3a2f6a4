/*
 * Factory helpers that create SWT widgets in a given parent and attach GridData so they fit a
 * GridLayout parent; GridData is read only by that layout. Several overloads create a Label just
 * before the control, so in a two-column grid the label and its control take adjacent cells and
 * callers must size the parent's columns to match. Composite and group builders install their own
 * GridLayout and make the container fill its cell and take extra width. No state is kept; each
 * call adds new widgets to the parent it is given.
 */
package com.ibm.teamz.zide.ui.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

public class WidgetUtil {
	public static final String COPY_RIGHT = "  Licensed Materials - Property of IBM, 5724-T07, Copyright IBM Corp. 2011 All rights reserved.  US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

	// generic operations
	public static Label createLabel(Composite parent, String name) {
		// A default GridData keeps the label at its preferred size without grabbing space.
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		GridData gridData = new GridData();
		label.setLayoutData(gridData);
		return label;
	}

	/**
	 * gridData is a GridData style bitmask passed to the GridData(int) constructor, for example
	 * GridData.FILL_HORIZONTAL, not a GridData object.
	 */
	public static Label createLabel(Composite parent, String name, int gridData) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		GridData gData = new GridData(gridData);
		label.setLayoutData(gData);
		return label;
	}

	public static Label createLabel(Composite parent, String name,
			String toolTip) {
		Label label = new Label(parent, SWT.NONE);
		label.setText(name);
		GridData gridData = new GridData();
		label.setLayoutData(gridData);
		label.setToolTipText(toolTip);
		return label;
	}

	/**
	 * No label is created here, unlike createText(parent, label). widthHint sets the preferred
	 * width, while FILL_HORIZONTAL still stretches the field across its cell.
	 */
	public static Text createText(Composite parent, String toolTip,
			int widthHint) {
		Text text = new Text(parent, SWT.BORDER);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = widthHint;
		text.setLayoutData(gd);
		text.setToolTipText(toolTip);
		return text;
	}

	/**
	 * Fills exactly one grid cell.
	 */
	public static void createHorizontalFiller(Composite parent) {
		createHorizontalFiller(parent, 1);
	}

	/**
	 * Each blank label takes one cell, so iterations 2 skips two columns; zero or a negative count
	 * adds nothing.
	 */
	public static void createHorizontalFiller(Composite parent, int iterations) {
		for (int i = 0; i < iterations; i++)
			new Label(parent, SWT.NONE).setText("     "); //$NON-NLS-1$
	}

	/**
	 * Margins are fixed at 5 for height and width; use the longer overload to choose them.
	 */
	public static Composite createComposite(Composite parent,
			Integer numColumns, Boolean grabExcessVerticalSpace) {
		Composite composite = new Composite(parent, SWT.NONE);
		setGridLayout(composite, numColumns, 5, 5, grabExcessVerticalSpace);
		return composite;
	}

	public static Composite createComposite(Composite parent,
			Integer numColumns, Integer marginHeight, Integer marginWidth,
			Boolean grabExcessVerticalSpace) {
		Composite composite = new Composite(parent, SWT.NONE);
		setGridLayout(composite, numColumns, marginHeight, marginWidth,
				grabExcessVerticalSpace);
		return composite;
	}

	/**
	 * A null Integer or Boolean leaves the GridLayout or GridData default in place. For example, a
	 * null numColumns keeps GridLayout's single column.
	 */
	public static void setGridLayout(Composite composite, Integer numColumns,
			Integer marginHeight, Integer marginWidth,
			Boolean grabExcessVerticalSpace) {
		GridLayout layout = new GridLayout();
		if (numColumns != null)
			layout.numColumns = numColumns.intValue();
		if (marginHeight != null)
			layout.marginHeight = marginHeight.intValue();
		if (marginWidth != null)
			layout.marginWidth = marginWidth.intValue();
		composite.setLayout(layout);
		GridData data = new GridData();
		// The container fills its cell on both axes and always takes extra width. Extra height is
		// taken only when grabExcessVerticalSpace is non-null and true.
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		if (grabExcessVerticalSpace != null)
			data.grabExcessVerticalSpace = grabExcessVerticalSpace
					.booleanValue();
		composite.setLayoutData(data);
	}

	/**
	 * Unlike setGridLayout, the column count is mandatory, margins keep their defaults and the
	 * group never grabs extra vertical space.
	 */
	public static Group createGroup(Composite parent, int numColumns,
			String label) {
		Group composite = new Group(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = numColumns;
		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		composite.setText(label);
		return composite;
	}

	public static Combo createCombo(Composite parent) {
		// READ_ONLY means the user can only pick one of the items added later and cannot type free
		// text.
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// The width hint of 25 gives only a small preferred width; FILL_HORIZONTAL then widens the
		// combo to its cell.
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		return combo;
	}

	public static Combo createCombo(Composite parent, String label) {
		// The label gets no layout data, so it sits at its preferred size in the cell before the
		// combo.
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		return combo;
	}

	public static Combo createCombo(Composite parent, String label,
			String toolTip) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		combo.setToolTipText(toolTip);
		return combo;
	}

	/**
	 * Label and combo each get their own tooltip, so hovering either part can show different text.
	 */
	public static Combo createCombo(Composite parent, String label,
			String labelToolTip, String comboToolTip) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);
		lbl.setToolTipText(labelToolTip);
		Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayout(new GridLayout());
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 25;
		combo.setLayoutData(gd);
		combo.setToolTipText(comboToolTip);
		return combo;
	}

	public static Button createPushButton(Composite parent, String label) {
		// Delegates with GridData.FILL, so the button stretches across its cell horizontally.
		return createPushButton(parent, label, GridData.FILL);
	}

	/**
	 * fill is assigned to horizontalAlignment and should be a GridData alignment constant such as
	 * BEGINNING, CENTER, END or FILL.
	 */
	public static Button createPushButton(Composite parent, String label,
			int fill) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = fill;
		button.setLayoutData(data);
		return button;
	}

	public static Button createCheckBox(Composite parent, String label) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * In SWT, setSelection does not send selection events, so the listener added above is not
	 * called for the initial checked state.
	 */
	public static Button createCheckBox(Composite parent, String label,
			String toolTip, SelectionListener listener, boolean selection) {
		Button button = createCheckBox(parent, label);
		button.setToolTipText(toolTip);
		button.addSelectionListener(listener);
		button.setSelection(selection);
		return button;
	}

	/**
	 * A bordered single-line field that spans its cell; no label or tooltip is added.
	 */
	public static Text createText(Composite parent) {
		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);
		return textField;
	}

	/**
	 * Adds a label first, so the field occupies the next grid cell.
	 */
	public static Text createText(Composite parent, String label) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);

		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);
		return textField;
	}

	public static Text createText(Composite parent, String label, String toolTip) {
		Label lbl = new Label(parent, SWT.NONE);
		lbl.setText(label);

		Text textField = new Text(parent, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		textField.setLayoutData(gd);
		textField.setToolTipText(toolTip);
		return textField;
	}

	public static Button createRadioButton(Composite parent, String label) {
		Button button = new Button(parent, SWT.RADIO);
		button.setText(label);
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		button.setLayoutData(data);
		return button;
	}

	/**
	 * Fills and grabs extra space on both axes; the horizontal and vertical variants below each
	 * set one axis only.
	 */
	public static GridData createFill() {
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = SWT.FILL;
		gd.grabExcessVerticalSpace = true;
		return gd;
	}

	public static GridData createHorizontalFill() {
		GridData gd = new GridData();
		gd.horizontalAlignment = SWT.FILL;
		gd.grabExcessHorizontalSpace = true;
		return gd;
	}

	public static GridData createVerticalFill() {
		GridData gd = new GridData();
		gd.verticalAlignment = SWT.FILL;
		gd.grabExcessVerticalSpace = true;
		return gd;
	}

	/**
	 * heightHint 100 fixes the preferred height, and V_SCROLL lets longer lists scroll inside it;
	 * the width spans the cell.
	 */
	public static List createList(Composite parent) {
		List list = new List(parent, SWT.BORDER | SWT.V_SCROLL);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.heightHint = 100;
		list.setLayoutData(gd);
		return list;
	}
}
