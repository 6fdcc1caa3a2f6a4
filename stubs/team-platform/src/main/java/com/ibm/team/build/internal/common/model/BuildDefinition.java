// Stand-in for the team build toolkit: the model object of a build definition (an EMF object that notifies its adapters of changes).
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildDefinition;
import com.ibm.team.repository.common.model.Auditable;

public interface BuildDefinition extends IBuildDefinition, Auditable {
}
