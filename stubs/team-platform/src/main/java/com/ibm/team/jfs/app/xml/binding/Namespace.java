// Stand-in for the JFS application library: XML binding annotation naming a namespace prefix.
package com.ibm.team.jfs.app.xml.binding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Namespace {
	String prefix();

	String uri();
}
