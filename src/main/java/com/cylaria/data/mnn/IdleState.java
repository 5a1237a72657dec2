/*
 * A stateless LogEventCoroutine subclass whose shared object is exposed as the INSTANCE constant.
 */
package com.cylaria.data.mnn;

/**
 * 空闲状态
 */
public final class IdleState extends LogEventCoroutine {
    public static final IdleState INSTANCE = new IdleState();
}
