/*
 * Wraps a dictionary as marked-content properties and rejects it unless its TYPE entry matches the
 * kind: kind 1 demands LIST_ELEMENT, and every other kind demands ELEMENT.
 */
package pdf.structure;

import com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.b_2;

import pdfobjects.PdfDictionary;
import pdfobjects.PdfName;
import pdfobjects.PdfObject;

/**
 * A property list whose dictionary must carry the type that belongs to its kind.
 *
 */
public final class TypedMarkedContent extends b_2
{
    private static final int LIST_ELEMENT = 1;

    public final int kind;

    public TypedMarkedContent(PdfDictionary dictionary, final int kind)
    {
        super(dictionary);
        this.kind = kind;
        PdfObject name = dictionary.getItem(PdfName.TYPE);
        PdfName checkedName = switch(kind) {
            case LIST_ELEMENT -> PdfName.LIST_ELEMENT;
            default -> PdfName.ELEMENT;
        };

        // Any other value, null included, fails equals, so the constructor throws; the superclass
        // constructor has already run by then.
        if (!checkedName.equals(name))
        {
            throw new IllegalArgumentException("Provided dictionary is not of type '" + checkedName + "'");
        }
    }

    @Override
    public String toString()
    {
        return switch (kind) {
            // Only kind 0 appends the dictionary's NAME entry in parentheses.
            case 0 -> super.toString() + " (" + a.getString(PdfName.NAME) + ")";
            default -> super.toString();
        };
    }
}
