/*
 * Keeps seven text-field states in step with a picked color: whenever the color changes, the hex,
 * RGB and HSV strings are all rewritten from it, replacing whatever text was in those fields.
 */
package com.cylaria.ui.features.settings.components

import android.graphics.Color as AndroidColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
fun ColorPickerFieldsSync(
	pickedColor: State<Color>,
	hexInput: MutableState<String>,
	rgbR: MutableState<String>,
	rgbG: MutableState<String>,
	rgbB: MutableState<String>,
	hsvH: MutableState<String>,
	hsvS: MutableState<String>,
	hsvV: MutableState<String>
) {
	// Refreshes the hex, RGB and HSV text fields from the picked color
	LaunchedEffect(pickedColor.value) {
		val color = pickedColor.value
		// Masking drops the alpha byte, so opaque red 0xFFFF0000 becomes 0xFF0000 and prints as
		// #FF0000.
		val hex = 0xFFFFFF and color.toArgb()
		hexInput.value = "#%06X".format(hex)
		rgbR.value = (color.red * 255).toInt().toString()
		rgbG.value = (color.green * 255).toInt().toString()
		rgbB.value = (color.blue * 255).toInt().toString()
		val hsv = FloatArray(3)
		AndroidColor.colorToHSV(color.toArgb(), hsv)
		hsvH.value = hsv[0].toInt().toString()
		// Saturation and value arrive as 0 to 1 and are shown as truncated percentages, so 0.505
		// becomes 50.
		hsvS.value = (hsv[1] * 100).toInt().toString()
		hsvV.value = (hsv[2] * 100).toInt().toString()
	}
}
