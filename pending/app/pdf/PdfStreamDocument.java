/*
 * A concrete PdfDocument that adds nothing; it passes the stream and document source up unchanged.
 */
package app.pdf;

import cos.CosStream;

import prefs.AgreementPreferences;

public final class PdfStreamDocument extends PdfDocument {
  public PdfStreamDocument(CosStream stream, AgreementPreferences documentSource) {
    super(stream, documentSource);
  }
}
