/*
 * Runs the onSelect callback with data from one captured AttachmentInfo: variant 0 passes the
 * attachment's filePath, and any other variant passes the attachment itself.
 */
package com.cylaria.ui.features.chat.components;

import com.cylaria.data.model.AttachmentInfo;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;
import kotlin.Unit;

public final class SelectItemAction implements NullaryFunction {
    public final int variant;
    public final UnaryFunction onSelect;
    public final AttachmentInfo attachment;

    public SelectItemAction(UnaryFunction onSelect, AttachmentInfo attachment, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.attachment = attachment;
    }

    @Override // callbacks.NullaryFunction
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // filePath is read straight from the field, so a null attachment throws here
                // before onSelect runs.
                String filePath = this.attachment.filePath;
                this.onSelect.invoke(filePath);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.attachment);
                return Unit.INSTANCE;
        }
    }
}
