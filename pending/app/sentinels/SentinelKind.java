/*
 * Provides 21 SentinelKind constants implementing Tag; the class declares no state and no equals,
 * so two references match only when they are the same constant.
 */
package app.sentinels;

import app.constants2.Tag;

/**
 * Fixed set of distinct tag instances, compared by identity.
 */
public final class SentinelKind implements Tag {

    /**
     * No constructor is declared, so Java supplies a public no-argument one; an instance made
     * elsewhere equals none of these constants.
     */
    public static final SentinelKind KIND_A = new SentinelKind();
    public static final SentinelKind KIND_B = new SentinelKind();
    public static final SentinelKind KIND_C = new SentinelKind();
    public static final SentinelKind KIND_D = new SentinelKind();
    public static final SentinelKind KIND_E = new SentinelKind();
    public static final SentinelKind KIND_X = new SentinelKind();
    public static final SentinelKind KIND_Y = new SentinelKind();
    public static final SentinelKind KIND_Z = new SentinelKind();
    /**
     * X, Y and Z appear both alone and with a 0 suffix; KIND_X and KIND_X0 are separate objects.
     */
    public static final SentinelKind KIND_N0 = new SentinelKind();
    public static final SentinelKind KIND_O0 = new SentinelKind();
    public static final SentinelKind KIND_P0 = new SentinelKind();
    public static final SentinelKind KIND_Q0 = new SentinelKind();
    public static final SentinelKind KIND_R0 = new SentinelKind();
    public static final SentinelKind KIND_S0 = new SentinelKind();
    public static final SentinelKind KIND_T0 = new SentinelKind();
    public static final SentinelKind KIND_U0 = new SentinelKind();
    public static final SentinelKind KIND_V0 = new SentinelKind();
    public static final SentinelKind KIND_W0 = new SentinelKind();
    public static final SentinelKind KIND_X0 = new SentinelKind();
    public static final SentinelKind KIND_Y0 = new SentinelKind();
    public static final SentinelKind KIND_Z0 = new SentinelKind();

}
