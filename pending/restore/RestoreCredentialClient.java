package restore;

import android.content.Context;

import app.path.MethodSignature;
import db.ApprovalRepository;
import db.ClientKey;
import db.DownloadProgress;
import db.EntryInfo;

public final class RestoreCredentialClient extends ApprovalRepository {

    public static final MethodSignature API;

    static {
        ClientKey clientKey = new ClientKey();
        ErrorState errorState = new ErrorState(0);

        // Built once at class load from a fresh ClientKey and ErrorState(0). Every reader of API
        // gets this same instance.
        API = new MethodSignature("RestoreCredential.API", errorState, clientKey);
    }

    public RestoreCredentialClient(Context context, MethodSignature method, DownloadProgress networkManager, EntryInfo entityManager) {
        super(context, method, networkManager, entityManager);
    }
}
