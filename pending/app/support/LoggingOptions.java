/*
 * Logging options value in which only libraryName varies. The other two settings are fixed and
 * appear only in toString.
 */
package app.support;

public final class LoggingOptions {
    public final String libraryName;

    public LoggingOptions(String libraryName) {
        this.libraryName = libraryName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality depends on libraryName alone, and a null libraryName makes this throw.
        return (obj instanceof LoggingOptions) && this.libraryName.equals(((LoggingOptions) obj).libraryName);
    }

    @Override
    public final int hashCode() {
        // The constants are folded in the same way every time, so equal library names give equal
        // hashes, which keeps this consistent with equals.
        return ((((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ 1231) * 1000003) ^ 1;
    }

    @Override
    public final String toString() {
        return ai.onnxruntime.b_2.i(new StringBuilder("MLKitLoggingOptions{libraryName="), this.libraryName,
                ", enableFirelog=true, firelogEventType=1}");
    }
}
