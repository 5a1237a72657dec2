/*
 * A protocol-buffer style message with five optional fields and two repeated lists of nested
 * items; the presence of each optional field is tracked by a bit in presenceBits. An instance
 * comes from parsing a stream in the reading constructor, which keeps unrecognised data in
 * unknownFields, or from a builder, and toBuilder copies a message back into a builder.
 * isInitialized and getSerializedSize each cache their result in a memo field. writeTo emits the
 * fields in the same order in which the size is summed, fields 1 to 7 and then the unknown bytes.
 */
package proto;

import app.opmap.DataReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import protolite.AbstractBuilder;
import protolite.ByteOutputBuffer;
import protolite.ByteSequence;
import protolite.ExtensionLookup;
import protolite.InvalidMessageException;
import protolite.MessageInput;
import protolite.ProtoMessage;
import protolite.SerializableMessage;

public final class BulletItem extends ProtoMessage {

    public static final MessageParser DEFAULT_PARSER = new MessageParser(9);
    public static final BulletItem defaultInstance;
    /**
     * -1 means not yet checked, 0 means not initialized and 1 means initialized.
     */
    public byte memoizedIsInitialized;
    /**
     * -1 means not yet computed; once set, the value is returned unchanged, so fields must not
     * change after the first call.
     */
    public int memoizedSize;
    public final ByteSequence unknownFields;
    public int offset;
    public int limit;
    public Tristate kind;
    public Attribute payload;
    public int count;
    public List children;
    public List extras;
    /**
     * Bit 1 is offset, 2 is limit, 4 is kind, 8 is payload and 16 is count; a set bit means the
     * field was present and will be written.
     */
    public int presenceBits;

    public BulletItem() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = ByteSequence.EMPTY;
    }

    @Override
    public final boolean isInitialized() {
        byte memoizedResult = this.memoizedIsInitialized;
        if (memoizedResult == (byte) 1) return true;
        else if (memoizedResult == (byte) 0) return false;
        // The payload is checked only when it is present; an absent payload counts as initialized.
        if ((this.presenceBits & 8) == 8) {
            if (!payload.isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        // Nested items are checked recursively, so one uninitialized descendant makes the whole
        // tree fail, and each level caches its own result.
        for (int i = 0; i < children.size(); i++) {
            if (!((BulletItem) children.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        for (int i = 0; i < extras.size(); i++) {
            if (!((BulletItem) extras.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final int getSerializedSize() {
        final int cached = this.memoizedSize;
        if (cached != -1) return cached;
        int size = 0;
        // Each present field adds the size of its tag plus its encoded value; for example, a
        // present offset adds the size of tag 1 and of the int32.
        if ((this.presenceBits & 1) == 1) {
            size += DataReader.computeInt32Size(1, this.offset);
        }
        if ((this.presenceBits & 2) == 2) {
            size += DataReader.computeInt32Size(2, this.limit);
        }
        if ((this.presenceBits & 4) == 4) {
            size += DataReader.computeEnumSize(3, this.kind.value);
        }
        if ((this.presenceBits & 8) == 8) {
            size += DataReader.computeMessageSize(4, this.payload);
        }
        if ((this.presenceBits & 16) == 16) {
            size += DataReader.computeInt32Size(5, this.count);
        }
        for (int i = 0; i < children.size(); i++) {
            size += DataReader.computeMessageSize(6, (SerializableMessage) children.get(i));
        }
        for (int i = 0; i < extras.size(); i++) {
            size += DataReader.computeMessageSize(7, (SerializableMessage) extras.get(i));
        }
        // Unknown bytes are counted as they stand, because writeTo copies them back unchanged.
        size += unknownFields.size();
        return memoizedSize = size;
    }

    @Override
    public final AbstractBuilder newBuilderForType() {
        return MessageBuilder.create();
    }

    @Override
    public final AbstractBuilder toBuilder() {
        MessageBuilder builder = MessageBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(DataReader codedOutput) {
        // Fills the size cache before writing; the returned value itself is not used here.
        getSerializedSize();
        if ((this.presenceBits & 1) == 1) {
            codedOutput.writeInt32(1, this.offset);
        }
        if ((this.presenceBits & 2) == 2) {
            codedOutput.writeInt32(2, this.limit);
        }
        if ((this.presenceBits & 4) == 4) {
            codedOutput.writeEnum(3, this.kind.value);
        }
        if ((this.presenceBits & 8) == 8) {
            codedOutput.writeMessage(4, this.payload);
        }
        if ((this.presenceBits & 16) == 16) {
            codedOutput.writeInt32(5, this.count);
        }
        for (int i = 0; i < children.size(); i++) {
            codedOutput.writeMessage(6, (SerializableMessage) children.get(i));
        }
        for (int i = 0; i < extras.size(); i++) {
            codedOutput.writeMessage(7, (SerializableMessage) extras.get(i));
        }
        // Unknown bytes go last, so data kept from parsing is written back after the known fields.
        codedOutput.writeRawBytes(unknownFields);
    }

    /**
     * Copies only the unknown fields; this constructor sets no field value and no presence bit.
     */
    public BulletItem(final MessageBuilder builder) {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    // Reads the fields from the stream; unrecognized fields and enum values are kept as unknown fields.
    public BulletItem(final MessageInput input, final ExtensionLookup extensionRegistry) throws InvalidMessageException {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSize = -1;
        {
            // Defaults are set first, so a field absent from the stream keeps its default value
            // and gets no presence bit.
            offset = 0;
            limit = 0;
            kind = Tristate.TRUE;
            payload = Attribute.defaultInstance;
            count = 0;
            children = Collections.EMPTY_LIST;
            extras = Collections.EMPTY_LIST;
        }
        // Unrecognised fields and enum numbers are re-encoded into this buffer, and the buffer
        // later becomes unknownFields.
        final ByteOutputBuffer unknownFieldsOutputBuffer = new ByteOutputBuffer();
        final DataReader output = DataReader.newInstance(unknownFieldsOutputBuffer, 1);
        // Bit 32 means children, and bit 64 means extras, has been switched from the shared empty
        // list to a fresh ArrayList; these flags are separate from presenceBits.
        int readingFlags = 0;
        boolean isDone = false;
        try {
            while (isDone == false) {
                // A tag is the field number times 8 plus the wire type: 8, 16, 24 and 40 are
                // varint fields 1, 2, 3 and 5, and 34, 50 and 58 are length-delimited fields 4, 6
                // and 7; zero means end of input.
                final int tag = input.readTag();
                switch (tag) {
                    case 0:
                        isDone = true;
                        break;
                    case 8:
                        this.presenceBits |= 1;
                        this.offset = input.readInt32();
                        break;
                    case 16:
                        this.presenceBits |= 2;
                        this.limit = input.readInt32();
                        break;
                    case 24: {
                        final int value = input.readInt32();
                        Tristate kind = null;
                        switch (value) {
                            case 0:
                                kind = Tristate.TRUE;
                                break;
                            case 1:
                                kind = Tristate.FALSE;
                                break;
                            case 2:
                                kind = Tristate.NULL;
                                break;
                        }
                        // An unknown enum number leaves kind at its default and is kept instead:
                        // value 5 for field 3 writes varint 24 and then varint 5 into the unknown
                        // buffer.
                        if (kind == null) {
                            output.writeRawVarint32(tag);
                            output.writeRawVarint32(value);
                        } else {
                            this.presenceBits |= 4;
                            this.kind = kind;
                        }
                        break;
                    }
                    case 34: {
                        AttributeBuilder subBuilder = null;
                        // If the payload appeared earlier, the new occurrence is merged into the
                        // earlier one instead of replacing it.
                        if ((this.presenceBits & 8) == 8) {
                            subBuilder = Attribute.newBuilder(payload);
                        }
                        this.payload =
                                (Attribute)
                                        input.readMessage(
                                                Attribute.DEFAULT_PARSER,
                                                extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(payload);
                            this.payload = subBuilder.buildPartial();
                        }
                        this.presenceBits |= 8;
                        break;
                    }
                    case 40:
                        this.presenceBits |= 16;
                        this.count = input.readInt32();
                        break;
                    case 50:
                        if ((readingFlags & 32) != 32) {
                            children = new ArrayList<>();
                            readingFlags |= 32;
                        }
                        children.add(
                                input.readMessage(
                                        BulletItem.DEFAULT_PARSER,
                                        extensionRegistry));
                        break;
                    case 58:
                        if ((readingFlags & 64) != 64) {
                            extras = new ArrayList<>();
                            readingFlags |= 64;
                        }
                        extras.add(
                                input.readMessage(
                                        BulletItem.DEFAULT_PARSER,
                                        extensionRegistry));
                        break;
                    default: {
                        // The unknown-field writer is passed in, so the skipped field is kept; a
                        // false result ends the loop.
                        if (!input.skipField(tag, output)) {
                            isDone = true;
                        }
                        break;
                    }
                }
            }
        } catch (final InvalidMessageException e) {
            // The partly filled message is attached, so callers can inspect what was read before
            // the error.
            e.unfinishedMessage = this;
            throw e;
        } catch (final java.io.IOException e) {
            // Plain IOExceptions are wrapped, so callers only have to handle
            // InvalidMessageException.
            final InvalidMessageException invalidProtocolBufferException =
                    new InvalidMessageException(e.getMessage());
            invalidProtocolBufferException.unfinishedMessage = this;
            throw invalidProtocolBufferException;
        } finally {
            // Runs even when parsing fails, so any list read so far is always made unmodifiable.
            if ((readingFlags & 32) == 32) {
                children = Collections.unmodifiableList(children);
            }
            if ((readingFlags & 64) == 64) {
                extras = Collections.unmodifiableList(extras);
            }
            // Flush failures are ignored; unknownFields is still assigned from whatever the buffer
            // holds.
            try {
                output.flush();
            } catch (final java.io.IOException ex) {
            } finally {
                this.unknownFields = unknownFieldsOutputBuffer.toByteSequence();
            }
        }
    }

    static {
        // Field values match the parsing defaults, and presenceBits stays 0, so none of the
        // optional fields are written.
        defaultInstance = new BulletItem();
        defaultInstance.offset = 0;
        defaultInstance.limit = 0;
        defaultInstance.kind = Tristate.TRUE;
        defaultInstance.payload = Attribute.defaultInstance;
        defaultInstance.count = 0;
        defaultInstance.children = Collections.EMPTY_LIST;
        defaultInstance.extras = Collections.EMPTY_LIST;
    }
}
