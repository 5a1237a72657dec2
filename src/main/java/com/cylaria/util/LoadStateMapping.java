/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.cylaria.util;

public abstract class LoadStateMapping {
}
