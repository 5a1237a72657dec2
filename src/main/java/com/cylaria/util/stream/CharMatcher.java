/*
 * Tests one character and gives the regex text for the same condition.
 */
package com.cylaria.util.stream;

public interface CharMatcher {
    boolean matches(char c);

    String toRegex();
}
