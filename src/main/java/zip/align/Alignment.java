/*
 * Holds four values that are set once in the constructor and never changed, with a toString that
 * prints them all.
 */
package zip.align;

public final class Alignment {
    public final int    alignAmount;
    public final long   extraFieldLenOffset;
    public final short  extraFieldLenValue;
    public final int    extraFieldExtensionOffset;

    public Alignment(int alignAmount, long extraFieldLenOffset, short extraFieldLenValue, int extraFieldExtensionOffset) {
        this.alignAmount              = alignAmount;
        this.extraFieldLenOffset      = extraFieldLenOffset;
        this.extraFieldLenValue       = extraFieldLenValue;
        this.extraFieldExtensionOffset = extraFieldExtensionOffset;
    }

    @Override
    public String toString() {
        // For values 4, 30, 2 and 0 this yields Alignment{alignAmount=4, extraFieldLenOffset=30,
        // extraFieldLenValue=2, extraFieldExtensionOffset=0}.
        return "Alignment{" +
                "alignAmount=" + alignAmount +
                ", extraFieldLenOffset=" + extraFieldLenOffset +
                ", extraFieldLenValue=" + extraFieldLenValue +
                ", extraFieldExtensionOffset=" + extraFieldExtensionOffset +
                '}';
    }
}
