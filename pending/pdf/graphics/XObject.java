/*
 * Wraps a PDF stream as an XObject and picks the concrete kind from the stream's Subtype entry.
 * Both constructors write Type and Subtype into the stream dictionary, so a wrapped stream reads
 * back as an XObject of the given subtype. The static create factory builds image, form or
 * PostScript XObjects from a stream and rejects anything else with an IOException. toPdfObject
 * hands back the stream held by the holder.
 */
package pdf.graphics;

import app.pdf.PdfDocument;
import app.pdf.PdfStreamDocument;
import app.prefs.AgreementPreferences;
import app.support.IoUtils;

import com.cylaria.ui.features.chat.webview.CloseChainInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pdf.filter.DecodeResult;
import pdf.image.ImageXObject;
import pdf.model.PdfArrayList;
import pdf.model.PdfObjectable;
import pdf.model.PdfStreamHolder;
import pdf.objects.PdfArray;
import pdf.objects.PdfBase;
import pdf.objects.PdfDictionary;
import pdf.objects.PdfName;
import pdf.objects.PdfStream;
import pdf.resources.PdfResources;

/**
 * This represents a XObject in a PDF document.
 *
 */
public abstract class XObject implements PdfObjectable {
    /**
     * Holder of the wrapped stream; toPdfObject and the second constructor both read its stream
     * field.
     */
    public final PdfStreamHolder holder;

    /**
     * Create a XObject from a regular PDStream.
     *
     * @param cosStream The xobjects dictionary.
     * @param subType   The subtype to use for this XObject.
     */
    public XObject(PdfStream cosStream, PdfName subType) {
        holder = new PdfStreamHolder(cosStream);
        cosStream.setName(PdfName.TYPE, PdfName.XOBJECT.name);
        cosStream.setName(PdfName.SUBTYPE, subType.name);
    }

    /**
     * Creates the XObject matching the subtype of the given stream.
     */
    public static XObject create(PdfBase xobject, PdfResources resources) throws IOException {
        XObject retval = null;
        // A null entry yields null rather than an error; any object that is not a stream is
        // rejected next.
        if (xobject == null) return null;

        PdfStream cosXObject;
        if (xobject instanceof PdfStream) {
            cosXObject = (PdfStream) xobject;
        } else {
            throw new IOException("Unexpected object type: ".concat(xobject.getClass().getName()));
        }

        PdfName subtype = PdfName.IMAGE;
        if (subtype.name.equals(cosXObject.getNameAsString(PdfName.SUBTYPE))) {
            retval = new ImageXObject(new PdfStreamHolder(cosXObject), subtype);
            PdfName filterKey = PdfName.FILTER;
            PdfBase filterValue = cosXObject.getDictionaryObject(filterKey);
            // A single filter name and a filter array both become a list, so the last filter can
            // be checked the same way; any other Filter value leaves no list and skips the fill-in
            // step.
            List filters;
            if (filterValue instanceof PdfName) {
                PdfName filterName = (PdfName) filterValue;
                filters = new PdfArrayList(filterName, filterName, cosXObject, filterKey);
            } else if (filterValue instanceof PdfArray) {
                PdfArray filterArray = (PdfArray) filterValue;
                filters = new ArrayList<>(filterArray.items);
            } else {
                filters = null;
            }
            // entries missing from the dictionary are taken from the last filter's decode result
            if (filters != null && !filters.isEmpty() && PdfName.JPX_DECODE.equals(filters.get(filters.size() - 1))) {
                // Only a JPX_DECODE last filter triggers this, and at most one decode runs: the
                // first of the three keys found missing starts it, DEFAULT stands in when there
                // are no results, and the loop then stops.
                for (PdfName key : Arrays.asList(new PdfName[]{PdfName.WIDTH, PdfName.HEIGHT, PdfName.BITS_PER_COMPONENT})) {
                    if (!cosXObject.entries.containsKey(key)) {
                        CloseChainInputStream input = null;
                        try {
                            input = cosXObject.createInputStream();
                            List results = (List) input.results;
                            cosXObject.addAll((results.isEmpty() ? DecodeResult.DEFAULT
                                    : (DecodeResult) results.get(results.size() - 1)).parameters);
                        } finally {
                            IoUtils.closeQuietly(input);
                        }
                        break;
                    }
                }
            }
        } else if (PdfName.FORM.name.equals(cosXObject.getNameAsString(PdfName.SUBTYPE))) {
            // For a form, the resources' preferences (null without resources) go to the new
            // object; a Group dictionary whose S is Transparency selects PdfStreamDocument,
            // otherwise PdfDocument.
            AgreementPreferences prefs = null;
            if (resources != null) {
                prefs = resources.preferences;
            }
            PdfDictionary rp = cosXObject.getDictionary(PdfName.GROUP);
            if (rp != null && PdfName.TRANSPARENCY.equals(rp.getName(PdfName.S))) {
                retval = new PdfStreamDocument(cosXObject, prefs);
            } else {
                retval = new PdfDocument(cosXObject, prefs);
            }
        } else if (PdfName.PS.name.equals(cosXObject.getNameAsString(PdfName.SUBTYPE))) {
            retval = new OtherXObject(cosXObject, PdfName.PS);
        } else {
            // Every other Subtype value is rejected, so callers must handle IOException for
            // unknown XObjects.
            throw new IOException(ai.onnxruntime.b_2.f("Invalid XObject Subtype: ",
                    cosXObject.getNameAsString(PdfName.SUBTYPE)));
        }
        return retval;
    }

    /**
     * Convert this standard java object to a COS object.
     *
     * @return The cos object that matches this Java object.
     */
    @Override
    public final PdfBase toPdfObject() {
        return (PdfStream) holder.stream;
    }

    /**
     * Wraps an existing holder instead of a bare stream; its stream must be a PdfStream, or the
     * cast throws ClassCastException.
     */
    public XObject(PdfStreamHolder holder, PdfName subType) {
        this.holder = holder;
        PdfDictionary dict = (PdfStream) holder.stream;
        dict.setName(PdfName.TYPE, PdfName.XOBJECT.name);
        dict.setName(PdfName.SUBTYPE, subType.name);
    }
}
