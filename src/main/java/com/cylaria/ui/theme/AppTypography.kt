/*
 * Defines the app's Material 3 text styles and a helper to scale them. The object's init block
 * builds Oxanium and Roboto font families from font resources, derives fifteen TextStyle values
 * from them and packs them into typography. fontFamily is a separate public family of two pixel
 * fonts. scaleTextStyle multiplies a style's font size and line height, and scaledTypography
 * applies it to every role of a Typography, for example to enlarge the whole theme at once.
 */
package com.cylaria.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

import com.cylaria.R

object AppTypography {
    @JvmField val typography: Typography
    @JvmField val fontFamily: FontFamily

    /**
     * Kotlin runs this block once, when the object is first accessed, so both fields are set
     * before any reader sees them.
     */
    init {
        val normalWeight = FontWeight.Normal
        val oxaniumNormal = Font(R.font.oxanium, normalWeight)
        val mediumWeight = FontWeight.Medium
        val oxaniumMedium = Font(R.font.oxanium, mediumWeight)
        val semiBoldWeight = FontWeight.SemiBold
        val oxaniumSemiBold = Font(R.font.oxanium, semiBoldWeight)
        val boldWeight = FontWeight.Bold
        // All four Font entries point at the same oxanium resource with different weights. A
        // style's fontWeight selects the entry with the matching weight, so the Bold, SemiBold and
        // Medium styles below each find one.
        val oxanium = FontFamily(oxaniumNormal, oxaniumMedium, oxaniumSemiBold, Font(R.font.oxanium, boldWeight))
        val oxaniumExtraLight = FontFamily(Font(R.font.oxanium_extralight, FontWeight.ExtraLight))
        val megrim = FontFamily(Font(R.font.megrim, normalWeight))
        val playfairDisplay = FontFamily(
                Font(R.font.playfair_display, normalWeight),
                Font(R.font.playfair_display, mediumWeight),
                Font(R.font.playfair_display, semiBoldWeight),
                Font(R.font.playfair_display, boldWeight)
        )
        val roboto = FontFamily(
                Font(R.font.roboto, normalWeight),
                Font(R.font.roboto, mediumWeight),
                Font(R.font.roboto, semiBoldWeight),
                Font(R.font.roboto, boldWeight)
        )
        // This public family takes both pixel font resources at normalWeight.
        fontFamily = FontFamily(
                Font(R.font.calive_pixel, normalWeight),
                Font(R.font.calivepixelregulardemo_og8p8, normalWeight)
        )
        // Display, headline, title and label styles use oxanium. Only displayLarge has negative
        // letter spacing, tightening its 57.sp glyphs by 0.25.sp.
        val displayLarge = TextStyle(fontSize = 57.sp, fontWeight = boldWeight, fontFamily = oxanium, letterSpacing = (-0.25).sp, lineHeight = 64.sp)
        val displayMedium = TextStyle(fontSize = 45.sp, fontWeight = boldWeight, fontFamily = oxanium, letterSpacing = 0.sp, lineHeight = 52.sp)
        val displaySmall = TextStyle(fontSize = 36.sp, fontWeight = semiBoldWeight, fontFamily = oxanium, letterSpacing = 0.sp, lineHeight = 44.sp)
        val headlineLarge = TextStyle(fontSize = 32.sp, fontWeight = semiBoldWeight, fontFamily = oxanium, letterSpacing = 0.sp, lineHeight = 40.sp)
        val headlineMedium = TextStyle(fontSize = 28.sp, fontWeight = semiBoldWeight, fontFamily = oxanium, letterSpacing = 0.sp, lineHeight = 36.sp)
        val headlineSmall = TextStyle(fontSize = 24.sp, fontWeight = mediumWeight, fontFamily = oxanium, letterSpacing = 0.sp, lineHeight = 32.sp)
        val titleLarge = TextStyle(fontSize = 22.sp, fontWeight = semiBoldWeight, fontFamily = oxanium, letterSpacing = 0.sp, lineHeight = 28.sp)
        val titleMedium = TextStyle(fontSize = 16.sp, fontWeight = mediumWeight, fontFamily = oxanium, letterSpacing = 0.15.sp, lineHeight = 24.sp)
        val titleSmall = TextStyle(fontSize = 14.sp, fontWeight = mediumWeight, fontFamily = oxanium, letterSpacing = 0.1.sp, lineHeight = 20.sp)
        // The three body styles switch to roboto at normal weight, with line heights 4 to 8 sp
        // above the font size, e.g. bodyLarge is 16.sp text on 24.sp lines.
        val bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = normalWeight, fontFamily = roboto, letterSpacing = 0.5.sp, lineHeight = 24.sp)
        val bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = normalWeight, fontFamily = roboto, letterSpacing = 0.25.sp, lineHeight = 20.sp)
        val bodySmall = TextStyle(fontSize = 12.sp, fontWeight = normalWeight, fontFamily = roboto, letterSpacing = 0.4.sp, lineHeight = 16.sp)
        val labelLarge = TextStyle(fontSize = 14.sp, fontWeight = mediumWeight, fontFamily = oxanium, letterSpacing = 0.1.sp, lineHeight = 20.sp)
        val labelMedium = TextStyle(fontSize = 12.sp, fontWeight = mediumWeight, fontFamily = oxanium, letterSpacing = 0.5.sp, lineHeight = 16.sp)
        val labelSmall = TextStyle(fontSize = 11.sp, fontWeight = mediumWeight, fontFamily = oxanium, letterSpacing = 0.5.sp, lineHeight = 16.sp)

        // The styles are passed positionally, and all of them are TextStyle. Swapping two entries
        // compiles but assigns a style to the wrong role.
        typography = Typography(
                displayLarge,
                displayMedium,
                displaySmall,
                headlineLarge,
                headlineMedium,
                headlineSmall,
                titleLarge,
                titleMedium,
                titleSmall,
                bodyLarge,
                bodyMedium,
                bodySmall,
                labelLarge,
                labelMedium,
                labelSmall
        )
    }

    @JvmStatic
    fun scaleTextStyle(textStyle: TextStyle, scale: Float): TextStyle {
        // This is an exact float compare, so only exactly 1.0f returns the same instance. The
        // early return also skips the require checks, so a style with an unspecified size passes
        // at 1.0f but throws at any other scale.
        if (scale == 1.0f) return textStyle

        val fontSize = textStyle.fontSize
        // require throws IllegalArgumentException when fontSize is unspecified, since it has no
        // value to multiply.
        require(fontSize.isSpecified)
        // The unit type is kept, so 16.sp at scale 1.25 becomes 20.sp and an em size stays in em.
        val scaledFontSize = TextUnit(fontSize.value * scale, fontSize.type)

        val lineHeight = textStyle.lineHeight
        require(lineHeight.isSpecified)
        val scaledLineHeight = TextUnit(lineHeight.value * scale, lineHeight.type)
        // copy changes only fontSize and lineHeight, and letterSpacing and the other properties
        // stay as they were. For example, titleMedium at 1.25 becomes 20.sp on 30.sp lines, still
        // with 0.15.sp spacing.
        return textStyle.copy(fontSize = scaledFontSize, lineHeight = scaledLineHeight)
    }
}

/** Every style of [typography] scaled by [scale] through [AppTypography.scaleTextStyle]. */
internal fun scaledTypography(typography: Typography, scale: Float): Typography = with(AppTypography) {
    // Each of the fifteen listed roles goes through scaleTextStyle with the same scale. At any
    // scale other than 1.0f, one role with an unspecified fontSize or lineHeight makes the whole
    // call throw.
    typography.copy(
        displayLarge = scaleTextStyle(typography.displayLarge, scale),
        displayMedium = scaleTextStyle(typography.displayMedium, scale),
        displaySmall = scaleTextStyle(typography.displaySmall, scale),
        headlineLarge = scaleTextStyle(typography.headlineLarge, scale),
        headlineMedium = scaleTextStyle(typography.headlineMedium, scale),
        headlineSmall = scaleTextStyle(typography.headlineSmall, scale),
        titleLarge = scaleTextStyle(typography.titleLarge, scale),
        titleMedium = scaleTextStyle(typography.titleMedium, scale),
        titleSmall = scaleTextStyle(typography.titleSmall, scale),
        bodyLarge = scaleTextStyle(typography.bodyLarge, scale),
        bodyMedium = scaleTextStyle(typography.bodyMedium, scale),
        bodySmall = scaleTextStyle(typography.bodySmall, scale),
        labelLarge = scaleTextStyle(typography.labelLarge, scale),
        labelMedium = scaleTextStyle(typography.labelMedium, scale),
        labelSmall = scaleTextStyle(typography.labelSmall, scale)
    )
}
