/*
 * Holds a kind tag fixed at construction and two mutable ints; SegmentTable reads first as a
 * range's lowest code and fd as the value for that range.
 */
package app.path;

import android.view.View;

import androidx.compose.material3.b2_2;

import app.session.AgentSession;

public final class Segment {
    public final int kind;
    public int first;
    public int fd;

    public Segment(int kind) {
        this.kind = kind;
    }

    public Segment(int first, int fd, int kind) {
        this.kind = kind;
        this.first = first;
        this.fd = fd;
    }

    /**
     * Copies the holder view's left edge into first and its top edge into fd.
     */
    public void captureBounds(AgentSession holder) {
        View v = holder.view;
        this.first = v.getLeft();
        this.fd = v.getTop();
        v.getRight();
        v.getBottom();
    }

    @Override
    public String toString() {
        // Only kind 0 gets the field listing; other kinds use Object's default text.
        switch (kind) {
            case 0: {
                StringBuilder sb = new StringBuilder();
                b2_2.v(Segment.class, sb, "[first=");
                sb.append(this.first);
                sb.append(", fd=");
                return b2_2.j(sb, fd, "]");
            }
            default:
                return super.toString();
        }
    }
}
