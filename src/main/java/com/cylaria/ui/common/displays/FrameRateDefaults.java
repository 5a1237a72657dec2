/*
 * Republishes two Regex values from FallbackToolParsers as static constants, read when this class
 * initializes.
 */
package com.cylaria.ui.common.displays;

import com.cylaria.util.FallbackToolParsers;

import kotlin.text.Regex;

public abstract class FrameRateDefaults {
    public static final Regex primarySpec = FallbackToolParsers.primaryParser;
    public static final Regex secondarySpec = FallbackToolParsers.secondaryParser;
}
