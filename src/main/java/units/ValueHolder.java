package units;

/** Compose's TextUnitType under the name the decompiled Java code calls it by: a unit's packed type bits. */
public final class ValueHolder {
    public final long type;

    public ValueHolder(long type) {
        this.type = type;
    }
}
