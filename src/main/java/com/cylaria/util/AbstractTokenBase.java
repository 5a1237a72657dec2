/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.cylaria.util;

public abstract class AbstractTokenBase {
}
