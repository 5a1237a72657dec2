package com.cylaria.features.agent;

/**
 * Six distinct stateless instances. equals is inherited from Object, so each constant is equal
 * only to itself.
 */
public final class Sentinel {
    public static final Sentinel FIRST = new Sentinel();
    public static final Sentinel SECOND = new Sentinel();
    public static final Sentinel THIRD = new Sentinel();
    public static final Sentinel FOURTH = new Sentinel();
    public static final Sentinel FIFTH = new Sentinel();
    public static final Sentinel SIXTH = new Sentinel();
}
