/*
 * Copies a ZIP archive from a RandomAccessFile to an output stream so that each stored entry's
 * data starts on a 4-byte boundary and each ".so" entry's data on a 4096-byte boundary. It does
 * this by enlarging local extra fields with zero padding and rewriting every offset that moves.
 * alignZipEntries locates the end-of-central-directory record, walks the central directory to plan
 * paddings and offset shifts, then makes one forward pass through the input with copyBytes,
 * patching fields as it reaches them. The class also builds an OkHttp Handshake from an SSLSession
 * and lazily caches a Compose icon in a static field.
 */
package app.core2;

import com.cylaria.util.ZipFormatException;

import okhttp3.internal.Util;
import okhttp3.CipherSuite;
import okhttp3.Handshake;
import http.ListProvider;
import okhttp3.TlsVersion;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import zip.align.Alignment;
import zip.align.FileOffsetShift;

public abstract class ZipAligner {

    /**
     * Cache for getSubdirectoryArrowRight; null until its first call.
     */
    public static androidx.compose.ui.graphics.vector.ImageVector subdirectoryArrowRight;

    /**
     * The output must start empty. The input pointer is moved freely and ends at end of file. The
     * forward copy assumes local headers appear in the file in central-directory order, and that
     * all of them precede the central directory.
     */
    public static void alignZipEntries(RandomAccessFile raf, FileOutputStream fos) throws ZipFormatException, IOException {
        long eocenOfst;
        int eocenSize;
        long fileLen = raf.length();
        // 65557 is the 22-byte minimum record plus the largest possible 65535-byte comment, so the
        // record must lie in that tail. For example, a 100000-byte file is searched from offset
        // 34443.
        if (fileLen > 65557) {
            eocenOfst = fileLen - 65557;
            eocenSize = 65557;
        } else {
            eocenSize = (int) fileLen;
            eocenOfst = 0;
        }
        raf.seek(eocenOfst);
        // Starting 4 bytes before the window end keeps every 4-byte signature read inside the
        // file.
        int bytePtr = eocenSize - 4;
        while (bytePtr >= 0) {
            // Scan from the end of the window backwards so the last record wins.
            raf.seek(eocenOfst + bytePtr);
            if (raf.readByte() == 0x50) { // signature byte 0
                // Steps back one byte so readInt reads the four bytes starting at the matched
                // 0x50.
                raf.seek(raf.getFilePointer() - 1);
                if (raf.readInt() == 1347093766) { // signature bytes 50 4B 05 06
                    break;
                }
            }
            bytePtr--;
        }
        if (bytePtr < 0) {
            throw new ZipFormatException("No end-of-central-directory found");
        }

        // This is the position just after the 4-byte signature, not the record start; the +6 and
        // +12 offsets below are measured from it.
        long eocnOfst = raf.getFilePointer();

        // end-of-central-directory header
        raf.seek(eocnOfst - -6); // skip the disk numbers and the entry count of this disk
        // The 10 bytes are the total entry count (2 bytes), the central directory size (4 bytes,
        // skipped) and the central directory offset (4 bytes), all little-endian.
        byte[] headerData40 = new byte[10];
        raf.read(headerData40);
        ByteBuffer header40BB = ByteBuffer.wrap(headerData40).order(ByteOrder.LITTLE_ENDIAN);
        int num_central_dir_entries = header40BB.getShort() & 0xffff;
        header40BB.getInt();
        long ofstCountrlDir = header40BB.getInt() & 0xffffffffL; // read as unsigned


        // list holds local-header patches and shiftList holds central-directory offset patches.
        // shiftAmount is the padding inserted before the current entry's local header, which is
        // how far that header moves in the output.
        ArrayList<Alignment> list = new ArrayList<Alignment>();
        ArrayList<FileOffsetShift> shiftList = new ArrayList<FileOffsetShift>();
        int shiftAmount = 0;

        // Read central directory entries.
        raf.seek(ofstCountrlDir);
        byte[] headerData = new byte[46];
        ByteBuffer centralDir46BB = ByteBuffer.wrap(headerData).order(ByteOrder.LITTLE_ENDIAN);
        // With zero entries, nothing is planned and the file is copied unchanged.
        for (int i = 0; i < num_central_dir_entries; ++i) {
            // Save the offset of this header for calculating jumps in header processing.
            long headerOfst = raf.getFilePointer();

            // Read the fixed-size header fields.
            raf.read(headerData);

            // Check that we have correctly read a zip central directory header.
            if (centralDir46BB.getInt(0) != 33639248) {
                throw new ZipFormatException("assumed central directory entry at " + headerOfst
                        + " doesn't start with a signature");
            }

            // Within the 46-byte header, name, extra and comment lengths sit at 28, 30 and 32 and
            // the local header offset at 42; masking reads them as unsigned.
            int filenameLen = centralDir46BB.getShort(28) & 0xffff;
            int extraFieldLen = centralDir46BB.getShort(30) & 0xffff;
            int fileCommentLen = centralDir46BB.getShort(32) & 0xffff;
            long offsetToLocalHeader = centralDir46BB.getInt(42) & 0xffffffffL;


            // The shift uses padding from earlier entries only, because this entry's own padding
            // goes after its header. For example, 3 earlier pad bytes turn offset 1000 into 1003,
            // written at headerOfst+42.
            if (shiftAmount != 0) {
                FileOffsetShift shift = new FileOffsetShift();
                shift.eocdhPosition = headerOfst + 42;
                shift.shiftedFileOffset = offsetToLocalHeader + shiftAmount;
                shiftList.add(shift);
            }


            byte[] filename = new byte[filenameLen];
            raf.read(filename);
            // Entries whose UTF-8 name ends in ".so" get 4096 alignment whatever their compression
            // method, and the !soLibFlag test below keeps them out of the 4-byte pass.
            boolean soLibFlag = new String(filename, StandardCharsets.UTF_8).endsWith(".so");
            // Native libraries are aligned to 4096-byte boundaries.
            if (soLibFlag) {
                int pad = 0;
                // jump to the name and extra field lengths of the local file header
                raf.seek(offsetToLocalHeader + 26);
                ByteBuffer localHeader = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                raf.read(localHeader.array());
                int localFilenameLen = localHeader.getShort() & 0xffff;
                int localExtraLen = localHeader.getShort() & 0xffff;

                // Adding shiftAmount gives the data's position in the output. For example, offset
                // 5000 with a 20-byte name, no extra field and no shift gives 5050, which is 954
                // past a boundary, so pad is 3142.
                int modulo = (int) ((offsetToLocalHeader + 30 + localFilenameLen + localExtraLen + shiftAmount) % 4096);
                if (modulo != 0) {
                    pad = 4096 - modulo;
                }

                shiftAmount += pad;

                if (pad != 0) {
                    // Records the pad, the input position of the local extra-length field, the
                    // enlarged extra length, and the name plus old extra byte count that follows
                    // that field.
                    list.add(new Alignment(pad, offsetToLocalHeader + 28, (short) (localExtraLen + pad), 0 + localFilenameLen + localExtraLen));
                }
            }

            // Record the fact that we need padding bytes in the local file header extra
            // field if the local file entry is uncompressed.
            if (centralDir46BB.getShort(10) == 0x00 && !soLibFlag) {
                int pad = 0;
                // jump to the name and extra field lengths of the local file header
                raf.seek(offsetToLocalHeader + 26);
                ByteBuffer localHeader = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
                raf.read(localHeader.array());
                int localFilenameLen = localHeader.getShort() & 0xffff;
                int localExtraLen = localHeader.getShort() & 0xffff;

                // For example, offset 100 with a 9-byte name and no extra field gives 139, and 139
                // % 4 = 3, so pad is 1.
                int modulo = (int) ((offsetToLocalHeader + 30 + localFilenameLen + localExtraLen + shiftAmount) % 4);
                if (modulo != 0) {
                    pad = 4 - modulo;
                }

                shiftAmount += pad;

                if (pad != 0) {
                    list.add(new Alignment(pad, offsetToLocalHeader + 28, (short) (localExtraLen + pad), 0 + localFilenameLen + localExtraLen));
                }
            }
            // Move to next entry
            raf.seek(headerOfst + 46 + filenameLen + extraFieldLen + fileCommentLen);
        }


        // Reset the file offset for bulk copying.
        raf.seek(0L);
        // With no padding, shiftAmount stays 0 and shiftList is empty, so a plain 8192-byte
        // chunked copy is exact.
        if (list.size() == 0) {
            byte[] bufer = new byte[8192];
            for (int len = 0; -1 != (len = raf.read(bufer)); ) {
                fos.write(bufer, 0, len);
            }
        } else {
            // Each step copies forward from the current input pointer, so patches must be applied
            // in ascending file order, as the central-directory walk produced them.
            for (Alignment alignment : list) {

                long leleo = alignment.extraFieldLenOffset;
                short alignAmount = alignment.extraFieldLenValue;

                if (leleo != 0) {
                    // Copy up to the local-file-header (lfh) extra field length field.
                    copyBytes(raf, fos, leleo - raf.getFilePointer());
                }

                // Write the new lfh extra field length.
                fos.write(alignAmount & 0xff);
                fos.write((alignAmount >>> 8) & 0xff);

                // Skip over the original local file header extra field length (2 bytes)
                raf.readShort();

                // Copy bytes up to and including the existing extra field.
                copyBytes(raf, fos, alignment.extraFieldExtensionOffset);
                // Write the padding.
                fos.write(new byte[alignment.alignAmount]);

                fos.flush();
            }
            // Offset patches come after all local-header patches because the central directory
            // follows the entry data in the file.
            for (FileOffsetShift shift : shiftList) {
                long eoldh = shift.eocdhPosition;
                long shiftedfoffset = shift.shiftedFileOffset;


                // Copy up to the existing local file header offset.
                copyBytes(raf, fos, eoldh - raf.getFilePointer());

                // Write a new file offset.
                fos.write((int) (shiftedfoffset & 0xff));
                fos.write((int) (shiftedfoffset >>> 8) & 0xff);
                fos.write((int) (shiftedfoffset >>> 16) & 0xff);
                fos.write((int) (shiftedfoffset >>> 24) & 0xff);
                // Skip over the original local file header offset (4 bytes)
                raf.readInt();
            }
            // Copy bytes up to the central directory offset field
            copyBytes(raf, fos, (eocnOfst - -12) - raf.getFilePointer());
            // Write the new central directory offset.

            long shiftedCentralDirectoryOffset = ofstCountrlDir + shiftAmount;

            fos.write((int) (shiftedCentralDirectoryOffset & 0xff));
            fos.write((int) (shiftedCentralDirectoryOffset >>> 8) & 0xff);
            fos.write((int) (shiftedCentralDirectoryOffset >>> 16) & 0xff);
            fos.write((int) (shiftedCentralDirectoryOffset >>> 24) & 0xff);

            // Skip over the original central directory offset (4 bytes)
            raf.readInt();

            // Copy over the rest of the zip eofcd
            copyBytes(raf, fos, raf.length() - raf.getFilePointer());
        }
    }


    /**
     * Copies nbBytes from the input's current position in 8162-byte chunks and then the remainder;
     * for example, 20000 gives two full chunks and 3676 bytes. A count of zero copies nothing but
     * still flushes, and a negative count fails when the remainder array is allocated. Both
     * streams advance, so callers pass a target position minus getFilePointer.
     */
    public static void copyBytes(RandomAccessFile from, FileOutputStream to, long nbBytes) throws IOException {
        byte[] buffer = new byte[8162];
        while (nbBytes > buffer.length) {
            from.read(buffer);
            to.write(buffer);
            nbBytes -= buffer.length;
        }
        if (nbBytes != 0) {
            byte[] remaining = new byte[(int) nbBytes];
            from.read(remaining);
            to.write(remaining);
        }
        to.flush();
    }


    /**
     * Builds an OkHttp Handshake from a finished SSLSession's cipher suite, protocol and
     * certificates. A missing suite or protocol throws IllegalStateException, while a null cipher
     * or a protocol of "NONE" throws IOException.
     */
    public static Handshake handshakeOf(SSLSession sslSession) throws IOException {
        List peerCertificates = kotlin.collections.EmptyList.INSTANCE;
        String cipherSuiteString = sslSession.getCipherSuite();
        if (cipherSuiteString == null) throw new IllegalStateException("cipherSuite == null");
        // These two names mean no cipher was negotiated, so the session cannot describe a usable
        // handshake.
        if (cipherSuiteString.equals("TLS_NULL_WITH_NULL_NULL")
                || cipherSuiteString.equals("SSL_NULL_WITH_NULL_NULL")) {
            throw new IOException("cipherSuite == " + cipherSuiteString);
        }
        CipherSuite cipherSuite = CipherSuite.Companion.forJavaName(cipherSuiteString);
        String tlsVersionString = sslSession.getProtocol();
        if (tlsVersionString == null) throw new IllegalStateException("tlsVersion == null");
        if ("NONE".equals(tlsVersionString)) throw new IOException("tlsVersion == NONE");
        TlsVersion tlsVersion = TlsVersion.Companion.forJavaName(tlsVersionString);
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
            // verified, and that case yields an empty list. Arrays.copyOf keeps the list separate
            // from the session's array.
            Certificate[] peerCertificatesArray = sslSession.getPeerCertificates();
            peerCertificates = peerCertificatesArray != null
                    ? Util.immutableListOf(Arrays.copyOf(peerCertificatesArray, peerCertificatesArray.length))
                    : kotlin.collections.EmptyList.INSTANCE;
        } catch (SSLPeerUnverifiedException e) {
            peerCertificates = kotlin.collections.EmptyList.INSTANCE;
        }
        Certificate[] localCertificatesArray = sslSession.getLocalCertificates();
        List localCertificates =
                localCertificatesArray != null
                        ? Util.immutableListOf(Arrays.copyOf(localCertificatesArray, localCertificatesArray.length))
                        : kotlin.collections.EmptyList.INSTANCE;
        // Local certificates are passed directly, while the peer list is wrapped in a ListProvider
        // with 0.
        return new Handshake(
                tlsVersion, cipherSuite, localCertificates, new ListProvider(peerCertificates, 0));
    }


    /**
     * Returns the cached icon if there is one; otherwise it builds the 24 by 24
     * "Filled.SubdirectoryArrowRight" single-path icon with a default-color solid brush and stores
     * it for later calls.
     */
    public static final androidx.compose.ui.graphics.vector.ImageVector getSubdirectoryArrowRight() {
        androidx.compose.ui.graphics.vector.ImageVector imageVector = subdirectoryArrowRight;
        if (imageVector != null) return imageVector;

        vector.ImageVectorBuilder builder = new vector.ImageVectorBuilder("Filled.SubdirectoryArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        int defaultFillType = androidx.compose.ui.graphics.vector.VectorKt.getDefaultFillType();
        graphics.SolidBrush solidBrush = new graphics.SolidBrush(graphics.Color2.defaultColor);
        app.agent.plan.StepBuilder stepBuilder = drawing.TimingLog.newPath(19.0f, 15.0f, -6.0f, 6.0f);
        stepBuilder.addLineTo(-1.42f, -1.42f);
        stepBuilder.addMoveTo(15.17f, 16.0f);
        stepBuilder.addHorizontalLineTo(4.0f);
        stepBuilder.addRelativeHorizontalLineTo(4.0f);
        stepBuilder.addVerticalLineTo(2.0f);
        stepBuilder.addRelativeVerticalLineTo(10.0f);
        stepBuilder.addVerticalLineTo(9.17f);
        stepBuilder.addLineTo(-3.59f, -3.58f);
        drawing.TimingLog.appendSegments(stepBuilder, 13.0f, 9.0f, 6.0f, 6.0f);
        vector.ImageVectorBuilder.addPath(builder, stepBuilder.items, solidBrush);
        androidx.compose.ui.graphics.vector.ImageVector imageVectorBuild = builder.build();
        subdirectoryArrowRight = imageVectorBuild;
        return imageVectorBuild;
    }
}
