/*
 * Builds one of three message shapes, told apart by kind: a log tag with a bracketed value prefix
 * and its lowest enabled Android log level (0), a label, message and code triple (1), or an
 * SSH_FXP_STATUS reply with code, message and language (2). read builds the last shape from a
 * packet, and toString formats by kind, so each field's meaning depends on which constructor set
 * it.
 */
package app.sftp;

import a2.Packet;

import android.util.Log;

import androidx.compose.material3.b2_2;

import fs.Strings;

import app.opmap.DataReader;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import ys.SftpStatusCodes;

public final class StatusMessage {
    /**
     * Set to 0, 1 or 2 by the constructor used; toString switches on it, and kind 0 falls through
     * to Object's default string.
     */
    public final int kind;
    public final String label;
    public final String message;
    public final int code;

    public StatusMessage(String msg, String[] values) {
        this.kind = 0;
        String str = "";
        // An empty values array leaves message as the empty string; otherwise values are joined,
        // so {"a","b"} gives "[a,b] ". A comma is added only once the builder holds more than the
        // bracket, so a leading empty value gets no comma after it.
        if (values.length != 0) {
            StringBuilder sb = new StringBuilder();
            char c = '[';
            sb.append(c);
            for (String value : values) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                sb.append(value);
            }
            c = ']';
            sb.append(c);
            sb.append(" ");
            str = sb.toString();
        }
        this.message = str;
        this.label = msg;
        int length = 23;
        // Tags over 23 characters throw before any log level is probed.
        if (msg.length() > length) {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", msg, length));
        }
        // Lowest log level that is enabled for this tag
        int lvl = 2;
        // Tries levels 2 (VERBOSE) through 7 (ASSERT) and stops at the first loggable one; if none
        // is loggable the loop exits with lvl 8.
        while (true) {
            if (lvl > 7) {
                break;
            } else if (Log.isLoggable(this.label, lvl)) {
                break;
            } else {
                lvl++;
            }
        }
        this.code = lvl;
    }

    public static StatusMessage read(Packet packet) {
        DataReader buf = (DataReader) packet.payload;
        int statusCode = (int) buf.readUnsignedInt();
        // Message and language are optional in the payload: each is read only while bytes remain,
        // otherwise left null.
        StatusMessage statusMessage = new StatusMessage(statusCode, buf.bytesRemaining() > 0 ? buf.readString(StandardCharsets.UTF_8) : null, buf.bytesRemaining() > 0 ? buf.readString(StandardCharsets.UTF_8) : null);
        return statusMessage;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return this.label + "-" + this.message + "-" + this.code;
            case 2:
                StringBuilder sb = new StringBuilder("SSH_FXP_STATUS[");
                Map map = SftpStatusCodes.messages;
                int i = this.code;
                String errorMessage = (String) map.get(i);
                // Codes missing from the table fall back to their decimal number.
                if (Strings.isNullOrEmpty(errorMessage)) {
                    errorMessage = Integer.toString(i);
                }
                sb.append(errorMessage);
                sb.append(", language=");
                sb.append(this.label);
                sb.append(", message=");
                return b2_2.k(sb, this.message, ']');
            default:
                return super.toString();
        }
    }

    public StatusMessage(String label, String message, int code) {
        this.kind = 1;
        this.label = label;
        this.message = message;
        this.code = code;
    }

    public StatusMessage(int code, String message, String language) {
        this.kind = 2;
        this.code = code;
        this.message = message;
        this.label = language;
    }
}
