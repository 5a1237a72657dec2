package com.cylaria.terminal

import android.util.Log
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * STAND-IN for the app's native pseudo-terminal (its JNI PTY library, which forks the session's
 * shell inside the proot Ubuntu rootfs on a PTY pair). Neither the native library nor the proot
 * rootfs can be had here, so this runs the launch line's shell (the one after "-w <dir>") from the
 * machine itself, or the machine's /bin/sh where it has no such shell, as an interactive shell
 * (-i) in a real local process on pipes, in the working directory and with the environment the manager
 * gives. Input, output, exit codes and signals are real:
 * - stdout and stderr come merged on [inputStream], as they would on a PTY;
 * - Ctrl+C (byte 3) written to [outputStream] does what a PTY's line discipline does with ISIG:
 *   SIGINT goes to the running foreground command (the shell's child processes), not as a byte;
 * - [destroy] hangs up the shell (SIGHUP, then SIGKILL).
 * The rootfs's package manager (apt, apt-get, dpkg) is missing as the rootfs is: those commands
 * fail with exit code 100 rather than run the machine's own.
 * - output line feeds come as CR LF, as a PTY's ONLCR output setting sends them.
 * Not emulated: echo of typed input, window size (only recorded by [resize]).
 */
class Pty private constructor(private val process: Process, val pid: Int) {

    var columns: Int = 80
        private set
    var rows: Int = 24
        private set

    /** Output of the shell (stdout and stderr merged), with "\n" sent as "\r\n" (a PTY's ONLCR). */
    val inputStream: InputStream = object : InputStream() {
        private val shellOut = process.inputStream
        private var pendingNewline = false

        override fun read(): Int {
            if (pendingNewline) {
                pendingNewline = false
                return '\n'.code
            }
            val b = shellOut.read()
            if (b == '\n'.code) {
                pendingNewline = true
                return '\r'.code
            }
            return b
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (len == 0) return 0
            var n = 0
            if (pendingNewline) {
                b[off] = '\n'.code.toByte()
                pendingNewline = false
                n = 1
                if (shellOut.available() <= 0) return n
            }
            val raw = ByteArray(maxOf(1, (len - n) / 2))
            val read = shellOut.read(raw, 0, raw.size)
            if (read < 0) return if (n > 0) n else -1
            for (i in 0 until read) {
                if (raw[i] == '\n'.code.toByte()) {
                    b[off + n++] = '\r'.code.toByte()
                    if (n == len) {
                        pendingNewline = true
                        continue
                    }
                }
                b[off + n++] = raw[i]
            }
            return n
        }

        override fun available(): Int = shellOut.available() + if (pendingNewline) 1 else 0

        override fun close() = shellOut.close()
    }

    /** Input of the shell, with Ctrl+C turned into SIGINT for the foreground command. */
    val outputStream: OutputStream = object : OutputStream() {
        private val shellIn = process.outputStream

        override fun write(b: Int) {
            if (b == 3) {
                shellIn.flush()
                interruptForeground()
            } else {
                shellIn.write(b)
            }
        }

        override fun write(b: ByteArray, off: Int, len: Int) {
            var start = off
            for (i in off until off + len) {
                if (b[i].toInt() == 3) {
                    if (i > start) shellIn.write(b, start, i - start)
                    write(3)
                    start = i + 1
                }
            }
            if (off + len > start) shellIn.write(b, start, off + len - start)
        }

        override fun flush() = shellIn.flush()

        override fun close() = shellIn.close()
    }

    fun resize(columns: Int, rows: Int) {
        this.columns = columns
        this.rows = rows
    }

    fun isAlive(): Boolean = process.isAlive

    /** Waits for the shell to end and returns its exit code. */
    fun waitFor(): Int = process.waitFor()

    fun waitFor(timeoutMs: Long): Boolean = process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)

    fun destroy() {
        if (!process.isAlive) return
        // A hangup reaches the commands the shell runs as well as the shell.
        process.toHandle().descendants().forEach { sendSignal(it.pid().toInt(), "HUP") }
        sendSignal(pid, "HUP")
        if (!process.waitFor(500, TimeUnit.MILLISECONDS)) {
            process.destroyForcibly()
        }
        live.remove(pid)
    }

    private fun interruptForeground() {
        // Without job control the shell's children are the foreground command.
        val children = ProcessHandle.of(pid.toLong()).map { it.children().toList() }.orElse(emptyList())
        for (child in children) {
            sendSignal(child.pid().toInt(), "INT")
        }
    }

    companion object {
        private const val TAG = "Pty"
        private val live = ConcurrentHashMap<Int, Pty>()

        /**
         * Starts the session's shell. [command] is the launch line the app would hand to the
         * native PTY (proot and the login shell); here the machine's copy of that shell (or its
         * /bin/sh) runs in its place.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun start(command: List<String>, environment: Map<String, String>, workingDirectory: File): Pty {
            Log.d(TAG, "Starting local shell in place of: ${command.joinToString(" ")}")
            val shell = command.getOrNull(command.indexOf("-w") + 2)
                ?.takeIf { command.contains("-w") && File(it).canExecute() } ?: "/bin/sh"
            val builder = ProcessBuilder(shell, "-i")
                .directory(workingDirectory)
                .redirectErrorStream(true)
            builder.environment().putAll(environment)
            // The rootfs's package manager is not there: its commands fail instead of reaching
            // the machine's own.
            val path = builder.environment()["PATH"] ?: "/usr/bin:/bin"
            builder.environment()["PATH"] = noPackageManagerDir().absolutePath + ":" + path
            val process = builder.start()
            val pty = Pty(process, process.pid().toInt())
            live[pty.pid] = pty
            return pty
        }

        private fun noPackageManagerDir(): File {
            val dir = File(System.getProperty("java.io.tmpdir"), "pty-stand-in-bin")
            dir.mkdirs()
            for (name in listOf("apt", "apt-get", "dpkg", "dpkg-query")) {
                val script = File(dir, name)
                if (!script.exists()) {
                    script.writeText("#!/bin/sh\necho \"$name: the Linux environment's package manager is not available (stand-in shell)\" >&2\nexit 100\n")
                    script.setExecutable(true, false)
                }
            }
            return dir
        }

        /** Waits for the process [pid] started by [start] and returns its exit code (-1 if unknown). */
        @JvmStatic
        fun waitFor(pid: Int): Int {
            val pty = live[pid] ?: return -1
            val code = pty.waitFor()
            live.remove(pid)
            return code
        }

        private fun sendSignal(pid: Int, signal: String) {
            try {
                ProcessBuilder("kill", "-$signal", pid.toString()).start().waitFor(2, TimeUnit.SECONDS)
            } catch (e: Exception) {
                Log.w(TAG, "kill -$signal $pid failed", e)
            }
        }
    }
}
