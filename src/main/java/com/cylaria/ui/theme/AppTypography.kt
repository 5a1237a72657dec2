package com.cylaria.ui.theme;

import androidx.compose.material3.Typography;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;

import app.core2.ClickableBorder;
import app.core2.FontFamilyFactory;

import app.support.DpUtils;

import com.cylaria.R;

import text.TextColor;

import units.SizeUnits;

/**
 * Builds the app's Typography and the public fontFamily once, when the class is first loaded.
 */
public abstract class AppTypography {
    public static final Typography typography;
    public static final FontFamily fontFamily;

    static {
        // The same four weights are reused for oxanium, playfairDisplay and roboto, so each family
        // gets one font per weight.
        FontWeight weight1 = FontWeight.X;
        Font font1 = ClickableBorder.font(R.font.oxanium, weight1);
        FontWeight weight2 = FontWeight.Y;
        Font font2 = ClickableBorder.font(R.font.oxanium, weight2);
        FontWeight weight3 = FontWeight.Z;
        Font font3 = ClickableBorder.font(R.font.oxanium, weight3);
        FontWeight weight4 = FontWeight.N0;
        FontFamily oxanium = FontFamilyFactory.create(font1, font2, font3, ClickableBorder.font(R.font.oxanium, weight4));
        FontFamily oxaniumExtraLight = FontFamilyFactory.create(ClickableBorder.font(R.font.oxanium_extralight, FontWeight.e));
        FontFamily megrim = FontFamilyFactory.create(ClickableBorder.font(R.font.megrim, weight1));
        FontFamily playfairDisplay = FontFamilyFactory.create(
                ClickableBorder.font(R.font.playfair_display, weight1),
                ClickableBorder.font(R.font.playfair_display, weight2),
                ClickableBorder.font(R.font.playfair_display, weight3),
                ClickableBorder.font(R.font.playfair_display, weight4)
        );
        FontFamily roboto = FontFamilyFactory.create(
                ClickableBorder.font(R.font.roboto, weight1),
                ClickableBorder.font(R.font.roboto, weight2),
                ClickableBorder.font(R.font.roboto, weight3),
                ClickableBorder.font(R.font.roboto, weight4)
        );
        // This public family takes both pixel font resources at weight1.
        fontFamily = FontFamilyFactory.create(
                ClickableBorder.font(R.font.calive_pixel, weight1),
                ClickableBorder.font(R.font.calivepixelregulardemo_og8p8, weight1)
        );
        // Every style below has a line height larger than its font size, for example 57 sp text on
        // 64 sp lines.
        TextColor displayLarge = new TextColor(0L, DpUtils.sp(57), weight4, oxanium, DpUtils.em(-0.25), 0, DpUtils.sp(64), 16645977);
        TextColor displayMedium = new TextColor(0L, DpUtils.sp(45), weight4, oxanium, DpUtils.sp(0), 0, DpUtils.sp(52), 16645977);
        TextColor displaySmall = new TextColor(0L, DpUtils.sp(36), weight3, oxanium, DpUtils.sp(0), 0, DpUtils.sp(44), 16645977);
        TextColor headlineLarge = new TextColor(0L, DpUtils.sp(32), weight3, oxanium, DpUtils.sp(0), 0, DpUtils.sp(40), 16645977);
        TextColor headlineMedium = new TextColor(0L, DpUtils.sp(28), weight3, oxanium, DpUtils.sp(0), 0, DpUtils.sp(36), 16645977);
        TextColor headlineSmall = new TextColor(0L, DpUtils.sp(24), weight2, oxanium, DpUtils.sp(0), 0, DpUtils.sp(32), 16645977);
        TextColor titleLarge = new TextColor(0L, DpUtils.sp(22), weight3, oxanium, DpUtils.sp(0), 0, DpUtils.sp(28), 16645977);
        TextColor titleMedium = new TextColor(0L, DpUtils.sp(16), weight2, oxanium, DpUtils.em(0.15), 0, DpUtils.sp(24), 16645977);
        TextColor titleSmall = new TextColor(0L, DpUtils.sp(14), weight2, oxanium, DpUtils.em(0.1), 0, DpUtils.sp(20), 16645977);
        // The body styles use roboto, and all other styles use oxanium.
        TextColor bodyLarge = new TextColor(0L, DpUtils.sp(16), weight1, roboto, DpUtils.em(0.5), 0, DpUtils.sp(24), 16645977);
        TextColor bodyMedium = new TextColor(0L, DpUtils.sp(14), weight1, roboto, DpUtils.em(0.25), 0, DpUtils.sp(20), 16645977);
        TextColor bodySmall = new TextColor(0L, DpUtils.sp(12), weight1, roboto, DpUtils.em(0.4), 0, DpUtils.sp(16), 16645977);
        TextColor labelLarge = new TextColor(0L, DpUtils.sp(14), weight2, oxanium, DpUtils.em(0.1), 0, DpUtils.sp(20), 16645977);
        TextColor labelMedium = new TextColor(0L, DpUtils.sp(12), weight2, oxanium, DpUtils.em(0.5), 0, DpUtils.sp(16), 16645977);
        TextColor labelSmall = new TextColor(0L, DpUtils.sp(11), weight2, oxanium, DpUtils.em(0.5), 0, DpUtils.sp(16), 16645977);

        // The styles are passed positionally, and all of them are TextColor. Swapping two entries
        // compiles but assigns a style to the wrong role.
        typography = new Typography(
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
        );
    }

    /**
     * Scales font size and line height by the same factor. For example, 16 sp on 24 sp lines at
     * scale 1.5 becomes 24 sp on 36 sp lines.
     */
    public static final TextColor scaleTextStyle(TextColor textColor, float scale) {
        // The comparison is exact, so scale 1.0f returns the very same object while 0.9999f still
        // makes a copy.
        if (scale == 1.0f) return textColor;

        long SPACE_SCOPE = textColor.spanStyle.fontSize;
        DpUtils.requireSpecified(SPACE_SCOPE);
        // The bits selected by the mask are carried over unchanged, and only the numeric value is
        // multiplied. The font size must pass requireSpecified first.
        long scopedSpaceValue = DpUtils.combine(SPACE_SCOPE & 0xff00_0000_00L, SizeUnits.value(SPACE_SCOPE) * scale);

        long WINDOW_SCOPE = textColor.paragraphStyle.lineHeight;
        // The line height must also pass requireSpecified before it is scaled.
        DpUtils.requireSpecified(WINDOW_SCOPE);
        long windowed = DpUtils.combine(WINDOW_SCOPE & 0xff00_0000_00L, SizeUnits.value(WINDOW_SCOPE) * scale);
        // Only the scaled font size and line height are supplied to the copy.
        return TextColor.copy(textColor, 0L, scopedSpaceValue, null, null, null, 0L, null, windowed, null, null, 16646141);
    }
}
