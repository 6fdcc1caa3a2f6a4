// Stand-in for the team platform's language definition API: a language definition of the command-style service.
package com.ibm.team.enterprise.langdef.common.model;

/** A language definition of a project area, looked up by name. */
public interface ILanguageDefinition {
}
