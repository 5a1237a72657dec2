/*
 * A stateless LogEventCoroutine subclass whose shared object is exposed as the INSTANCE constant.
 */
package com.cylaria.data.mnn;

/**
 * 下载失败
 */
public final class FailedState extends LogEventCoroutine {
    public static final FailedState INSTANCE = new FailedState();
}
