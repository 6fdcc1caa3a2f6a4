/*
 * Builds and drives a form section for editing when a search configuration's indexing runs. The
 * section has an enable checkbox, two radio choices (a repeating interval or a daily time of day),
 * a checkable list of weekdays, and a read-only summary line. setWorkingCopy must supply the
 * configuration before createContent; createContent builds the widgets, loads them from the
 * configuration's indexing schedule, then attaches listeners. Each listener follows the same path:
 * refresh the summary text, call setDirty, run validate, and copy the widget state back into the
 * schedule through updateSearchConfiguration only when validation passes. The hour display follows
 * the default locale's 12- or 24-hour convention, read once in the constructor, while the schedule
 * is written with a 0–23 hour.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration;

import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.common.model.IIndexingSchedule;
import com.ibm.teamz.supa.admin.common.model.ISearchConfiguration;
import com.ibm.teamz.supa.admin.internal.ui.editors.EditorMessageType;
import com.ibm.teamz.supa.admin.internal.ui.helper.HelperMessages;
import com.ibm.teamz.supa.admin.internal.ui.helper.TimeFormatHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Widget fields stay null until createContent runs, and every handler and getter dereferences
 * them, so none of those may be called before the content is built.
 */
public class ScheduleConfigurationPage extends AbstractConfigurationElementEditor {
        
    /**
     * Reads the locale's time conventions here so fUse24HourFormat and fAmPmAppearsFirst are set
     * before createTimeContainer fills the hour combo and places the AM/PM combo.
     */
    public ScheduleConfigurationPage(String id, String title) {
        super(id, title);
        initializeForLocale(Locale.getDefault());
    }
    
    /**
     * Localized day names serve both as the elements of the days table and as arguments in the
     * summary message. The isOn queries pass them to getChecked, so those queries work only if the
     * table's content provider yields elements equal to these strings.
     */
    public final static String MONDAY = Messages.ScheduleConfigurationPage_MONDAY;
    public final static String TUESDAY = Messages.ScheduleConfigurationPage_TUESDAY;
    public final static String WEDNESDAY = Messages.ScheduleConfigurationPage_WEDNESDAY;
    public final static String THURSDAY = Messages.ScheduleConfigurationPage_THURSDAY;
    public final static String FRIDAY = Messages.ScheduleConfigurationPage_FRIDAY;
    public final static String SATURDAY = Messages.ScheduleConfigurationPage_SATURDAY;
    public final static String SUNDAY = Messages.ScheduleConfigurationPage_SUNDAY;
    
    /**
     * Width hint in pixels for the interval text field, passed as the first argument of
     * GridData(int, int).
     */
    public final static int TEXT_FIELD_WIDTH_NUMBER = 25;
    
    /**
     * Schedule model edited in place. createContent reads it, so it must be set before the content
     * is built.
     */
    protected ISearchConfiguration fSearchConfigurationWorkingCopy;
    
    protected Button fScheduleEnabledButton;
    protected Button fContinuousIntervalButton;
    protected Button fTimeButton;
    protected Text fContinuousIntervalText;
    
    /**
     * Read-only line showing either the current problem or a sentence describing the chosen
     * schedule; updateScheduleTimeMessage writes it.
     */
    private Text message;
    
    protected Combo fHourCombo;
    protected Combo fMinuteCombo;
    
    /**
     * Set in initializeForLocale. They decide whether the hour list is 00–23 or 01–12, whether the
     * AM/PM combo is shown and where, and how getHour converts the selection.
     */
    protected boolean fUse24HourFormat;
    protected boolean fAmPmAppearsFirst;

    protected Combo fAmPmCombo;
    
    protected Button fSelectAllDaysButton;
    protected Button fDeselectAllDaysButton;
    
    protected CheckboxTableViewer fDaysTableViewer;
    
    private Section fScheduleSection;
    
    private FormToolkit fToolkit;
    
    @Override
    public void setWorkingCopy(ISearchConfiguration configuration) {
        // Only stores the reference; widgets that already exist are not refreshed, so a call after
        // createContent leaves them showing the earlier schedule.
        fSearchConfigurationWorkingCopy = configuration;
    }
    
    @Override
    public void createContent(final Composite parent, FormToolkit toolkit) {
    	fToolkit = toolkit;
        parent.setLayout(new GridLayout());
        
        fScheduleSection = fToolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
        fScheduleSection.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	fScheduleSection.setLayout(new GridLayout(1, false));
    	fScheduleSection.setText(Messages.ScheduleConfigurationPage_SCHEDULE_SECTION_TITLE);
    	fScheduleSection.setDescription(Messages.ScheduleConfigurationPage_SCHEDULE_SECTION_DESCRIPTION);
    	
    	// create a composite for the section
        Composite composite = fToolkit.createComposite(fScheduleSection);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        composite.setLayout(new GridLayout(1, false));
        
        // Order matters: widgets must exist before they are filled, and listeners are attached
        // only after filling. Text.setText fires a modify event, so attaching listeners first
        // would make the initial load call setDirty and write back to the schedule.
        createWidgets(composite);
        
        initializeWidgets();
      
        addListeners();
    	
        // Computed once here because no handler has run yet to produce the first summary.
        updateScheduleTimeMessage();
        
    	// set the composite as the main section client
        fScheduleSection.setClient(composite);
    }
    
    private void createWidgets(Composite parent) {
        createScheduleEnablementButton(parent);
        createMessage(parent);
        createTimeGroup(parent);
        createDaysGroup(parent);
    }
    
    /**
     * Loads values first, then sets enablement in two passes. initializeWidgetEnablement turns
     * everything on or off with the checkbox, and initializeTimeEnablement then disables the
     * inputs of the mode not in use. validate runs last so the error markers reflect the loaded
     * state.
     */
    private void initializeWidgets() {
        initializeWidgetData();
        initializeDays();
        initializeWidgetEnablement(fSearchConfigurationWorkingCopy.getIndexingSchedule().isScheduleEnabled());
        initializeTimeEnablement();
        validate();        
    }
    
    /**
     * Each listener routes to a handle method. In SWT, programmatic setSelection calls do not
     * raise selection events, so only user actions reach the button and combo handlers. The
     * interval field's modify listener, by contrast, also runs when code calls setText on it.
     */
    private void addListeners() {
        fScheduleEnabledButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                handleScheduleEnableButtonSelected();
            }
        });
    	fContinuousIntervalButton.addSelectionListener(new SelectionAdapter() {
        	@Override
    		public void widgetSelected(SelectionEvent e) {
    			handleContinuousIntervalButtonSelected();
    		}
    	});
    	fContinuousIntervalText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				handleContinuousIntervalTextModified();
			}
		});	
    	fTimeButton.addSelectionListener(new SelectionAdapter() {
        	@Override
    		public void widgetSelected(SelectionEvent e) {
    			handleTimeButtonSelected();
    		}
    	});
    	fHourCombo.addSelectionListener(new SelectionAdapter() {
        	@Override
    		public void widgetSelected(SelectionEvent e) {
    			handleHourSelected();
    		}
    	});
    	fMinuteCombo.addSelectionListener(new SelectionAdapter() {
    		@Override
			public void widgetSelected(SelectionEvent e) {
				handleMinuteSelected();
			}
    	});
    	fAmPmCombo.addSelectionListener(new SelectionAdapter() {
    		@Override
			public void widgetSelected(SelectionEvent e) {
				handleAmPmSelected();
			}
    	});
    	fDaysTableViewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent event) {
				handleDayCheckBoxSelected();
			}		
    	});
    	fSelectAllDaysButton.addSelectionListener(new SelectionAdapter() {
    		@Override
    		public void widgetSelected(SelectionEvent e){
    			handleSelectAllDaysButtonSelected();
    		}
    	});
    	fDeselectAllDaysButton.addSelectionListener(new SelectionAdapter(){
    		@Override
    		public void widgetSelected(SelectionEvent e){
    			handleDeselectAllDaysButtonSelected();
    		}
    	});
    }
    
    /**
     * Callers invoke this only after validate returned true, which is what lets the parseInt calls
     * in getContinuousInterval, getHour and getMinute succeed. With the schedule disabled, only
     * the enabled flag is written and every other schedule value is left as it was. Time mode
     * stores an interval of 0, which is how initializeTimeEnablement recognizes time mode on the
     * next load. If neither radio is selected, the interval, time and source-change flag are
     * untouched, but the days are still written.
     */
    private void updateSearchConfiguration() {
        IIndexingSchedule schedule = fSearchConfigurationWorkingCopy.getIndexingSchedule();
        schedule.setScheduleEnabled(fScheduleEnabledButton.getSelection());
        if (fScheduleEnabledButton.getSelection()) {
            if (fContinuousIntervalButton.getSelection()) {
                schedule.setInexingOnSourceChange(false);
                schedule.setIndexingInterval(getContinuousInterval());
            }
            else if (fTimeButton.getSelection()) {
                schedule.setInexingOnSourceChange(false);
                schedule.setIndexingInterval(0);       
                schedule.setIndexRequestHourLocalTime(getHour());
                schedule.setIndexRequestMinute(getMinute());
            }
            schedule.setIndexRequestOnMonday(isOnMonday());
            schedule.setIndexRequestOnTuesday(isOnTuesday());
            schedule.setIndexRequestOnWednesday(isOnWednesday());
            schedule.setIndexRequestOnThursday(isOnThursday());
            schedule.setIndexRequestOnFriday(isOnFriday());
            schedule.setIndexRequestOnSaturday(isOnSaturday());
            schedule.setIndexRequestOnSunday(isOnSunday());
        }
    }
    
    /**
     * Turning the checkbox on with no day checked checks all seven days in both the table and the
     * schedule, so an enabled schedule does not start out failing validation.
     */
    protected void handleScheduleEnableButtonSelected() {
        setDirty(true);
        setWidgetsEnabled(fScheduleEnabledButton.getSelection());
        // if the schedule is enabled and no days are selected,
        // then select all days by default
        if (fScheduleEnabledButton.getSelection() && noDaysSelected()) {
            fDaysTableViewer.setAllChecked(true);
            setAllDays(true);              
        }
        updateScheduleTimeMessage();
        if (validate()) {
        	updateSearchConfiguration();
        }
    }
    
    /**
     * Writes the same flag to all seven day settings directly, without going through validate. As
     * a result, deselect-all clears the model's days even though validate then fails and
     * updateSearchConfiguration is skipped.
     */
    private void setAllDays(boolean index) {
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnMonday(index);
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnTuesday(index);
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnWednesday(index);
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnThursday(index);
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnFriday(index);
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnSaturday(index);
        fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexRequestOnSunday(index);
    }
    
    /**
     * An empty field gets the default 1, in both the text and the schedule, so the choice is valid
     * at once; focus plus select-all lets the user overtype it. The time radio is cleared by hand
     * because the two radios sit in different composites, and SWT only makes radios exclusive
     * within one parent.
     */
    protected void handleContinuousIntervalButtonSelected() {
        setDirty(true);
        fContinuousIntervalText.setEnabled(true);
        
        if(fContinuousIntervalText.getText().length() == 0) {
        	// This setText fires the modify listener, which runs the summary, validation and
        	// write-back before this method continues.
        	fContinuousIntervalText.setText("1"); //$NON-NLS-1$
        	fSearchConfigurationWorkingCopy.getIndexingSchedule().setIndexingInterval(1);
        }
        
        fContinuousIntervalText.setFocus();
        fContinuousIntervalText.selectAll();
        
        fTimeButton.setSelection(false);
        fHourCombo.setEnabled(false);
        fMinuteCombo.setEnabled(false);
        fAmPmCombo.setEnabled(false);
                
        updateScheduleTimeMessage();
        if (validate()) {
        	updateSearchConfiguration();
        }
    }
    
    /**
     * Runs on every keystroke, including intermediate text such as an empty field. The schedule is
     * updated only while the text parses as a positive integer.
     */
    protected void handleContinuousIntervalTextModified() {
    	updateScheduleTimeMessage();
        setDirty(true);
        if (validate()) {
        	updateSearchConfiguration();
        }
    }
    
    /**
     * Mirrors the interval handler: enables the time combos, then clears and disables the interval
     * choice by hand, since the two radios have different parents.
     */
    protected void handleTimeButtonSelected() {
        setDirty(true);
        
        fHourCombo.setEnabled(true);
        fMinuteCombo.setEnabled(true);
        fAmPmCombo.setEnabled(true);
        
        fContinuousIntervalButton.setSelection(false);
        fContinuousIntervalText.setEnabled(false);
        
        updateScheduleTimeMessage();
        if (validate()) {
        	updateSearchConfiguration();
        }
    }

    /**
     * The hour, minute and AM/PM handlers share this sequence. getHour combines the hour and AM/PM
     * combos, so a change in either one can change the stored hour.
     */
    protected void handleHourSelected() {
    	updateScheduleTimeMessage();
        setDirty(true);
        if (validate()) {
        	updateSearchConfiguration();
        }
    }

    protected void handleMinuteSelected() {
    	updateScheduleTimeMessage();
        setDirty(true);
        if (validate()) {
        	updateSearchConfiguration();
        }
    }
    
    protected void handleAmPmSelected() {
    	updateScheduleTimeMessage();
        setDirty(true);
        if (validate()){
        	updateSearchConfiguration();
        }
    }
    
    /**
     * Checks every day in the table and writes the day flags straight into the schedule before
     * validating.
     */
    protected void handleSelectAllDaysButtonSelected() {
        setDirty(true);
        fDaysTableViewer.setAllChecked(true);
        setAllDays(true);
        updateScheduleTimeMessage();
        if(validate()){
        	updateSearchConfiguration();
        }
    }
    
    /**
     * While the schedule is enabled, unchecking every day makes validate fail. The summary then
     * shows the at-least-one-day message and updateSearchConfiguration is skipped, although
     * setAllDays has already cleared the model's day flags.
     */
    protected void handleDeselectAllDaysButtonSelected() {
        setDirty(true);
        fDaysTableViewer.setAllChecked(false);
        setAllDays(false);
        updateScheduleTimeMessage();
        if(validate()){
        	updateSearchConfiguration();
        }
    }
    
    protected void handleDayCheckBoxSelected() {
    	updateScheduleTimeMessage();
    	setDirty(true);
    	if (validate()){
    		updateSearchConfiguration();
    	}
    }
    
    public boolean getScheduleEnabled() {
        return fScheduleEnabledButton.getSelection();
    }
    
    /**
     * Returns 0 when the interval radio is not selected. Otherwise it parses the field, which
     * throws NumberFormatException for non-numeric text, so callers rely on validate having
     * checked isPositiveInteger first.
     */
    protected int getContinuousInterval() {
        if (fContinuousIntervalButton.getSelection()) {
            return Integer.parseInt(fContinuousIntervalText.getText());
        }
        return 0;
    }

    /**
     * Converts the combo selection to a 0–23 hour. In 12-hour mode the hour combo lists 01–12 and
     * the AM/PM combo supplies the half of the day: 03 PM gives 3+12 = 15, 12 PM stays 12, 12 AM
     * becomes 0, and 09 AM stays 9. getItem needs a selected AM/PM entry, which
     * initializeWidgetData sets in both of its branches.
     */
    public int getHour() {
    	int hour = Integer.parseInt(fHourCombo.getText());
    	if(!getUse24HourFormat()) {
    		String ampm = fAmPmCombo.getItem(fAmPmCombo. getSelectionIndex());
    		if (ampm.equals( HelperMessages.TimeFormatHelper_INDEX_TIME_PM) && hour !=12) {
    			hour+=12; // converted to military time
    		}
    		else if (ampm.equals ( HelperMessages.TimeFormatHelper_INDEX_TIME_AM) && hour == 12) {
    			hour = 0; // set 12 AM to 00 hours
    		}
    	}
        return hour;
    }

    /**
     * Minute items are 00–59, so the parsed text equals the selected index.
     */
    public int getMinute() {
        return Integer.parseInt(fMinuteCombo.getText());
    }
    
    
    public boolean isOnMonday() {
    	return fDaysTableViewer.getChecked(MONDAY);
    }
    
    public boolean isOnTuesday() {
    	return fDaysTableViewer.getChecked(TUESDAY);
    }
    
    public boolean isOnWednesday() {
    	return fDaysTableViewer.getChecked(WEDNESDAY);
    }
    
    public boolean isOnThursday() {
    	return fDaysTableViewer.getChecked(THURSDAY);
    }
    
    public boolean isOnFriday() {
    	return fDaysTableViewer.getChecked(FRIDAY);
    }
    
    public boolean isOnSaturday() {
    	return fDaysTableViewer.getChecked(SATURDAY);
    }
    
    public boolean isOnSunday() {
    	return fDaysTableViewer.getChecked(SUNDAY);
    }
    
    /**
     * True only when none of the seven days is checked in the table; the schedule model is not
     * consulted.
     */
    private boolean noDaysSelected(){
    	if(!isOnMonday() && !isOnTuesday() && !isOnWednesday() && !isOnThursday() && !isOnFriday() && !isOnSaturday()&& !isOnSunday()){
    		return true;
    	}
    	return false;
    }
    
    private void createScheduleEnablementButton(Composite parent) {
        fScheduleEnabledButton = fToolkit.createButton(parent,
                                                        Messages.ScheduleConfigurationPage_BTN_SCHEDULE_ENABLED,
                                                        SWT.CHECK);    	
    }
    
    private void createMessage(Composite parent) {
    	// Starts empty and non-editable; updateScheduleTimeMessage fills it and setWidgetsEnabled
    	// toggles its enablement with the checkbox.
    	message = fToolkit.createText(parent, ""); //$NON-NLS-1$
    	message.setEditable(false);
    	GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    	gridData.verticalAlignment = SWT.TOP;
    	message.setLayoutData(gridData);
    }
    
    /**
     * A single column places the interval row above the daily-time row. Each row is its own
     * composite, so the two radio buttons do not share a parent and SWT does not make them
     * exclusive.
     */
    private void createTimeGroup(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(Messages.ScheduleConfigurationPage_INDEXING_TIME);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        group.setLayoutData(gridData);
        GridLayout layout = new GridLayout(1, false);
        group.setLayout(layout);
 
        // create the continuous container
        createContinuousContainer(group);
        
        // create the time container
        createTimeContainer(group);
    }
    
 	/**
 	 * Two columns: the radio button with a trailing colon, and a bordered text field held at
 	 * TEXT_FIELD_WIDTH_NUMBER pixels wide.
 	 */
 	private void createContinuousContainer(Group group) {
 		Composite composite = fToolkit.createComposite(group);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(gridData);
        GridLayout layout = new GridLayout(2, false);
        layout.horizontalSpacing = 8;
        composite.setLayout(layout);
             
        // continuous button
        fContinuousIntervalButton = fToolkit.createButton(composite, 
        		Messages.ScheduleConfigurationPage_BTN_CONTINUOUS_INTERVAL + ":", //$NON-NLS-1$
                                                                SWT.RADIO);

        // continuous interval text field
        fContinuousIntervalText = fToolkit.createText(composite, "", SWT.BORDER); //$NON-NLS-1$
        
        gridData = new GridData(TEXT_FIELD_WIDTH_NUMBER, SWT.DEFAULT);
        fContinuousIntervalText.setLayoutData(gridData);
    }
    
    /**
     * Five columns hold the time radio, hour combo, colon label, minute combo and AM/PM combo, in
     * that order. All three combos are read-only, so their text is one of the listed items, which
     * getHour and getMinute rely on when parsing.
     */
    private void createTimeContainer(Group group) {
        Composite composite = fToolkit.createComposite(group);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        composite.setLayoutData(gridData);
        GridLayout layout = new GridLayout(5, false);
        composite.setLayout(layout);
        
        // daily at button
        fTimeButton = fToolkit.createButton(composite, Messages.ScheduleConfigurationPage_BTN_AT
                                                         + ":", //$NON-NLS-1$
                                                         SWT.RADIO);
               
        // hour combo
        // populate hour combo based on local time format
        List<String> hours = new ArrayList<String>();
        // In 24-hour locales the list is 00–23, so an item's index equals its hour. In 12-hour
        // locales it is 01–12, so the index is the hour minus one, which initializeWidgetData
        // accounts for.
        if (getUse24HourFormat()) {
            for (int i=0; i<24; i++) {
            	hours.add(String.format("%02d", i)); //$NON-NLS-1$
            }
        } else {
            for (int i=1; i<=12; i++) {
            	hours.add(String.format("%02d", i)); //$NON-NLS-1$
            }
        }
        
        fHourCombo = new Combo(composite, SWT.READ_ONLY );
        // 24 visible items lets the full 24-hour list drop down without scrolling, while the
        // minute combo shows 30 of its 60 items.
        fHourCombo.setVisibleItemCount(24);
        fHourCombo.setItems(hours.toArray(new String[hours.size()]));
        
        // colon
        fToolkit.createLabel( composite, ":", SWT.NONE); //$NON-NLS-1$
        
        // minute combo
        List<String> minutes = new ArrayList<String>();
        for (int i=0; i<60; i++) {
        	minutes.add(String.format("%02d", i)); //$NON-NLS-1$
        }
        
        fMinuteCombo = new Combo(composite, SWT.READ_ONLY );
        fMinuteCombo.setVisibleItemCount(30);
        fMinuteCombo.setItems(minutes.toArray(new String[minutes.size()]));
                
        // AM/PM combo
        fAmPmCombo = new Combo(composite, SWT.READ_ONLY);
        // Item order matters: initializeWidgetData selects index 0 for AM and 1 for PM.
        fAmPmCombo.setItems(new String[] { HelperMessages.TimeFormatHelper_INDEX_TIME_AM,
                                           HelperMessages.TimeFormatHelper_INDEX_TIME_PM });
                
        // determine whether or not the combo should be visible
        fAmPmCombo.setVisible(getUse24HourFormat() ? false : true );
        // also, determine whether the combo should be on the left or the right of the time input
        if (!getUse24HourFormat() && getAmPmAppearsFirst()) {
            // moveAbove changes sibling order, and GridLayout places children in that order, so
            // the AM/PM combo takes the second column, ahead of the hour.
            fAmPmCombo.moveAbove( fHourCombo );
        }
    }
    
    /**
     * The table fills the first of two columns and the select/deselect button bar the second.
     */
    private void createDaysGroup(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(Messages.ScheduleConfigurationPage_LBL_INDEXING_DAYS);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        group.setLayoutData(gridData);
        GridLayout layout = new GridLayout(2, false);
        group.setLayout(layout);
        
        Table table = fToolkit.createTable(group, SWT.CHECK | SWT.BORDER | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.V_SCROLL );
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.widthHint = 50;
        gridData.heightHint = 150;
        gridData.verticalAlignment = SWT.TOP;
        table.setLayoutData( gridData );
        
        fDaysTableViewer = new CheckboxTableViewer( table);
        fDaysTableViewer.setContentProvider(new IndexDaysContentProvider());
        fDaysTableViewer.setLabelProvider(new LabelProvider());
        // The page itself is the viewer input; the content provider turns it into the day elements
        // shown.
        fDaysTableViewer.setInput(this);
        
        createDaysButtonBar(group);
        
    }
    
    private void createDaysButtonBar(Composite parent) {
        Composite buttonBar = fToolkit.createComposite(parent);
        buttonBar.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, true));
        buttonBar.setLayout(new GridLayout(1, false));
        
        fSelectAllDaysButton = fToolkit.createButton( buttonBar,
                                                   Messages.ScheduleConfigurationPage_BTN_SELECT_ALL,
                                                   SWT.PUSH);
        
        fDeselectAllDaysButton = fToolkit.createButton(buttonBar,
                                                       Messages.ScheduleConfigurationPage_BTN_DESELECT_ALL,
                                                       SWT.PUSH);
        
        setButtonLayoutData();
        
    }
    
    /**
     * Gives both push buttons the same width: the larger of 61 dialog units converted to pixels
     * and each button's own preferred width. With an average character width of 6 pixels, 61 DLUs
     * convert to about (6*61+2)/4 = 92 pixels, so a button that prefers 80 pixels is widened to
     * 92. The GC is disposed right after reading the font metrics because it holds a native
     * resource.
     */
    private void setButtonLayoutData() {
        GC gc = new GC(fSelectAllDaysButton);
        gc.setFont(fSelectAllDaysButton.getFont());
        FontMetrics fontMetrics = gc.getFontMetrics();
        gc.dispose();
        
        int minButtonWidth = 61;
        int preferredWidth = Dialog.convertHorizontalDLUsToPixels(fontMetrics, minButtonWidth);
        
        Point preferredSize = fSelectAllDaysButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        preferredWidth = Math.max(preferredWidth, preferredSize.x);
        
        preferredSize = fDeselectAllDaysButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
        preferredWidth = Math.max(preferredWidth, preferredSize.x);
        
        GridData buttonData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        buttonData.widthHint = preferredWidth;
        fSelectAllDaysButton.setLayoutData(buttonData);
        
        buttonData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        buttonData.widthHint = preferredWidth;
        fDeselectAllDaysButton.setLayoutData(buttonData);
        
    }

    /**
     * Returns false only when the schedule is enabled and either no day is checked or interval
     * mode has text that is not a positive integer. A disabled schedule still counts as valid but
     * gets a warning marker on the checkbox, which is removed once the schedule is enabled.
     * Markers are added and removed under the same key object, and setPageErrorIndicator receives
     * the negated result.
     */
    @Override
    public boolean validate() {
        boolean isValid = true;
        if (fScheduleEnabledButton.getSelection()) {
            removeErrorMessage(fScheduleEnabledButton, fScheduleEnabledButton);
            if (fDaysTableViewer.getCheckedElements().length < 1) {
                addErrorMessage(fDaysTableViewer, Messages.ScheduleConfigurationPage_ERROR_MSG_AT_LEAST_ONE_DAY_MUST_BE_SELECTED, fDaysTableViewer.getTable());
                isValid = false;
            }
            else {
                removeErrorMessage(fDaysTableViewer, fDaysTableViewer.getTable());
            }
            // The interval text is checked only in interval mode; in time mode the read-only
            // combos need no check.
            if (fContinuousIntervalButton.getSelection()) {
                if (!isPositiveInteger(fContinuousIntervalText.getText())){
                    addErrorMessage(fContinuousIntervalText, Messages.ScheduleConfigurationPage_ERROR_MSG_CONTINUOUS_INTERVAL_MUST_BE_POSITIVE, fContinuousIntervalText);
                    isValid = false;
                } else {
                    removeErrorMessage(fContinuousIntervalText, fContinuousIntervalText);
                }
            }     
        } else {
            addErrorMessage(EditorMessageType.WARNING, fScheduleEnabledButton, Messages.ScheduleConfigurationPage_WARNING_MSG_SCHEDULE_IS_NOT_ENABLED, fScheduleEnabledButton);
        }
        
        // remove error message from table and text box so that it can updated properly in future.
        if (isValid) {
            removeErrorMessage(fDaysTableViewer, fDaysTableViewer.getTable());
            removeErrorMessage(fContinuousIntervalText, fContinuousIntervalText);
        }
        setPageErrorIndicator(!isValid);
        return isValid;
    }
    
    @Override
	public void dispose() {
		if (fScheduleSection != null) {
			fScheduleSection.dispose();
			fScheduleSection = null;
		}
		
		super.dispose();
	}

    /**
     * "5" gives true. "0", "-3", "", "abc" and "99999999999" give false; the last is beyond int
     * range, so parseInt throws. Text with leading or trailing spaces also fails, because parseInt
     * does not trim.
     */
    private boolean isPositiveInteger(String number) {
        try {
            int i = Integer.parseInt(number);
            if (i <= 0) {
                return false;
            }
            else {
                return true;
            }
        }
        catch(NumberFormatException e) {
            return false;
        }
    }
  
    /**
     * Used when the user toggles the checkbox. The radios follow the checkbox directly, while each
     * radio's inputs are enabled only if that radio is also selected, so re-enabling restores the
     * correct per-mode enablement.
     */
    private void setWidgetsEnabled(boolean scheduleButtonSelected) {
    	message.setEnabled(scheduleButtonSelected);
        fContinuousIntervalButton.setEnabled(scheduleButtonSelected);
        fContinuousIntervalText.setEnabled(scheduleButtonSelected ? fContinuousIntervalButton.getSelection() : false);
        fTimeButton.setEnabled(scheduleButtonSelected);
        fHourCombo.setEnabled(scheduleButtonSelected ? fTimeButton.getSelection() : false);
        fMinuteCombo.setEnabled(scheduleButtonSelected ? fTimeButton.getSelection() : false);
        fAmPmCombo.setEnabled(scheduleButtonSelected ? fTimeButton.getSelection() : false);
        fDaysTableViewer.getTable().setEnabled(scheduleButtonSelected);
        fSelectAllDaysButton.setEnabled(scheduleButtonSelected);
        fDeselectAllDaysButton.setEnabled(scheduleButtonSelected);
    }
    
    /**
     * Loads every input from the schedule regardless of mode, so the unused choice still shows its
     * stored values, and an interval of 0 or less leaves the field empty. Example in a 12-hour
     * locale with stored hour 15 and minute 5: get12HourFrom24HourFormat gives 3, so hour index 2
     * ("03") is selected, minute index 5 ("05"), and PM (index 1) since 15 is not below 12.
     */
    private void initializeWidgetData() {
        IIndexingSchedule schedule = fSearchConfigurationWorkingCopy.getIndexingSchedule();
        
        fScheduleEnabledButton.setSelection(schedule.isScheduleEnabled());
        
        String intervalText = ""; //$NON-NLS-1$
        if(schedule.getIndexingInterval() > 0) {
        	intervalText = String.valueOf(schedule.getIndexingInterval());
        }
        fContinuousIntervalText.setText(intervalText);
        
        if (getUse24HourFormat()) {
        	fHourCombo.select(schedule.getIndexRequestHourLocalTime());
        }
        else {
        	fHourCombo.select(get12HourFrom24HourFormat(schedule.getIndexRequestHourLocalTime()) - 1);
        }
        
        fMinuteCombo.select(schedule.getIndexRequestMinute());
        
        if (getAmPmFrom24HourFormat(schedule.getIndexRequestHourLocalTime()).equals( HelperMessages.TimeFormatHelper_INDEX_TIME_AM)) {
        	fAmPmCombo.select(0);
        } else {
        	fAmPmCombo.select(1);
        }   
    }
    
    /**
     * Switches all inputs together; initializeTimeEnablement runs next and disables the inputs of
     * the unused mode.
     */
    private void initializeWidgetEnablement(boolean scheduleEnabled) {
    	message.setEnabled(scheduleEnabled);
        fContinuousIntervalButton.setEnabled(scheduleEnabled);
        fContinuousIntervalText.setEnabled(scheduleEnabled);
        fTimeButton.setEnabled(scheduleEnabled);
        fHourCombo.setEnabled(scheduleEnabled);
        fMinuteCombo.setEnabled(scheduleEnabled);
        fAmPmCombo.setEnabled(scheduleEnabled);
        fDaysTableViewer.getTable().setEnabled(scheduleEnabled);
        fSelectAllDaysButton.setEnabled(scheduleEnabled);
        fDeselectAllDaysButton.setEnabled(scheduleEnabled);
    }
    
    /**
     * Derives the mode from the stored schedule. With indexing on source change set, neither radio
     * is selected and both modes' inputs are disabled. Otherwise, an interval above 0 means
     * interval mode and 0 or less means daily-time mode. The radios themselves keep the enablement
     * the checkbox gave them.
     */
    private void initializeTimeEnablement() { 	
    	if (!fSearchConfigurationWorkingCopy.getIndexingSchedule().isInexingOnSourceChange()) {
    		if(fSearchConfigurationWorkingCopy.getIndexingSchedule().getIndexingInterval() > 0) {
    			fContinuousIntervalButton.setSelection(true);
    			fTimeButton.setSelection(false);
                fHourCombo.setEnabled(false);
                fMinuteCombo.setEnabled(false);
                fAmPmCombo.setEnabled(false);
    		} else {
    			fTimeButton.setSelection(true);
    			fContinuousIntervalButton.setSelection(false);
    			fContinuousIntervalText.setEnabled(false);
    		}   			
    	} else {
    		// disable schedule section if indexing on source change is enabled
    		fTimeButton.setSelection(false);
            fHourCombo.setEnabled(false);
            fMinuteCombo.setEnabled(false);
            fAmPmCombo.setEnabled(false);
    		fContinuousIntervalButton.setSelection(false);
            fContinuousIntervalText.setEnabled(false);
    	}
    }
    
    /**
     * Maps 0–23 onto the 12-hour clock: 0 gives 12, 1–12 are unchanged, and 13–23 lose 12 (18
     * gives 6).
     */
    private int get12HourFrom24HourFormat(int hourIn24HourFormat) {
        if (hourIn24HourFormat == 0) {
            return 12;
        }
        else if (hourIn24HourFormat <= 12) {
            return hourIn24HourFormat;
        }
        else {
            return hourIn24HourFormat - 12;
        }
    }
    
    /**
     * Hours 0–11 are AM and 12–23 are PM, so 12 counts as PM.
     */
    private String getAmPmFrom24HourFormat(int hourIn24HourFormat) {
        if (hourIn24HourFormat < 12) {
            return HelperMessages.TimeFormatHelper_INDEX_TIME_AM;
        }
        else {
            return HelperMessages.TimeFormatHelper_INDEX_TIME_PM;
        }
    }
    
    /**
     * Only checks days and never unchecks them, which is enough when called from createContent on
     * a freshly created table.
     */
    private void initializeDays() {
    	IIndexingSchedule schedule = fSearchConfigurationWorkingCopy.getIndexingSchedule();
    	 
    	if (schedule.isIndexRequestOnMonday()) {
    		fDaysTableViewer.setChecked(MONDAY, true);
    	}
    	
    	if (schedule.isIndexRequestOnTuesday()) {
    		fDaysTableViewer.setChecked(TUESDAY, true);
    	}
    	
    	if (schedule.isIndexRequestOnWednesday()) {
    		fDaysTableViewer.setChecked(WEDNESDAY, true);
    	}
    	
    	if (schedule.isIndexRequestOnThursday()) {
    		fDaysTableViewer.setChecked(THURSDAY, true);
    	}
    	
    	if (schedule.isIndexRequestOnFriday()) {
    		fDaysTableViewer.setChecked(FRIDAY, true);
    	}
    	
    	if (schedule.isIndexRequestOnSaturday()) {
    		fDaysTableViewer.setChecked(SATURDAY, true);
    	}
    	
    	if (schedule.isIndexRequestOnSunday()) {
    		fDaysTableViewer.setChecked(SUNDAY, true);
    	}
    }

    @Override
    public Control getFocusControl() {
        // The enable checkbox is the control that receives focus for this page.
        return fScheduleEnabledButton;
    }
    
    /**
     * Initialize the Time/Date settings for the given locale.
     * <p>
     * This method will be called as part of the constructor and should be over-ridden if time/date
     * settings are required to be initialized prior to the {@link #createContent(Composite, FormToolkit)}
     * being called.
     * </p>
     * @param locale
     */
    protected void initializeForLocale (Locale locale) {
        fUse24HourFormat = TimeFormatHelper.getUses24HourFormat(locale);
        fAmPmAppearsFirst = TimeFormatHelper.getAmPmAppearsFirst(locale);
    }
    
    protected boolean getUse24HourFormat () {
        return fUse24HourFormat;
    }
    
    protected boolean getAmPmAppearsFirst () {
        return fAmPmAppearsFirst;
    }
    
    /**
     * Checks run in the same order as validate's: disabled schedule, no days, then a bad interval.
     * The first one that applies writes its message and ends the method; otherwise a summary is
     * built from a localized template.
     */
    private void updateScheduleTimeMessage(){
    	StringBuilder messageSB = new StringBuilder();
    	// something is wrong: either the checkbox is not enabled or no days are selected
    	if(!fScheduleEnabledButton.getSelection()){
    		messageSB.append(Messages.ScheduleConfigurationPage_WARNING_MSG_SCHEDULE_IS_NOT_ENABLED);
    		message.setText(messageSB.toString());
    		return;
    	}
    	if(fDaysTableViewer.getCheckedElements().length < 1){
    		messageSB.append(Messages.ScheduleConfigurationPage_ERROR_MSG_AT_LEAST_ONE_DAY_MUST_BE_SELECTED);
    		message.setText(messageSB.toString());
    		return;
    	}
    	if(fContinuousIntervalButton.getSelection() && !isPositiveInteger(fContinuousIntervalText.getText())){
    		messageSB.append(Messages.ScheduleConfigurationPage_ERROR_MSG_CONTINUOUS_INTERVAL_MUST_BE_POSITIVE);
    		message.setText(messageSB.toString());
    		return;
    	}

    	// reaching here means there is a valid interval or valid time selected, and there are valid days
    	String timeStr = "";
    	// Time formatting follows the locale flags: 24-hour gives "14:05"; AM/PM-first gives the
    	// AM/PM combo text, a space, then "02:05"; otherwise "02:05" followed by a space and the
    	// AM/PM text.
    	if(fTimeButton.getSelection()){
	    	if(getUse24HourFormat()){
	    		timeStr = fHourCombo.getText() + ":" + fMinuteCombo.getText(); //$NON-NLS-1$
	    	}
	    	else if(getAmPmAppearsFirst()){
	    		timeStr = fAmPmCombo.getText() + " " + fHourCombo.getText() + ":" + fMinuteCombo.getText(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    	}
	    	else{
	    		timeStr = fHourCombo.getText() + ":" + fMinuteCombo.getText() + " " + fAmPmCombo.getText(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	    	}
    	}
    	// were all 7 days selected?
    	if(fDaysTableViewer.getCheckedElements().length == 7){
    		if(fContinuousIntervalButton.getSelection()){
    			message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_ALL_DAYS, fContinuousIntervalText.getText()));
    		}
    		else if(fTimeButton.getSelection()){
    			message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_ALL_DAYS, timeStr));
    		}
    	}
    	else{
    		// The list holds the interval or time first, then the checked days from Monday to
    		// Sunday, so its size is one plus the number of checked days. That size picks the
    		// template: 2 means one day, and so on up to 7 meaning six days.
    		List<String> bindings = new ArrayList<String>();
    		
    		if(fContinuousIntervalButton.getSelection()){
    			bindings.add(fContinuousIntervalText.getText());
    		}
    		else if(fTimeButton.getSelection()){
    			bindings.add(timeStr);
    		}
    		
    		if(isOnMonday()){
    			bindings.add(MONDAY);
    		}
    		if(isOnTuesday()){
    			bindings.add(TUESDAY);
    		}
    		if(isOnWednesday()){
    			bindings.add(WEDNESDAY);
    		}
    		if(isOnThursday()){
    			bindings.add(THURSDAY);
    		}
    		if(isOnFriday()){
    			bindings.add(FRIDAY);
    		}
    		if(isOnSaturday()){
    			bindings.add(SATURDAY);
    		}
    		if(isOnSunday()){
    			bindings.add(SUNDAY);
    		}
    		
    		// Example: time mode at 14:30 with Monday and Friday checked gives ["14:30", MONDAY,
    		// FRIDAY]; size 3 selects the TWO_DAYS template, which is bound with all three
    		// arguments.
    		if(fContinuousIntervalButton.getSelection()){
    			if(bindings.size() == 2){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_ONE_DAY, 
    	    		(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 3){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_TWO_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 4){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_THREE_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 5){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_FOUR_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 6){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_FIVE_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 7){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_INTERVAL_SIX_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    		}
    		else if(fTimeButton.getSelection()){
    			if(bindings.size() == 2){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_ONE_DAY, 
    	    		(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 3){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_TWO_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 4){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_THREE_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 5){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_FOUR_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 6){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_FIVE_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    			if(bindings.size() == 7){
    				message.setText(NLS.bind(Messages.ScheduleConfigurationPage_TIME_SIX_DAYS, 
    						(String[])bindings.toArray((new String[bindings.size()]))));
    			}
    		}
    	}
    	return;
    }
    
}
