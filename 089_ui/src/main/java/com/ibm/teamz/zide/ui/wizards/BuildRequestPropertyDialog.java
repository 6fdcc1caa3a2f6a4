package com.ibm.teamz.zide.ui.wizards;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.build.internal.ui.dialogs.BuildPropertyDialog;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.teamz.mapping.api.MappingValidation;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Shell;

/**
 * Adds value checks to the build property dialog, with the uniqueness check limited by
 * validationType.
 */
public class BuildRequestPropertyDialog extends BuildPropertyDialog {
		
	public static final int ADD_VALIDATION = 0;//Do new property validation only on adding the property
	public static final int EDIT_VALIDATION = 1;//Do property name validation on changing the name
	
	/**
	 * Instances made with the shorter constructor never run the uniqueness check.
	 */
	private int validationType = EDIT_VALIDATION; 
	
	public BuildRequestPropertyDialog(Shell parentShell, String title,
			IBuildProperty buildProperty, List<IBuildProperty> existingProperties,
			boolean isNewProperty, ITeamRepository teamRepository) {
		super(parentShell, title, buildProperty, existingProperties,
				isNewProperty, teamRepository);
	}
	
	public BuildRequestPropertyDialog(Shell parentShell, String title,
			IBuildProperty buildProperty, List<IBuildProperty> existingProperties,
			boolean isNewProperty, ITeamRepository teamRepository, int validationType) {
		super(parentShell, title, buildProperty, existingProperties,
				isNewProperty, teamRepository);
		this.validationType = validationType;
	}

	/**
	 * Validates that the value is not empty, that data set prefix values are
	 * valid data set names and, when adding, that the property name is unique.
	 */
	@Override
	protected String getErrorMessage()  {
		String coreMessage = super.getErrorMessage();
		if (coreMessage != null) {
			return coreMessage;
		}
		
		String proposedPropertyValue = fPropertyValueText.getText();
		// The value must not be empty.
		if (proposedPropertyValue.isEmpty()) {
			return Messages.BuildRequestPropertyDialog_Error_PropertyCannotBeEmpty;
		}
		//only do this validation for specific property names
		if ("team.enterprise.scm.resourcePrefix".equals(fPropertyNameText.getText()) || "teamz.scm.dataset.prefix".equals(fPropertyNameText.getText()) ) {
			MappingValidation mv = new MappingValidation();
			int result = mv.isValidDSName(proposedPropertyValue);
			// Zero means a valid name; any other code is turned into its message.
			if (result != 0) {
				//can't throw an exception here
				return mv.getNamingErrorMessage(result);
		    }
		}
		// coreMessage is always null here, so without a duplicate the result is null.
		String errorMessage = coreMessage;
		if (validationType == ADD_VALIDATION) {
			//Check if the property name uniqueness only while adding a new property. Allow duplicate property name while editing
			final List<?> existingProperties = getExistingProperties();
			for (Iterator<?> iterator = existingProperties.iterator(); iterator.hasNext();) {
				final IBuildProperty property = (IBuildProperty) iterator.next();
				// A duplicate name gives a non-null message, which fails validation.
				if (property.getName().equals(getPropertyNameTextValue())) {
					errorMessage = "";
					break;
				}
			}
		}
		
		return errorMessage;
	}
	
}
