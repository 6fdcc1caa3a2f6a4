// Stand-in for the team platform: the identity of a versionable in a component.
package com.ibm.team.scm.common.dto;

public interface IVersionableIdentifier {
}
