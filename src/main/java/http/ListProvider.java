package http;

import java.security.cert.Certificate;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Hands back the list it was made with; ZipAligner.handshakeOf gives it (kind 0) to a Handshake as
 * the supplier of the peer certificates.
 */
public final class ListProvider implements Function0<List<Certificate>> {
    public final List<Certificate> list;
    public final int kind;

    @SuppressWarnings("unchecked")
    public ListProvider(List list, int kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public List<Certificate> invoke() {
        return list;
    }
}
