/*
 * Binds a change callback to one ModelParameter so it can be passed around as a plain (Any) ->
 * Unit.
 */
package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ModelParameter

class BooleanSettingChange(
    val onChange: (ModelParameter<*>, Any) -> Unit,
    val item: ModelParameter<*>,
    val mode: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (mode) {
            // Mode 0 forwards any value. Other modes cast it to Boolean, which throws
            // ClassCastException for a non-Boolean.
            0 -> onChange(item, value)
            else -> onChange(item, value as Boolean)
        }
    }
}
