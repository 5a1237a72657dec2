package pdf.graphics;

import androidx.compose.material3.b2_2;

import java.util.Arrays;

import pdf.model.PdfObjectable;
import pdf.objects.PdfArray;
import pdf.objects.PdfBase;
import pdf.objects.PdfFloat;
import pdf.objects.PdfInteger;

/**
 * This class represents a PDLineDashPattern pattern.
 *
 */
public final class LineDashPattern implements PdfObjectable {
    public final float[] dashArray;
    /**
     * Held as an int, so a fractional phase cannot be represented by this pattern.
     */
    public final int phase;

    /**
     * Creates a new PDLineDashPattern for the given COSArray and phase.
     *
     * @param array The PDF array object for PDLineDashPattern.
     * @param phase The phase of the PDLineDashPattern.
     */
    public LineDashPattern(PdfArray array, int phase) {
        dashArray = array.toFloatArray();
        this.phase = phase;
    }

    /**
     * Converts this PDLineDashPattern to a COS array.
     *
     * @return The COS object that matches this PDLineDashPattern.
     */
    @Override
    public final PdfBase toPdfObject() {
        // Produces a two-element array, the dash lengths followed by the integer phase, for
        // example [[3 2] 0].
        PdfArray dashPattern = new PdfArray();
        PdfArray array = new PdfArray();
        array.items.clear();
        for (float val : dashArray) {
            // Every dash length is written as a float, whole numbers included.
            array.add(new PdfFloat(val));
        }
        dashPattern.add(array);
        dashPattern.add(PdfInteger.valueOf(phase));
        return dashPattern;
    }

    @Override
    public final String toString() {
        return b2_2.j(new StringBuilder("PDLineDashPattern{array=").append(Arrays.toString(dashArray)).append(", phase="),
                phase, "}");
    }
}
