/*
 * Builds and starts an Apache FtpServer for FtpServerManager on the IO dispatcher, returning true
 * on success or when one is already running. It first requires the Ubuntu rootfs under baseDir to
 * exist. It then configures a single listener on ADDRESS and PORT and a single user whose home is
 * that rootfs. The new server is stored on the manager before it is started, and any exception is
 * logged and turned into false.
 */
package com.cylaria.terminal.utils

import android.util.Log

import org.apache.ftpserver.DataConnectionConfigurationFactory
import org.apache.ftpserver.FtpServerConfigurationException
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.ftplet.Authority
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.WritePermission

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Collections

internal class StartFtpServerAction(private val manager: FtpServerManager) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        try {
            // A null server is not equal to false, so only an existing server that has not stopped
            // short-circuits here; a stopped one is replaced by a fresh build.
            if (manager.server?.isStopped == false) {
                Log.w("FtpServerManager", "FTPservicealreadyin")
                return@withContext true
            }
            
            // ubuntuenvironmentinstallpath
            val ubuntuDir = File(manager.baseDir, "var/lib/proot-distro")
            // With filesDir /data/x/files, this resolves to
            // /data/x/files/usr/var/lib/proot-distro/installed-rootfs/ubuntu.
            val ubuntuPath = File(ubuntuDir, "installed-rootfs/ubuntu").absolutePath
            
            // checkenvironmentyesalreadyinstall
            val ubuntuRootFs = File(ubuntuPath)
            if (!ubuntuRootFs.exists()) {
                Log.e("FtpServerManager", "Ubuntuenvironmentnotinitialize\uff0cnonestartFTPservice")
                return@withContext false
            }
            
            // listener on PORT, with its settings bound to ADDRESS
            val config = FtpServerFactory()
            val portRanges = ListenerFactory()
            portRanges.port = FtpServerManager.PORT
            
            val connections = DataConnectionConfigurationFactory()
            connections.passiveAddress = FtpServerManager.ADDRESS
            
            try {
                // A resolution failure for the passive address is rethrown as
                // FtpServerConfigurationException, which the outer catch turns into a false
                // result.
                InetAddress.getByName(null)
                InetAddress.getByName(connections.passiveAddress)
            } catch (e: UnknownHostException) {
                throw FtpServerConfigurationException("Unknown host", e)
            }
            connections.idleTime = 300
            connections.isActiveEnabled = true
            // The data-connection settings are copied into the listener before createListener, so
            // they apply to every connection on it.
            portRanges.dataConnectionConfiguration = connections.createDataConnectionConfiguration()
            portRanges.serverAddress = FtpServerManager.ADDRESS
            config.addListener("default", portRanges.createListener())
            
            // FTP account whose directory is the Ubuntu rootfs
            val users = PropertiesUserManagerFactory()
            val user = users.createUserManager()
            val ftpUser = BaseUser()
            ftpUser.name = FtpServerManager.USER_NAME
            ftpUser.password = FtpServerManager.PASSWORD
            ftpUser.homeDirectory = ubuntuPath
            
            // The authority list holds only WritePermission, so that is the only authority this
            // user is granted.
            ftpUser.authorities = Collections.unmodifiableList(
                listOf<Authority>(WritePermission())
            )
            
            // Saving registers the account in this user manager; the manager is then set on the
            // factory, so logins are checked against it.
            user.save(ftpUser)

            config.userManager = user
            
            val newServer = config.createServer()
            // Assigned before start() is called, so the manager keeps this instance even if
            // start() throws.
            manager.server = newServer
            newServer.start()

            
            Log.i("FtpServerManager", "FTPservicealreadystart")
            Log.i("FtpServerManager", "serviceaddress: ${FtpServerManager.ADDRESS}:${FtpServerManager.PORT}")
            Log.i("FtpServerManager", "username: ${FtpServerManager.USER_NAME}")
            Log.i("FtpServerManager", "password: ******")
            Log.i("FtpServerManager", "directory: $ubuntuPath")

            return@withContext true
        } catch (e: Exception) {
            Log.e("FtpServerManager", "startFTPservicefailed", e)
            
            return@withContext false
        }
    }

}
