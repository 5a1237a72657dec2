package font.type1;

import java.io.IOException;

/**
 * This class represents exceptions related to Type 1 fonts.
 */
public final class Type1FontException extends IOException
{
    /**
     * Extends IOException so font loading methods declared to throw IOException can raise it.
     */
    public Type1FontException(String message)
    {
        super(message);
    }
}
