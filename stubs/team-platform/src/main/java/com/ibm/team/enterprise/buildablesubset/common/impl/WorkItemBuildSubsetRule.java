// Stand-in for the team platform: a rule that fills a buildable subset from work items.
package com.ibm.team.enterprise.buildablesubset.common.impl;

public class WorkItemBuildSubsetRule {
}
