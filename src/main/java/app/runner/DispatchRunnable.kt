/*
 * Runs one of many small deferred jobs from a single Runnable: the constructors store an untyped
 * target and an integer kind, and run() switches on kind, casts the target to the type that kind
 * expects and does that job. The jobs include releasing video surfaces, loading emoji font
 * metadata, publishing media-session playback state, cancelling or reopening camera work,
 * recreating an activity on different SDK levels and releasing analytics listeners. Instances
 * share no state; each job reads and changes only fields of its own target, often under that
 * target's lock. A target whose type does not match its kind fails with a ClassCastException when
 * run() executes.
 */
package app.runner

import actions.PendingAction
import analytics.AnalyticsCollector
import analytics.EventDispatch

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Build
import android.os.RemoteException
import android.os.SystemClock
import android.os.Trace
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.r_2
import android.widget.Toast

import androidx.concurrent.futures.n_2

import bandwidth.SampleListener

import bridge.PlaybackNotifier

import callbacks.DeferredCallback

import camera2.ReopenTask
import camera2.StateCallbackTask
import camera2.ValueHolder

import capture.CaptureRequestHolder

import collect.CollectUtils
import collect.ImmutableSeq

import common.EmojiMetadata
import common.LoaderRef
import common.ToastHolder
import common.Utils

import connectivity.ConnectivityCheck

import core.CameraHandle
import core.DeferredRelease
import core.FrameProcessor
import core.QueuedTask

import emoji.MetadataReader

import emojiload.FontMetadataLoader

import engine.EngineLoader

import events.ListenerRegistry

import exo.ExoComponentListener
import exo.PendingPlayerTask

import fontcompat.TypefaceHelper

import fontutil.BufferUtil

import idle.IdleMarker

import imagecapture.CaptureTracker

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

import jobs.PendingJob

import listeners.IterationFinishedEvent
import listeners.ListenerHolder

import media.PeriodId

import pipeline.SurfaceEdge
import pipeline.SurfaceOutputHandle

import player.PlayerComponentListener

import posting.PostedAction

import processing.ProcessingStep

import recreate.LifecycleCheckCallbacks
import recreate.RecreateHelper

import ripple.RippleHost

import shared.IndexedTask
import shared.NetworkTypes

import tasks.TaskQueue

import video.SphericalVideoView

import work.WorkController

/**
 * kind picks the branch in run(): values 0 through 28 each have their own branch, and any other
 * value, negatives included, runs the target as a ProcessingStep.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Wraps the listener with kind 19, so run() takes its collector and sends event 1006 for the
     * last queued period.
     */
    constructor(listener: SampleListener, index: Int, elapsed: Long, amount: Long) : this(listener, 19)

    /**
     * Tags the marker with kind 24, the branch in run() with an empty body.
     */
    constructor(marker: IdleMarker, index: Int) : this(marker as Any, 24)

    /**
     * Kind 10 calls the function when run, and its return value is dropped.
     */
    constructor(function: Function0<*>) : this(function, 10)

    /**
     * Runs under processor.lock, so clearing the scheduled task, taking the pending frame and
     * processing it happen as one step against other holders of that lock.
     */
    private fun flushPending() {
        val processor = target as FrameProcessor
        synchronized(processor.lock) {
            processor.scheduledTask = null
            val frame = processor.pendingFrame
            if (frame != null) {
                // The frame field is cleared before processing, so this flush handles the frame
                // once and leaves the slot empty for the next one.
                processor.pendingFrame = null
                processor.processFrame(frame)
            }
        }
    }

    // Publishes the player's current state to the media session and schedules the next update.
    private fun updatePlaybackState() {
        val notifier = target as PlaybackNotifier
        // In PlaybackStateCompat, 3 is the playing state and 2 is paused, and a null player counts
        // as paused.
        val state = if (notifier.player?.isPlaying() == true) 3 else 2
        val customActions = ArrayList<PlaybackStateCompat.CustomAction>()
        val position = notifier.player?.currentPosition() ?: 0L
        val elapsedRealtime = SystemClock.elapsedRealtime()
        // The arguments are state, position, a buffered position of 0, a speed of 1.0, the seek-to
        // action (256), no error, the update time and the empty custom action list.
        val playbackState: PlaybackStateCompat = PlaybackStateCompat(state, position, 0L, 1.0F, 256L, 0, null, elapsedRealtime, customActions, -1L, null)
        val mediaSessionCompat = notifier.mediaSession
        if (mediaSessionCompat != null) {
            val impl = mediaSessionCompat.b as android.support.v4.media.session.l
            // The new state is stored on the session implementation before any callback hears of
            // it.
            impl.f = playbackState
            synchronized(impl.d) {
                // beginBroadcast returns the callback count; with 3 callbacks this visits indexes
                // 2, 1 and 0.
                for (i in impl.e.beginBroadcast() - 1 downTo 0) {
                    val broadcastItem = impl.e.getBroadcastItem(i) as android.support.v4.media.session.b_2
                    try {
                        // A RemoteException from one callback is swallowed, so the remaining
                        // callbacks are still notified.
                        broadcastItem.Q(playbackState)
                    } catch (e: RemoteException) {
                    }
                }
                // Every beginBroadcast on a RemoteCallbackList must be followed by
                // finishBroadcast, and this call sits inside the same lock that guarded the loop.
                impl.e.finishBroadcast()
            }
            val session = impl.a
            // The platform form of the state is built only when none is cached in P, and it is
            // then stored there for reuse.
            if (playbackState.P == null) {
                val builder = android.support.v4.media.session.q_2.d()
                android.support.v4.media.session.q_2.x(builder, playbackState.a, playbackState.b, playbackState.d, playbackState.L)
                android.support.v4.media.session.q_2.u(builder, playbackState.c)
                android.support.v4.media.session.q_2.s(builder, playbackState.e)
                android.support.v4.media.session.q_2.v(builder, playbackState.K)
                // Each custom action is copied into the platform builder in list order; here the
                // list is empty, so none are added.
                for (item in playbackState.M) {
                    val action = item as PlaybackStateCompat.CustomAction
                    val actionBuilder = android.support.v4.media.session.q_2.e(action.a, action.b, action.c)
                    android.support.v4.media.session.q_2.w(actionBuilder, action.d)
                    android.support.v4.media.session.q_2.a(builder, android.support.v4.media.session.q_2.b(actionBuilder))
                }
                android.support.v4.media.session.q_2.t(builder, playbackState.N)
                r_2.b(builder, playbackState.O)
                playbackState.P = android.support.v4.media.session.q_2.c(builder)
            }
            // The platform session receives the converted state after the compat callbacks have
            // been told.
            session.setPlaybackState(playbackState.P)
        }
        val handler = notifier.handler
        if (handler != null) {
            // When a handler exists, the progress task is posted again 1000 ms later; the !!
            // throws if the handler is set but progressTask is null.
            handler.postDelayed(notifier.progressTask!!, 1000L)
        }
    }


    override fun run() {
        when (this.kind) {
            // Listeners give up their video output only if a surface exists; both objects are then
            // released and the fields cleared, so a second run releases nothing.
            0 -> { val videoView = target as VideoSurfaceView; val surfaceTexture = videoView.surfaceTexture; val surface = videoView.surface; if (surface != null) { videoView.videoSurfaceListeners.forEach { (it as PlayerComponentListener).owner.setVideoOutput(null) } }; if (surfaceTexture != null) { surfaceTexture.release() }; if (surface != null) { surface.release() }; videoView.surfaceTexture = null; videoView.surface = null }
            1 -> { val toast = (target as ToastHolder).toast as Toast?; if (toast != null) { toast.show() } }
            // The drawable goes back to its resting state, and resetRunnable is cleared so that a
            // new reset can be scheduled.
            2 -> { val rippleHost = target as RippleHost; val drawable = rippleHost.drawable; if (drawable != null) { drawable.setState(RippleHost.RESTING_STATE) }; rippleHost.resetRunnable = null }
            3 -> {
                val loader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    // A load with no callback left is skipped entirely; the check holds the loader
                    // lock, but the work below runs outside it.
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.retrieveFontInfo()
                    val resultCode = fontInfo.resultCode
                    if (resultCode == 2) {
                        // Nothing to retry here; only the lock is taken.
                        synchronized(loader.lock) {}
                    }
                    // Any result code other than 0 ends the load: for a code of 1 the message
                    // reads "fetchFonts result is not OK. (1)", and the catch below passes it to
                    // onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // The trace sections nest three levels deep, and each endSection sits in a
                    // finally so the sections stay balanced when building throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val metadata = try {
                        val context = loader.context
                        val fonts = arrayOf(fontInfo)
                        Trace.beginSection(Utils.truncatedTraceLabel("TypefaceCompat.createFromFontInfo"))
                        val typeface = try {
                            TypefaceHelper.impl.createFromFontInfo(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val mappedByteBuffer = BufferUtil.mapFile(loader.context, fontInfo.uri)
                        // The metadata needs both the typeface and the mapped font file; if either
                        // is missing the load fails.
                        if (mappedByteBuffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadata(typeface, MetadataReader.read(mappedByteBuffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock because it can change between the
                    // first check and the end of the load.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(metadata)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
            4 -> (target as PendingJob).runPending()
            // The completer is completed with null once and then dropped, so later runs do
            // nothing.
            5 -> { val tracker = target as CaptureTracker; val completer = tracker.completer; if (completer != null) { completer.b(null); tracker.completer = null } }
            6 -> flushPending()
            7 -> (target as QueuedTask).runQueued()
            8 -> {
                val check = target as ConnectivityCheck
                val result = check.result
                val manager = check.connectivity.manager as ConnectivityManager
                // The capabilities of the currently active network are mapped to a network type
                // and returned through the result.
                result.success(NetworkTypes.fromCapabilities(manager.getNetworkCapabilities(manager.activeNetwork)))
            }
            9 -> updatePlaybackState()
            10 -> (target as Function0<*>).invoke()
            11 -> {
                val session = ((target as CameraHandle).holder as ValueHolder).first as CaptureRequestHolder?
                if (session != null) {
                    val state = session.state
                    // Checks the thread before the request state is changed.
                    Utils.checkMainThread()
                    // Cancellation is recorded only for a request that is neither done nor already
                    // cancelled.
                    if (!state.done && !state.cancelled) {
                        state.cancelled = true
                    }
                }
            }
            // The camera is closed only when its state is 4 or 5; in any other state this job does
            // nothing.
            12 -> { val task = target as StateCallbackTask; if (task.camera.state == 4 || task.camera.state == 5) { task.camera.closeCamera(false) } }
            // The reopen happens only when the camera is still in state 10 at the moment this
            // runs.
            13 -> { val task = target as ReopenTask; if (task.camera.state == 10) { task.camera.reopen() } }
            14 -> (target as n_2).cancel(true)
            15 -> {
                val controller = target as WorkController
                // Instead of doing the work here, this queues a kind-14 task for the controller on
                // its own executor.
                val task = IndexedTask(controller, 14)
                (controller.executor as TaskQueue).enqueue(task)
            }
            16 -> (target as PendingAction).invoke()
            17 -> (target as PendingAction).invoke()
            18 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // From SDK 28 on, recreate() is used directly.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Relaunch through the activity thread when possible; otherwise fall back to recreate().
                        var relaunched = false
                        // SDK 26 and 27 relaunch through a reflective call, so that method must
                        // have been found before this path is tried.
                        val needsRelaunchCall = sdk == 26 || sdk == 27
                        val relaunchMethod = RecreateHelper.requestRelaunchActivity
                        // Example: on SDK 27 with no relaunch method found, the condition is false
                        // and the code falls straight to recreate() below.
                        if ((!needsRelaunchCall || relaunchMethod != null) && (RecreateHelper.performStopActivity2Params != null || RecreateHelper.performStopActivity3Params != null)) {
                            try {
                                val token = RecreateHelper.tokenField.get(activity)
                                // The activity thread is read only when a token exists, and both
                                // are needed to continue.
                                val activityThread = if (token != null) RecreateHelper.mainThreadField.get(activity) else null
                                if (token != null && activityThread != null) {
                                    val application = activity.application
                                    val callbacks = LifecycleCheckCallbacks(activity)
                                    // The lifecycle callbacks are registered before the relaunch,
                                    // and the posted action tells them about the token.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = RecreateHelper.mainHandler
                                    handler.post(PostedAction(callbacks, token, 2))
                                    try {
                                        if (needsRelaunchCall) {
                                            relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // This runs in a finally, so the action for the callbacks
                                        // and application is posted even when the relaunch throws.
                                        handler.post(PostedAction(application, callbacks, 3))
                                    }
                                    relaunched = true
                                }
                            } catch (e: Throwable) {
                            }
                        }
                        // Any failure above, including one swallowed by the catch, leaves
                        // relaunched false and ends in a plain recreate().
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }
            19 -> {
                val collector = (target as SampleListener).collector
                val tracker = collector.periodQueueTracker as ValueHolder
                // The event time uses the last period in the queue, or null when the queue is
                // empty.
                collector.sendEvent(collector.eventTimeFor(if (!(tracker.second as ImmutableSeq).isEmpty()) CollectUtils.last(tracker.second as ImmutableSeq) as PeriodId else null), 1006, EventDispatch(17))
            }
            20 -> (target as PendingPlayerTask).execute()
            21 -> ((target as LoaderRef).loader as EngineLoader).jni.prefetchDefaultFontManager()
            22 -> (target as DeferredCallback).invoke()
            23 -> {
                val collector = target as AnalyticsCollector
                // Event 1028 is sent before any listener is released, so listeners still receive
                // it.
                collector.sendEvent(collector.currentPeriodEventTime(), 1028, EventDispatch(16))
                val registry = collector.listenerRegistry as ListenerRegistry
                val holders = registry.listeners as CopyOnWriteArraySet<ListenerHolder>
                // Each holder is marked released, and only holders that need it get the
                // iteration-finished call with their built flags.
                for (holder in holders) {
                    holder.released = true
                    if (holder.needsIterationFinishedEvent) {
                        val flags = holder.flagsBuilder.build()
                        val listener = holder.listener
                        (registry.iterationFinishedEvent as IterationFinishedEvent).onIterationFinished(listener, flags)
                    }
                }
                // Iteration over a CopyOnWriteArraySet works on a snapshot, so the set is cleared
                // only after every holder has been handled.
                holders.clear()
                registry.released = true
            }
            24 -> {}
            // This matches kind 0 except that the texture is read after the listeners have let go
            // of their output.
            25 -> { val videoView = target as SphericalVideoView; val surface = videoView.surface; if (surface != null) { videoView.videoSurfaceListeners.forEach { (it as ExoComponentListener).owner.setVideoOutput(null) } }; val surfaceTexture = videoView.surfaceTexture; if (surfaceTexture != null) { surfaceTexture.release() }; if (surface != null) { surface.release() }; videoView.surfaceTexture = null; videoView.surface = null }
            26 -> (target as SurfaceOutputHandle).close()
            // released is set before update(), so update() already sees the edge as released.
            27 -> { val edge = target as SurfaceEdge; edge.released = true; edge.update() }
            28 -> (target as DeferredRelease).release()
            else -> (target as ProcessingStep).perform()
        }
    }
}
