/*
 * Abstract FilterReader base with a no-argument constructor and a DEFAULT_MODE constant of 0.
 */
package jalvito;

import java.io.FilterReader;

public abstract class PassthroughReader extends FilterReader {
    public static final int DEFAULT_MODE = 0;

    protected PassthroughReader() {
        super(null);
    }

}
