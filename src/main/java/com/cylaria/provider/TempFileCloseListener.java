/*
 * Close callback for a temporary file handed out for writing a document. On a close error it logs
 * and deletes the temp file, so nothing is written back. On a clean close it logs and queues a
 * FileWriteTask carrying the document, temp path, provider and repository to the provider's
 * executor.
 */
package com.cylaria.provider;

import android.os.ParcelFileDescriptor;

import com.cylaria.core.tools.javascript.FileWriteTask;
import com.cylaria.data.repository.MemoryRepository;
import com.cylaria.util.AppLog;

import java.io.File;
import java.io.IOException;

public final class TempFileCloseListener implements ParcelFileDescriptor.OnCloseListener {
    public final File file;
    public final DocumentInfo document;
    public final MemoryDocumentsProvider provider;
    public final MemoryRepository repository;

    public TempFileCloseListener(File file, DocumentInfo document, MemoryDocumentsProvider provider, MemoryRepository repository) {
        this.file = file;
        this.document = document;
        this.provider = provider;
        this.repository = repository;
    }

    @Override
    public void onClose(IOException exception) {
        String[] projection = MemoryDocumentsProvider.DEFAULT_PROJECTION;
        String absolutePath = this.file.getAbsolutePath();
        // A non-null exception means the close reported an error, so the partial temp file is
        // discarded instead of saved.
        if (exception != null) {
            AppLog.debug("MemoryDocumentsProvider", "openDocument(write) onClose failed uuid=" + this.document.uuid + " tempPath=" + absolutePath + " error=" + exception);
            this.file.delete();
            return;
        }
        AppLog.debug("MemoryDocumentsProvider", "openDocument(write) onClose uuid=" + this.document.uuid + " tempPath=" + absolutePath);
        // Write the temp file back on the provider's executor
        this.provider.executor.execute(new FileWriteTask(this.document, absolutePath, this.provider, this.repository));
    }
}
