// Stand-in for the JFS application library: XML binding annotation locating a value by XPath.
package com.ibm.team.jfs.app.xml.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface XPathLocation {
	String path();
}
