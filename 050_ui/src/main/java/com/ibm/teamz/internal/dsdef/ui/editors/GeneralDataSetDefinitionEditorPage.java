/*
 * Builds and drives the general editor page for a data set definition. A left section holds the
 * description, the usage kind, the data set name, the member name and the prefix flag. A right
 * section holds allocation attributes: classes, volume, unit, space, record format and sizes. Each
 * widget starts from the shared working copy, and its listener checks the new text with
 * MappingValidation, writes it back when the check passes, re-runs the cross-check over the whole
 * definition and marks the editor dirty. The usage radio buttons and the data set type and record
 * format combos cascade: a change rewrites dependent widgets, adds or removes the unspecified and
 * blocks entries, enables or disables controls and revalidates the page. setWorkingCopy must be
 * called before createContent, because both section builders read the working copy.
 */
package com.ibm.teamz.internal.dsdef.ui.editors;

import com.ibm.teamz.dsdef.common.model.IDataSetDefinition;
import com.ibm.teamz.mapping.agent.MappingException;
import com.ibm.teamz.mapping.api.MappingValidation;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

public class GeneralDataSetDefinitionEditorPage extends AbstractDataSetDefinitionEditorPage
{

    /**
     * Toolkit handed to createContent; both section builders and createUsageButton create their
     * widgets through it. It is null until createContent runs.
     */
    private FormToolkit fToolkit;
    
    /**
     * Left-hand section; the characteristics section attaches its left edge to this widget, so it
     * must exist first.
     */
    private Section fGeneralSection;
    /**
     * Right-hand section; it holds the attribute widgets and also carries the cross-validation
     * error marker, which is cleared when the usage is Existing.
     */
    private Section fDataSetCharacteristicsSection;
    
    /**
     * Multi-line text whose trimmed content is written to the working copy on every edit, with no
     * validation.
     */
    protected Text fDescriptionText;
    /**
     * Checked on each edit, but its trimmed text is written to the working copy even when the
     * check fails, unlike the attribute fields.
     */
    protected Text fDataSetNameText;
    protected Label fDataSetNameLabel;
    /**
     * Enabled and editable only while the usage is Existing; an empty value is accepted and, under
     * Existing, lets the data set name stay empty.
     */
    protected Text fMemberNameText;
    protected Label fMemberNameLabel;
    
    //Radio buttons for ZFolder, New, Temporary, and Existing data sets
    protected Button fZFolderRadioButton, fNewRadioButton, fExistingRadioButton, fTemporaryRadioButton;
    
    /**
     * Mirrors the working copy's prefix flag. It is forced on for ZFolder usage and off for
     * temporary and Existing usage, and the user can toggle it only for New and Existing.
     */
    protected Button fPrefixDSNCheckbox;
    /**
     * Free-text allocation attributes; an empty value passes for all of them except generic unit
     * under temporary usage.
     */
    protected Text fStorageClass, fDataClass, fManagementClass, fVolumeSerial, fGenericUnit;
    
    //Pull-down for space units
    protected Combo fSpaceUnits;
    
    /**
     * Primary and secondary must be non-empty. Directory blocks, record length and block size are
     * blanked and disabled when the data set type or record format is unspecified.
     */
    protected Text fPrimaryQuantity, fSecondaryQuantity, fDirectoryBlocks, fRecordLength, fBlockSize;
    /**
     * Read-only combo holding only the PDSE and unspecified labels from DATA_SET_TYPES; it is
     * enabled only for New and temporary usage.
     */
    protected Combo fDataSetType;
    
    //Pull-down for fRecordFormat
    protected Combo fRecordFormat;

    /**
     * Label paired with each attribute widget, so the enabling code can grey out a label and its
     * field together.
     */
    protected Label fStorageClassLabel, fDataClassLabel, fManagementClassLabel, fVolumeSerialLabel, fGenericUnitLabel,
        fSpaceUnitsLabel, fPrimaryQuantityLabel, fSecondaryQuantityLabel, fDirectoryBlocksLabel, fRecordLengthLabel,
        fBlockSizeLabel, fDataSetTypeLabel, fRecordFormatLabel;
    
    /**
     * The definition being edited. All listeners and handlers read and write it directly, and it
     * must be set through setWorkingCopy before the page content is built.
     */
    private IDataSetDefinition fDataSetDefinitionWorkingCopy;
    /**
     * A single validator, reused for every single-field check and for the cross-check of the whole
     * definition.
     */
    private MappingValidation fValidator = new MappingValidation();
	/**
	 * Group box around the four usage radio buttons; it spans all four columns of the general
	 * section grid.
	 */
	Group dsDefUsageGroup;
    

    public GeneralDataSetDefinitionEditorPage(String id, String title)
    {
        // Passes the page id and title unchanged to the abstract base page.
        super(id, title);
    }
    
    /*
     * Function: createContent()
     */
    public void createContent(Composite parent, FormToolkit toolkit)
    {   
        // The toolkit is stored before anything is built, because every widget below is created
        // through it. The parent gets a FormLayout so the two sections can sit side by side
        // through FormAttachments. The general section is built first, because the characteristics
        // section attaches its left edge to it.
        this.fToolkit = toolkit;
        parent.setLayout(new FormLayout());
        
        createGeneralSection(parent);
        createDataSetCharacteristicsSection(parent);
    }
    
    public void setWorkingCopy(IDataSetDefinition datasetDefinition)
    {
        // Stores the reference and nothing else; no widget is refreshed. Call it before
        // createContent, whose builders read the description, names, attributes and usage from it.
        this.fDataSetDefinitionWorkingCopy = datasetDefinition;
    }
    
    public boolean validate()
    {
        // Every check runs even after an earlier one has failed, so each invalid field gets its
        // own marker in one pass instead of the check stopping at the first error.
        boolean isValid = true;
        
        if(!validateDataSetName())
        {
            isValid = false;
        }
        
        if(!validateMemberName())
        {
        	isValid = false;
        }
        
        // Under Existing usage the attribute fields are disabled and not checked. The else branch
        // clears any markers left from a previous usage; without it, stale errors would keep the
        // page flagged.
        if(!fExistingRadioButton.getSelection())
        {
	        if (!validateStorageClass())
	        {
	            isValid = false;
	        }
	        if (!validateDataClass())
	        {
	            isValid = false;
	        }
	        if (!validateManagementClass())
	        {
	            isValid = false;
	        }
	        if (!validateVolumeSerial())
	        {
	            isValid = false;
	        }
	        if (!validateGenericUnit())
	        {
	            isValid = false;
	        }
	        if (!validatePrimaryQuantity())
	        {
	            isValid = false;
	        }
	        if (!validateSecondaryQuantity())
	        {
	            isValid = false;
	        }
	        if (!validateDirectoryBlocks())
	        {
	            isValid = false;
	        }
	        if (!validateRecordLength())
	        {
	            isValid = false;
	        }
	        if (!validateBlockSize())
	        {
	            isValid = false;
	        }
	        // Cross-validation runs last, after each single-field check has placed or cleared its
	        // own marker.
	        if (!crossValidate())
	        {
	        	isValid = false;
	        }
        }
        else
        {
	        removeErrorMessage(fStorageClass, fStorageClass);
	        removeErrorMessage(fDataClass, fDataClass);
	        removeErrorMessage(fManagementClass, fManagementClass);
	        removeErrorMessage(fVolumeSerial, fVolumeSerial);
	        removeErrorMessage(fGenericUnit, fGenericUnit);
	        removeErrorMessage(fPrimaryQuantity, fPrimaryQuantity);
	        removeErrorMessage(fSecondaryQuantity, fSecondaryQuantity);
	        removeErrorMessage(fDirectoryBlocks, fDirectoryBlocks);
	        removeErrorMessage(fRecordLength, fRecordLength);
	        removeErrorMessage(fBlockSize, fBlockSize);
	        removeErrorMessage(fDataSetCharacteristicsSection, fDataSetCharacteristicsSection);
        }
       
        // The page-level error indicator follows the combined result. For example, a bad block
        // size alone makes isValid false and raises the indicator.
        setPageErrorIndicator(!isValid);
        
        return isValid;
    }
    
    /**
     * Cross validates the working copy with the mapping validator.
     * @return true if the cross validation passed
     */
    private boolean crossValidate()
    {
        // The validator reports a conflict between fields by throwing MappingException. The
        // exception message becomes the section's marker and the method returns false. A passing
        // check removes any marker an earlier failure left.
        try
        {
        	fValidator.crossValidationFromDef(fDataSetDefinitionWorkingCopy);
            
        	//Cross validation errors are only shown on the characteristics section
        	 removeErrorMessage(fDataSetCharacteristicsSection, fDataSetCharacteristicsSection);
        	
            return true;
        }
        catch (MappingException me) 
        {
        	addErrorMessage(fDataSetCharacteristicsSection, me.getMessage(), fDataSetCharacteristicsSection);
        	
        	return false;
        }
    }
    
    /*
     * Function: validateDataSetName()
     */
    private boolean validateDataSetName()
    {
    	
    	// Rules for an empty name depend on the usage. Under Existing, an empty name passes only
    	// when a member name is given. Under temporary, an empty name always passes. Under New or
    	// ZFolder it falls through to the validator. Example: Existing, name "", member "ABC"
    	// returns true; Existing, name "", member "" shows the name-or-member-required message and
    	// returns false.
    	int validatorReturnCode = 0;
        
        if (fDataSetNameText.getText().trim().equals(""))
        {
            if(fExistingRadioButton.getSelection())
            {
            	if (fMemberNameText.getText().trim().equals(""))
            	{
            		addErrorMessage(fDataSetNameText, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DSN_OR_MEM_REQ_FOR_EXISTING, fDataSetNameText);
                    return false;
            	}
            	else
            	{
            		removeErrorMessage(fDataSetNameText, fDataSetNameText);
            		return true;
            	}

            }
            else if(fTemporaryRadioButton.getSelection())
            {
              removeErrorMessage(fDataSetNameText, fDataSetNameText);
              return true;
            }
        }
        
        // Any non-zero return code means failure. The temporary and prefix selections are passed
        // so the validator can apply the rules for those cases.
        validatorReturnCode = fValidator.isValidDSName(fDataSetNameText.getText().trim(), fTemporaryRadioButton.getSelection(), fPrefixDSNCheckbox.getSelection());
    	if (validatorReturnCode != 0)
        {            
         // The return code is turned into text by the temporary-name lookup or the data-set-name
         // lookup, chosen by the same temporary flag given to the validator. That text is then
         // bound into the invalid-name message.
         addErrorMessage(fDataSetNameText, NLS.bind(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_PDS_NAME, 
        		 					
        		 					fTemporaryRadioButton.getSelection() ? fValidator.getTempoDSErrorMessage(validatorReturnCode) : fValidator.getDSNameErrorMessage(validatorReturnCode)), 
        		 					fDataSetNameText);
        	return false;
        }

        
        
        removeErrorMessage(fDataSetNameText, fDataSetNameText);
        
      return true;
    }
  
    /*
     * Function: validateMemberName()
     */
    private boolean validateMemberName()
    {
        // The member name is optional, so empty text passes and clears the marker; only non-empty
        // text goes to the validator.
        if(fMemberNameText.getText().trim().equals(""))
        {
        	removeErrorMessage(fMemberNameText, fMemberNameText);
        	return true;
        }
        
        int validatorReturnCode = fValidator.isValidMemberName(fMemberNameText.getText().trim());

        
        if(validatorReturnCode != 0)
        {
        	addErrorMessage(fMemberNameText, NLS.bind(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_MEMBER_NAME, fValidator.getNamingErrorMessage(validatorReturnCode)), fMemberNameText);
            return false;
        }
        
        removeErrorMessage(fMemberNameText, fMemberNameText);
        return true;
    }
    
    private boolean validateBlockSize()
    {
    	
    	// Block size has no empty check of its own: the trimmed text, empty included, goes
    	// straight to the validator, and a non-zero code becomes the marker. validate calls this
    	// only when the usage is not Existing.
    	int returnCode = fValidator.isValidBlockSize(fBlockSize.getText().trim());

        if(returnCode != 0)
        {
        	 addErrorMessage(fBlockSize, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_BLOCK_SIZE, fValidator.getAtrBlockErrorMessage(returnCode)), 
                      fBlockSize);
        
            return false;
        }
          
        removeErrorMessage(fBlockSize, fBlockSize);
        return true;
    }
    
    private boolean validateRecordLength()
    {
    	
    	// Same pattern as block size. The quantity message lookup receives the code together with
    	// the fixed string "32760", which is passed through unchanged.
    	int returnCode = fValidator.isValidRcdLength(fRecordLength.getText().trim());

        if(returnCode != 0)
        {
        	addErrorMessage(fRecordLength, NLS.bind(
        			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_RECORD_LENGTH	, fValidator.getAtrQuantErrorMessage(returnCode, "32760")), 
                     fRecordLength);

         return false;
        
        }
        
        removeErrorMessage(fRecordLength, fRecordLength);
        return true;

    }
    
    private boolean validateDirectoryBlocks()
    {
    	    	
    	// Same pattern as block size, including the block message lookup, applied to the directory
    	// blocks text.
    	int returnCode = fValidator.isValidDirBlock(fDirectoryBlocks.getText().trim());
    	
    	if(returnCode != 0)
    	{
    		addErrorMessage(fDirectoryBlocks, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_DIR_BLOCKS	, fValidator.getAtrBlockErrorMessage(returnCode)), 
                     fDirectoryBlocks);

         return false;
    	}
        
        removeErrorMessage(fDirectoryBlocks, fDirectoryBlocks);
        return true;
    }
    
    private boolean validatePrimaryQuantity()
    {
    	// Unlike the class fields, primary quantity is mandatory. Empty text fails with the
    	// required message before the validator is asked. For other text, the code and the string
    	// "16777215" go to the quantity message lookup.
    	if(fPrimaryQuantity.getText().trim().equals(""))
        {
        	addErrorMessage(fPrimaryQuantity, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_PRIMARY_QUANTITY_REQUIRED, fPrimaryQuantity);
            return false;
        }
    	int returnCode = fValidator.isValidPrimary(fPrimaryQuantity.getText().trim());

    	if(returnCode != 0)
    	{
    		
    		addErrorMessage(fPrimaryQuantity, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_PRIMARY_QUANTITY, fValidator.getAtrQuantErrorMessage(returnCode, "16777215")), 
                     fPrimaryQuantity);

         return false;
    	}
        
        removeErrorMessage(fPrimaryQuantity, fPrimaryQuantity);
        return true;
    }
    
    private boolean validateSecondaryQuantity()
    {
    	// Mandatory in the same way as primary quantity, and it uses the same validator pattern
    	// and the same message argument.
    	if(fSecondaryQuantity.getText().trim().equals(""))
        {
        	addErrorMessage(fSecondaryQuantity, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_SECONDARY_QUANTITY_REQUIRED, fSecondaryQuantity);
            return false;
        }
    	int returnCode = fValidator.isValidSecondary(fSecondaryQuantity.getText().trim());

    	if(returnCode != 0)
    	{
    		addErrorMessage(fSecondaryQuantity, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_SECONDARY_QUANTITY, fValidator.getAtrQuantErrorMessage(returnCode, "16777215")), 
                     fSecondaryQuantity);

         return false;
    	}
        
        removeErrorMessage(fSecondaryQuantity, fSecondaryQuantity);
        return true;
    }
    
    private boolean validateGenericUnit()
    {
    	
    	// Generic unit is optional except under temporary usage. Empty text passes when the
    	// temporary button is not selected and fails with the required message when it is.
    	// Example: temporary selected and the field blank returns false. The generic unit listener
    	// therefore depends on the radio state too.
    	if (fGenericUnit.getText().trim().equals(""))
		{
               	if(!fTemporaryRadioButton.getSelection())
            	{
            		removeErrorMessage(fGenericUnit, fGenericUnit);
            		return true;
            	}
               	
               	addErrorMessage(fGenericUnit, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_GENERIC_UNIT_REQUIRED, fGenericUnit);

			return false;
    	}
    	  
     int returnCode = fValidator.isValidGenericUnit(fGenericUnit.getText().trim());

    	
    	if(returnCode != 0)
    	{
    		
    		addErrorMessage(fGenericUnit, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_GENERIC_UNIT, fValidator.getAtrClsErrorMessage(returnCode, "8")), 
                     fGenericUnit);

         return false;
    	}
 
        removeErrorMessage(fGenericUnit, fGenericUnit);
        return true;
    }
    
    private boolean validateVolumeSerial()
    {
    	// Volume serial is optional: blank text clears the marker and passes. Non-blank text goes
    	// to the validator, and its message lookup receives "6" where the class fields pass "8".
    	if (fVolumeSerial.getText().trim().equals(""))
		{
            removeErrorMessage(fVolumeSerial, fVolumeSerial);
    	
    		return true;
    	}
    	  
     int returnCode = fValidator.isValidVolumeSerial(fVolumeSerial.getText().trim());

    	
    	if(returnCode != 0)
    	{
    		
    		addErrorMessage(fVolumeSerial, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_VOLUME_SERIAL, fValidator.getAtrClsErrorMessage(returnCode, "6")), 
                     fVolumeSerial);

         return false;
    	}
 
        removeErrorMessage(fVolumeSerial, fVolumeSerial);
        return true;
    }
    
    private boolean validateDataClass()
    {
    	// Optional field: blank text clears the marker and passes. Otherwise the validator's code
    	// feeds the class message lookup with "8".
    	if (fDataClass.getText().trim().equals(""))
		{
            removeErrorMessage(fDataClass, fDataClass);
    	
    		return true;
    	}
    	  
     int returnCode = fValidator.isValidDataClass(fDataClass.getText().trim());

    	
    	if(returnCode != 0)
    	{
    		
    		addErrorMessage(fDataClass, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_DATA_CLASS, fValidator.getAtrClsErrorMessage(returnCode, "8")), 
                     fDataClass);

         return false;
    	}
 
        removeErrorMessage(fDataClass, fDataClass);
        return true;
    }
    
    private boolean validateManagementClass()
    {
    	
    	// Same optional-field rule and message handling as data class.
    	if (fManagementClass.getText().trim().equals(""))
		{
            removeErrorMessage(fManagementClass, fManagementClass);
    	
    		return true;
    	}
     int returnCode = fValidator.isValidMngtClass(fManagementClass.getText().trim());
    	
    	if(returnCode != 0)
    	{
    		
    		addErrorMessage(fManagementClass, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_MANAGEMENT_CLASS, fValidator.getAtrClsErrorMessage(returnCode, "8")), 
                     fManagementClass);

         return false;
    	}
 
        removeErrorMessage(fManagementClass, fManagementClass);
        return true;
    }
    
    private boolean validateStorageClass()
    {
    	// Same optional-field rule and message handling as data class.
    	if (fStorageClass.getText().trim().equals(""))
		{
           removeErrorMessage(fStorageClass, fStorageClass);
    	
    		return true;
    	}
    	  
     int returnCode = fValidator.isValidStorageClass(fStorageClass.getText().trim());

    	
    	if(returnCode != 0)
    	{
    		
    		addErrorMessage(fStorageClass, NLS.bind(
         			DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_INVALID_STORAGE_CLASS, fValidator.getAtrClsErrorMessage(returnCode, "8")), 
                     fStorageClass);

         return false;
    	}
 
        removeErrorMessage(fStorageClass, fStorageClass);
        return true;
    }
    
    /*
     * Function: createDataSetCharacteristicsSection()
     *  
     */
    @SuppressWarnings("deprecation")
	protected void createDataSetCharacteristicsSection(Composite parent)
    {
        // Archived definitions get the whole section disabled. The null guard covers only this
        // test; the lines below read the working copy without one.
        fDataSetCharacteristicsSection = fToolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
        
        if(fDataSetDefinitionWorkingCopy != null && fDataSetDefinitionWorkingCopy.isArchived()) {			
			fDataSetCharacteristicsSection.setEnabled(false);
        }

        // The top edge sits 10 pixels below the parent's top, the left edge 10 pixels right of the
        // general section, and the right edge 10 pixels in from the parent's right side. The
        // section thus fills the space beside the general section.
        FormData data = new FormData();
        data.top = new FormAttachment(0, 10);
        data.left = new FormAttachment(fGeneralSection, 10);
        data.right = new FormAttachment(100,-10);
        
        fDataSetCharacteristicsSection.setLayoutData(data);
        
        GridLayout layout = new GridLayout(1, false);
        fDataSetCharacteristicsSection.setLayout(layout);
        fDataSetCharacteristicsSection.setText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_CHARACTERISTICS_HEADER);
        fDataSetCharacteristicsSection.setDescription(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_CHARACTERISTICS_DESCRIPTION);
        
        Composite composite = fToolkit.createComposite(fDataSetCharacteristicsSection);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        
        // Two columns: each attribute adds a label and then its widget, giving one row per
        // attribute.
        composite.setLayout(new GridLayout(2, false));
        
        fDataSetCharacteristicsSection.setClient(composite);

        // Work area for data class input
         fDataClassLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_CLASS, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_CLASS_TOOLIP);
         // Each text listener checks the field first and writes the trimmed value only when the
         // check passes, so the working copy keeps the last valid value while the field shows an
         // error. Cross-validation and the dirty flag run either way, because any edit can create
         // or clear a conflict with other fields.
         fDataClass = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getDataClass(), 1); 
         fDataClass.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateDataClass())
            	 {
            		 fDataSetDefinitionWorkingCopy.setDataClass(fDataClass.getText().trim());
            	 }
            	 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
         
         // Work area for storage class input
         fStorageClassLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_STORAGE_CLASS, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_STORAGE_CLASS_TOOLIP);
         fStorageClass = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getStorageClass(), 1); 
         fStorageClass.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateStorageClass())
            	 {
            		 fDataSetDefinitionWorkingCopy.setStorageClass(fStorageClass.getText().trim());
            	 }
 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
         
         // Work area for management class input
         fManagementClassLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_MANAGEMENT_CLASS, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_MANAGEMENT_CLASS_TOOLIP);
         fManagementClass = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getManagementClass(), 1); 
         fManagementClass.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateManagementClass())
            	 {
            		 fDataSetDefinitionWorkingCopy.setManagementClass(fManagementClass.getText().trim());
            	 }
            	 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
         
         // Work area for volume serial input
         fVolumeSerialLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_VOLUME_SERIAL, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_VOLUME_SERIAL_TOOLIP);
         fVolumeSerial = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getVolumeSerial(), 1); 
         fVolumeSerial.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateVolumeSerial())
            	 {
            		 fDataSetDefinitionWorkingCopy.setVolumeSerial(fVolumeSerial.getText().trim());
            	 }
 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
      
         // Work area for generic unit input
         fGenericUnitLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_GENERIC_UNIT, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_GENERIC_UNIT_TOOLIP);
         fGenericUnit = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getGenericUnit(), 1); 
         fGenericUnit.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 // The result here also depends on the temporary radio button, since a blank
            	 // generic unit fails only under temporary usage.
            	 if(validateGenericUnit())
            	 {
            		 fDataSetDefinitionWorkingCopy.setGenericUnit(fGenericUnit.getText().trim());
            	 }
            	 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
         
         fSpaceUnitsLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_SPACE_UNITS, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_SPACE_UNITS_TOOLTIP);
         // The combo starts at index 0, the blocks label, so if the stored units match no label
         // the selection stays on blocks.
         fSpaceUnits = createCombo(composite, SPACE_UNITS, 0);
         fSpaceUnits.addSelectionListener(new SelectionAdapter()
         {
             @Override
             public void widgetSelected(SelectionEvent e)
             {
                 handleSpaceUnitsSelected();
            }
         });
         setSelection(fSpaceUnits, spaceUnitAssociations.getFriendly(fDataSetDefinitionWorkingCopy.getSpaceUnits()));
         // The current selection is written back, so the working copy holds the code matching what
         // the combo shows. Example: a stored value with no friendly label leaves setSelection
         // without a match, the combo stays on blocks, and "blks" is written.
         fDataSetDefinitionWorkingCopy.setSpaceUnits(spaceUnitAssociations.getMetadata(fSpaceUnits.getItem(fSpaceUnits.getSelectionIndex())));
         
         // Work area for primary quantity input
         fPrimaryQuantityLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_PRIMARY_QUANTITY, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_PRIMARY_QUANTITY_TOOLTIP);
         fPrimaryQuantity = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getPrimaryQuantity(), 1); 
         fPrimaryQuantity.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validatePrimaryQuantity())
            	 {
            		 fDataSetDefinitionWorkingCopy.setPrimaryQuantity(fPrimaryQuantity.getText().trim());
            	 }
            	 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
         
         // Work area for secondary quantity input
         fSecondaryQuantityLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_SECONDARY_QUANTITY, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_SECONDARY_QUANTITY_TOOLTIP);
         fSecondaryQuantity = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getSecondaryQuantity(), 1); 
         fSecondaryQuantity.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateSecondaryQuantity())
            	 {
            		 fDataSetDefinitionWorkingCopy.setSecondaryQuantity(fSecondaryQuantity.getText().trim());
            	 }
 
            	 crossValidate();
            	 
                setDirty(true);
             }
         });
         
         // Work area for directory blocks input
         fDirectoryBlocksLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DIRECTORY_BLOCKS, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DIRECTORY_BLOCKS_TOOLTIP);
         fDirectoryBlocks = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getDirectoryBlocks(), 1); 
         fDirectoryBlocks.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 	if(validateDirectoryBlocks())
            	 	{
                		fDataSetDefinitionWorkingCopy.setDirectoryBlocks(fDirectoryBlocks.getText().trim());            	 		
            	 	}
 
            	 	crossValidate();
            	 
	                setDirty(true);
             }         
          });
         
        fRecordFormatLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_TOOLTIP);
         // Items come from IDataSetDefinition.RECORD_FORMATS, and index 0 is selected until
         // setSelection below picks the stored format.
         fRecordFormat = createCombo(composite, IDataSetDefinition.RECORD_FORMATS, 0);
         
         if(fDataSetDefinitionWorkingCopy.getRecordFormat().equals("")||
        		 fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEWTEMP )
         {
        	//Offer unspecified if no record format is set or this is a temporary def.
        	 fRecordFormat.add(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED, 0);
         }
         
         fRecordFormat.addSelectionListener(new SelectionAdapter()
         {
        	 @Override
             public void widgetSelected(SelectionEvent e)
             {
                 handleRecordFormatSelected();
            }
         });
         
         // An empty stored format maps to the unspecified label, which the branch above has
         // inserted in exactly that case. A stored format not found among the items leaves index 0
         // selected.
         setSelection(fRecordFormat, getRecordFormatLabel(fDataSetDefinitionWorkingCopy.getRecordFormat()));
        
         
         fRecordLengthLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_LENGTH, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_LENGTH_TOOLTIP);
         fRecordLength = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getRecordLength(), 1); 
         fRecordLength.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateRecordLength())
            	 {
            		 fDataSetDefinitionWorkingCopy.setRecordLength(fRecordLength.getText().trim());
            	 }
           	 	
            	 crossValidate();
         	 	
                setDirty(true);
             }         
          });
         
         fBlockSizeLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_BLOCK_SIZE, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_BLOCK_SIZE_TOOLTIP);
         fBlockSize = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getBlockSize(), 1); 
         fBlockSize.addModifyListener(new ModifyListener()
         {
             @Override			
             public void modifyText(ModifyEvent e)
             {
            	 if(validateBlockSize())
            	 {
            		 fDataSetDefinitionWorkingCopy.setBlockSize(fBlockSize.getText().trim());        		 
            	 }
 
            	 crossValidate();
            	 
                setDirty(true);
             }         
          });
         
         fDataSetTypeLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_TOOLTIP);
         // DATA_SET_TYPES lists PDSE first, so PDSE stays selected unless the stored type maps to
         // the unspecified label.
         fDataSetType = createCombo(composite, DATA_SET_TYPES, 0);
         fDataSetType.addSelectionListener(new SelectionAdapter()
         {
             @Override
             public void widgetSelected(SelectionEvent e)
             {
              handleDataSetTypeSelected();
            }
         });
  
         // getDataSetLabel gives a PDS label or null for other types. Neither matches a combo
         // item, so in those cases setSelection leaves PDSE selected.
         setSelection(fDataSetType, getDataSetLabel(fDataSetDefinitionWorkingCopy.getDsType()));
         // Enabling follows the stored usage: the type combo is enabled only for New and temporary
         // usage, and every attribute widget is disabled under Existing.
         updateDataSetTypeEnabled();
         // When the section is enabled, the directory, length and size fields and the record
         // format combo are still disabled if the type combo shows unspecified.
         enableDataSetCharacteristicsSection(!(fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.EXISTING));
    }
    
    private String getDataSetLabel(int dsType)
    {
    	// Maps a stored integer type to its combo label. PDS has a label but no item in
    	// DATA_SET_TYPES, and unknown types give null, which setSelection ignores.
    	if(dsType == IDataSetDefinition.DATA_SET_TYPE_PDSE)
    	{
    		return DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_PDSE;
    	}
    	else if(dsType == IDataSetDefinition.DATA_SET_TYPE_PDS)
    	{
    		return DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_PDS;
    	}
    	else if(dsType == IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED)
    	{
    		return DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_UNSPECIFIED;
    	}
    	
    	return null;
    }
    
    private int getDataSetValue()
    {
    	// Reads the item at the current selection index; createCombo always selects an item. Any
    	// label other than unspecified is reported as PDSE.
    	String label = fDataSetType.getItem(fDataSetType.getSelectionIndex());
    	
    	if(label.equals(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_UNSPECIFIED))
    	{
    		return IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED;
    	}
    	else
    		return IDataSetDefinition.DATA_SET_TYPE_PDSE;
    }
    
    private String getRecordFormatLabel(String value)
    {
    	// Inverse of getRecordFormatValue. The empty string stands for no format and shows as the
    	// unspecified label; any other value is shown as it is, because record format items are
    	// their own stored values.
    	if(value.equals(""))
    		return DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED;
    	else
    		return value;
    }
    
    private String getRecordFormatValue()
    {
    	// The unspecified label becomes "" and every other label is stored word for word. Example:
    	// picking the unspecified entry stores "", which handleRecordFormatSelected then treats as
    	// no format.
    	String label = fRecordFormat.getItem(fRecordFormat.getSelectionIndex());
    	
    	if(label.equals(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED))
    		return "";
    	
    	else
    		return label;
    }
    
    private void createDataDefUsageRadioButtons(Composite parent){
    	
    	//RadioGroup for Data Def Usage Types
		dsDefUsageGroup = new Group(parent, SWT.NONE);
		// The group spans all four columns of the general section's grid, so the radio buttons sit
		// on a row of their own.
		GridData rfgLayoutData = new GridData(GridData.FILL_HORIZONTAL);
		rfgLayoutData.horizontalSpan = 4;
		dsDefUsageGroup.setLayoutData(rfgLayoutData);
		dsDefUsageGroup.setText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 10;
		dsDefUsageGroup.setLayout(layout);
		
		Composite radioComp = new Composite(dsDefUsageGroup, SWT.NONE);
		// A vertical FillLayout stacks the buttons in creation order: ZFolder, New, Existing,
		// Temporary. As SWT radio buttons under one parent, they form a single exclusive set.
		radioComp.setLayout(new FillLayout(SWT.VERTICAL));
		
		fZFolderRadioButton = createUsageButton(radioComp,
				DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_ZFOLDER,
				SWT.RADIO | SWT.LEFT);
		fZFolderRadioButton.setToolTipText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_ZFOLDER_TOOLTIP);

		fNewRadioButton = createUsageButton(radioComp,
				DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_NEW,
				SWT.RADIO | SWT.LEFT);
		fNewRadioButton.setToolTipText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_NEW_TOOLTIP);
		
		fExistingRadioButton = createUsageButton(radioComp,
				DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_EXISTING,
				SWT.RADIO | SWT.LEFT);
		fExistingRadioButton.setToolTipText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_EXISTING_TOOLTIP);
		
		fTemporaryRadioButton = createUsageButton(radioComp,
				DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_TEMPORARY,
				SWT.RADIO | SWT.LEFT);
		fTemporaryRadioButton.setToolTipText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_DEF_USAGE_TEMPORARY_TOOLTIP);
    }
    
    private Button createUsageButton(Composite parent, String text, int style){
    	// Every usage button gets a listener that calls handleUsageUpdate. That handler looks at
    	// which button is now selected, not at the event's source.
    	Button usageButton = fToolkit.createButton(parent, text, style);
    	usageButton.addSelectionListener(new SelectionAdapter(){
    		@Override
	    	public void widgetSelected(SelectionEvent e) {
    			handleUsageUpdate();
	    	}
    	});
    	return usageButton;
    }
    
    protected void handleUsageUpdate(){
        
    	// Each branch first writes the usage type to the working copy, because
    	// handleDataSetTypeSelected and the update*Enabled calls below read the usage from the
    	// working copy rather than from the buttons.
    	if (fZFolderRadioButton.getSelection())
    	{
    		fDataSetDefinitionWorkingCopy.setDsDefUsageType(IDataSetDefinition.ZFOLDER);
    		// ZFolder always uses a prefixed name. updatePrefixEnabled below also disables the
    		// checkbox, so the user cannot clear it.
    		fPrefixDSNCheckbox.setSelection(true);
    		fDataSetDefinitionWorkingCopy.setPrefixDSN(true);
    		
    		// The unspecified record format is removed only when it sits at index 0, where every
    		// insertion in this class places it. Combo.select sends no selection event, so the new
    		// first format is copied to the working copy here.
    		if(fRecordFormat.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED) == 0)
        	{
        		fRecordFormat.remove(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED);
        		fRecordFormat.select(0);
    		     fDataSetDefinitionWorkingCopy.setRecordFormat(getRecordFormatValue());
        	}
    		
    		// Forces PDSE and runs the type handler directly, since setSelection's select call
    		// sends no event. The handler fills the empty directory, length and size fields with
    		// defaults and enables them.
    		setSelection(fDataSetType, getDataSetLabel(IDataSetDefinition.DATA_SET_TYPE_PDSE));
    		handleDataSetTypeSelected();
    		enableDataSetCharacteristicsSection(true);
    	}
    	else if(fNewRadioButton.getSelection())
    	{
    		// New follows the ZFolder steps except that the prefix flag is left as the user set
    		// it.
    		fDataSetDefinitionWorkingCopy.setDsDefUsageType(IDataSetDefinition.NEW);
    		
    		if(fRecordFormat.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED) == 0)
        	{
        		fRecordFormat.remove(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED);
        		fRecordFormat.select(0);
    		    fDataSetDefinitionWorkingCopy.setRecordFormat(getRecordFormatValue());
        	}
    		
    		setSelection(fDataSetType, getDataSetLabel(IDataSetDefinition.DATA_SET_TYPE_PDSE));
    		handleDataSetTypeSelected();
       		enableDataSetCharacteristicsSection(true);
    	}
    	else if(fTemporaryRadioButton.getSelection())
    	{    		
    		fDataSetDefinitionWorkingCopy.setDsDefUsageType(IDataSetDefinition.NEWTEMP);
    		
    		// Temporary usage clears the prefix flag, and updatePrefixEnabled then disables the
    		// checkbox.
    		fPrefixDSNCheckbox.setSelection(false);
    		fDataSetDefinitionWorkingCopy.setPrefixDSN(false);
    		
    		//Clear the data set name and re-verify it
    		fDataSetNameText.setText("");
    		fDataSetDefinitionWorkingCopy.setDsName("");
    		// With temporary selected, an empty name passes, so this also clears any marker the
    		// old name carried.
    		validateDataSetName();
    		
    		// Temporary usage always offers unspecified. It is inserted at index 0 only when
    		// absent, so it never appears twice.
    		if(fRecordFormat.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED) <0)
        	{
        		fRecordFormat.add(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED,
        				0);
        	}
    		
    		// Temporary switches the type to unspecified. The handler then blanks and disables the
    		// directory, length and size fields and drops blocks from the space units.
    		setSelection(fDataSetType, getDataSetLabel(IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED));
       		handleDataSetTypeSelected();
       		enableDataSetCharacteristicsSection(true);
    	}
    	else if(fExistingRadioButton.getSelection())
    	{
    		fDataSetDefinitionWorkingCopy.setDsDefUsageType(IDataSetDefinition.EXISTING);
    		
    		// Existing clears the prefix flag, but updatePrefixEnabled keeps the checkbox enabled,
    		// so the user may set it again.
    		fPrefixDSNCheckbox.setSelection(false);
    		fDataSetDefinitionWorkingCopy.setPrefixDSN(false);
    		
    		if(fRecordFormat.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED) == 0)
        	{
        		fRecordFormat.remove(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED);
        		fRecordFormat.select(0);
    		    fDataSetDefinitionWorkingCopy.setRecordFormat(getRecordFormatValue());
        	}
    		
    		// Existing leaves the data set type as it was and only disables the attribute widgets;
    		// validate below then clears their markers instead of checking them.
    		enableDataSetCharacteristicsSection(false);
    	}
    	// These run after the branch so the enabled states follow the newly written usage type.
    	// validate comes last so markers reflect every change made above.
    	updateMemberNameEnabled();
    	updateDataSetTypeEnabled();
    	updatePrefixEnabled();
    	
    	validate();
    	
    	setDirty(true);
    }
    
    protected void handleSpaceUnitsSelected()
    {
       // Stores the code for the selected label, for example "trks" for the tracks label, then
       // re-runs the cross-check because the stored units changed.
       fDataSetDefinitionWorkingCopy.setSpaceUnits(spaceUnitAssociations.getMetadata(fSpaceUnits.getItem(fSpaceUnits.getSelectionIndex()))); 
       crossValidate();
       setDirty(true);
    }
    
    protected void handleDataSetTypeSelected()
    {
    	// The combo is read here and again in the test below; both reads see the same selection.
    	fDataSetDefinitionWorkingCopy.setDsType(getDataSetValue());
    	
    	if(getDataSetValue() == IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED)
    	{
    		
    		// Unspecified type: the three text fields are blanked and then disabled together with
    		// the record format combo.
    		fDirectoryBlocks.setText("");
    		fRecordLength.setText("");
    		fBlockSize.setText("");
    		
    		enableDCBElements(false);

    		
    		if(fRecordFormat.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED) <0)
        	{
        		fRecordFormat.add(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED,
        				0);
        	}
    		
    		// After the insertion check, index 0 always holds the unspecified label, so this
    		// selects it. The working copy is set to "" further down, because select sends no
    		// event.
    		fRecordFormat.select(0);
    		
    		
    		// Blocks units are withdrawn for an unspecified type. Example: if blocks was selected
    		// and its removal leaves no selection, index 0 (now cylinders) is picked, and "cyls"
    		// is written to the working copy.
    		if(fSpaceUnits.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS)>= 0)
    		{
    			fSpaceUnits.remove(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS);
    			
    			//If blocks was selected, fall back to the first remaining unit
    			if(fSpaceUnits.getSelectionIndex() == -1)
    				fSpaceUnits.select(0);
    			fDataSetDefinitionWorkingCopy.setSpaceUnits(spaceUnitAssociations.getMetadata(fSpaceUnits.getItem(fSpaceUnits.getSelectionIndex())));  		
    		}

    		
    		fDataSetDefinitionWorkingCopy.setRecordFormat("");
    	}
    	else
    	{
    		//Must be PDSE
    		enableDCBElements(true);
    		
    		//Fill in defaults for empty dir blocks, record length and block size
    		if(fDirectoryBlocks.getText().trim().equals(""))
    		{
    			// Defaults are "0" directory blocks, "80" record length and "80" block size. Only
    			// empty fields get them, so values the user typed are kept, and each default is
    			// also written straight to the working copy.
    			fDirectoryBlocks.setText("0");
    			fDataSetDefinitionWorkingCopy.setDirectoryBlocks(fDirectoryBlocks.getText().trim());
    		}
    		
    		if(fRecordLength.getText().trim().equals(""))
    		{
    			fRecordLength.setText("80");
    			fDataSetDefinitionWorkingCopy.setRecordLength(fRecordLength.getText().trim());
    		}
    		
    		if(fBlockSize.getText().trim().equals(""))
    		{
    			fBlockSize.setText("80");
    			fDataSetDefinitionWorkingCopy.setBlockSize(fBlockSize.getText().trim());
    		}
    		
    		//Remove first instance of unspecified for a new data set def.
    		if(fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEW &&
    		   fRecordFormat.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED) == 0)
            {
            		// Only New usage drops the entry here; under temporary usage the unspecified
            		// format stays available even for PDSE.
            		fRecordFormat.remove(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_RECORD_FORMAT_UNSPECIFIED);
            		fRecordFormat.select(0);
          	}
    		
    		if(fSpaceUnits.indexOf(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS) < 0)
    		{
    			// Blocks returns at index 0, the position it holds in SPACE_UNITS. The current
    			// units selection and the working copy value are not touched here.
    			fSpaceUnits.add(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS,
    				0);
    		}
    		
    		// Lets the selected record format decide the directory, length and size fields. If
    		// unspecified is still selected, as under temporary usage, this blanks the defaults
    		// just filled in and disables those fields.
    		handleRecordFormatSelected();
    	}
    	
    	// The page is fully revalidated after the cascade, and marked dirty even when the type did
    	// not actually change.
    	validate();
    	setDirty(true);
    }
    
    private void enableDCBElements(boolean enable)
    {
    	// Used when the data set type decides, so the record format label and combo switch
    	// together with the other three fields.
    	fRecordFormatLabel.setEnabled(enable);
        fRecordFormat.setEnabled(enable);
        
        enableDCBElementsMinusRecordFormat(enable);
    }
    
    private void enableDCBElementsMinusRecordFormat(boolean enable)
    {
    	// Used alone when only the record format decides, so the format combo stays usable and a
    	// real format can be picked again.
    	fDirectoryBlocksLabel.setEnabled(enable);
        fRecordLengthLabel.setEnabled(enable);
        fBlockSizeLabel.setEnabled(enable);
        
        fDirectoryBlocks.setEnabled(enable);
        fRecordLength.setEnabled(enable);
        fBlockSize.setEnabled(enable);
    }
    
    protected void handleRecordFormatSelected()
    {	
    	// The value is stored first and the stored value is then tested, so "" here means the
    	// unspecified entry was picked.
    	fDataSetDefinitionWorkingCopy.setRecordFormat(getRecordFormatValue());
    	
    	if(fDataSetDefinitionWorkingCopy.getRecordFormat().equals(""))
    	{
    		fDirectoryBlocks.setText("");
    		fRecordLength.setText("");
    		fBlockSize.setText("");
    		
    		enableDCBElementsMinusRecordFormat(false);
    	}
    	else
    	{
    		enableDCBElementsMinusRecordFormat(true);
    	}
    
    	// The cross-check runs after the enabled state is set, because the change of format may
    	// have blanked fields that other attributes are checked against.
    	crossValidate();
    	
    	setDirty(true);
    }
    
    @SuppressWarnings("deprecation")
	protected void createGeneralSection(Composite parent)
    {
        GridData gridData = null;
        fGeneralSection = fToolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
       
        // Same archive rule as the characteristics section: an archived definition leaves this
        // section disabled.
        if(fDataSetDefinitionWorkingCopy != null && fDataSetDefinitionWorkingCopy.isArchived()) {			
			fGeneralSection.setEnabled(false);
		}
                
        // The left edge sits 10 pixels from the parent's left and the right edge at 50 percent of
        // the parent width; the characteristics section takes the rest.
        FormData data = new FormData();
        data.top = new FormAttachment(0, 10);
        data.left = new FormAttachment(0, 10);
        data.right = new FormAttachment(50);
        
        fGeneralSection.setLayoutData(data);
        
        GridLayout layout = new GridLayout(1, false);
        fGeneralSection.setLayout(layout);
        fGeneralSection.setText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_GENERAL_HEADER);
        fGeneralSection.setDescription(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_GENERAL_DESCRIPTION);

        Composite composite = fToolkit.createComposite(fGeneralSection);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Four columns: spacers, the usage group and the prefix checkbox span all four, while the
        // description label takes one and its text the remaining three.
        composite.setLayout(new GridLayout(4, false));
        fGeneralSection.setClient(composite);

        // Work area for description input
    	createSpacer(fToolkit, composite, 5, 4);

        Label label = fToolkit.createLabel(composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DESCRIPTION_LABEL);
        gridData = new GridData();
        gridData.verticalAlignment = SWT.TOP;
        label.setLayoutData(gridData);
        label.setToolTipText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DESCRIPTION_TOOLTIP);
        fDescriptionText = fToolkit.createText(composite, fDataSetDefinitionWorkingCopy.getDescription(),
            SWT.WRAP | SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        // A fixed height of 60 and width of 200 pixels give the wrapping, scrolling description
        // box a stable starting size.
        gridData.heightHint = 60;
        gridData.widthHint = 200;
        gridData.horizontalSpan = 3;
        fDescriptionText.setLayoutData(gridData);
        fDescriptionText.addModifyListener(new ModifyListener()
        {
            @Override			
            public void modifyText(ModifyEvent e)
            {
            	fDataSetDefinitionWorkingCopy.setDescription(fDescriptionText.getText().trim());
                setDirty(true);
            }
        });
        
        createSpacer(fToolkit, composite, 5, 4);
        
        // The radio buttons must exist before the name widgets, because validateDataSetName, run
        // by the name listeners, reads them.
        createDataDefUsageRadioButtons(composite);
        createSpacer(fToolkit, composite, 5, 4);

        // Work area for data set name
        fDataSetNameLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_NAME_LABEL, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_NAME_TOOLTIP);
        fDataSetNameText = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getDsName(), 1); 
        
        fDataSetNameText.addModifyListener(new ModifyListener()
        {
            @Override			
            public void modifyText(ModifyEvent e)
            {
            	// The check runs before the write, but the write is unconditional, so an invalid
            	// name still reaches the working copy while its marker is shown.
            	validateDataSetName();
                fDataSetDefinitionWorkingCopy.setDsName(fDataSetNameText.getText().trim());
               setDirty(true);
            }
        });
        
        // Work area for member name
        fMemberNameLabel = createLabel(fToolkit, composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_MEMBER_LABEL, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_MEMBER_TOOLTIP);
        fMemberNameText = createText(fToolkit, composite, fDataSetDefinitionWorkingCopy.getDsMember(), 1); 
        
        fMemberNameText.addModifyListener(new ModifyListener()
        {
            @Override			
            public void modifyText(ModifyEvent e)
            {
            	validateMemberName();
            	// A member change also rechecks the data set name, because under Existing an empty
            	// data set name passes only when a member name is present.
            	validateDataSetName();
            	
                fDataSetDefinitionWorkingCopy.setDsMember(fMemberNameText.getText().trim());
               setDirty(true);
            }
        });
        
        //Work area for prefix data set name
        fPrefixDSNCheckbox = fToolkit.createButton(composite, DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_PREFIX_DATA_SET_NAME_LABEL, SWT.CHECK);
        fPrefixDSNCheckbox.setToolTipText(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_PREFIX_DATA_SET_NAME_TOOLTIP);
        fPrefixDSNCheckbox.setSelection(fDataSetDefinitionWorkingCopy.isPrefixDSN());
        
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 4;
  
        // The radio selection comes from the stored usage type. Button.setSelection sends no
        // selection event, so handleUsageUpdate does not run and the working copy is not changed
        // here. An unknown usage type leaves all four buttons unselected.
        if(fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.ZFOLDER)
        	fZFolderRadioButton.setSelection(true);
        else if(fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEW)
        	fNewRadioButton.setSelection(true);
        else if(fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEWTEMP)
        	fTemporaryRadioButton.setSelection(true);
        else if(fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.EXISTING)
        	fExistingRadioButton.setSelection(true);
        
        fPrefixDSNCheckbox.setLayoutData(gridData);
        // The listener comes from an overridable factory method, so a subclass can supply its own
        // prefix handling.
        fPrefixDSNCheckbox.addSelectionListener(getPrefixButtonListener());
        
        // Initial enabled states follow the stored usage, since no usage event has run yet.
        updateMemberNameEnabled();
        updatePrefixEnabled();
        
        createSpacer(fToolkit, composite, 5, 4);
    }
    
    protected SelectionListener getPrefixButtonListener()
    {
         return new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Toggling the prefix can change whether the current name is valid, so the name is
                // rechecked right after the flag is stored.
                fDataSetDefinitionWorkingCopy.setPrefixDSN(fPrefixDSNCheckbox.getSelection());
                validateDataSetName();
                setDirty(true);
            }
        };
    }
    
    /*
     * Function to enable/disable the Member Name field if this is an Existing reference data set
     */
    private void updateMemberNameEnabled(){
    	// Besides being disabled, the field is made non-editable whenever the usage is anything
    	// other than Existing.
    	boolean enable = fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.EXISTING;
    	fMemberNameText.setEnabled(enable);
    	fMemberNameText.setEditable(enable);
    	fMemberNameLabel.setEnabled(enable);
    }
    
    
    private void updateDataSetTypeEnabled(){
    	// The type is user-selectable only for New and temporary usage. For ZFolder,
    	// handleUsageUpdate forces PDSE, and Existing leaves the attributes disabled.
    	boolean enable = fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEW|| fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEWTEMP;
    	fDataSetType.setEnabled(enable);
    }
    
    private void updatePrefixEnabled(){
    	// The prefix can be toggled only for New and Existing; ZFolder pins it on and temporary
    	// pins it off.
    	boolean enable = fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.NEW || fDataSetDefinitionWorkingCopy.getDsDefUsageType() == IDataSetDefinition.EXISTING;
    	fPrefixDSNCheckbox.setEnabled(enable);
    }
    
    private void enableDataSetCharacteristicsSection(boolean b) {
	    // Toggles every attribute widget and its label. The data set type combo itself is left to
	    // updateDataSetTypeEnabled; only its label is handled here.
	    fStorageClass.setEnabled(b);
		fStorageClassLabel.setEnabled(b);
		
		fDataClass.setEnabled(b);
		fDataClassLabel.setEnabled(b);
		
		fManagementClass.setEnabled(b);
		fManagementClassLabel.setEnabled(b);
		
		fVolumeSerial.setEnabled(b);
		fVolumeSerialLabel.setEnabled(b);
		
		fGenericUnit.setEnabled(b);
		fGenericUnitLabel.setEnabled(b);
		
		fSpaceUnits.setEnabled(b);
		fSpaceUnitsLabel.setEnabled(b);
		
		fPrimaryQuantity.setEnabled(b);
		fPrimaryQuantityLabel.setEnabled(b);
		
		fSecondaryQuantity.setEnabled(b);
		fSecondaryQuantityLabel.setEnabled(b);
		
		// The record format combo, the three text fields and their labels follow b only when the
		// type is not unspecified. Example: b true with the type unspecified leaves them disabled,
		// and b false always disables them.
		enableDCBElements(b ? (getDataSetValue() != IDataSetDefinition.DATA_SET_TYPE_UNSPECIFIED) : false);
		
		fDataSetTypeLabel.setEnabled(b);
	}
    
    @Override
    protected String getContextHelpId()
    {
        // Help context id that the base page attaches to this page.
        return "com.ibm.team.build.ui.editor_datasetdefinition"; //$NON-NLS-1$
    }
    
    public Combo createCombo(Composite parent, String[] vals, int initSelection)
    {
        // READ_ONLY means only listed items can be chosen. Each combo starts with a selection, and
        // getDataSetValue, getRecordFormatValue and the space units handler read the item at the
        // selection index.
        final Combo combo = new Combo(parent, SWT.READ_ONLY);
        combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        combo.setItems(vals);
        combo.select(initSelection);
        return combo;
    }

    public static void setSelection(Combo combo, String valToSelect)
    {
        // A null or unmatched value leaves the selection unchanged; otherwise the first item equal
        // to it is selected. Example: a label missing from the items changes nothing.
        if (valToSelect != null)
        {
            String[] items = combo.getItems();
            int numItems = (items == null) ? 0 : items.length;
            for (int i = 0; i < numItems; i++)
            {
                if (valToSelect.equals(items[i]))
                {
                    combo.select(i);
                    return;
                }
            }
        }
    }
    
    /**
     * Blocks comes first, so index 0 is the default selection from createCombo and the slot where
     * handleDataSetTypeSelected puts it back.
     */
    private static final String[] SPACE_UNITS = { DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS,
    	DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_CYLINDERS,
    	DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_TRACKS};
    
    /**
     * Shared static mapping between the space unit labels and the stored codes "trks", "cyls" and
     * "blks". It is filled once in the static block, and this page uses it both to turn stored
     * codes into labels and to turn labels back into codes.
     */
    protected static final FriendlyToMetadataAssociations spaceUnitAssociations = new FriendlyToMetadataAssociations();
    static
    {
    	spaceUnitAssociations.associate(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_TRACKS, "trks"); //$NON-NLS-1$
    	spaceUnitAssociations.associate(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_CYLINDERS, "cyls"); //$NON-NLS-1$
    	spaceUnitAssociations.associate(DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_UNITS_BLOCKS, "blks"); //$NON-NLS-1$
    }
    
    /**
     * Only two entries, with PDSE first. getDataSetValue reads any label other than unspecified
     * back as PDSE.
     */
    private static final String[] DATA_SET_TYPES = {DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_PDSE,
									        		DataSetDefinitionEditorMessages.GeneralDataSetDefinitionEditorPage_DATA_SET_TYPE_UNSPECIFIED};

}
