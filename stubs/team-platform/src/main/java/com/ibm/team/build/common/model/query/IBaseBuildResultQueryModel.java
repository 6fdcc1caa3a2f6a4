// Stand-in for the team build toolkit: the query model of build results.
package com.ibm.team.build.common.model.query;

import java.util.List;
import java.util.Map;

import com.ibm.team.build.internal.common.model.BuildPackage;
import com.ibm.team.repository.common.internal.querypath.BooleanField;
import com.ibm.team.repository.common.internal.querypath.IQueryPath;
import com.ibm.team.repository.common.internal.querypath.NumericField;
import com.ibm.team.repository.common.internal.querypath.StringField;
import com.ibm.team.repository.common.model.query.BaseAuditableQueryModel;
import com.ibm.team.repository.common.model.query.impl.AuditableQueryModelImpl;
import com.ibm.team.repository.common.query.ast.IBooleanField;
import com.ibm.team.repository.common.query.ast.IItemQueryModel;
import com.ibm.team.repository.common.query.ast.IManyItemQueryModel;
import com.ibm.team.repository.common.query.ast.INumericField;
import com.ibm.team.repository.common.query.ast.ISingleItemQueryModel;
import com.ibm.team.repository.common.query.ast.IStringField;

public interface IBaseBuildResultQueryModel extends BaseAuditableQueryModel {

	interface IBuildResultQueryModel extends IBaseBuildResultQueryModel, ISingleItemQueryModel {
		IBuildResultQueryModel ROOT = new Impl(null, null);
	}

	interface IManyBuildResultQueryModel extends IBaseBuildResultQueryModel, IManyItemQueryModel {
	}

	/** The build definition the result is of. */
	IItemQueryModel buildDefinition();

	IBooleanField personalBuild();

	/** The name of the result's BuildState. */
	IStringField buildState();

	INumericField buildStartTime();

	IStringField label();

	/** The name of the result's BuildStatus. */
	IStringField buildStatus();

	/** The implementation of the build result query model. */
	class Impl extends AuditableQueryModelImpl implements IBuildResultQueryModel, IManyBuildResultQueryModel {

		private BooleanField personalBuild;

		private StringField buildState;

		private NumericField buildStartTime;

		private StringField label;

		private StringField buildStatus;

		private AuditableQueryModelImpl buildDefinition;

		public Impl(IQueryPath anExtent, String aField) {
			super(anExtent, aField);
			_implementation.setItemType("BuildResult", BuildPackage.eNS_URI); //$NON-NLS-1$
		}

		@Override
		protected void initProperties(List allFieldNames, List allReferenceNames, Map allFields) {
			super.initProperties(allFieldNames, allReferenceNames, allFields);
			personalBuild = new BooleanField(_implementation, "personalBuild"); //$NON-NLS-1$
			buildState = new StringField(_implementation, "buildState"); //$NON-NLS-1$
			buildStartTime = new NumericField(_implementation, "buildStartTime"); //$NON-NLS-1$
			label = new StringField(_implementation, "label"); //$NON-NLS-1$
			buildStatus = new StringField(_implementation, "buildStatus"); //$NON-NLS-1$
			for (Object[] field : new Object[][] { { "personalBuild", personalBuild }, { "buildState", buildState }, //$NON-NLS-1$ //$NON-NLS-2$
					{ "buildStartTime", buildStartTime }, { "label", label }, { "buildStatus", buildStatus } }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				allFieldNames.add(field[0]);
				allFields.put(field[0], field[1]);
			}
			allReferenceNames.add("buildDefinition"); //$NON-NLS-1$
		}

		public synchronized AuditableQueryModelImpl buildDefinition() {
			if (buildDefinition == null) {
				buildDefinition = new AuditableQueryModelImpl(_implementation, "buildDefinition"); //$NON-NLS-1$
			}
			return buildDefinition;
		}

		public BooleanField personalBuild() {
			return personalBuild;
		}

		public StringField buildState() {
			return buildState;
		}

		public NumericField buildStartTime() {
			return buildStartTime;
		}

		public StringField label() {
			return label;
		}

		public StringField buildStatus() {
			return buildStatus;
		}
	}
}
