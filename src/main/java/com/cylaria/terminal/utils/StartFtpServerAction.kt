package com.cylaria.terminal.utils

import android.util.Log

import androidx.compose.animation.core.j2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections

internal class StartFtpServerAction(private val manager: FtpServerManager) {
    /**
     * Runs on the IO dispatcher because it checks the filesystem and resolves a host name. Any
     * exception ends as false, never propagating to the caller.
     */
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        try {
            // A repeat start returns true without building a second server, so "already running"
            // counts as success.
            if (manager.server?.b == true) {
                Log.w("FtpServerManager", "FTPservicealreadyin")
                return@withContext true
            }
            
            // ubuntuenvironmentinstallpath
            val ubuntuDir = File(manager.baseDir, "var/lib/proot-distro")
            val ubuntuPath = File(ubuntuDir, "installed-rootfs/ubuntu").absolutePath
            
            // checkenvironmentyesalreadyinstall
            val ubuntuRootFs = File(ubuntuPath)
            // The FTP account's directory is this rootfs, so a missing install returns false
            // before any server is built.
            if (!ubuntuRootFs.exists()) {
                Log.e("FtpServerManager", "Ubuntuenvironmentnotinitialize\uff0cnonestartFTPservice")
                return@withContext false
            }
            
            // listener on PORT, with its settings bound to ADDRESS
            val config = ln.c_2()
            val portRanges = j2(8)
            portRanges.b = FtpServerManager.PORT
            
            val connections = dn.a_2(
                0.toChar(),
                0
            )
            yw.d_2.b(dn.a_2::class.java)
            connections.c = ln.l_2(Collections.EMPTY_SET)
            connections.O()
            connections.b = FtpServerManager.ADDRESS
            
            // An unresolvable ADDRESS is rethrown wrapped, then caught by the outer catch, so the
            // result is false.
            try {
                InetAddress.getByName(null)
                InetAddress.getByName(connections.b as String)
            } catch (e: UnknownHostException) {
                throw ai.d_2("Unknown host", e)
            }
            portRanges.d = eb.k_2(
                300,
                true,
                connections.c as ln.l_2,
                connections.b as String
            )
            config.i["default"] = portRanges.g()
            
            // FTP account whose directory is the Ubuntu rootfs
            val users = fd.e_2(29)
            val user = qn.d_2(users)
            val ftpUser = qn.a_2()
            ftpUser.a = FtpServerManager.USER_NAME
            ftpUser.b = FtpServerManager.PASSWORD
            ftpUser.d = ubuntuPath
            
            ftpUser.f = Collections.unmodifiableList(
                bc.rc_2.h(qn.f_2())
            )
            
            user.D(ftpUser)

            config.c = user
            
            val newServer = ln.b_2(config)
            // Assigned before n() is called, so the manager keeps this instance even if n()
            // throws.
            manager.server = newServer
            newServer.n()

            
            Log.i("FtpServerManager", "FTPservicealreadystart")
            Log.i("FtpServerManager", "serviceaddress: ${FtpServerManager.ADDRESS}:${FtpServerManager.PORT}")
            Log.i("FtpServerManager", "username: ${FtpServerManager.USER_NAME}")
            // The password is masked here, but getStatusMessage puts it in clear text.
            Log.i("FtpServerManager", "password: ******")
            Log.i("FtpServerManager", "directory: $ubuntuPath")

            return@withContext true
        } catch (e: Exception) {
            Log.e("FtpServerManager", "startFTPservicefailed", e)
            
            return@withContext false
        }
    }

}
