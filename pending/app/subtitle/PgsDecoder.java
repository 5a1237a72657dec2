/*
 * Decodes a buffer of bitmap subtitle segments into a list of image cues. decode inflates the
 * input first when it starts with a zlib header, then walks segments of one type byte and a 16-bit
 * length: palette segments (20) fill a colour table, object segments (21) collect
 * run-length-encoded pixels, possibly across several segments, and composition segments (22) give
 * the plane size and object position. An end segment (128) turns the collected imageState, if
 * complete, into an ARGB bitmap cue and clears that state for the next group.
 */
package app.subtitle;

import android.graphics.Bitmap;

import fa.Cue;
import fa.Subtitle;
import fa.SubtitleDecoder;

import ga.SubtitleResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

import sa.ByteBuffer2;
import sa.Util;

public final class PgsDecoder extends SubtitleDecoder {

    /**
     * Created on the first compressed input and reused by later decode calls.
     */
    public Inflater inflater;
    public final ByteBuffer2 inputBuffer = new ByteBuffer2();
    public final ByteBuffer2 inflatedBuffer = new ByteBuffer2();
    /**
     * Shared between segments of one decode call; it is cleared at the start of each call and
     * after every end segment, so state never carries across calls or groups.
     */
    public final ImageState imageState = new ImageState();

    @Override
    public final Subtitle decode(int maxSize, boolean reset, byte[] subtitleData) {
        int maxPayload = maxSize;
        // Only the first maxSize bytes of subtitleData are treated as input.
        this.inputBuffer.reset(subtitleData, maxPayload);
        // Compressed segment data starts with the zlib header byte 0x78
        if (this.inputBuffer.bytesLeft() > 0 && this.inputBuffer.peekUnsignedByte() == 120) {
            if (this.inflater == null) {
                this.inflater = new Inflater();
            }
            // If inflating fails the original bytes stay in inputBuffer and are parsed as they
            // are.
            if (Util.inflate(this.inputBuffer, this.inflatedBuffer, this.inflater)) {
                this.inputBuffer.reset(this.inflatedBuffer.data, this.inflatedBuffer.limit);
            }
        }
        int[] palette = this.imageState.palette;
        ByteBuffer2 objectData = this.imageState.objectData;
        this.imageState.videoWidth = 0;
        this.imageState.videoHeight = 0;
        this.imageState.objectX = 0;
        this.imageState.objectY = 0;
        this.imageState.objectWidth = 0;
        this.imageState.objectHeight = 0;
        objectData.reset(0);
        this.imageState.paletteSet = false;
        List<Cue> pendingCues = new ArrayList<>();
        // Three bytes are the minimum for a segment header, so shorter trailing data is ignored.
        while (this.inputBuffer.bytesLeft() >= 3) {
            int limit = this.inputBuffer.limit;
            int segmentType = this.inputBuffer.readUnsignedByte();
            int segmentLength = this.inputBuffer.readUnsignedShort();
            int nextSegmentOffset = this.inputBuffer.position + segmentLength;
            Cue nextCue;
            // A segment whose declared length runs past the data is dropped by jumping to the
            // limit, which ends the loop.
            if (nextSegmentOffset > limit) {
                this.inputBuffer.setPosition(limit);
                nextCue = null;
            } else {
                if (segmentType != 128) {
                    switch (segmentType) {
                        case 20: {
                            // Palette definition: YCrCb + alpha entries
                            if (segmentLength % 5 != 2) {
                                break;
                            }
                            this.inputBuffer.skipBytes(2);
                            // Indices not listed in this segment stay 0, which is fully
                            // transparent.
                            Arrays.fill(palette, 0);
                            int entryCount = segmentLength / 5;
                            for (int i = 0; i < entryCount; i++) {
                                int index = this.inputBuffer.readUnsignedByte();
                                int y = this.inputBuffer.readUnsignedByte();
                                int cr = this.inputBuffer.readUnsignedByte();
                                int cb = this.inputBuffer.readUnsignedByte();
                                int alpha = this.inputBuffer.readUnsignedByte();
                                double y2 = (double) y;
                                double cr2 = (double) (cr - 128);
                                double cb2 = (double) (cb - 128);
                                // YCbCr to RGB with the BT.601 full-range factors, each channel
                                // clamped to 0..255 and packed as alpha, red, green, blue from the
                                // high byte down; y=128, cr=128, cb=128 gives grey 128 in every
                                // channel.
                                palette[index] = (Util.clamp((int) (y2 + (1.772d * cb2)), 0, 255) << 0) | (alpha << 24) | (Util.clamp((int) ((y2 - (0.34414d * cb2)) - (0.71414d * cr2)), 0, 255) << 8) | (Util.clamp((int) ((1.402d * cr2) + y2), 0, 255) << 16);
                            }
                            this.imageState.paletteSet = true;
                            break;
                        }
                        case 21: {
                            // Object (bitmap) definition, possibly split over several segments
                            if (segmentLength < 4) {
                                break;
                            }
                            this.inputBuffer.skipBytes(3);
                            // When bit 0x80 of this byte is set, the segment carries a size header
                            // and restarts the object buffer; otherwise its bytes are appended to
                            // the object already being collected.
                            boolean fragmentOfSequence = (this.inputBuffer.readUnsignedByte() & 128) != 0;
                            int sectionLength2 = segmentLength - 4;
                            if (fragmentOfSequence) {
                                if (sectionLength2 < 7) {
                                    break;
                                }
                                // A 24-bit length that includes the 4 bytes of width and height,
                                // hence the buffer is sized dataLength - 4; for example 104 leaves
                                // 100 bytes of pixel data.
                                int dataLength = (this.inputBuffer.readUnsignedByte() << 16) | this.inputBuffer.readUnsignedShort();
                                if (dataLength < 4) {
                                    break;
                                }
                                this.imageState.objectWidth = this.inputBuffer.readUnsignedShort();
                                this.imageState.objectHeight = this.inputBuffer.readUnsignedShort();
                                objectData.reset(dataLength - 4);
                                // 11 is the 4 leading bytes plus the 3-byte length and the 2-byte
                                // width and height.
                                sectionLength2 = segmentLength - 11;
                            }
                            int position = objectData.position;
                            int objectLimit = objectData.limit;
                            if (position < objectLimit && sectionLength2 > 0) {
                                // Copies no more than the object buffer can still hold; any extra
                                // bytes are passed over by the jump to nextSegmentOffset.
                                int bytesToRead = Math.min(sectionLength2, objectLimit - position);
                                this.inputBuffer.readBytes(objectData.data, position, bytesToRead);
                                objectData.setPosition(position + bytesToRead);
                            }
                            break;
                        }
                        case 22:
                            // Presentation composition
                            if (segmentLength < 19) {
                                break;
                            }
                            this.imageState.videoWidth = this.inputBuffer.readUnsignedShort();
                            this.imageState.videoHeight = this.inputBuffer.readUnsignedShort();
                            this.inputBuffer.skipBytes(11);
                            this.imageState.objectX = this.inputBuffer.readUnsignedShort();
                            this.imageState.objectY = this.inputBuffer.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                    nextCue = null;
                } else {
                    int dataLimit;
                    // A cue is built only when the plane size, object size and palette are all set
                    // and the object buffer is exactly full; otherwise the group yields nothing.
                    if (this.imageState.videoWidth != 0 && this.imageState.videoHeight != 0 && this.imageState.objectWidth != 0 && this.imageState.objectHeight != 0 && (dataLimit = objectData.limit) != 0 && objectData.position == dataLimit && this.imageState.paletteSet) {
                        objectData.setPosition(0);
                        int[] argbBitmapPixels = new int[(this.imageState.objectWidth * this.imageState.objectHeight)];
                        int argbBitmapPixelIndex = 0;
                        while (argbBitmapPixelIndex < argbBitmapPixels.length) {
                            // A non-zero byte is one pixel of that palette colour; a zero byte
                            // introduces a run described by the next byte.
                            int colorIndex = objectData.readUnsignedByte();
                            if (colorIndex != 0) {
                                int argbBitmapPixelIndex2 = argbBitmapPixelIndex + 1;
                                argbBitmapPixels[argbBitmapPixelIndex] = palette[colorIndex];
                                argbBitmapPixelIndex = argbBitmapPixelIndex2;
                            } else {
                                int switchBits = objectData.readUnsignedByte();
                                // A switch byte of 0 writes nothing, so line ends are not padded
                                // and pixels are filled strictly in sequence.
                                if (switchBits != 0) {
                                    // Bit 0x40 selects a 14-bit length using the next byte; for
                                    // example 0x00 0xC1 0x2C 0x05 gives (1 << 8) | 44 = 300 pixels
                                    // of palette[5].
                                    int runLength = (switchBits & 64) == 0 ? switchBits & 63 : ((switchBits & 63) << 8) | objectData.readUnsignedByte();
                                    // Runs are clipped at the end of the pixel array.
                                    int runEnd = Math.min(argbBitmapPixelIndex + runLength, argbBitmapPixels.length);
                                    // Without bit 0x80 the run is written as 0, which is
                                    // transparent, rather than palette[0].
                                    Arrays.fill(argbBitmapPixels, argbBitmapPixelIndex, runEnd, (switchBits & 128) == 0 ? 0 : palette[objectData.readUnsignedByte()]);
                                    argbBitmapPixelIndex = runEnd;
                                }
                            }
                        }
                        Bitmap bitmap = Bitmap.createBitmap(argbBitmapPixels, this.imageState.objectWidth, this.imageState.objectHeight, Bitmap.Config.ARGB_8888);
                        float planeWidth = (float) this.imageState.videoWidth;
                        float planeHeight = (float) this.imageState.videoHeight;
                        // Position and size are stored as fractions of the plane, so objectX 480
                        // on a 1920-wide plane becomes 0.25.
                        nextCue = new Cue(null, null, null, bitmap, ((float) this.imageState.objectY) / planeHeight, 0, 0,
                                ((float) this.imageState.objectX) / planeWidth, 0, Integer.MIN_VALUE, -3.4028235E38F,
                                ((float) this.imageState.objectWidth) / planeWidth,
                                ((float) this.imageState.objectHeight) / planeHeight, false, -16777216,
                                Integer.MIN_VALUE, 0.0F);
                    } else {
                        nextCue = null;
                    }
                    // Cleared after every end segment, whether or not a cue was built.
                    this.imageState.videoWidth = 0;
                    this.imageState.videoHeight = 0;
                    this.imageState.objectX = 0;
                    this.imageState.objectY = 0;
                    this.imageState.objectWidth = 0;
                    this.imageState.objectHeight = 0;
                    objectData.reset(0);
                    this.imageState.paletteSet = false;
                }
                // Moves to the next segment based on the declared length, however many bytes the
                // handler read.
                this.inputBuffer.setPosition(nextSegmentOffset);
            }
            if (nextCue != null) {
                pendingCues.add(nextCue);
            }
        }
        return new SubtitleResult(Collections.unmodifiableList(pendingCues), 1);
    }
}
