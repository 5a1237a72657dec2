package layout.model;

import androidx.lifecycle.g0;
import androidx.lifecycle.n;
import androidx.lifecycle.v_2;

import db.FeatureApi;

import java.io.Closeable;

/**
 * One close() serves both Closeable callers and lifecycle teardown.
 */
public interface DestroyableCloseable extends Closeable, v_2, FeatureApi {
    // Closed automatically when the owning lifecycle is destroyed.
    @Override
    @g0(n.ON_DESTROY)
    void close();
}
