/*
 * A stateless LogEventCoroutine subclass whose shared object is exposed as the INSTANCE constant.
 */
package com.cylaria.data.mnn;

/**
 * 下载完成
 */
public final class CompletedState extends LogEventCoroutine {
    public static final CompletedState INSTANCE = new CompletedState();
}
