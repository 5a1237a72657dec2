/*
 * Empty abstract base class with no members or behaviour of its own.
 */
package com.cylaria.ui.features.agents.genui;

public abstract class GenUiBase2 {
}
