package restore;

import app.support.ParcelableStub;

/**
 * Stub-side base that adds only the constant NONE, equal to 0.
 */
public abstract class RestoreServiceBase extends ParcelableStub implements AcpRegistryClient {
    public static final int NONE = 0;
}
