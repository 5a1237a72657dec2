package com.cylaria.core.approvals

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Approval requests kept as JSON files under filesDir/approvals, one per id. Every change is
 * announced on [updates].
 */
class ApprovalStore private constructor(private val context: Context) {

    val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    internal val mutableUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 16)
    val updates: SharedFlow<Unit> = mutableUpdates.asSharedFlow()

    fun approvalsDirectory(): File = File(context.filesDir, "approvals").apply { mkdirs() }

    fun approvalFile(id: String): File = File(approvalsDirectory(), "$id.json")

    /** Writes through a temporary file and renames it, so readers never see half a file. */
    fun writeAtomically(file: File, text: String) {
        val tmp = File(file.parentFile, file.name + ".tmp")
        tmp.writeText(text)
        if (!tmp.renameTo(file)) {
            file.writeText(text)
            tmp.delete()
        }
    }

    suspend fun saveRequest(request: Approval): Result<Approval> =
        withContext(Dispatchers.IO) { CreateApprovalTask(this@ApprovalStore, request).run() }

    suspend fun loadRequest(id: String): Result<Approval?> =
        withContext(Dispatchers.IO) { GetApprovalTask(this@ApprovalStore, id).run() }

    /** The pending requests. */
    suspend fun loadAll(): Result<List<Approval>> =
        withContext(Dispatchers.IO) { ListPendingApprovalsTask(this@ApprovalStore).run() }

    suspend fun saveAnswer(request: Approval): Result<Approval> =
        withContext(Dispatchers.IO) { UpdateApprovalTask(this@ApprovalStore, request).run() }

    companion object {
        @Volatile
        private var instance: ApprovalStore? = null

        @JvmStatic
        fun get(context: Context): ApprovalStore =
            instance ?: synchronized(this) {
                instance ?: ApprovalStore(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun create(context: Context): ApprovalStore = get(context)
    }
}

/** The same store under the name its tasks use. */
typealias ApprovalRepository = ApprovalStore
