/*
 * Runs one of about thirty unrelated background jobs, chosen by an integer kind, each reading its
 * inputs from three untyped slots that it casts to the types it needs. The jobs cover Firestore
 * document, batch and index calls, Firebase Auth tokens, app initialization, Crashlytics and
 * Remote Config settings, audio recording and playback release, media encoder state changes,
 * player analytics events, logcat capture for session replay, and bitmap-to-byte conversion. Many
 * jobs block on a Play Services Task with Tasks.await and then report through a reply object or a
 * TaskCompletionSource, so run is expected on a worker thread. Whoever builds an instance must
 * place each argument in the slot its kind reads, or the casts in run will throw.
 */
package com.google.firebase.firestore.util

import analytics.PlaybackAnalytics

import android.graphics.Bitmap
import android.media.AudioTrack
import android.os.Build
import android.os.Handler
import android.support.v4.media.session.p_2
import android.util.Log
import android.util.Pair

import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk

import audio.AudioSourceController
import audio.RecordingStateCallback
import audio.StreamOwner

import auth.AuthUsers

import channel.ReplyCallback

import client.ReplayClient

import collect.FrozenList
import collect.FrozenListBuilder

import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.remoteconfig.CustomSignals
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.posthog.internal.replay.RRPluginEvent
import com.posthog.internal.replay.capture

import common.EnumSwitch
import common.PeriodQueueTracker

import compat.AudioRecordCompat

import completion.CompletionTask

import core.CoreHostApi
import core.InitializeAppResult

import crashreport.CrashlyticsHost

import diag.DebugLog

import documents.DocumentRequest
import documents.FirestoreApp
import documents.FirestoreInstances
import documents.IndexRequest
import documents.WriteOperation

import encoder.CallbackTask
import encoder.EncodeException
import encoder.EncoderCallback
import encoder.EncoderCore
import encoder.EncoderSession
import encoder.ObservableState
import encoder.SurfaceInput

import errors.ErrorReplies

import events.PeriodEvent
import events.PeriodEventListener

import exceptions.AuthErrors

import executor.CallbackExecutor

import failure.FailureTask

import helpers.LogcatCapture
import helpers.LogcatParser
import helpers.ReleaseNotifier

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.AbstractMap
import java.util.GregorianCalendar
import java.util.Objects
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

import listeners.ReleaseListener

import maps.ResultMap

import messages.AuthAppRef
import messages.DeleteReply
import messages.MapReply
import messages.ResultReply
import messages.VoidReply

import observe.StateObserver

import playback.TrackReleaseState

import player.DeferredCall
import player.PlayerBridge
import player.PlayerHost

import quirks.QuirkRegistry

import replay.FailureNotice
import replay.LoadData
import replay.PixelCallback
import replay.ReplayController
import replay.SafeRunnable

import reporting.PlatformReporter

import source.PeriodId

import stream.StreamCallback

import support.Conditions

import timeline.PeriodInfo

import tokens.TokenResults

/**
 * Runs one of several deferred actions; [kind] picks the action and
 * [first], [second] and [third] carry its arguments.
 */
class DeferredAction : Runnable {
   /**
    * Selects the branch of run; any value without its own branch, including negatives, falls to
    * the last branch, which reports load data to a period listener.
    */
   val kind: Int
   /**
    * The three slots hold whatever the chosen kind needs, such as an app handle, a request and a
    * reply; each branch of run documents its own use by its casts.
    */
   val first: Any?
   val second: Any?
   val third: Any?

   // Note the argument order: the second object goes to [third], the third to [second].
   constructor(kind: Int, first: Any?, third: Any?, second: Any?, flag: Boolean) {
      // The flag parameter is not stored; only the kind and the three objects reach the fields.
      this.kind = kind
      this.first = first
      this.third = third
      this.second = second
   }

   /**
    * This constructor always sets kind to 16, whatever kind is passed, so run builds an
    * EncodeException from message and error and hands it to the callback.
    */
   constructor(callback: EncoderCallback?, kind: Int, message: String?, error: Throwable?) {
      this.kind = 16
      this.first = callback
      this.second = message
      this.third = error
   }

   /**
    * The general form: arguments land in the slots in the order given.
    */
   constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
      this.kind = kind
      this.first = first
      this.second = second
      this.third = third
   }

   /**
    * Applies a list of write operations as one Firestore WriteBatch, then completes the VoidReply
    * once the commit finishes, or sends any exception to the reply through ErrorReplies.
    */
   private fun commitBatch() {
      val app = this.first as FirestoreApp?
      val operations = this.second as List<*>?
      val reply = this.third as VoidReply?
      try {
         // The slots are cast at the top of the method, so a slot holding the wrong type throws
         // ClassCastException before this try and never reaches the reply.
         val firestore = FirestoreInstances.firestoreFor(app)
         var batch: WriteBatch = firestore.batch()
         // A null operation list throws inside the try, so the failure is reported through the
         // reply rather than escaping run.
         for (item in operations!!) {
            val operation = item as WriteOperation
            val type = operation.type
            Objects.requireNonNull(type)
            val path = operation.path
            Objects.requireNonNull(path)
            val document = firestore.document(path)
            // The operation type's ordinal picks the write: 1 is a field update, 2 is a set, 3 is
            // a delete, and any other ordinal skips the operation without error.
            val ordinal = type.ordinal
            if (ordinal != 1) {
               if (ordinal != 2) {
                  if (ordinal != 3) {
                     continue
                  }

                  // WriteBatch methods return the batch, and the result is reassigned so each
                  // later write chains onto the same batch.
                  batch = batch.delete(document)
                  continue
               }

               val data = operation.data
               Objects.requireNonNull(data)
               val fields = data as Map<*, *>
               val options = operation.options
               Objects.requireNonNull(options)
               val merge = options.merge
               // A merge option of true wins over mergeFields; if merge is null or false and
               // mergeFields is present, only those field paths are merged, and with neither the
               // document is overwritten.
               if (merge != null && merge) {
                  batch = batch.set(document, fields, SetOptions.merge())
                  continue
               }

               val mergeFields = options.mergeFields
               if (mergeFields != null) {
                  batch = batch.set(document, fields, SetOptions.mergeFieldPaths(FirestoreConverters.toFieldPaths(mergeFields)))
                  continue
               }

               batch = batch.set(document, fields)
               continue
            }

            val data = operation.data
            Objects.requireNonNull(data)
            val fields = data as Map<Any?, Any?>
            // Keys that are neither String nor FieldPath are skipped here.
            val updates = HashMap<FieldPath, Any?>()
            // String keys are turned into FieldPath.of(key), so a key such as "a.b" addresses the
            // nested field b inside a, as with FieldPath.of on the dotted string.
            for (key in fields.keys) {
               if (key is String) {
                  updates[FieldPath.of(key)] = fields[key]
                  continue
               }

               if (key is FieldPath) {
                  updates[key] = fields[key]
               }
            }

            // WriteBatch.update takes one field and value followed by alternating path and value
            // varargs, so the first entry is split off here; if no key was kept, next() throws and
            // the catch reports it.
            val firstPath = updates.keys.iterator().next()
            val firstValue = updates[firstPath]
            val moreFieldsAndValues = ArrayList<Any?>()
            for (fieldPath in updates.keys) {
               if (fieldPath == firstPath) {
                  continue
               }

               moreFieldsAndValues.add(fieldPath)
               moreFieldsAndValues.add(updates[fieldPath])
            }

            // For updates {x=1, y=2, z=3}, with x taken as first, the call becomes update(doc, x,
            // 1, y, 2, z, 3); HashMap order decides which entry is first, which does not change
            // the result.
            batch = batch.update(document, firstPath, firstValue, *moreFieldsAndValues.toTypedArray())
         }

         // Blocks the calling thread until the server accepts or rejects the batch; a rejection
         // surfaces as an exception and goes to the reply instead of completing it.
         Tasks.await(batch.commit())
         reply!!.complete()
      } catch (e: Exception) {
         // Exceptions thrown while building the batch, such as a null type, path or data from
         // requireNonNull, are reported the same way as commit failures.
         ErrorReplies.replyError(reply, e)
      }
   }

   /**
    * Writes one document with the same merge rules as the set branch of commitBatch and completes
    * the ResultReply after the write is confirmed.
    */
   private fun setDocument() {
      val app = this.first as FirestoreApp?
      val request = this.second as DocumentRequest?
      val reply = this.third as ResultReply?
      try {
         val document = FirestoreInstances.firestoreFor(app).document(request!!.path)
         val data = request.data
         Objects.requireNonNull(data)
         val fields = data as Map<*, *>
         val merge = request.options.merge
         val task: Task<Void>
         // Same precedence as in commitBatch: merge true, then mergeFields, then a plain
         // overwrite.
         if (merge != null && merge) {
            task = document.set(fields, SetOptions.merge())
         } else {
            val mergeFields = request.options.mergeFields
            task = if (mergeFields != null) document.set(fields, SetOptions.mergeFieldPaths(FirestoreConverters.toFieldPaths(mergeFields))) else document.set(fields)
         }

         Tasks.await(task)
         reply!!.complete()
      } catch (e: Exception) {
         ErrorReplies.replyError(reply, e)
      }
   }

   /**
    * Dispatches on kind; most branches catch their own exceptions and report them through a reply
    * or task, while branches without a try let exceptions propagate to whoever runs this Runnable.
    */
   override fun run() {
      when (this.kind) {
         0 -> {
            val task = this.third as TaskCompletionSource<Any?>?
            AsyncQueue.c(this.first as Callable<Task<Any?>>?, this.second as Executor?, task)
         }
         1 -> {
            val configContainer = this.third as ConfigContainer?
            ConfigGetParameterHandler.a(this.first as BiConsumer<String, ConfigContainer>?, this.second as String?, configContainer)
         }
         2 -> {
            val audioSource = this.first as AudioSourceController
            // The callbacks are only stored when the source state maps to index 0; indices 1 and 2
            // throw, and any other index leaves the source unchanged.
            val index = EnumSwitch.ordinalOf(audioSource.state)
            if (index != 0) {
               if (index == 1 || index == 2) {
                  throw AssertionError("The audio recording callback must be registered before the audio source is started.")
               }
            } else {
               audioSource.callbackExecutor = this.second as CallbackExecutor?
               audioSource.callback = this.third as p_2?
            }
         }
         3 -> {
            val audioStream = (this.first as StreamOwner).stream
            val streamCallback = this.second as StreamCallback?
            val callbackExecutor = this.third as CallbackExecutor?
            Conditions.checkState(!audioStream.isStarted.get(), "AudioStream can not be started when setCallback.")
            // Called after the started check and before any field is changed, so a closed stream
            // fails before its callbacks are replaced.
            audioStream.ensureOpen()
            audioStream.streamCallback = streamCallback
            audioStream.callbackExecutor = callbackExecutor
            // Recording callbacks need API 29. The old registration is removed first, then the
            // same callback object is registered again when a new executor is given, so it is
            // never registered twice.
            if (Build.VERSION.SDK_INT >= 29) {
               val previous = audioStream.recordingCallback
               if (previous != null) {
                  AudioRecordCompat.unregisterRecordingCallback(audioStream.audioRecord, previous)
               }

               if (audioStream.recordingCallback == null) {
                  audioStream.recordingCallback = RecordingStateCallback(audioStream)
               }

               if (callbackExecutor != null) {
                  AudioRecordCompat.registerRecordingCallback(audioStream.audioRecord, callbackExecutor, audioStream.recordingCallback)
               }
            }
         }
         4 -> {
            val host = this.first as PlayerHost
            // The builder is frozen first and then copied into the tracker, so later changes to
            // the builder do not reach the tracker's queue.
            val queue = (this.second as FrozenListBuilder).build()
            val collector = host.analyticsCollector
            val playerState = collector.player!!
            val tracker = collector.queueTracker!!
            tracker.queue = FrozenList.copyOf(queue)
            // With an empty queue the playing and reading periods keep their previous values;
            // otherwise the head of the queue becomes the playing period and the third slot the
            // reading period.
            if (!queue.isEmpty()) {
               tracker.playingPeriod = queue.get(0) as PeriodId?
               tracker.readingPeriod = this.third as PeriodId
            }

            // The current period is only computed when none is set, so an existing value survives
            // a queue change.
            if (tracker.currentPeriod == null) {
               tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(playerState, tracker.queue as FrozenList?, tracker.playingPeriod as PeriodId?, tracker.period as PeriodInfo?)
            }

            // Runs last so the timeline update sees the new queue and periods.
            tracker.updateTimelines(playerState.timeline())
         }
         5 -> {
            val collector = (this.first as PlayerBridge).host.analytics as PlaybackAnalytics
            // The pair carries the window index first and the period id second; kind 6 reads the
            // same shape for errors.
            val pair = this.second as Pair<*, *>
            collector.onLoadData(pair.first as Int, pair.second as PeriodId?, this.third as LoadData?)
         }
         6 -> {
            val collector = (this.first as PlayerBridge).host.analytics as PlaybackAnalytics
            val pair = this.second as Pair<*, *>
            collector.onError(pair.first as Int, pair.second as PeriodId?, this.third as Exception?)
         }
         7 -> {
            val command = this.first as ArrayList<String>
            val logcat = this.second as LogcatCapture
            val hub = this.third as ReplayClient?
            var process: Process? = null
            try {
               // Starts the logcat command given in the first slot; the process is destroyed in
               // finally however the loop ends.
               process = Runtime.getRuntime().exec(command.toTypedArray())
               BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).use { reader ->
                  var line: String? = null
                  // Setting isRunning here lets other code stop the loop by clearing it, which is
                  // checked after each line.
                  logcat.isRunning = true
                  do {
                     try {
                        line = reader.readLine()
                        val replayClient = logcat.client
                        // Skip while capture is off, and skip empty lines and lines from PostHog or StrictMode.
                        if (replayClient?.isEnabled() != true || line.isNullOrEmpty() || line.contains("PostHog") || line.contains("StrictMode")) {
                           // In a do-while, continue jumps to the loop condition, so a null line
                           // at end of stream ends the loop even when this skip is taken.
                           continue
                        }

                        // Lines the parser cannot read come back as null and are skipped.
                        val entry = LogcatParser().parse(line) ?: continue
                        val data = LinkedHashMap<String, Any>()
                        data["level"] = entry.level as String
                        // Tag and text are trimmed and joined, so tag " Net " and text "ok " give
                        // the payload entry "Net: ok"; a missing part becomes an empty string.
                        val tag = (entry.tag as String?)?.trim() ?: ""
                        val text = (entry.text as String?)?.trim() ?: ""
                        data["payload"] = listOf("$tag: $text")
                        // The entry's own timestamp is used in milliseconds when present,
                        // otherwise the current time from the configured date provider.
                        val time = (entry.time as GregorianCalendar?)?.time?.time ?: logcat.config.dateProvider.currentTimeMillis()
                        // Each line is sent as its own console plugin event to the replay client
                        // from the third slot.
                        capture(listOf(RRPluginEvent("rrweb/console@1", data, time)), hub)
                     } catch (e: Throwable) {
                        // A line that fails to be read or captured is skipped.
                     }
                  } while (line != null && logcat.isRunning)
               }
            } catch (e: Throwable) {
               // Logcat could not be started or read.
            } finally {
               process?.destroy()
            }
         }
         8 -> {
            val forceRefresh = this.third as Boolean?
            val user = AuthUsers.currentUser(this.first as AuthAppRef?)
            val reply = this.second as ResultReply
            // With no signed-in user the reply gets an error and no token is requested.
            if (user == null) {
               reply.error(AuthErrors.noCurrentUser())
            } else {
               try {
                  // forceRefresh is unboxed here, so a null flag throws and is reported as an auth
                  // error through the same catch.
                  reply.success(TokenResults.toMessage(Tasks.await(user.getIdToken(forceRefresh!!))))
               } catch (e: Exception) {
                  reply.error(AuthErrors.fromException(e))
               }
            }
         }
         9 -> {
            val firebaseApp = this.second as FirebaseApp?
            val taskCompletionSource = this.third as TaskCompletionSource<Any?>
            this.first as CoreHostApi
            try {
               val name = firebaseApp!!.name
               val options = CoreHostApi.toOptionsMessage(firebaseApp.options)
               val dataCollectionEnabled = firebaseApp.isDataCollectionDefaultEnabled
               // Plugin constants are awaited before the result is built, so a slow plugin delays
               // completion of the task.
               val pluginConstants = Tasks.await(FlutterFirebasePluginRegistry.getPluginConstantsForFirebaseApp(firebaseApp))
               val result = InitializeAppResult()
               // A null name or null plugin constants becomes an IllegalStateException, which the
               // catch turns into a failed task.
               if (name == null) {
                  throw IllegalStateException("Nonnull field \"name\" is null.")
               }

               result.name = name
               result.options = options
               result.dataCollectionEnabled = dataCollectionEnabled
               if (pluginConstants == null) {
                  throw IllegalStateException("Nonnull field \"pluginConstants\" is null.")
               }

               result.pluginConstants = pluginConstants
               taskCompletionSource.setResult(result)
            } catch (e: Exception) {
               taskCompletionSource.setException(e)
            }
         }
         10 -> {
            val audioTrack = this.first as AudioTrack?
            val handler = this.second as Handler?
            val listener = this.third as ReleaseListener?
            try {
               // The track is flushed and released first; the finally block runs even if either
               // call throws.
               audioTrack!!.flush()
               audioTrack.release()
            } finally {
               // The listener is only notified when the handler's looper thread is still alive, so
               // no message is posted to a dead thread.
               if (handler!!.looper.thread.isAlive) {
                  handler.post(ReleaseNotifier(listener, 6))
               }

               // The pending count is shared by all track releases and is changed only under this
               // lock.
               synchronized(TrackReleaseState.lock) {
                  // Only the release that brings the count to zero shuts down the shared executor
                  // and clears it; with two pending releases, the first leaves one and the second
                  // shuts it down.
                  if (--TrackReleaseState.pendingCount == 0) {
                     val releaseExecutor = TrackReleaseState.executor!!
                     releaseExecutor.shutdown()
                     TrackReleaseState.executor = null
                  }
               }
            }
         }
         11 -> {
            val taskCompletionSource = this.third as TaskCompletionSource<Any?>
            val firebaseApp = this.second as FirebaseApp?
            val crashlyticsHost = this.first as CrashlyticsHost?
            try {
               val map: AbstractMap<String, Any?> = ResultMap(0)
               // The collection flag is only added for the app named "[DEFAULT]", and it is read
               // from the default instance; for other apps the task completes with an empty map.
               if (firebaseApp!!.name == "[DEFAULT]") {
                  map.put("isCrashlyticsCollectionEnabled", CrashlyticsHost.collectionEnabled(crashlyticsHost, FirebaseApp.getInstance()))
               }

               taskCompletionSource.setResult(map)
            } catch (e: Exception) {
               taskCompletionSource.setException(e)
            }
         }
         12 -> {
            val arguments = this.second as Map<String, Any?>?
            val taskCompletionSource = this.third as TaskCompletionSource<Any?>
            val crashlyticsHost = this.first as CrashlyticsHost
            try {
               // A missing or null "enabled" entry fails requireNonNull and fails the task without
               // changing the setting.
               val enabled = arguments!!["enabled"]
               Objects.requireNonNull(enabled)
               FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled as Boolean?)
               val map: AbstractMap<String, Any?> = ResultMap(0)
               // The state is read back after the change and returned, rather than echoing the
               // input.
               map.put("isCrashlyticsCollectionEnabled", CrashlyticsHost.collectionEnabled(crashlyticsHost, FirebaseApp.getInstance()))
               taskCompletionSource.setResult(map)
            } catch (e: Exception) {
               taskCompletionSource.setException(e)
            }
         }
         13 -> {
            val action = this.first as (() -> Any?)?
            val controller = this.second as ReplayController?
            val callback = this.third as ReplyCallback?
            try {
               // The action runs on the current thread; its outcome is then posted to the
               // controller's main handler, so the callback is called on that handler's thread.
               action!!.invoke()
               val done = CompletionTask(callback, 18)
               controller!!.mainHandler.post(SafeRunnable(done, 0))
            } catch (e: Throwable) {
               // Any Throwable, not just Exception, is caught, so errors from the action also
               // reach the callback as a failure.
               val failed = FailureTask(callback, e, 5)
               controller!!.mainHandler.post(SafeRunnable(failed, 0))
            }
         }
         14 -> {
            val controller = this.first as ReplayController?
            val bitmap = this.second as Bitmap?
            val callback = this.third as PixelCallback?
            try {
               // Width times height gives the pixel count, for example 100 by 50 gives 5000 pixels
               // and 20000 output bytes.
               val count = bitmap!!.width * bitmap.height
               val pixels = IntArray(count)
               bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
               // The bitmap is recycled as soon as its pixels are copied, so it must not be used
               // by the caller afterwards.
               bitmap.recycle()
               val bytes = ByteArray(count * 4)

               // ARGB pixels become RGBA bytes.
               for (index in 0 until count) {
                  val pixel = pixels[index]
                  val offset = index * 4
                  // Each ARGB int is written as R, G, B, A; the pixel 0x80FF0000 becomes bytes
                  // 0xFF, 0x00, 0x00, 0x80.
                  bytes[offset] = (pixel shr 16 and 255).toByte()
                  bytes[offset + 1] = (pixel shr 8 and 255).toByte()
                  bytes[offset + 2] = (pixel and 255).toByte()
                  bytes[offset + 3] = (pixel shr 24 and 255).toByte()
               }

               // The finished bytes are delivered to the callback through the main handler.
               controller!!.mainHandler.post(DeferredCall(callback, bytes, 20))
            } catch (e: Throwable) {
               // On failure the bitmap is recycled if that has not happened yet, and a failure
               // notice is posted instead of bytes.
               if (!bitmap!!.isRecycled) {
                  bitmap.recycle()
               }

               controller!!.mainHandler.post(FailureNotice(callback, 1))
            }
         }
         15 -> {
            val signals = this.first as Map<*, *>?
            val remoteConfig = this.second as FirebaseRemoteConfig?
            val taskCompletionSource = this.third as TaskCompletionSource<Any?>
            try {
               val builder = CustomSignals.Builder()
               // Each entry is added according to its value type; values of any other type, such
               // as Boolean, are left out without error.
               for (entry in signals!!.entries) {
                  val key = entry.key as String
                  val value = entry.value
                  if (value is String) {
                     builder.put(key, value)
                  } else if (value is Long) {
                     builder.put(key, value)
                  } else if (value is Int) {
                     // Int values are widened to Long, so 5 and 5L give the same signal.
                     builder.put(key, value.toLong())
                  } else if (value is Double) {
                     builder.put(key, value)
                  } else if (value == null) {
                     // A null value is passed on as a null String signal.
                     builder.put(key, null as String?)
                  }
               }

               // Waits until Remote Config accepts the signals, then completes the task with a
               // null result.
               Tasks.await(remoteConfig!!.setCustomSignals(builder.build()))
               taskCompletionSource.setResult(null)
            } catch (e: Exception) {
               taskCompletionSource.setException(e)
            }
         }
         16 -> {
            // Built from the message and cause stored by the encoder-error constructor.
            val error = EncodeException(this.second as String?, this.third as Throwable?)
            (this.first as EncoderCallback).onEncodeError(error)
         }
         17 -> {
            val encoderCore = this.first as EncoderCore
            val pending = this.second as ArrayList<*>?
            val previous = this.third as Runnable?
            if (encoderCore.state != 8) {
               // This codec work is skipped when the state is 8; otherwise leftover pending data
               // is only logged.
               if (!pending!!.isEmpty()) {
                  DebugLog.debug(encoderCore.tag, "encoded data and input buffers are returned")
               }

               // Flush or stop on pause is only chosen for surface input, when no stop was
               // requested and the registry has no
               // StopCodecAfterSurfaceRemovalCrashMediaServerQuirk; every other case stops the
               // codec.
               if (encoderCore.input is SurfaceInput && !encoderCore.stopRequested && QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null) {
                  if (encoderCore.stopOnPause) {
                     DebugLog.debug(encoderCore.tag, "mMediaCodec.stop()")
                     encoderCore.mediaCodec.stop()
                  } else {
                     DebugLog.debug(encoderCore.tag, "mMediaCodec.flush()")
                     encoderCore.mediaCodec.flush()
                  }

                  // Marks the codec as already flushed so the reset further down is skipped.
                  encoderCore.codecFlushed = true
               } else {
                  DebugLog.debug(encoderCore.tag, "mMediaCodec.stop()")
                  encoderCore.mediaCodec.stop()
               }
            }

            // The runnable from the third slot runs after the codec has been handled and before
            // the state is read again.
            previous!!.run()
            val lastState = encoderCore.state
            // State 7 ends in finishRelease; any other state resets the codec when it was not
            // flushed and moves to state 1.
            if (lastState == 7) {
               encoderCore.finishRelease()
            } else {
               if (!encoderCore.codecFlushed) {
                  encoderCore.resetCodec()
               }

               encoderCore.setState(1)
               // From state 5 the encoder is started again, and from state 6 it is started and
               // then paused, so it returns to the state it had before.
               if (lastState == 5 || lastState == 6) {
                  encoderCore.start()
                  if (lastState == 6) {
                     encoderCore.pause()
                  }
               }
            }
         }
         18 -> {
            val observable = this.first as ObservableState
            val observers = observable.observers
            val observer = this.third as StateObserver
            val callbackExecutor = this.second as Executor
            // The observer is stored with its executor before the current state is read, so it
            // does not miss a state set after this call.
            observers.put(observer, callbackExecutor)
            val currentState = observable.currentState
            // The current state is delivered at once on the observer's own executor.
            callbackExecutor.execute(DeferredCall(observer, currentState, 28))
         }
         19 -> {
            val callbackExecutor = this.second as Executor?
            val callback = this.third as EncoderCallback?
            val encoderCore = (this.first as EncoderSession).encoder
            // Nothing is posted when the encoder state is 8.
            if (encoderCore.state != 8) {
               try {
                  Objects.requireNonNull(callback)
                  callbackExecutor!!.execute(CallbackTask(callback, 1))
               } catch (e: RejectedExecutionException) {
                  // A rejected executor is logged as a warning and not rethrown, so run still
                  // returns normally.
                  DebugLog.warn(encoderCore.tag, "Unable to post to the supplied executor.", e)
               }
            }
         }
         // Passes the two strings from the slots together with the fixed platform value "android".
         20 -> {
            (this.first as PlatformReporter).report(this.second as String?, this.third as String?, "android")
         }
         21 -> {
            val app = this.first as FirestoreApp?
            val configuration = this.second as String?
            val reply = this.third as ResultReply?
            try {
               // Blocks until the index configuration is applied; a null configuration throws and
               // goes to the reply as an error.
               Tasks.await(FirestoreInstances.firestoreFor(app).setIndexConfiguration(configuration!!))
               reply!!.complete()
            } catch (e: Exception) {
               ErrorReplies.replyError(reply, e)
            }
         }
         22 -> {
            val request = this.first as DocumentRequest?
            val app = this.second as FirestoreApp?
            val reply = this.third as MapReply?
            try {
               // The request's source and timestamp behavior are converted first, so the read uses
               // the requested cache or server source.
               val readSource: Source = FirestoreConverters.toSource(request!!.source)
               reply!!.deliver(FirestoreConverters.toSnapshotMessage(Tasks.await(FirestoreInstances.firestoreFor(app).document(request.path).get(readSource)), FirestoreConverters.toTimestampBehavior(request.behavior)))
            } catch (e: Exception) {
               ErrorReplies.replyResultError(reply, e)
            }
         }
         23 -> {
            val app = this.first as FirestoreApp?
            val request = this.second as DocumentRequest?
            val reply = this.third as VoidReply?
            try {
               val document = FirestoreInstances.firestoreFor(app).document(request!!.path)
               val data = request.data
               Objects.requireNonNull(data)
               val fields = data as Map<Any?, Any?>
               val updates = HashMap<FieldPath, Any?>()
               for (key in fields.keys) {
                  if (key is String) {
                     updates[FieldPath.of(key)] = fields[key]
                     continue
                  }

                  // Unlike commitBatch, which skips other key types, this update rejects them with
                  // an IllegalArgumentException that is reported through the reply.
                  if (key !is FieldPath) {
                     throw IllegalArgumentException("Invalid key type in update data. Supported types are String and FieldPath.")
                  }

                  updates[key] = fields[key]
               }

               // The first field and value are split off and the rest flattened into path and
               // value pairs, as in commitBatch, because update takes one pair followed by
               // varargs.
               val firstPath = updates.keys.iterator().next()
               val firstValue = updates[firstPath]
               val moreFieldsAndValues = ArrayList<Any?>()
               for (fieldPath in updates.keys) {
                  if (fieldPath == firstPath) {
                     continue
                  }

                  moreFieldsAndValues.add(fieldPath)
                  moreFieldsAndValues.add(updates[fieldPath])
               }

               Tasks.await(document.update(firstPath, firstValue, *moreFieldsAndValues.toTypedArray()))
               reply!!.complete()
            } catch (e: Exception) {
               ErrorReplies.replyError(reply, e)
            }
         }
         24 -> {
            val app = this.first as FirestoreApp?
            val request = this.second as DocumentRequest?
            val reply = this.third as DeleteReply?
            try {
               Tasks.await(FirestoreInstances.firestoreFor(app).document(request!!.path).delete())
               // The reply is only marked done after the delete is awaited.
               reply!!.done()
            } catch (e: Exception) {
               ErrorReplies.replyError(reply, e)
            }
         }
         25 -> {
            val indexManager = FirestoreInstances.firestoreFor(this.first as FirestoreApp?).persistentCacheIndexManager
            // Without a persistent cache index manager only a debug line is logged, and the reply
            // still completes.
            if (indexManager != null) {
               // Ordinals 0, 1 and 2 enable, disable and delete indexes; any other ordinal does
               // nothing.
               when ((this.second as IndexRequest).ordinal) {
                  0 -> {
                     indexManager.enableIndexAutoCreation()
                  }
                  1 -> {
                     indexManager.disableIndexAutoCreation()
                  }
                  2 -> {
                     indexManager.deleteAllIndexes()
                  }
               }
            } else {
               Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.")
            }

            (this.third as MapReply).complete()
         }
         26 -> {
            // Kind 26 applies a list of writes as one batch.
            commitBatch()
         }
         27 -> {
            // Kind 27 sets a single document.
            setDocument()
         }
         28 -> {
            val event = this.first as PeriodEvent
            // The error goes to the listener with the event's window index and period id.
            val windowIndex = event.windowIndex
            val listener = this.second
            val error = this.third as Exception?
            (listener as PeriodEventListener).onError(windowIndex, event.periodId, error)
         }
         else -> {
            // Every kind not listed above, not only one value, lands here and reports load data
            // for the event's period.
            val event = this.first as PeriodEvent
            val listener = this.second
            val loadData = this.third as LoadData?
            (listener as PeriodEventListener).onLoadData(event.windowIndex, event.periodId, loadData)
         }
      }
   }
}
