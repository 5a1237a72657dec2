/*
 * Lets one class stand in for many small callback interfaces. Each constructor records a kind
 * number and a captured payload. Each interface method either uses the payload for one fixed
 * purpose or branches on kind to pick its behaviour. The same kind number means different things
 * in different methods, so the kind a caller passes must match the method that will be called. A
 * mismatched kind falls to an else branch whose cast can throw ClassCastException.
 */
package app.core

import android.content.Context
import android.net.Uri
import android.view.Display
import android.widget.Toast
import androidx.compose.runtime.f1_2
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import app.support.vf_2
import bf.g_2
import bk.q_2
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.canhub.cropper.w_2
import com.cylaria.R
import com.cylaria.ui.main.MainActivity
import com.cylaria.ui.theme.SwitchingLambda
import com.cylaria.util.AppLog
import f9.o_2
import j9.y_2
import java.io.IOException
import callbacks.k_2
import r8.a1_2
import r8.k0_2
import r8.p1
import r8.u1_2
import sa.c0
import ta.r_2
import u9.p_2
import x8.n

/**
 * Single callback type standing for several small callbacks; [kind] selects which one runs
 * and [payload] holds the value it captured.
 */
class WrappedAction : x8.c_2, i.b_2, od.e_2, j9.x_2, yn.x_2, c5.b_2, fc.d_2, sa.i_2 {

    @JvmField
    val kind: Int

    @JvmField
    val payload: Any?

    constructor(kind: Int, payload: Any?) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Unlike the primary constructor, this one takes kind as its last argument; only kind and
     * payload are kept.
     */
    constructor(collector: s8.a_2, payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    constructor(collector: s8.a_2, payload: Any?, value: Long) {
        // Kind 26 is named by no when branch in this class, so every dispatching method takes its
        // else branch for it.
        this.kind = 26
        this.payload = payload
    }

    constructor(collector: s8.a_2, period: p_2, loadInfo: ca.g_2, error: IOException, wasCanceled: Boolean) {
        // Only loadInfo is kept, and invoke's kind 23 branch later copies loadInfo.a into the
        // listener's v field.
        this.kind = 23
        this.payload = loadInfo
    }

    override fun a(configuration: q_2): c5.c_2 {
        // payload must be a Context here; a null or empty name from configuration.d throws before
        // d5.g_2 is built.
        val context = payload as Context
        val name = configuration.d as String?
        val callback = configuration.e as g_2
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return d5.g_2(context, name, callback, true, true)
    }

    override fun apply(o: Any?): Any? {
        return o as o_2
    }

    override fun b(timeUs: Long): Long {
        val metadata = payload as n
        // The time is scaled by metadata.e per million with bounds 0 and j-1; for example timeUs
        // 2,000,000 with e 44,100 gives 88,200 before c0.j.
        return c0.j(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L)
    }

    override fun c(o: Any?): Int {
        val format = payload as k0_2
        val codecInfo = o as j9.o_2
        val mimeType = codecInfo.b
        // Returns 1 only when the codec's type equals format.Q0 or y_2.b(format) and codecInfo.c
        // accepts the format; every other case returns 0.
        if (mimeType != format.Q0 && mimeType != y_2.b(format)) {
            return 0
        }
        if (codecInfo.c(format, false)) {
            return 1
        }
        return 0
    }

    override fun d(o: Any?) {
        // Kinds 13 and 14 route to the credential provider's static handlers, and 15 and 22 invoke
        // r3.a_2; any other kind needs a SwitchingLambda payload.
        when (kind) {
            13 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc`(payload as p3.d_2, o)
            }
            14 -> {
                CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(payload as p3.g_2, o)
            }
            15 -> {
                (payload as r3.a_2).invoke(o)
            }
            22 -> {
                (payload as r3.a_2).invoke(o)
            }
            else -> {
                (payload as SwitchingLambda).invoke(o)
            }
        }
    }

    fun onDisplayChanged(defaultDisplay: Display?) {
        val helper = payload as r_2
        if (defaultDisplay != null) {
            // Frame period in nanoseconds; at 60 Hz, k is 16,666,666 and l is 80% of that,
            // 13,333,332.
            helper.k = (1E09 / defaultDisplay.refreshRate).toLong()
            helper.l = helper.k * 80L / 100L
            return
        }
        sa.a_2.O("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        // With no display, both fields get the same fixed value in place of computed periods.
        helper.k = -9223372036854775807L
        helper.l = -9223372036854775807L
    }

    override fun g(o: Any?) {
        val target = payload
        // Kinds 2 and 3 handle an activity result and a permission result; any other kind invokes
        // the k_2 held in the payload's value at the moment of the call.
        when (kind) {
            2 -> {
                val launcher = target as w_2
                val result = o as i.a_2
                val cropperActivity = launcher.b.b as CropImageActivity
                // -1 is Activity.RESULT_OK; on any other code, or when neither the returned intent
                // nor launcher.e yields a Uri, v() runs instead of loading an image.
                if (result.a == -1) {
                    val data: Uri? = result.b?.data ?: launcher.e
                    if (data == null) {
                        cropperActivity.v()
                    } else {
                        // The Uri is stored in e1 even when g1 is null and no load starts.
                        cropperActivity.e1 = data
                        val cropImageView: CropImageView? = cropperActivity.g1
                        cropImageView?.setImageUriAsync(data)
                    }
                } else {
                    cropperActivity.v()
                }
            }
            3 -> {
                val activity = target as MainActivity
                val isGranted = o as Boolean
                // Both outcomes are logged; only a denial also shows a long toast.
                if (isGranted) {
                    AppLog.debug(activity.eventLogger, "notifypermissionalready")
                } else {
                    AppLog.debug(activity.eventLogger, "notifypermissionby")
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.notification_permission_denied),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                ((target as f1_2).value as k_2).invoke(o)
            }
        }
    }

    override fun get(): Any? {
        when (kind) {
            9 -> {
                val decoder = payload as jp.c_2
                // Each byte is masked with 0xff so it prints as unsigned hex; a byte of -1 appears
                // as "ff", not "-1".
                return un.n(
                    "couldn't create char for: " + Integer.toString(decoder.Z.toInt() and 0xff, 16) + " " +
                        Integer.toString(decoder.Y.toInt() and 0xff, 16)
                )
            }
            else -> {
                val part = payload as np.c_2
                // Every kind other than 9 expects an np.c_2 payload and labels it through vf_2.a
                // applied to part.a's ASCII form.
                return un.n("Save part '" + vf_2.a(part.a.toASCIIString()) + "'")
            }
        }
    }

    override fun invoke(o: Any?) {
        // Kinds 16 to 21 hand payload to a method on a u1_2 argument; kinds 23 to 25 write into an
        // s8.i_2 argument.
        when (kind) {
            16 -> {
                val value = payload as a1_2
                (o as u1_2).l(value)
            }
            17 -> {
                val value = payload as pa.x_2
                (o as u1_2).m(value)
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val value = payload as List<Nothing>
                (o as u1_2).C(value)
            }
            19 -> {
                val value = payload as fa.c_2
                (o as u1_2).J(value)
            }
            20 -> {
                // Passes value.a.t1 rather than the value itself to the same l method that kind 16
                // uses.
                val value = payload as r8.y_2
                (o as u1_2).l(value.a.t1)
            }
            21 -> {
                val value = payload as k9.c_2
                (o as u1_2).F(value)
            }
            23 -> {
                val loadInfo = payload as ca.g_2
                val listener = o as s8.i_2
                listener.v = loadInfo.a
            }
            24 -> {
                val value = payload as p1
                (o as s8.i_2).n = value
            }
            25 -> {
                val counters = payload as v8.d_2
                val listener = o as s8.i_2
                // Adds rather than assigns, so repeated calls sum the counters into x and y.
                listener.x += counters.g
                listener.y += counters.e
            }
            else -> {
                o as s8.b_2
            }
        }
    }
}
