/*
 * Abstract class that declares nothing of its own and only inherits from GenUiBase2.
 */
package com.cylaria.ui.features.agents.genui;

public abstract class GenUiBase extends GenUiBase2 {


}
