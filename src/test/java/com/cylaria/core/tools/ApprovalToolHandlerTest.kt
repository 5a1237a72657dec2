package com.cylaria.core.tools

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApprovalToolHandlerTest {

    @Test
    fun requestListAndAnswerAnApproval() {
        val tools = handler()
        assertEquals("No pending approvals.", tools.executeTool(tool("list_pending_approvals")).result.toString())

        val requested = tools.executeTool(
            tool("request_approval", "question" to "Deploy?", "run_id" to "run-1", "chat_id" to "chat-123456789")
        )
        assertTrue(requested.success)
        val id = Regex("id=([0-9a-f-]+)").find(requested.result.toString())!!.groupValues[1]

        val listed = tools.executeTool(tool("list_pending_approvals")).result.toString()
        assertTrue(listed, listed.contains("$id  run=run-1  chat=chat-123  bot=(no bot)  question=\"Deploy?\""))

        assertTrue(tools.executeTool(tool("provide_approval", "approval_id" to id, "response" to "yes")).success)
        val again = tools.executeTool(tool("provide_approval", "approval_id" to id, "response" to "no"))
        assertEquals("Approval $id already ANSWERED", again.error)
        assertEquals("No pending approvals.", tools.executeTool(tool("list_pending_approvals")).result.toString())
    }

    @Test
    fun rejectsIncompleteCalls() {
        val tools = handler()
        assertEquals("question is required", tools.executeTool(tool("request_approval", "run_id" to "r", "chat_id" to "c")).error)
        // run_id is injected by the run executor; without it the call fails
        assertFalse(tools.executeTool(tool("request_approval", "question" to "q", "chat_id" to "c")).success)
        assertEquals("Approval not found: nope", tools.executeTool(tool("provide_approval", "approval_id" to "nope", "response" to "x")).error)
    }
}
