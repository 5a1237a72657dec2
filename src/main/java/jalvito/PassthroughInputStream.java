/*
 * Abstract FilterInputStream base whose wrapped stream starts as null, with a DEFAULT_MODE
 * constant of 0.
 */
package jalvito;

import java.io.FilterInputStream;

public abstract class PassthroughInputStream extends FilterInputStream {
    public static final int DEFAULT_MODE = 0;

    protected PassthroughInputStream() {
        super(null);
    }

}
