package app.markers;

import common.Source;

/**
 * Marker interface: a Source subtype that declares no methods of its own.
 */
public interface Provider extends Source {
}
