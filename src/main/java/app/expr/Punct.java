/*
 * Immutable node carrying one character, with value-based equals, hashCode and toString.
 */
package app.expr;

public final class Punct implements Node2 {
    public final char ch;

    public Punct(char ch) {
        this.ch = ch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Punct)) {
            return false;
        }

        char ch = ((Punct) obj).ch;
        return ch == this.ch;
    }

    @Override
    public final int hashCode() {
        // Returns the char's code, so Punct('(') hashes to 40.
        return Character.hashCode(this.ch);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Punct(ch=");
        sb.append(this.ch);
        sb.append(")");
        return sb.toString();
    }
}
