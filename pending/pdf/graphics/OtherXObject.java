package pdf.graphics;

import pdf.objects.PdfName;
import pdf.objects.PdfStream;

/**
 * This represents a XObject that is not Image or Form.
 * It only contains the most basic functionality which is the content stream.
 *
 */
public final class OtherXObject extends XObject {
    /**
     * Create a XObject from a regular PDStream.
     *
     * @param cosStream The xobjects dictionary.
     * @param subType   The subtype to use for this XObject.
     */
    public OtherXObject(PdfStream cosStream, PdfName subType) {
        // The base constructor writes Type XObject and the given Subtype into the stream
        // dictionary.
        super(cosStream, subType);
    }
}
