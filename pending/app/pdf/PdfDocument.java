/*
 * Exposes a PDF form stream through ContentStream. Resources, matrix, bounding box and raw content
 * are each read from the stream's dictionary when asked for. documentSource is handed to any
 * Resources built from a resource dictionary.
 */
package app.pdf;

import java.io.InputStream;

import content.ContentStream;

import cos.CosArray;
import cos.CosDictionary;
import cos.CosName;
import cos.CosStream;

import geometry.Matrix;

import model.PdfStream;
import model.Rectangle;

import prefs.AgreementPreferences;

import pdf.graphics.XObject;

import resource.Resources;

public class PdfDocument extends XObject implements ContentStream {
  public final AgreementPreferences documentSource;

  public PdfDocument(CosStream stream, AgreementPreferences documentSource) {
    super(stream, CosName.FORM);
    this.documentSource = documentSource;
  }

  @Override
  public final Resources getEntryDict() {
    PdfStream pieceSizePtree = this.holder;
    CosDictionary streamDict = (CosStream) pieceSizePtree.cosObject;
    CosName resourcesKey = CosName.RESOURCES;
    // A resource dictionary yields Resources bound to documentSource.
    CosDictionary entryDict = streamDict.getDictionary(resourcesKey);
    if (entryDict != null) {
      return new Resources(entryDict, documentSource);
    }
    // A Resources key that does not hold a dictionary still yields empty Resources; only an absent
    // key returns null.
    if (((CosStream) pieceSizePtree.cosObject).items.containsKey(resourcesKey)) {
      Resources variable = new Resources();
      return variable;
    }
    return null;
  }

  @Override
  public final Matrix getMetadata() {
    return Matrix.createMatrix(((CosStream) holder.cosObject).getItem(CosName.MATRIX));
  }

  @Override
  public final Rectangle getOutlines() {
    CosArray accessor = (CosArray) ((CosStream) this.holder.cosObject).getItem(CosName.BBOX);
    // With no BBox entry the result is null, not a default rectangle.
    if (accessor == null) {
      return null;
    }
    Rectangle un = new Rectangle(accessor);
    return un;
  }

  @Override
  public final InputStream openStream() {
    return ((CosStream) holder.cosObject).createInputStream();
  }
}
