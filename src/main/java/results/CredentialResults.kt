package results

// Gaps of identity/credentials/IdentityCredentialCallbackStub: the results its callbacks hand on
// (Play services identity credentials, which the registry does not serve); no member is read.
open class CredentialResult

class CreateCredentialResult

class RetrieveCredentialResult

class DeleteCredentialResult
