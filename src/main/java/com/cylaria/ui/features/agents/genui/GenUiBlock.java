/*
 * Empty abstract base type; it cannot be instantiated, only extended.
 */
package com.cylaria.ui.features.agents.genui;

public abstract class GenUiBlock {
}
