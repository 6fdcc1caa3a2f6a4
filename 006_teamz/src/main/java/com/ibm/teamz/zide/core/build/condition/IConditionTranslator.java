/*
 * Produces a string form of a condition.
 */
package com.ibm.teamz.zide.core.build.condition;

public interface IConditionTranslator {
    String translateCondition();
}
