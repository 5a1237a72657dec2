/*
 * Abstract BaseHolder that also implements Holdable and adds no members of its own.
 */
package app.markers;

import base.BaseHolder;

import contracts.Holdable;

public abstract class AbstractHolder extends BaseHolder implements Holdable {
}
