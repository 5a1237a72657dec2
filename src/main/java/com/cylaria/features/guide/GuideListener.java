/*
 * Empty marker interface with no methods for implementers to supply.
 */
package com.cylaria.features.guide;

public interface GuideListener {
}
