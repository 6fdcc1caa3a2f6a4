// Stand-in for the enterprise build extensions: one component of a component list build property.
package com.ibm.team.enterprise.promotion.common.build;

public interface IComponentListProperty {

	String getComponentUUID();
}
