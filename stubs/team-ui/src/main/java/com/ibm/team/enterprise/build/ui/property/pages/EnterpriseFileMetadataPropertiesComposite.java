// Stand-in for the team platform UI: the body of a file's build metadata page: its language definition.
package com.ibm.team.enterprise.build.ui.property.pages;

import com.ibm.team.enterprise.build.ui.metadata.api.IMetadata;
import com.ibm.team.enterprise.common.client.util.ZComponentUtils;
import com.ibm.team.enterprise.systemdefinition.client.ISystemDefinitionModelClient;
import com.ibm.team.enterprise.systemdefinition.common.model.ILanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IPlatformObject;
import com.ibm.team.enterprise.systemdefinition.common.model.ISystemDefinition;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosLanguageDefinition;
import com.ibm.team.enterprise.systemdefinition.ui.dialogs.SystemDefinitionSelectionDialog;
import com.ibm.team.enterprise.systemdefinition.ui.jobs.SystemDefinitionJob;
import com.ibm.team.enterprise.systemdefinition.common.model.IZosPlatformObject;
import com.ibm.team.filesystem.client.IShareable;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.common.IItemType;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Shows the language definition of the file (its user property
 * {@value #LANGUAGE_DEFINITION_PROPERTY}, a definition's UUID) by name. Select picks one of the
 * platform's definitions, Clear removes it, the load button takes the default definition of the
 * file's extension. The file must be shared (else an INFO status says so and nothing can be picked).
 */
public class EnterpriseFileMetadataPropertiesComposite extends EnterpriseMetadataPropertiesComposite {

	public static final String LANGUAGE_DEFINITION_PROPERTY = "team.enterprise.language.definition"; //$NON-NLS-1$

	protected final IShareable fShareable;
	protected final String fFileName;
	protected ITeamRepository fTeamRepository;
	protected Text fLanguageDefinitionField;
	protected Button selectButton;
	protected Button clearButton;
	protected Button loadButton;
	protected String fLanguageDefinitionUUID;

	private ViewerFilter fDefinitionsFilter;
	private String[] fFetchingProperties = ISystemDefinition.SMALL_PROFILE;
	private IItemType fLanguageDefinitionType;
	private IStatus fErrorStatus;
	private final List<String> fRemovedProperties = new ArrayList<String>();

	public EnterpriseFileMetadataPropertiesComposite(Composite parent, IResource resource, Class<? extends IPlatformObject> platform) {
		this(parent, resource == null ? null : (IShareable) resource.getAdapter(IShareable.class), resource == null ? "" : resource.getName(), //$NON-NLS-1$
				platform);
	}

	protected EnterpriseFileMetadataPropertiesComposite(Composite parent, IShareable shareable, String fileName,
			Class<? extends IPlatformObject> platform) {
		super(parent);
		fShareable = shareable;
		fFileName = fileName;
		fTeamRepository = ZComponentUtils.getTeamRepository(shareable);
		createContents(platform);
	}

	protected void createContents(Class<? extends IPlatformObject> platform) {
		fLanguageDefinitionType = platform == null || IZosPlatformObject.class.isAssignableFrom(platform) ? IZosLanguageDefinition.ITEM_TYPE
				: ILanguageDefinition.ITEM_TYPE;
		setLayout(new GridLayout(5, false));
		Label label = new Label(this, SWT.NONE);
		label.setText("Language definition:"); //$NON-NLS-1$
		fLanguageDefinitionField = new Text(this, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		fLanguageDefinitionField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		selectButton = new Button(this, SWT.PUSH);
		selectButton.setText("Select..."); //$NON-NLS-1$
		selectButton.addListener(SWT.Selection, e -> select());
		clearButton = new Button(this, SWT.PUSH);
		clearButton.setText("Clear"); //$NON-NLS-1$
		clearButton.addListener(SWT.Selection, e -> setLanguageDefinition(null, "")); //$NON-NLS-1$
		loadButton = new Button(this, SWT.PUSH);
		loadButton.setText("Default"); //$NON-NLS-1$
		loadButton.setToolTipText("Use the default language definition of the file's extension"); //$NON-NLS-1$
		loadButton.setLayoutData(new GridData());
		loadButton.addListener(SWT.Selection, e -> loadDefault());
		if (fTeamRepository == null) {
			fErrorStatus = new Status(IStatus.INFO, "com.ibm.team.enterprise.build.ui", //$NON-NLS-1$
					"The project must be shared with a connected repository to choose a language definition."); //$NON-NLS-1$
			selectButton.setEnabled(false);
			loadButton.setEnabled(false);
		}
	}

	/** Only the definitions the filter lets through are offered. */
	public void setDefinitionsFilter(ViewerFilter filter) {
		fDefinitionsFilter = filter;
	}

	/** The properties fetched for the offered definitions (those the filter reads). */
	public void setDefinitionsFetchingProperties(String[] properties) {
		fFetchingProperties = properties;
	}

	@Override
	public void initialize(IMetadata metadata) {
		final String uuid = metadata == null ? null : metadata.getProperty(LANGUAGE_DEFINITION_PROPERTY);
		if (uuid == null || uuid.length() == 0) {
			return;
		}
		fLanguageDefinitionUUID = uuid;
		fLanguageDefinitionField.setText("Pending..."); //$NON-NLS-1$
		if (fTeamRepository == null) {
			fLanguageDefinitionField.setText(uuid);
			return;
		}
		new SystemDefinitionJob("Fetching the language definition", false) { //$NON-NLS-1$
			private String fLabel;

			@Override
			protected IStatus runProtected(IProgressMonitor monitor) throws Exception {
				ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) fTeamRepository.getClientLibrary(ISystemDefinitionModelClient.class);
				fLabel = client.findSystemDefinition(uuid, null, fLanguageDefinitionType, monitor).getName();
				return Status.OK_STATUS;
			}

			@Override
			protected void jobFinished(final IStatus status) {
				Display.getDefault().asyncExec(() -> {
					if (!fLanguageDefinitionField.isDisposed() && uuid.equals(fLanguageDefinitionUUID)) {
						fLanguageDefinitionField.setText(status.isOK() ? fLabel : "Language definition not found: " + uuid); //$NON-NLS-1$
					}
				});
			}
		}.schedule();
	}

	private void select() {
		SystemDefinitionSelectionDialog dialog = new SystemDefinitionSelectionDialog(getShell(), fTeamRepository, fLanguageDefinitionType, null,
				fDefinitionsFilter, false) {
			{
				setFetchingProperties(fFetchingProperties);
			}
		};
		if (dialog.open() == Window.OK && dialog.getSelectedSystemDefinition() != null) {
			ISystemDefinition definition = dialog.getSelectedSystemDefinition();
			setLanguageDefinition(definition.getItemId().getUuidValue(), definition.getName());
		}
	}

	private void loadDefault() {
		try {
			ISystemDefinitionModelClient client = (ISystemDefinitionModelClient) fTeamRepository.getClientLibrary(ISystemDefinitionModelClient.class);
			ILanguageDefinition definition = client.getDefaultLanguageDefinition(fFileName, null);
			if (definition != null) {
				setLanguageDefinition(definition.getItemId().getUuidValue(), definition.getName());
			}
		} catch (Exception e) {
			fErrorStatus = new Status(IStatus.WARNING, "com.ibm.team.enterprise.build.ui", String.valueOf(e.getMessage()), e); //$NON-NLS-1$
		}
	}

	private void setLanguageDefinition(String uuid, String name) {
		fLanguageDefinitionUUID = uuid;
		fLanguageDefinitionField.setText(name);
		if (uuid == null) {
			if (!fRemovedProperties.contains(LANGUAGE_DEFINITION_PROPERTY)) {
				fRemovedProperties.add(LANGUAGE_DEFINITION_PROPERTY);
			}
		} else {
			fRemovedProperties.remove(LANGUAGE_DEFINITION_PROPERTY);
		}
	}

	/** The chosen language definition; nothing when none is chosen (see {@link #getRemovedProperties}). */
	@Override
	public Properties getProperties() {
		Properties properties = new Properties();
		if (fLanguageDefinitionUUID != null) {
			properties.put(LANGUAGE_DEFINITION_PROPERTY, fLanguageDefinitionUUID);
		}
		return properties;
	}

	/** The properties the user removed (cleared). */
	public List<String> getRemovedProperties() {
		return new ArrayList<String>(fRemovedProperties);
	}

	/** A problem to show on the page, or null. */
	public IStatus getErrorStatus() {
		return fErrorStatus;
	}
}
