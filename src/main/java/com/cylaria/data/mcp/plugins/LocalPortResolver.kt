package com.cylaria.data.mcp.plugins

import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

/**
 * 解析 MCP 桥接端口：优先 8752（本地），否则 8751（SSH）。
 */
object LocalPortResolver {
    /**
     * 检查端口 8752 是否可达，返回应使用的端口（8752 或 8751），结果缓存 3500 毫秒。
     * @return 8752 若本地可达，否则 8751。
     */
    suspend fun resolve(): Int = withContext(Dispatchers.IO) {
        val now = System.currentTimeMillis()
        val cached = BridgeRegistry.cachedPort
        // This check runs without the lock, so most calls return here. For example, a port cached
        // at t=1000 is returned through t=4500, and a call at t=4501 goes on to probe.
        if (cached != null && now - BridgeRegistry.cachedAt <= 3500L) {
            return@withContext cached
        }
        BridgeRegistry.mutex.withLock {
            // 加锁后再查一次缓存，避免并发重复探测
            val checkedAt = System.currentTimeMillis()
            val cachedInLock = BridgeRegistry.cachedPort
            // A caller that waited on the mutex usually finds the port another caller just stored,
            // so only one connect runs each time the cache expires.
            if (cachedInLock != null && checkedAt - BridgeRegistry.cachedAt <= 3500L) {
                return@withContext cachedInLock
            }
            val localPort = BridgeRegistry.localPort()
            var localReachable = false
            var socket: Socket? = null
            try {
                socket = Socket()
                socket.reuseAddress = true
                // The connect waits at most 500 ms. A refused or timed-out connection throws,
                // which leaves localReachable false.
                socket.connect(InetSocketAddress("127.0.0.1", localPort), 500)
                localReachable = socket.isConnected
            } catch (e: Exception) {
                // 连接失败视为不可达
            } finally {
                try {
                    socket?.close()
                } catch (e: Exception) {
                    // 关闭失败不影响结果
                }
            }
            val port = if (localReachable) {
                AppLog.d("MCPBridge", "tolocalenvironment\uff0cusingport $localPort")
                localPort
            } else {
                AppLog.d("MCPBridge", "localfailed\uff0cSSHport 8751")
                8751
            }
            BridgeRegistry.cachedPort = port
            // checkedAt was taken before the probe, so the 3500 ms window also covers the time the
            // connect took.
            BridgeRegistry.cachedAt = checkedAt
            port
        }
    }
}
