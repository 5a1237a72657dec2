package results

// Stand-in for Play services identity credentials (not served): the results that
// identity/credentials/IdentityCredentialCallbackStub's callbacks hand on; no member is read.
open class CredentialResult

class CreateCredentialResult

class RetrieveCredentialResult

class DeleteCredentialResult
