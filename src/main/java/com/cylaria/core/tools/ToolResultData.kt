package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Base of every tool result payload. Each subclass gives its own text form, which is what the
 * model reads back.
 */
@Serializable
abstract class ToolResultData {
    abstract override fun toString(): String
}

/** The same base under the name the result classes of this package extend. */
typealias BaseResult = ToolResultData

/** The same base under the name the output classes of this package extend. */
typealias ToolOutput = ToolResultData

/** A plain text result. */
typealias TextValue = StringResultData

/** A plain text result under the name some tool bodies use. */
typealias Value = StringResultData
