/*
 * Exposes one shared NoneObject, a PersonalityBase subtype that adds no members.
 */
package com.cylaria.data.model;

public final class NoneObject extends PersonalityBase {

    public static final NoneObject instance = new NoneObject();

}
