// Stand-in for the team platform: names the fields of a REST parameter object that traces must not show.
package com.ibm.team.filesystem.client.rest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TracerObscure {

	/** The names of the fields whose values are hidden. */
	String[] value();
}
