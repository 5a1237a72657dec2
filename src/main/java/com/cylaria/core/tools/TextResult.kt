/*
 * Provides a serializable text result that carries a label and a selected flag, and whose string
 * form is only its text.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
class TextResult(
    val label: String,
    val selected: Boolean,
    val text: String
) : BaseResult() {
    /**
     * The two-argument form sets selected to true.
     */
    constructor(label: String, text: String) : this(label, true, text)

    // Used by the serializer: seen marks the decoded fields, all of which are required
    constructor(seen: Int, label: String?, text: String?, selected: Boolean) : this(
        run {
            // All three low bits must be set. With seen = 5, 5 and 7 gives 5, not 7, so the
            // missing-field exception is thrown before label or text is dereferenced.
            if (7 != (seen and 7)) {
                throwMissingFieldException(seen, 7, serializer().descriptor)
            }
            label!!
        },
        selected,
        text!!
    )

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextResult) {
            return false
        }

        if (this.label != other.label) {
            return false
        }
        if (this.selected != other.selected) {
            return false
        }
        if (this.text != other.text) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Applies the 31-multiplier chain over label and selected, then adds text's hash.
        return this.text.hashCode() + (this.label.hashCode() * 31 + this.selected.hashCode()) * 31
    }

    public override fun toString(): String {
        return this.text
    }
}
