package com.cylaria.ui.common.displays;

import com.cylaria.util.FallbackToolParsers;

import nl.k_2;

/**
 * Exposes the two FallbackToolParsers parsers under local names and holds no logic.
 */
public abstract class FrameRateDefaults {
    public static final k_2 primarySpec = FallbackToolParsers.primaryParser;
    public static final k_2 secondarySpec = FallbackToolParsers.secondaryParser;
}
