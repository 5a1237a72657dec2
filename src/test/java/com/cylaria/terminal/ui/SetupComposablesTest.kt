package com.cylaria.terminal.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cylaria.terminal.TerminalManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SetupComposablesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun installCommandsSkipInstalledPackagesAndOrderTheSteps() {
        val categories = getPackageCategories(context)
        val selected = mapOf("nodejs" to true, "pnpm" to true, "git" to true, "python3-venv" to true, "duckduckgo-mcp-server" to true)
        val status = mapOf("python3-venv" to PackageStatus.INSTALLED)
        val commands = buildInstallCommands(selected, status, categories)
        // curl comes first for the Node.js script; installed packages are left out; pip is added
        // for the search server since neither pip nor uv is installed.
        assertEquals("apt install -y curl git python3-pip", commands.first { it.startsWith("apt install -y") })
        assertTrue(commands.indexOf("apt install -y curl git python3-pip") < commands.indexOfFirst { it.contains("nodesource") })
        assertEquals("pnpm add -g typescript", commands.last())
        assertFalse(commands.any { it.contains("python3-venv") })
    }

    @Test
    fun nodeCountsAsInstalledFromVersion24() = runBlocking {
        TerminalManager.instance = null
        val manager = TerminalManager.getInstance(context)
        val session = manager.createSession("check")
        val node = File(manager.binDir, "node")
        val item = getPackageCategories(context).flatMap { it.packages }.first { it.id == "nodejs" }
        node.writeText("#!/bin/sh\necho v20.11.1\n")
        node.setExecutable(true)
        assertFalse(isPackageInstalled(manager, session.id, item, this))
        node.writeText("#!/bin/sh\necho v24.1.0\n")
        assertTrue(isPackageInstalled(manager, session.id, item, this))
        manager.closeSession(session.id)
    }
}
