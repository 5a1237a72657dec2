/*
 * Empty abstract class with no members; it cannot be instantiated itself.
 */
package com.cylaria.terminal.utils;

public abstract class AbstractTerminalUtil {
}
