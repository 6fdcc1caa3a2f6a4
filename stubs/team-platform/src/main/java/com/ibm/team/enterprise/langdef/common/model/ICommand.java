// Stand-in for the team platform's language definition API: a command a language definition runs.
package com.ibm.team.enterprise.langdef.common.model;

/** A command of a project area, looked up by name. */
public interface ICommand {
}
