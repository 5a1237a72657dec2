package com.cylaria.core.application

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.cylaria.api.chat.brain.BrainSingletons
import com.cylaria.data.repository.ChatHistoryRepository
import java.lang.reflect.Method
import org.robolectric.TestLifecycleApplication

/**
 * The application Robolectric starts for every test (its name is "Test" + the manifest's
 * application). WorkManager is a process-wide singleton while Robolectric builds a fresh
 * application per test, so each test gets its own test WorkManager and brain stores, bound to its
 * own application, before the startup steps schedule their workers.
 */
class TestCylariaApplication : CylariaApplication(), TestLifecycleApplication {
    override fun onCreate() {
        BrainSingletons.reset()
        // A chat turn the previous test left suspended on the main looper (which Robolectric resets)
        // never resumes, so it keeps the chat's lock in the process-wide repository: start a new one.
        ChatHistoryRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
        super.onCreate()
    }

    override fun beforeTest(method: Method) {}

    override fun prepareTest(test: Any) {}

    override fun afterTest(method: Method) {}
}
