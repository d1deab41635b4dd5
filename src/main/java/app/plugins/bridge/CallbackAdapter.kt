/*
 * Lets one class stand in for many unrelated callback interfaces: the `kind` passed at
 * construction picks the branch a callback method takes, and `target` is cast to whatever that
 * branch needs. Pigeon traffic goes two ways: `handlePigeonMessage` decodes an incoming argument
 * list, calls the host API and replies with a wrapped result or error, while `handleChannelReply`
 * reads replies to outgoing calls and reports failures to a reply target. The other methods
 * forward their arguments, plus the cast `target`, to Firebase, Adapty, player listeners or an
 * executor. An instance must be used only through the method its `kind` was built for, or the cast
 * of `target` throws `ClassCastException`.
 */
package app.plugins.bridge

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter

import audio.AudioSourceHolder
import collect.CollectionMapper
import collect.CollectionUtils
import collect.CuesHolder
import collect.ListMapper
import compat.ClipDataCompatBuilder
import contentcompat.InputConnectionDelegate
import contentcompat.InputContentBuilder
import contentcompat.InputContentBuilderLegacy
import exoplayer.VideoFrameHolder
import functions.FunctionApplier
import inputcontent.InputContentSource
import listeners.ListenerEvent
import messages.PigeonMessageReply
import pigeon.FlutterPluginContext
import pigeon.PigeonMessageReceiver
import pigeon.PigeonMessageSender
import player.AudioAttributesHolder
import player.MediaMetadataHolder
import player.MetadataHolder
import player.PlayerListener
import player.TrackSelectionHolder
import runnables.ExecutorTask
import text.CueSnapshot
import widget.InputConnectionOwner

import com.adapty.flutter.AdaptyFlutterPlugin
import com.adapty.internal.crossplatform.ResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider
import com.google.firebase.firestore.core.Transaction
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler

import java.util.concurrent.CountDownLatch

// Shared callback implementation; [kind] selects which behaviour a callback method performs on [target].
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) :
    ResultCallback<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    ListenerEvent<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    PigeonMessageReceiver,
    PigeonMessageSender {

    fun commitContent(
        holder: InputContentHolder,
        flags: Int,
        extras: Bundle?,
    ): Boolean {
        // The SDK level is read once and drives two separate choices: the permission step from API
        // 25 and the builder type from API 31.
        val sdkInt = Build.VERSION.SDK_INT
        var contentExtras = extras
        // The permission request and content-info extra happen only when both conditions hold; for
        // example, flags = 3 on API 30 takes this path, while flags = 2 or API 24 passes `extras`
        // through unchanged.
        if (sdkInt >= 25 && (flags and 0x01) != 0) {
            try {
                (holder.source as InputContentSource).requestPermission()
            } catch (e: Exception) {
                // If the permission request fails, the method logs and returns false before any
                // content is built, so nothing is committed.
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    e
                )
                return false
            }
            // The info is stored in a fresh `Bundle`, or in a copy of the caller's, so the
            // `Bundle` passed in as `extras` is never modified.
            val parcelable = (holder.source as InputContentSource).getInputContentInfo() as Parcelable?
            contentExtras = if (contentExtras == null) Bundle() else Bundle(contentExtras)
            contentExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val source = holder.source as InputContentSource
        // The clip holds one item, built from the source's content URI and labelled with the
        // source's description.
        val data = ClipData(
            source.getDescription(),
            ClipData.Item(source.getContentUri())
        )
        // API 31 and above use `ClipDataCompatBuilder`; older levels set `clip` and `flags` as
        // properties on the legacy builder. Both get the same flag value 2, so only the
        // construction differs.
        val builder: InputContentBuilder = if (sdkInt >= 31) {
            ClipDataCompatBuilder(data, 2)
        } else {
            InputContentBuilderLegacy().apply {
                clip = data
                this.flags = 2
            }
        }
        // The link URI and extras are set the same way on either builder, so the extras carry the
        // content info whenever the permission step ran.
        builder.setLinkUri(source.getLinkUri())
        builder.setExtras(contentExtras)
        // The result is true only when the delegate's commit returns null; any non-null return is
        // reported as false.
        return InputConnectionDelegate.commit(
            target as InputConnectionOwner?,
            builder.build()
        ) == null
    }

    /**
     * Unwraps two levels: `target` must itself be a `CallbackAdapter`, and that adapter's own
     * `target` is the listener passed to `ListenerBinder`.
     */
    fun bindListener(bindingTarget: BindingTarget) {
        ListenerBinder.bind(
            bindingTarget,
            (target as CallbackAdapter).target as BindingListener?
        )
    }

    override fun handlePigeonMessage(
        message: Any?,
        reply: PigeonMessageReply,
    ) {
        // `target` must be a `PigeonChannelState`, and the message a list whose element 0 is a
        // `Long` identifier. These casts run outside the try block, so if one fails no reply is
        // sent.
        val channelState = target as PigeonChannelState
        val args = message as List<*>
        val identifier = args[0] as Long
        // On success the reply is the one-element list `[null]`; any `Throwable` from the API call
        // becomes a three-element error list instead of propagating.
        val wrapped: List<Any?> = try {
            (channelState.state.api as PigeonHostApi).setZoomState(
                identifier,
                ResultCallbackAdapter(channelState)
            )
            listOf(null)
        } catch (error: Throwable) {
            // A `PigeonError` keeps its own code, message and details. Any other throwable reports
            // its simple class name, its `toString()`, and a text holding its cause and stack
            // trace.
            if (error is PigeonError) {
                listOf(error.code, error.message, error.details)
            } else {
                listOf(
                    error.javaClass.simpleName,
                    error.toString(),
                    "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error)
                )
            }
        }
        // After the casts succeed, exactly one reply is sent, whether the API call returned or
        // threw.
        reply.reply(wrapped)
    }

    fun combine(
        first: Any?,
        second: Any?,
    ): Any? {
        // Kinds 6 and 7 both apply the target function to `second` and ignore `first`. Any other
        // kind treats `second` as a list and transforms it with a `CollectionMapper` built from
        // the target `ListMapper` and `first`.
        when (kind) {
            6 -> return (target as FunctionApplier).apply(second)

            7 -> return (target as FunctionApplier).apply(second)

            else -> {
                val collection = second as Collection<*>?
                val mapper = target as ListMapper
                return CollectionUtils.transform(
                    collection as List<*>?,
                    CollectionMapper(mapper, first)
                )
            }
        }
    }

    override fun attachCompleter(
        completer: CallbackToFutureAdapter.Completer<Any?>,
    ): Any? {
        // The completer is handed to an `ExecutorTask` on the holder's executor, so the future
        // completes whenever that task does, not during this call.
        val audioSource = target as AudioSourceHolder
        audioSource.executor.execute(ExecutorTask(audioSource, completer, 28))
        // `CallbackToFutureAdapter` uses this string only as a debug label for the resulting
        // future.
        return "AudioSource-release"
    }

    /**
     * A list with more than one element is read as code, message and details and reported as an
     * error. A list of zero or one element causes no call here, and a non-list reply, such as
     * null, is reported as a channel error.
     */
    override fun handleChannelReply(reply: Any?) {
        when (kind) {
            0 -> {
                // Only kind 0 reads its reply target from a `ChannelHandlerState`; kind 2 and the
                // default branch read it from a `ChannelReplyState`.
                val replyTarget = (target as ChannelHandlerState).replyTarget
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        PigeonResults.completeWithError(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ),
                            "VideoRecordEventFinalize",
                            replyTarget
                        )
                    }
                } else {
                    PigeonResults.completeWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventFinalize.pigeon_newInstance'.",
                        "",
                        "VideoRecordEventFinalize",
                        replyTarget
                    )
                }
            }

            // Kind 2 follows the same reply rules but labels errors with the VideoRecordEventStart
            // channel.
            2 -> {
                val replyTarget = (target as ChannelReplyState).replyTarget
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        PigeonResults.completeWithError(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ),
                            "VideoRecordEventStart",
                            replyTarget
                        )
                    }
                } else {
                    PigeonResults.completeWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance'.",
                        "",
                        "VideoRecordEventStart",
                        replyTarget
                    )
                }
            }

            else -> {
                // Every kind other than 0 and 2 lands here and reports errors under the ZoomState
                // channel name.
                val replyTarget = (target as ChannelReplyState).replyTarget
                if (reply is List<*>) {
                    if (reply.size > 1) {
                        PigeonResults.completeWithError(
                            PigeonError(
                                reply[0] as String,
                                reply[1] as String,
                                reply[2] as String?
                            ),
                            "ZoomState",
                            replyTarget
                        )
                    }
                } else {
                    PigeonResults.completeWithChannelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance'.",
                        "",
                        "ZoomState",
                        replyTarget
                    )
                }
            }
        }
    }

    override fun handle(
        provider: Provider<Any?>
    ) {
        // The provider is passed, with `target` cast to a branch-specific type, to a static method
        // chosen by `kind`: 10, 11 and 16 are matched explicitly, and every other kind goes to
        // `FirebaseAuthCredentialsProvider`.
        when (kind) {
            10 -> CrashlyticsNativeComponentDeferredProxy.b(
                target as CrashlyticsNativeComponentDeferredProxy?,
                provider
            )

            // For kind 11, `target` is cast to `CrashlyticsRemoteConfigListener`, not to
            // `RemoteConfigDeferredProxy`, whose static method is called.
            11 -> RemoteConfigDeferredProxy.a(
                target as CrashlyticsRemoteConfigListener?,
                provider
            )

            16 -> FirebaseAppCheckTokenProvider.a(
                target as FirebaseAppCheckTokenProvider?,
                provider
            )

            else -> FirebaseAuthCredentialsProvider.b(
                target as FirebaseAuthCredentialsProvider?,
                provider
            )
        }
    }

    override fun invoke(value: Any?) {
        // Kind 9 forwards `value` as a string to `AdaptyFlutterPlugin`. Every other kind treats
        // `value` as a `PlayerListener` and `target` as the snapshot handed to it, so one instance
        // can deliver the same state to each listener it is invoked with.
        when (kind) {
            9 -> AdaptyFlutterPlugin.b(
                target as FlutterPluginContext?,
                value as String?
            )

            22 -> (value as PlayerListener).onMediaMetadataChanged(
                target as MediaMetadataHolder?
            )

            23 -> (value as PlayerListener).onAudioAttributesChanged(
                target as AudioAttributesHolder?
            )

            24 -> (value as PlayerListener).onTrackSelectionParametersChanged(
                target as TrackSelectionHolder?
            )

            25 -> (value as PlayerListener).onCues(
                target as CueSnapshot?
            )

            // Kind 26 does not pass `target` itself; it passes the media metadata read from the
            // `VideoFrameHolder`'s `input`.
            26 -> (value as PlayerListener).onMediaMetadataChanged(
                (target as VideoFrameHolder).input.mediaMetadata
            )

            27 -> (value as PlayerListener).onMetadata(
                target as MetadataHolder?
            )

            else -> (value as PlayerListener).onCues(
                target as CuesHolder?
            )
        }
    }

    override fun then(
        result: Any?,
    ): Task<Any?> {
        // This `SuccessContinuation` path ignores `kind`: it always pairs the target fetch
        // response with the incoming `ConfigContainer`.
        return ConfigFetchHandler.b(
            target as ConfigFetchHandler.FetchResponse?,
            result as ConfigContainer?
        )
    }

    override fun then(
        task: Task<Any?>,
    ): Any? {
        // Kinds 12 to 15 each send the task to a different static helper with a differently typed
        // `target`; every other kind goes to `Transaction`.
        when (kind) {
            12 -> return SessionReportingCoordinator.b(
                target as SessionReportingCoordinator?,
                task
            )

            // For kind 13, `target` is a `CountDownLatch`, passed to `Utils.a` together with the
            // completed task.
            13 -> return Utils.a(
                target as CountDownLatch?,
                task
            )

            14 -> return CrashlyticsWorker.d(
                target as Runnable?,
                task
            )

            15 -> return CrashlyticsWorker.e(
                target as SuccessContinuation<*, *>?,
                task
            )

            else -> return Transaction.a(
                target as Transaction?,
                task
            )
        }
    }
}
