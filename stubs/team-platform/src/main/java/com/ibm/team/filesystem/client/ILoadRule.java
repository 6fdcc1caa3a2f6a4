// Stand-in for the team platform: a load rule (which items of a component to load where).
package com.ibm.team.filesystem.client;

public interface ILoadRule {
}
