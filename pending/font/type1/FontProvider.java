package font.type1;

import java.io.IOException;

import app.path.AttachmentDelegate;

/**
 * Looks up glyphs by PostScript character name; read failures surface as IOException.
 */
public interface FontProvider
{
    /**
     * Returns the glyph for the given character.
     * 
     * @param name PostScript name of the character
     * 
     * @return the glyph description
     * 
     * @throws IOException if the font could not be read
     * 
     */
    public AttachmentDelegate loadGlyph(String name) throws IOException;
}
