package com.cylaria.core.approvals

/** The store calls the approval tools make, on the factory's store. */
suspend fun SaveRequestCall(approvals: ApprovalsFactory, request: ApprovalRequest): Result<ApprovalRequest> =
    approvals.store.saveRequest(request)

suspend fun LoadApprovalCall(approvals: ApprovalsFactory, id: String): Result<ApprovalRequest?> =
    approvals.store.loadRequest(id)

suspend fun SaveAnswerCall(approvals: ApprovalsFactory, request: ApprovalRequest): Result<ApprovalRequest> =
    approvals.store.saveAnswer(request)

suspend fun LoadAllApprovalsCall(approvals: ApprovalsFactory): Result<List<ApprovalRequest>> =
    approvals.store.loadAll()
