/*
 * Declares an empty abstract type with no fields or methods of its own.
 */
package com.k2fsa.sherpa.mnn;

public abstract class VadModelConfig {
}
