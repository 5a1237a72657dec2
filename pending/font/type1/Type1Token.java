package font.type1;

import timing.TimingLog;

/**
 * A Type 1 token.
 * 
 */
public final class Type1Token
{
    /**
     * Actual text. Null if the token contains binary data.
     */
    public String text;

    /**
     * Binary data. Null if the token contains textual data.
     */
    public byte[] data;

    /**
     * The kind of the current token.
     */
    public final int kind;

    // token type constants
    public static final int CHARSTRING = 13;

    /**
     * Constructor for character tokens.
     * 
     * @param c the character
     * @param theKind the kind of token
     */
    public Type1Token(char c, int theKind)
    {
        // The text is exactly one character long, and data stays null.
        this.text = Character.toString(c);
        this.kind = theKind;
    }

    /**
     * Constructor for token with text.
     * 
     * @param theText the text
     * @param theKind the kind of token
     */
    public Type1Token(String theText, int theKind)
    {
        this.text = theText;
        this.kind = theKind;
    }

    /**
     * Constructor for token with binary data.
     * 
     * @param theData the binary data
     */
    public Type1Token(byte[] theData)
    {
        // Binary tokens are always of kind CHARSTRING, and their text stays null.
        this.data = theData;
        this.kind = CHARSTRING;
    }

    /**
     * Returns the integer interpretation of this token.
     * 
     * @return the integer in this token
     */
    public int asInt()
    {
        // Parses the text as a float and truncates toward zero, so "3.7" gives 3 and "-2.5" gives
        // -2.
        return (int) Float.parseFloat(this.text);
    }

    /**
     * Returns a human-readable representation of this token.
     * 
     * @return a human-readable representation of this token
     */
    public String toString()
    {
        // CHARSTRING tokens print only their byte count, not the bytes themselves.
        if (this.kind == CHARSTRING)
        {
            return "Token[kind=CHARSTRING, data=" + this.data.length + " bytes]";
        }
        else
        {
            return "Token[kind=" + TimingLog.kindName(this.kind) + ", text=" + this.text + "]";
        }
    }
}
