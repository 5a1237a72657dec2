/*
 * Immutable four-int value with field-by-field equality, a 31-multiplier hash and a plain
 * concatenated toString.
 */
package com.cylaria.features.agent;

public final class Quad {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public Quad(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null or any other class, QuadValues included, is never equal.
        if (!(o instanceof Quad)) {
            return false;
        }
        Quad other = (Quad) o;
        if (a != other.a) {
            return false;
        }
        if (b != other.b) {
            return false;
        }
        if (c != other.c) {
            return false;
        }
        return d == other.d;
    }

    @Override
    public final int hashCode() {
        // For (1, 2, 3, 4): 31, then (31 + 2) * 31 = 1023, then (1023 + 3) * 31 = 31806, and the
        // result is 31806 + 4 = 31810.
        int hash = Integer.hashCode(a) * 31;
        int combined = (hash + Integer.hashCode(b)) * 31;
        int combined1 = (combined + Integer.hashCode(this.c)) * 31;
        return Integer.hashCode(d) + combined1;
    }

    @Override
    public final String toString() {
        return "Quad(a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ")";
    }
}
