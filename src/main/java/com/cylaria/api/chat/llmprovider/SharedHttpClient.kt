package com.cylaria.api.chat.llmprovider

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol
import java.util.concurrent.TimeUnit

/**
 * Shared HTTP Client Manager
 * Providing singleton pattern
 */
object SharedHttpClient {
    
    /**
     * Lazy-initialized client instance
     */
    private val lazyInstance: OkHttpClient by lazy {
        // lazy is synchronized by default, so concurrent first calls still build only one client
        // that all callers share.
        createClient()
    }
    
    /**
     * Get HTTP client instance
     * @return Configured OkHttpClient instance
     */
    fun getInstance(): OkHttpClient {
        return lazyInstance
    }
    
    /**
     * Create HTTP client instance
     */
    @JvmStatic
    fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        
        builder.connectTimeout(60, TimeUnit.SECONDS)
        // Read and write may wait up to 1000 seconds between bytes so slow streamed replies are
        // not cut off; connecting still fails after 60 seconds.
        builder.readTimeout(1000, TimeUnit.SECONDS)
        builder.writeTimeout(1000, TimeUnit.SECONDS)
        // Keeps at most 10 idle connections, each closed after 5 idle minutes.
        builder.connectionPool(ConnectionPool(10, 5, TimeUnit.MINUTES))
        // OkHttp requires HTTP_1_1 in this list; it is the fallback when a server cannot speak
        // HTTP/2.
        builder.protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        
        return builder.build()
    }
}
