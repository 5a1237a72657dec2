/*
 * Declares PersonalityBase, an abstract class with no members, which can only be used by extending
 * it.
 */
package com.cylaria.data.model;

public abstract class PersonalityBase {
}
