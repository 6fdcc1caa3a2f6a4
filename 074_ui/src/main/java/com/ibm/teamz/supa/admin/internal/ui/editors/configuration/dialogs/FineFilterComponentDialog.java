/*
 * Lets the user edit one component's inclusion and exclusion patterns in a modal dialog, and
 * returns the edited strings through two getters after it closes. The constructor normalizes both
 * inputs line by line and splits off the automatically excluded part of the exclusion filter. The
 * exclusion text box shows only the user part, and every edit or link-driven change rejoins it
 * with the automatic part. Each change runs validate, whose isValid and errorMsg fields drive the
 * OK button and the red error label, so OK works only once the patterns differ from the originals
 * and at least one inclusion pattern exists.
 */
package com.ibm.teamz.supa.admin.internal.ui.editors.configuration.dialogs;

import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.supa.admin.common.IndexFileFilterUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog for allowing the user to fine tune the component patterns
 */
public class FineFilterComponentDialog extends Dialog {
	/**
	 * Title template, bound with the component name in the constructor.
	 */
	private static final String TITLE = Messages.FineFilterComponentDialog_WINDOW_TITLE;
	private String title;

    
    /**
     * The two original strings are the baseline that sameAsInput compares against, which is why
     * they are set only in the constructor.
     */
    private String originalInclusionFilterStr; // earlier original inclusion filter, never changes 
    private String originalExclusionFilterStr; // earlier original exclusion filter, never changes
    /**
     * The working copies: inclusion holds the trimmed text of its box, while exclusion holds the
     * user part joined with the automatic part.
     */
    private String inclusionFilterStr; // it is dynamically changing according to the input of the user intermediately   
    private String exclusionFilterStr; // it is dynamically changing according to the input of the user intermediately
    
    /**
     * Replaced only when the user confirms the pattern selection dialog opened from the link.
     */
    private String automaticallyExclusionFilterStr; // automatically excluded patterns
    
	/**
	 * Created late in createDialogArea, so it is null until then; listeners rely on it being set
	 * before any edit event.
	 */
	private Label errorMsgLbl;
	
	// validate the result
	private boolean isValid = false;
	/**
	 * Stays empty until validate runs; an unchanged pattern set also leaves it empty.
	 */
	private String errorMsg = ""; //$NON-NLS-1$
	
    /**
     * Constructor. 
     */
    public FineFilterComponentDialog(Shell parentShell, String inclusionFilterStr, String exclusionFilterStr, String componentFullName) {
        super(parentShell);
        
        // remove the unusual white spaces in the pattern string first 
        String reconstructedInclusionFilterStr = reconstructFilterStr(inclusionFilterStr);
        String reconstructedExclusionFilterStr = reconstructFilterStr(exclusionFilterStr);
        // reconstructFilterStr returns null for null input, so these fields may be null here until
        // the checks below replace them.
        this.originalInclusionFilterStr = reconstructedInclusionFilterStr;
        this.originalExclusionFilterStr = reconstructedExclusionFilterStr;
        this.inclusionFilterStr = reconstructedInclusionFilterStr;
        this.exclusionFilterStr = reconstructedExclusionFilterStr;

        // in case they are null
        if (this.inclusionFilterStr == null) {
        	this.originalInclusionFilterStr = ""; //$NON-NLS-1$
        	this.inclusionFilterStr = ""; //$NON-NLS-1$
        } else {
        	this.originalInclusionFilterStr = this.originalInclusionFilterStr.trim();
        	this.inclusionFilterStr = this.inclusionFilterStr.trim();
        }
        // A null exclusion filter falls back to the default excluded patterns, which then serve as
        // original, working copy and automatic part alike; otherwise the automatic part is
        // extracted from the given string.
        if (this.exclusionFilterStr == null) {
        	this.originalExclusionFilterStr = IndexFileFilterUtils.EXCLUDED_PATTERNS_FOR_INDEX_CONFIGURATION;
        	this.exclusionFilterStr = IndexFileFilterUtils.EXCLUDED_PATTERNS_FOR_INDEX_CONFIGURATION;
        	this.automaticallyExclusionFilterStr = IndexFileFilterUtils.EXCLUDED_PATTERNS_FOR_INDEX_CONFIGURATION;
        } else {
        	this.originalExclusionFilterStr = this.originalExclusionFilterStr.trim();
        	this.exclusionFilterStr = this.exclusionFilterStr.trim();
        	this.automaticallyExclusionFilterStr = IndexFileFilterUtils.getAutomaticallyExcludedPart(this.exclusionFilterStr);
        }

        
        // Binds componentFullName into the window title template.
        this.title = NLS.bind(TITLE, componentFullName);
    }
    
    // trims each pattern line and drops the blank ones
    private String reconstructFilterStr(String filterStr) {
    	// A null argument makes StringReader throw, and the catch then returns the argument
    	// unchanged. For example, "  *.cbl \n\n *.cpy" becomes "*.cbl", a line separator, "*.cpy"
    	// and another separator; the constructor then trims the trailing separator.
    	try {
    		StringBuilder sb = new StringBuilder();
        	BufferedReader br = new BufferedReader(new StringReader(filterStr));
        	String curLine = null;
        	while ((curLine = br.readLine()) != null) {
        		if (curLine != null) {
        			curLine = curLine.trim();
        			if (curLine.length() != 0) {
        				sb.append(curLine.trim()).append(System.getProperty("line.separator")); //$NON-NLS-1$
        			}
        		}
        	}
        	try {br.close();} catch (Exception e) {}
        	
        	return sb.toString();
    	} catch (Exception e ){
    		return filterStr;
    	}
    }

    /**
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        if (title != null) {
	        newShell.setText(title);
        }
    }
    
    @Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
        // The dialog does not validate on open, so OK stays disabled until an edit or link change
        // passes validate.
        getButton(IDialogConstants.OK_ID).setEnabled(false);
	}
    
    @Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.verticalAlignment = GridData.CENTER;

        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 1;        
    
        // the instructions
        Label statLblInstruction1 = new Label(composite, SWT.NONE);
        statLblInstruction1.setText(Messages.FineFilterComponentDialog_INSTRUCTION_1);
        Label statLblInstruction2 = new Label(composite, SWT.NONE);
        statLblInstruction2.setText(Messages.FineFilterComponentDialog_INSTRUCTION_2);
        Label statLblInstruction3 = new Label(composite, SWT.NONE);
        statLblInstruction3.setText(Messages.FineFilterComponentDialog_INSTRUCTION_3);
        
        new Label(composite, SWT.NONE);
        
        // the inclusion filter
        Label inclusionTitleLbl = new Label(composite, SWT.NONE);
        inclusionTitleLbl.setText(Messages.FineFilterComponentDialog_INCLUSION_TITLE);

        
        GridData textGridData = new GridData();
        textGridData.horizontalAlignment = GridData.FILL;
        textGridData.grabExcessHorizontalSpace = true;
        textGridData.verticalAlignment = GridData.CENTER;
        textGridData.heightHint = 150;
        textGridData.widthHint = 350;

        final Text txtInclusionFilter = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
        // The box is filled before the listener is attached, so this initial text does not run
        // validate while errorMsgLbl is still null.
        txtInclusionFilter.setText(inclusionFilterStr);
        txtInclusionFilter.setLayoutData(textGridData);
        txtInclusionFilter.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// Every keystroke re-stores the trimmed text, revalidates and updates both the
				// error label and the OK button.
				inclusionFilterStr = txtInclusionFilter.getText().trim();
				validate();
				if (isValid) {
					errorMsgLbl.setText(""); //$NON-NLS-1$
					getButton(IDialogConstants.OK_ID).setEnabled(true);
				} else {
					errorMsgLbl.setText(errorMsg);
					getButton(IDialogConstants.OK_ID).setEnabled(false);
				}
			}
        });
        
        
        // another blank line
        new Label(composite, SWT.NONE);
        
        
        // the exclusion filter
        Label exclusionTitleLbl = new Label(composite, SWT.NONE);
        exclusionTitleLbl.setText(Messages.FineFilterComponentDialog_EXCLUSION_TITLE);

        GridData exclusionGridData = new GridData();
        exclusionGridData.horizontalAlignment = GridData.FILL;
        exclusionGridData.grabExcessHorizontalSpace = true;
        exclusionGridData.verticalAlignment = GridData.CENTER;
        exclusionGridData.heightHint = 150;
        exclusionGridData.widthHint = 350;
        
        final Text txtExclusionFilter = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
        // Only the user-entered part is editable here; the automatic part is managed through the
        // link below.
        txtExclusionFilter.setText(IndexFileFilterUtils.getUserExcludedPart(exclusionFilterStr));
        txtExclusionFilter.setLayoutData(exclusionGridData);
        txtExclusionFilter.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				// The typed text is run through getUserExcludedPart and joined with the current
				// automatic part, so the field always carries both halves for sameAsInput and
				// getExclusionFilterStr.
				exclusionFilterStr = txtExclusionFilter.getText().trim();
				
				// join
				exclusionFilterStr = IndexFileFilterUtils.joinUserAndAutomaticallyPart(
						IndexFileFilterUtils.getUserExcludedPart(exclusionFilterStr), automaticallyExclusionFilterStr);

				
				validate();
				if (isValid) {
					errorMsgLbl.setText(""); //$NON-NLS-1$
					getButton(IDialogConstants.OK_ID).setEnabled(true);
				} else {
					errorMsgLbl.setText(errorMsg);
					getButton(IDialogConstants.OK_ID).setEnabled(false);
				}
			}
		});
        
        Link link = new Link(composite, SWT.NONE);
        link.setText(Messages.FineFilterComponentDialog_LINK_AUTOMATICALLY_EXCLUDED);
        link.setBackground(composite.getBackground());
        
        link.addListener(SWT.Selection, new Listener() {
        	@Override
            public void handleEvent(Event event) {
        		try {
        			// get 
        			List<String> selectedPatterns = new ArrayList<String>();
        			
        			// Seeds the selection dialog with each non-blank trimmed line of the current
        			// automatic part.
        			BufferedReader br = new BufferedReader(new StringReader(automaticallyExclusionFilterStr));
                	String curLine = null;
                	while ((curLine = br.readLine()) != null) {
                		String pattern = curLine.trim();
                		if (pattern != null) {
                			if (pattern.trim().length() != 0) {
                				selectedPatterns.add(pattern);
                			}
                			
                		}
                	}
                	try {br.close();} catch (Exception e) {}
                	
                	PatternSelectionDialog dlg = new PatternSelectionDialog(getShell(), selectedPatterns);
                	int outcome = dlg.open();
                	// Cancelling leaves the automatic part, the exclusion string and the OK button
                	// unchanged.
                	if (outcome == Window.OK) {
                		selectedPatterns = dlg.getOutput();
                		
                		StringBuilder sb = new StringBuilder();
                		// The rebuilt string starts with a line separator and keeps each pattern
                		// untrimmed. For example, output ["A", "", "B"] gives separator, "A",
                		// separator, "B", separator.
                		sb.append(System.getProperty("line.separator")); //$NON-NLS-1$
                		for (String pattern : selectedPatterns) {
                			if (pattern != null) {
                    			if (pattern.trim().length() != 0) {
                    				sb.append(pattern).append(System.getProperty("line.separator")); //$NON-NLS-1$
                    			}
                    		}
                		}
                		                		
                		automaticallyExclusionFilterStr = sb.toString();
                		
                		// join
        				exclusionFilterStr = IndexFileFilterUtils.joinUserAndAutomaticallyPart(
        						IndexFileFilterUtils.getUserExcludedPart(exclusionFilterStr), automaticallyExclusionFilterStr);
        				
        				// Unlike the text listeners, this path updates only the OK button and
        				// leaves the error label as it was.
        				validate();
        				if (isValid) {
        					getButton(IDialogConstants.OK_ID).setEnabled(true);
        				} else {
        					getButton(IDialogConstants.OK_ID).setEnabled(false);
        				}
                	}
        		} catch (Exception e) {
        			
        		}
        	}
        });
                
        // the error message
		errorMsgLbl = new Label(composite, SWT.NONE);
		// The run of spaces gives the label an initial width in the grid layout, so later error
		// text has room to show.
		errorMsgLbl.setText("                                                                  "); //$NON-NLS-1$
		errorMsgLbl.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));

	
		composite.setLayout(gridLayout);

        Point requestedSize = new Point(549, 97);

        composite.setSize(requestedSize);
        applyDialogFont(composite);
        
        return composite;
	}

	/**
     * At least 1 item in the inclusion list and not same as input.
     */
    private void validate() {
    	// A blank inclusion list is the only case that shows an error message.
    	if (this.inclusionFilterStr.trim().length() == 0) {
    		isValid = false;
    		errorMsg = Messages.FineFilterComponentDialog_ERROR_MSG_AT_LEAST_ONE_INCLUSION_PATTERN;
    		return;
    	}
    	// Unchanged patterns keep OK disabled without showing any message.
    	if (this.sameAsInput()) {
    		isValid = false;
    		errorMsg = ""; //$NON-NLS-1$
    		return;
    	}

    	errorMsg = ""; //$NON-NLS-1$
    	isValid = true;
    	return;
    }
    
    /**
     * Tests whether the current patterns are the same as the input.
     */
    private boolean sameAsInput() {
    	try {
    		// Both sides are minimized and split into trimmed lines, then compared without regard
    		// to order: the sizes must match and each current pattern must appear among the
    		// originals. Any exception counts as a change.
    		List<String> inclusionPatterns = getPatternsAsList(IndexFileFilterUtils.minimizedPatterns(inclusionFilterStr));
    		List<String> originalInclusionPatterns = getPatternsAsList(IndexFileFilterUtils.minimizedPatterns(originalInclusionFilterStr));    
    		
    		List<String> exclusionPatterns = getPatternsAsList(IndexFileFilterUtils.minimizedPatterns(exclusionFilterStr));
    		List<String> originalExclusionPatterns = getPatternsAsList(IndexFileFilterUtils.minimizedPatterns(originalExclusionFilterStr));    		
    		
    		if (inclusionPatterns.size() != originalInclusionPatterns.size()) {
    			return false;
    		}
    		if (exclusionPatterns.size() != originalExclusionPatterns.size()) {
    			return false;
    		}
    		
    		for (String curPattern : inclusionPatterns) {
    			if (!originalInclusionPatterns.contains(curPattern)) {
    				return false;
    			}
    		}
    		for (String curExclusionPattern : exclusionPatterns) {
    			if (!originalExclusionPatterns.contains(curExclusionPattern)) {
    				return false;
    			}
    		}

    		
    		return true;
    	} catch (Exception e) {
    		return false;
    	}
    }
    
    private List<String> getPatternsAsList(String patterns) throws IOException {
    	List<String> patternsAsList = new ArrayList<String>();
    	
    	// Requires non-null input; trim would otherwise throw, and sameAsInput catches that.
    	patterns = patterns.trim();
    	BufferedReader br = new BufferedReader(new StringReader(patterns));
    	String curPattern = null;
    	while ((curPattern = br.readLine()) != null) {
    		if (curPattern != null) {
    			if (curPattern.trim().length() != 0) {
    				patternsAsList.add(curPattern.trim());
    			}
    		}
    	}
    	try {br.close();} catch (Exception e) {}
    	
    	return patternsAsList;
    }
	
    /**
     * Returns the trimmed box text as last typed, or the normalized constructor value if the box
     * was never edited.
     */
    public String getInclusionFilterStr() {
    	return inclusionFilterStr;
    }

    public String getExclusionFilterStr() {
    	// Rewrites the field itself into trimmed, non-blank lines, each followed by the platform
    	// line separator, so repeated calls give the same result. For example, "\nA\n  B " becomes
    	// "A", separator, "B", separator.
    	try {
    		StringBuilder sb = new StringBuilder();
        	BufferedReader br = new BufferedReader(new StringReader(exclusionFilterStr));
        	String curLine = null;
        	while ((curLine = br.readLine()) != null) {
        		String pattern = curLine.trim();
        		if (pattern != null) {
        			if (pattern.trim().length() != 0) {
        				sb.append(pattern).append(System.getProperty("line.separator")); //$NON-NLS-1$
        			}
        		}
        	}
        	try {br.close();} catch (Exception e) {}
        	
        	exclusionFilterStr = sb.toString();
    	} catch (Exception e) {
    		
    	}
    	
    	return exclusionFilterStr;
    }
}
