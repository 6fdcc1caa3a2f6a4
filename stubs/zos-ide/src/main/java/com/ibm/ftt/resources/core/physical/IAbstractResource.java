// Stand-in for the z/OS IDE platform: a physical or logical resource.
package com.ibm.ftt.resources.core.physical;

import org.eclipse.core.runtime.IAdaptable;

public interface IAbstractResource extends IAdaptable {

	String getName();
}
