// Stand-in for the team build toolkit: the model object of a build property (an EMF object that notifies its adapters of changes).
package com.ibm.team.build.internal.common.model;

import com.ibm.team.build.common.model.IBuildProperty;
import com.ibm.team.repository.common.model.Helper;

public interface BuildProperty extends IBuildProperty, Helper {
}
