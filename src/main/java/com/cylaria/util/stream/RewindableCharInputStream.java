package com.cylaria.util.stream;

import support.AbstractMatchResult;

/** A pattern matched one character at a time; rewind starts it over. */
public interface RewindableCharInputStream {
    AbstractMatchResult advance(char c);

    void rewind();
}
