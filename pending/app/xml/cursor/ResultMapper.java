/*
 * Implements several unrelated callback interfaces in one class: each method casts the two untyped
 * fields to different types, so an instance only works for the interface it was built for. kind is
 * read only by createChunks, where 2 builds video track infos and any other value builds language
 * track infos. The methods cover building an empty document, copying reader bytes at a shared
 * offset, forwarding analytics event times, mapping sign-in failures to credential errors and
 * recording pending format changes on a tracker listener.
 */
package app.xml.cursor;

import android.graphics.Point;
import android.os.CancellationSignal;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import pending.DependentsAction;

import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.EventSet;
import app.opmap.DataReader;
import cancel.CancellationHelper;
import common.EventFlags;
import common.EventFlagsHandler;
import common.ListenerCall;
import common.Numbers;
import credential.CodedCredentialError;
import credential.CredentialError;
import credential.NoCredentialError;
import errors.ErrorCodes;
import immutable.Capacity;
import immutable.Checks;
import immutable.FrozenList;
import immutable.SequenceView;
import load.LoadDetails;
import media.BoolPrefEmitContinuationC;
import media.TrackFormat;
import reading.ReaderConsumer;
import selection.LanguageTrackInfo;
import selection.SelectionParams;
import selection.TrackInfoFactory;
import selection.VideoTrackInfo;
import signin.SignInController;
import signin.SignInResultRunnable;
import source.FormatGroup;
import source.PeriodKey;
import status.StatusException;
import fenbetra.TypeSpec;
import tracking.AnalyticsCallback;
import tracking.EventRouter;
import tracking.EventStamp;
import tracking.TrackerListener;
import xmlapi.ItemHeaderContent;
import xmlapi.OptionKey;
import xmlapi.EmitFlowSource;

public final class ResultMapper implements AgentSession, TrackInfoFactory, ListenerCall, EventFlagsHandler, fc.c_2, ReaderConsumer {
   public final int kind;
   public final Object first;
   public final Object second;


   public ResultMapper(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public ItemHeaderContent parse(ApiSettingsSaver store) {
      EmitFlowSource options = (EmitFlowSource)this.first;
      TypeSpec fallback = (TypeSpec)this.second;
      FlowWrapper react = store.tempCursor();
      EmitFlowSource effective;
      // Null options are treated as the empty option set.
      if(options == null) {
         effective = EmitFlowSource.EMPTY;
      } else {
         effective = options;
      }

      // Type order of precedence: the DOCUMENT_TYPE option, then the fallback held in second, then
      // ItemHeaderContent.DEFAULT_TYPE.
      OptionKey key = OptionKey.DOCUMENT_TYPE;
      TypeSpec configured = (TypeSpec)effective.map.get(key);
      TypeSpec type;
      if(configured == null) {
         if(fallback == null) {
            type = ItemHeaderContent.DEFAULT_TYPE;
         } else {
            type = fallback;
         }
      } else {
         type = configured;
      }

      // Document types get a fresh root under the temp cursor; other types initialise a document
      // there instead.
      if(type.documentType) {
         react.setPos(FlowWrapper.createRoot(react.store, false), 0);
      } else {
         react.initDocument();
      }

      react.setType(type, true);
      ItemHeaderContent document = (ItemHeaderContent)react.node.userObject();
      // The temp cursor is released only after the document object has been read from its node.
      react.release();
      return document;
   }

   @Override
   public void writeTo(DataReader reader) {
      byte[] bytes = (byte[])this.first;
      AtomicInteger offset = (AtomicInteger)this.second;
      int size = reader.size();
      // getAndAdd reserves size bytes at the current offset and advances it, so successive readers
      // write back to back; offset 10 with size 4 fills bytes 10 to 13 and leaves 14.
      reader.readInto(bytes, offset.getAndAdd(size), size);
   }

   @Override
   public SequenceView createChunks(int groupIndex, FormatGroup group, int[] support) {
      Object second = this.second;
      SelectionParams params = (SelectionParams)this.first;
      switch (this.kind) {
         case 2: {
            // In the video case second holds mixed support values indexed by group.
            int mixedSupport = ((int[])second)[groupIndex];
            int maxWidth = params.viewportWidth;
            int maxHeight = params.viewportHeight;
            boolean allowRotation = params.allowRotation;
            // Becomes the smallest pixel count of any track that fills the viewport; it stays
            // MAX_VALUE when the viewport is unbounded or no track qualifies, meaning no area
            // limit.
            int maxAreaExclusive = Integer.MAX_VALUE;
            if(maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
               for(int index = 0; index < group.length; ++index) {
                  TrackFormat format = group.formats[index];
                  int childWidth = format.width;
                  int childHeight = format.height;
                  if(childWidth > 0 && childHeight > 0) {
                     int boundWidth;
                     int boundHeight;
                     // swap the bounds when the track's orientation differs and rotation is allowed
                     if(allowRotation && (childWidth > childHeight) != (maxWidth > maxHeight)) {
                        boundHeight = maxWidth;
                        boundWidth = maxHeight;
                     } else {
                        boundWidth = maxWidth;
                        boundHeight = maxHeight;
                     }

                     // Cross-multiplying fits the track's aspect ratio into the bounds. E.g.
                     // 1920x1080 in 1280x720: both products are 1382400, so the fitted size is
                     // (1280, ceil(1382400/1920)=720).
                     int scaledWidth = childWidth * boundHeight;
                     int scaledHeight = childHeight * boundWidth;
                     Point maintainedSize;
                     if(scaledWidth >= scaledHeight) {
                        maintainedSize = new Point(boundWidth, Numbers.divideCeil(scaledHeight, childWidth));
                     } else {
                        maintainedSize = new Point(Numbers.divideCeil(scaledWidth, childHeight), boundHeight);
                     }

                     int width = format.width;
                     int pixels = width * childHeight;
                     // A track qualifies when it reaches 98% of the fitted size in both
                     // dimensions; 1920x1080 against 1280x720 passes, since 1254 and 705 are the
                     // cut-offs, and its 2073600 pixels become the limit if smaller.
                     if(width >= (int)(maintainedSize.x * 0.98F) && childHeight >= (int)(maintainedSize.y * 0.98F) && pixels < maxAreaExclusive) {
                        maxAreaExclusive = pixels;
                     }
                  }
               }
            }

            Checks.nonNegative(4, "initialCapacity");
            // Growable array starting at capacity 4, enlarged through Capacity.grow when full and
            // frozen with its used size at the end.
            Object[] allParts = new Object[4];
            int size = 0;

            for(int index = 0; index < group.length; ++index) {
               TrackFormat format = group.formats[index];
               int width = format.width;
               int height;
               int area;
               // Unknown dimensions (-1) give area -1, which matches only when there is no area
               // limit.
               if(width != -1 && (height = format.height) != -1) {
                  area = width * height;
               } else {
                  area = -1;
               }

               boolean isAreaMatch = maxAreaExclusive == Integer.MAX_VALUE || area != -1 && area <= maxAreaExclusive;
               VideoTrackInfo pm = new VideoTrackInfo(groupIndex, group, index, params, support[index], mixedSupport, isAreaMatch);
               int newSize = size + 1;
               if(allParts.length < newSize) {
                  allParts = Arrays.copyOf(allParts, Capacity.grow(allParts.length, newSize));
               }

               allParts[size] = pm;
               size = newSize;
            }

            return FrozenList.ofArray(size, allParts);
         }
         default: {
            // In the non-video case second is the preferred language passed to each track info.
            String language = (String)second;
            Checks.nonNegative(4, "initialCapacity");
            Object[] allParts = new Object[4];
            int size = 0;

            for(int index = 0; index < group.length; ++index) {
               LanguageTrackInfo pm = new LanguageTrackInfo(groupIndex, group, index, params, support[index], language);
               int newSize = size + 1;
               if(allParts.length < newSize) {
                  allParts = Arrays.copyOf(allParts, Capacity.grow(allParts.length, newSize));
               }

               allParts[size] = pm;
               size = newSize;
            }

            return FrozenList.ofArray(size, allParts);
         }
      }
   }

   @Override
   public void applySettings(Object o, EventFlags flags) {
      EventRouter router = (EventRouter)this.first;
      BoolPrefEmitContinuationC player = (BoolPrefEmitContinuationC)this.second;
      AnalyticsCallback callback = (AnalyticsCallback)o;
      SparseArray mConstraints = router.eventTimes;
      EventSet args = new EventSet();
      args.flags = flags;
      SparseBooleanArray supportedContent = flags.bits;
      // For each flagged event id, the router's stored stamp is copied into a sparse array sized
      // to the flag count; an id without a stamp gets null.
      SparseArray availableConstraints = new SparseArray<>(supportedContent.size());

      for(int i = 0; i < supportedContent.size(); ++i) {
         int id = flags.keyAt(i);
         EventStamp stamp = (EventStamp)mConstraints.get(id);
         availableConstraints.append(id, stamp);
      }

      args.times = availableConstraints;
      ((TrackerListener)callback).onEvents(player, args);
   }

   @Override
   public void onFailure(Exception e) {
      SignInController cb = (SignInController)this.first;
      CancellationSignal cancellationSignal = (CancellationSignal)this.second;
      CredentialError error;
      resolve: {
         String type;
         // Statuses in the retryable set map to an interrupted error, and everything else to no
         // credentials.
         if(e instanceof StatusException && ErrorCodes.retryable.contains(((StatusException)e).status.code)) {
            type = "GET_INTERRUPTED";
         } else {
            type = "GET_NO_CREDENTIALS";
         }

         String message = "During begin sign in, failure response from one tap: " + e.getMessage();
         // The type is switched on by hash and then confirmed with equals; anything unmatched
         // falls through to a generic code 4 error.
         switch (type.hashCode()) {
            case -1567968963:
               if(type.equals("GET_CANCELED_TAG")) {
                  error = new CodedCredentialError(message, 0);
                  break resolve;
               }
               break;
            case -154594663:
               if(type.equals("GET_INTERRUPTED")) {
                  error = new CodedCredentialError(message, 2);
                  break resolve;
               }
               break;
            case 1996705159:
               if(type.equals("GET_NO_CREDENTIALS")) {
                  error = new NoCredentialError(message);
                  break resolve;
               }
         }

         error = new CodedCredentialError(message, 4);
      }

      // The error is posted to the controller's executor only when the request was not cancelled,
      // so a cancelled request gets no callback.
      boolean isCanceled = CancellationHelper.isCancelled(cancellationSignal);
      if(!isCanceled) {
         Executor executor = cb.executor();
         SignInResultRunnable runnable = new SignInResultRunnable(cb, error, 0);
         executor.execute(runnable);
      }

   }

   @Override
   public void invoke(Object o) {
      EventStamp eventTime = (EventStamp)this.first;
      LoadDetails load = (LoadDetails)this.second;
      TrackerListener listener = (TrackerListener)o;
      PeriodKey periodId = eventTime.periodId;
      // Events without a period id are ignored.
      if(periodId != null) {
         TrackFormat format = (TrackFormat)load.format;
         int reason = load.reason;
         String session = listener.sessions.sessionFor(eventTime.timeline, periodId);
         DependentsAction pending = new DependentsAction(format, reason, session, 20);
         // Track types 0 and 2 share the video slot, 1 goes to audio and 3 to text; other types
         // store nothing.
         switch (load.trackType) {
            case 0:
            case 2:
               listener.pendingVideo = pending;
               break;
            case 1:
               listener.pendingAudio = pending;
               break;
            case 3:
               listener.pendingText = pending;
               break;
            default:
               break;
         }
      }
   }
}
