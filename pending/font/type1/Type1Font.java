package font.type1;

import app.fonts.FontLoader;
import app.path.AttachmentDelegate;

import fontapi.FontData;
import fontapi.FontDescriptor;

import geometry.BoundingBox;

import glyphs.GlyphParser;

import pfb.Type1Segments;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Type 1 Font.
 * 
 */
public final class Type1Font implements FontProvider, FontData, FontDescriptor
{
    /** PostScript name of the font. */
    public String fontName = ""; // nonnull

    /** Encoding. */
    public androidx.compose.ui.platform.b_2 encoding = null;

    public ArrayList subrs = new ArrayList<>();

    public ArrayList commands = new ArrayList<>();

    /** Full name of the font. */
    public String fullName = ""; // nonnull

    /** Subroutines passed to the glyph parser. */
    public final ArrayList<byte[]> subroutines = new ArrayList<>();

    /** CharStrings dictionary. */
    public final LinkedHashMap<String, byte[]> charStrings = new LinkedHashMap<>();

    /** Parsed glyphs by name. */
    public final ConcurrentHashMap<String, AttachmentDelegate> glyphCache = new ConcurrentHashMap<>();

    public Type1Font()
    {
    }

    /**
     * Font factory method which loads a Type 1 font from the given file.
     * 
     * @param input an InputStream for reading from the file
     * 
     * @return the Type 1 Font instance
     * @throws IOException if the font could not be read
     */
    public static Type1Font fromStream(FileInputStream input) throws IOException
    {
        Type1Segments segments = new Type1Segments();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads in 65535-byte chunks until end of stream, so the whole file is held in memory
        // before parsing.
        byte[] buffer = new byte[0xffff];
        int length;
        while ((length = input.read(buffer)) != -1)
        {
            bos.write(buffer, 0, length);
        }
        byte[] pfbbytes = bos.toByteArray();

        segments.parse(pfbbytes);

        // The first segment spans data[0, lengths[0]) and the second follows it directly for
        // lengths[1] bytes; only these two are passed on.
        return new FontLoader('\0', 5).parseType1Program(
                Arrays.copyOfRange(segments.data, 0, segments.lengths[0]),
                Arrays.copyOfRange(segments.data, segments.lengths[0], segments.lengths[0] + segments.lengths[1]));
    }

    /**
     * Font factory method which loads a Type 1 font from a byte array containing a pfb file.
     * 
     * @param bytes a byte array containing a PFB
     * 
     * @return the Type 1 Font instance
     * @throws IOException if the font could not be read
     */
    public static Type1Font fromBytes(byte[] bytes) throws IOException
    {
        Type1Segments segments = new Type1Segments();
        segments.parse(bytes);

        // Uses the same two-segment split as fromStream, taken from bytes already in memory.
        return new FontLoader('\0', 5).parseType1Program(
                Arrays.copyOfRange(segments.data, 0, segments.lengths[0]),
                Arrays.copyOfRange(segments.data, segments.lengths[0], segments.lengths[0] + segments.lengths[1]));
    }

    @Override
    public List getSubrs()
    {
        // This is a read-only view: callers cannot add subroutines through it, but later changes
        // to subrs show through.
        return Collections.unmodifiableList(subrs);
    }

    @Override
    public BoundingBox getBoundingBox()
    {
        return new BoundingBox(commands);
    }

    @Override
    public boolean hasGlyph(final String name)
    {
        // A key mapped to null counts as absent, the same as a missing key.
        return charStrings.get(name) != null;
    }

    @Override
    public float getWidth(String name) throws IOException
    {
        // An unknown name yields the .notdef glyph, so this returns that width instead of failing.
        AttachmentDelegate glyph = loadGlyph(name);
        if (glyph.path == null) {
            glyph.render();
        }

        return glyph.width;
    }

    @Override
    public String getName()
    {
        return fontName;
    }

    @Override
    public androidx.compose.ui.platform.b_2 getEncoding()
    {
        return encoding;
    }

    @Override
    public AttachmentDelegate loadGlyph(String key) throws IOException
    {
        AttachmentDelegate glyph = glyphCache.get(key);
        // no synchronization needed here; if two threads occasionally get the same glyph,
        // that is ok

        if (glyph == null)
        {
            byte[] bytes = charStrings.get(key);
            if (bytes == null) // fall back to .notdef when the glyph is missing
            {
                // If .notdef is also missing, bytes stays null and is handed to the parser as is.
                bytes = charStrings.get(".notdef");
            }
            GlyphParser callback = new GlyphParser(18, fontName, key);
            ArrayList<Object> commands = new ArrayList<Object>();
            callback.parse(bytes, subroutines, commands);

            // The glyph is cached under the requested key, so a missing name keeps a .notdef glyph
            // stored under its own name.
            glyph = new AttachmentDelegate(this, fontName, key);
            glyph.commands = commands;
            // cache
            glyphCache.put(key, glyph);
        }
        return glyph;
    }

    @Override
    public String toString()
    {
        // Includes the whole charStrings map, which can make this string very long.
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getName());
        sb.append("[fontName=");
        sb.append(fontName);
        sb.append(", fullName=");
        sb.append(fullName);
        sb.append(", encoding=");
        sb.append(encoding);
        sb.append(", charStringsDict=");
        sb.append(charStrings);
        sb.append("]");
        return sb.toString();
    }
}
