// Stand-in for the team build toolkit: the query model of build engines.
package com.ibm.team.build.common.model.query;

import java.util.List;
import java.util.Map;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.internal.querypath.BooleanField;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;
import com.ibm.team.repository.common.query.ast.IBooleanField;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

public interface IBaseBuildEngineQueryModel extends BaseAuditableQueryModel {

	interface IBuildEngineQueryModel extends IBaseBuildEngineQueryModel, ISingleItemQueryModel {
		IBuildEngineQueryModel ROOT = new Impl(null, null);
	}

	interface IManyBuildEngineQueryModel extends IBaseBuildEngineQueryModel, IManyItemQueryModel {
	}

	IStringField id();

	IBooleanField active();

	/** The build definitions the engine builds. */
	IManyItemQueryModel supportedBuildDefinitions();

	/** The implementation of the build engine query model. */
	class Impl extends AuditableQueryModelImpl implements IBuildEngineQueryModel, IManyBuildEngineQueryModel {

		private StringField id;

		private BooleanField active;

		private AuditableQueryModelImpl supportedBuildDefinitions;

		public Impl(IQueryPath anExtent, String aField) {
			super(anExtent, aField);
			_implementation.setItemType("BuildEngine", BuildPackage.eNS_URI); //$NON-NLS-1$
		}

		@Override
		protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
			super.initProperties(allFieldNames, allReferenceNames, allFields);
			id = new StringField(_implementation, "id"); //$NON-NLS-1$
			allFieldNames.add("id"); //$NON-NLS-1$
			allFields.put("id", id); //$NON-NLS-1$
			active = new BooleanField(_implementation, "active"); //$NON-NLS-1$
			allFieldNames.add("active"); //$NON-NLS-1$
			allFields.put("active", active); //$NON-NLS-1$
			allReferenceNames.add("supportedBuildDefinitions"); //$NON-NLS-1$
		}

		public StringField id() {
			return id;
		}

		public BooleanField active() {
			return active;
		}

		public synchronized AuditableQueryModelImpl supportedBuildDefinitions() {
			if (supportedBuildDefinitions == null) {
				supportedBuildDefinitions = new AuditableQueryModelImpl(_implementation, "supportedBuildDefinitions"); //$NON-NLS-1$
				getImplementation(supportedBuildDefinitions).setSingleValueRef(false);
			}
			return supportedBuildDefinitions;
		}
	}
}
