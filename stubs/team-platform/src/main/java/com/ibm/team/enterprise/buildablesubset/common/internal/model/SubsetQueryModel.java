// Stand-in for the enterprise build extensions: the query model of buildable subsets.
package com.ibm.team.enterprise.buildablesubset.common.internal.model;

import java.util.List;
import java.util.Map;

import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;

public class SubsetQueryModel extends AuditableQueryModelImpl {

	public static final SubsetQueryModel ROOT = new SubsetQueryModel(null, null);

	private StringField slug;

	private AuditableQueryModelImpl buildDefinition;

	public SubsetQueryModel(IQueryPath anExtent, String aField) {
		super(anExtent, aField);
		_implementation.setItemType("Subset", BuildableSubsetPackage.eNS_URI); //$NON-NLS-1$
	}

	@Override
	protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
		super.initProperties(allFieldNames, allReferenceNames, allFields);
		slug = new StringField(_implementation, BuildableSubsetPackage.SLUG);
		allFieldNames.add(BuildableSubsetPackage.SLUG);
		allFields.put(BuildableSubsetPackage.SLUG, slug);
		allReferenceNames.add(BuildableSubsetPackage.BUILD_DEFINITION);
	}

	public StringField slug() {
		return slug;
	}

	public synchronized AuditableQueryModelImpl buildDefinition() {
		if (buildDefinition == null) {
			buildDefinition = new AuditableQueryModelImpl(_implementation, BuildableSubsetPackage.BUILD_DEFINITION);
		}
		return buildDefinition;
	}
}
