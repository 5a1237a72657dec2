/*
 * Immutable summary and report pair that implements ToolTag.
 */
package com.cylaria.features.agent

data class SuccessResult(val summary: String, val report: String) : ToolTag {
    /**
     * Prints with the label Success instead of the data class's default SuccessResult label.
     */
    override fun toString(): String = "Success(summary=$summary, report=$report)"
}
