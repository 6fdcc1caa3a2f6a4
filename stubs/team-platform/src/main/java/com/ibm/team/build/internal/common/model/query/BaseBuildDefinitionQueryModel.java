// Stand-in for the team build toolkit: the query model implementation of build definitions.
package com.ibm.team.build.internal.common.model.query;

import java.util.List;
import java.util.Map;

import com.ibm.team.build.common.model.query.IBaseBuildDefinitionQueryModel;
import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;

public abstract class BaseBuildDefinitionQueryModel {

	private BaseBuildDefinitionQueryModel() {
	}

	public static class BuildDefinitionQueryModel extends AuditableQueryModelImpl
			implements IBaseBuildDefinitionQueryModel.IBuildDefinitionQueryModel, IBaseBuildDefinitionQueryModel.IManyBuildDefinitionQueryModel {

		private StringField id;

		private ProcessAreaQueryModel processArea;

		public BuildDefinitionQueryModel(IQueryPath anExtent, String aField) {
			super(anExtent, aField);
			_implementation.setItemType("BuildDefinition", BuildPackage.eNS_URI); //$NON-NLS-1$
		}

		@Override
		protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
			super.initProperties(allFieldNames, allReferenceNames, allFields);
			id = new StringField(_implementation, "id"); //$NON-NLS-1$
			allFieldNames.add("id"); //$NON-NLS-1$
			allFields.put("id", id); //$NON-NLS-1$
			allReferenceNames.add("processArea"); //$NON-NLS-1$
		}

		public StringField id() {
			return id;
		}

		public synchronized ProcessAreaQueryModel processArea() {
			if (processArea == null) {
				processArea = new ProcessAreaQueryModel(_implementation, "processArea"); //$NON-NLS-1$
			}
			return processArea;
		}
	}

	/** The process area of a definition, and the project area it belongs to (a project area's is itself). */
	public static class ProcessAreaQueryModel extends AuditableQueryModelImpl {

		private AuditableQueryModelImpl projectArea;

		public ProcessAreaQueryModel(IQueryPath anExtent, String aField) {
			super(anExtent, aField);
		}

		public synchronized AuditableQueryModelImpl projectArea() {
			if (projectArea == null) {
				projectArea = new AuditableQueryModelImpl(_implementation, "projectArea"); //$NON-NLS-1$
			}
			return projectArea;
		}
	}
}
