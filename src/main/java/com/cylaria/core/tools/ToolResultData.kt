package com.cylaria.core.tools

/**
 * Base of every tool's result data (the first commit names it ToolOutput, BaseResult and
 * ToolResultData). Each result gives its own text form, which is what the model is shown.
 */
abstract class ToolResultData {
    abstract override fun toString(): String
}
