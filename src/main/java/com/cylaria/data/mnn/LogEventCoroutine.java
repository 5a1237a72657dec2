package com.cylaria.data.mnn;

/**
 * 下载状态基类
 */
public abstract class LogEventCoroutine {
}
