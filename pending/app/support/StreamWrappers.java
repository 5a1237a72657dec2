/*
 * Returns the stream wrapped in of.j only when the value under nf.i_2.U3 is above 1, and returns
 * the stream unchanged otherwise.
 */
package app.support;

import java.io.OutputStream;

public abstract class StreamWrappers {
    public static e1.f_2 iconCache;

    public static OutputStream wrapStream(OutputStream outputStream, nf.d_2 parameters) {
        int mode = parameters.L(nf.i_2.U3, null, -1);
        if (mode > 1) {
            // The z1 value is capped at 32. If missing, z1, d1 and B1 default to 1, 8 and 1.
            return new of.j(outputStream, mode, Math.min(parameters.L(nf.i_2.z1, null, 1), 32), parameters.L(nf.i_2.d1, null, 8), parameters.L(nf.i_2.B1, null, 1));
        }
        return outputStream;
    }
}
