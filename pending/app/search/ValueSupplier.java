/*
 * Supplier whose get result depends on the kind fixed at construction, with each kind reading or
 * acting on source.
 */
package app.search;

import app.xml.cursor.ChatExportData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Supplier;

import javax.crypto.SecretKey;

public final class ValueSupplier implements Supplier {

    public final int kind;
    public final Object source;

    public ValueSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0: { // c8.ChatSession::new
                // Capacity comes from the index's maxItemCount.
                var capacity = ((GraphIndex) source).maxItemCount;
                return new c8.ChatSession(capacity);
            }
            case 1: { // app.xml.cursor.ChatExportData
                var data = (ChatExportData) source;
                // Runs accept on the data's own value for its side effect and always returns null.
                data.accept(data.value);
                return null;
            }
            case 2: { // Class::getClassLoader
                var type = (Class<?>) source;
                return type.getClassLoader();
            }
            case 3: { // ArrayList
                // Only the size is used: the new list is empty and presized to match source.
                var src = (Collection) source;
                return new ArrayList<>(src.size());
            }
            case 4: { // SecretKey::getEncoded
                var key = (SecretKey) source;
                return key.getEncoded();
            }
            default: { // yo.ChatSession::toString
                // Any kind other than 0 to 4 lands here.
                var def = (yo.ChatSession) source;
                return def.toString();
            }
        }
    }

}
