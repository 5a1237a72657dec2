/*
 * Decodes one operator from a TableReader into a shared RecordState. The state holds a base value,
 * a shift, flags, parameter readers, and an offset table with one GlyphRecord per entry. Operator
 * 8 builds the offsets and records arrays, and operators 1, 2, 33 and 52 later adjust them. Calls
 * for one table must therefore reuse the same state, in stream order. Operator values without a
 * branch leave the state unchanged.
 */
package app.table;

import app.support.ByteReads;
import app.support.SettingsFlowCollector;

import logging.LogChannel;
import logsetup.LogChannels;

import records.GlyphRecord;
import records.RecordState;
import records.ValueReader;

import segments.SegmentState;

public abstract class TableLoader extends SettingsFlowCollector {
   public static final LogChannel LOG = LogChannels.forClass(TableLoader.class);

   public TableLoader() {
   }

   public static void decodeRecord(RecordState state, TableReader reader) {
      int op = reader.operator();
      byte[] data = reader.data;
      if (op == 0) {
         state.baseValue = (short)reader.operand();
         return;
      }
      if (op == 1) {
         // moves all offsets so that the first one lines up with the operand
         short[] offsets = state.offsets;
         short count = state.count;
         if (offsets == null) {
            return;
         }
         // Example: offsets {10, 20, 30, 40}, count 3, shift 2 and operand 5 give diff -7 and
         // offsets {3, 13, 23, 40}. The closing entry at index count is not moved.
         int diff = reader.operand() - (offsets[0] + state.shift);
         for(int index = 0; index < count; ++index) {
            offsets[index] += (short)diff;
         }
         return;
      }
      if (op == 2) {
         short[] offsets = state.offsets;
         if (offsets != null) {
            // Keeps offsets[0] + shift constant. With offsets[0] 10, shift 2 and operand 5,
            // offsets[0] becomes 7, since 7 + 5 = 10 + 2. The shift is stored even when there are
            // no offsets yet.
            int diff = state.shift - reader.operand();
            offsets[0] += (short)diff;
         }
         state.shift = reader.operand();
         return;
      }
      if (op == 3) {
         state.primaryFlag = reader.operand() != 0;
         return;
      }
      if (op == 4) {
         state.secondaryFlag = reader.operand() != 0;
         return;
      }
      if (op == 5) {
         // Six parameter readers sit at 4-byte steps from the operand position and span 24 bytes.
         int i = reader.offset;
         state.firstParam = new ValueReader(data, i);
         state.secondParam = new ValueReader(data, i + 4);
         state.thirdParam = new ValueReader(data, i + 8);
         state.fourthParam = new ValueReader(data, i + 12);
         state.fifthParam = new ValueReader(data, i + 16);
         state.sixthParam = new ValueReader(data, i + 20);
         return;
      }
      if (op == 7) {
         state.kind = reader.operand();
         return;
      }
      if (op == 8) {
         int start = reader.offset;
         // The entry count is the first byte, read unsigned. offsets holds count + 1 entries, and
         // the last one is the closing offset.
         short count = (short)(data[start] & 0xff);
         int size = count + 1;
         // Count 3 needs 9 bytes from start: the count byte plus four two-byte offsets. If the
         // buffer is shorter, the state stays untouched.
         if (start + size * 2 + 1 > data.length) {
            return;
         }
         short[] offsets = new short[size];
         GlyphRecord[] records = new GlyphRecord[count];
         state.count = count;
         state.offsets = offsets;
         state.records = records;

         for(int index = 0; index < count; ++index) {
            offsets[index] = ByteReads.readShort(data, index * 2 + 1 + start);
         }

         int end = reader.length + start - 6;
         int recordStart = size * 2 + 1;
         // Records follow the offset table at start + recordStart. They are read only if that
         // point lies before start + reader.length - 6.
         boolean hasRecords = start + recordStart < end;

         // records are 20 bytes each and follow the offset table
         for(int index = 0; index < count; ++index) {
            int glyphStart;
            // With count 3 the records begin 9 bytes in, so record 1 starts at start + 29. Records
            // that don't fit become empty GlyphRecords, so no slot is left null.
            if (hasRecords && (glyphStart = index * 20 + recordStart + start) + 20 <= data.length) {
               GlyphRecord shape = new GlyphRecord();
               shape.startIndex = ByteReads.readShort(data, glyphStart);
               shape.endIndex = ByteReads.readShort(data, glyphStart + 2);
               shape.firstValue = new ValueReader(data, glyphStart + 4);
               shape.secondValue = new ValueReader(data, glyphStart + 8);
               shape.thirdValue = new ValueReader(data, glyphStart + 12);
               shape.fourthValue = new ValueReader(data, glyphStart + 16);
               records[index] = shape;
            } else {
               records[index] = new GlyphRecord();
            }
         }

         offsets[count] = ByteReads.readShort(data, count * 2 + 1 + start);
         return;
      }
      if (op == 33) {
         // operand packs: insert position (high byte), number of new entries (next byte), offset step (low 16 bits)
         int value = reader.operand();
         // Example: operand 0x01020004 gives first 1, added 2 and step 4.
         int first = (-16777216 & value) >>> 24;
         int added = (0xff0000 & value) >> 16;
         int step = value & 0xffff;
         short count = state.count;
         int total = count + added;
         // first and count of at least 1 keep offsets[index - 1] in range below. total must fit a
         // short count, and the arrays must hold count + 1 offsets and count records, or nothing
         // changes.
         if (state.offsets == null || state.records == null || Math.min(first, count) < 1 || total > Short.MAX_VALUE
               || state.offsets.length < count + 1 || state.records.length < count) {
            return;
         }
         short[] offsets = new short[total + 1];
         GlyphRecord[] records = new GlyphRecord[total];
         // A position at or past count appends after all entries, and first is clamped to count.
         if (first >= count) {
            System.arraycopy(state.offsets, 0, offsets, 0, count + 1);
            System.arraycopy(state.records, 0, records, 0, count);
            first = count;
         } else {
            // Middle insert: offsets through first and records before first stay in place, and the
            // remaining rest entries move up by added.
            short[] h1 = state.offsets;
            int next = first + 1;
            System.arraycopy(h1, 0, offsets, 0, next);
            short[] h2 = state.offsets;
            int target = first + added;
            int rest = count - first;
            System.arraycopy(h2, next, offsets, target + 1, rest);
            System.arraycopy(state.records, 0, records, 0, first);
            System.arraycopy(state.records, first, records, target, rest);
         }

         // Each new record is empty, and each new offset is step past the previous one, starting
         // from offsets[first - 1].
         int index = first;
         int last;
         while (true) {
            last = first + added;
            if (index >= last) {
               break;
            }
            records[index] = new GlyphRecord();
            offsets[index] = (short)(offsets[index - 1] + step);
            index++;
         }

         // Append example: offsets {0, 10, 20}, count 2, first 5, added 2 and step 4 give first 2,
         // offsets {0, 10, 14, 18, 22} and count 4.
         offsets[last] = (short)(offsets[last - 1] + step);
         state.count = (short)total;
         state.offsets = offsets;
         state.records = records;
         return;
      }
      if (op == 52) {
         int start = reader.offset;
         // Operand bytes: a start glyph and an exclusive end glyph, both signed, then an attribute
         // mask, a diff and a two-byte offset.
         int glyphId = data[start];
         byte endGlyph = data[start + 1];
         byte affectedAttributes = data[start + 2];
         byte diff = data[start + 3];
         short offset = ByteReads.readShort(data, start + 4);
         GlyphRecord[] glyphs = state.records;
         // The end is clamped to the records length and a negative start to 0. For example, start
         // 2 and end 5 over 4 records touch records 2 and 3.
         int limit = glyphs == null ? 0 : Math.min(endGlyph, glyphs.length);
         if (glyphId < 0) {
            glyphId = 0;
         }
         for(; glyphId < limit; ++glyphId) {
            SegmentState attr = state.records[glyphId];
            // Mask bits 1, 2, 4 and 8 select the first to fourth attribute. Mask 5, for example,
            // sets the first and third.
            if ((affectedAttributes & 1) != 0) {
               attr.firstDiff = diff;
               attr.firstOffset = offset;
            }

            if ((affectedAttributes & 2) != 0) {
               attr.secondDiff = diff;
               attr.secondOffset = offset;
            }

            if ((affectedAttributes & 4) != 0) {
               attr.thirdDiff = diff;
               attr.thirdOffset = offset;
            }

            if ((affectedAttributes & 8) != 0) {
               attr.fourthDiff = diff;
               attr.fourthOffset = offset;
            }
         }
      }
   }
}
