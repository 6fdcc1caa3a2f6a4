/*
 * Runs a condition and returns its boolean result.
 */
package com.ibm.teamz.zide.core.build.condition;

public interface IConditionRunner {
    boolean runCondition();
}
