/*
 * Permission and device checks for live features, plus a label lookup for video quality codes.
 * hasPermissions combines EasyPermissions with appHasPermissions, which checks both the app-op
 * mode and the granted state, and requestPermissions hands off to EasyPermissions. The camera and
 * microphone checks probe the hardware by opening a Camera or starting an AudioRecord, and they
 * release what they opened before returning.
 */
package com.velnevio.room

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.text.TextUtils
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat
import pub.devrel.easypermissions.EasyPermissions

object LiveUtil {
    fun hasPermissions(activity: Activity, vararg permissions: String): Boolean {
        var hasPermissions: Boolean
        // An empty list or a device below Android M counts as granted without any check.
        if (permissions.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermissions = EasyPermissions.hasPermissions(activity, *permissions)
            if (hasPermissions) {
                // The result stays true only when both EasyPermissions and the app-op check pass.
                if (!appHasPermissions(activity, *permissions)) {
                    hasPermissions = false
                }
            }
        } else {
            hasPermissions = true
        }
        return hasPermissions
    }

    fun requestPermissions(activity: Activity, text: String, requestCode: Int, vararg permissions: String) {
        if (permissions.isEmpty()) return
        EasyPermissions.requestPermissions(activity, text, requestCode, *permissions)
    }

    fun isCameraCanUse(activity: Activity): Boolean {
        val pm = activity.getPackageManager()
        // True if the system reports any camera feature or counts at least one camera.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) || Camera.getNumberOfCameras() > 0
    }


    fun isHasCameraPermission(): Boolean {
        var opened: Camera? = null
        try {
            // Reads a private field by reflection. An open that fails (permission denied or camera
            // in use) counts as not granted; a missing field after an open counts as granted.
            val camera: Camera = Camera.open()
            opened = camera
            val cls = camera::class.java
            val field = cls.getDeclaredField("mHasPermission")
            field.setAccessible(true)
            return field.get(camera) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            if (opened == null) return false
        } finally {
            // Runs on every path, so an opened camera is released even after the field value is
            // returned.
            opened?.release()
        }
        // Reached only when the open succeeded but reading the field failed.
        return true
    }

    fun appHasPermissions(context: Context?, vararg permissions: String): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
            for (perm in permissions) {
                // A permission with no app op is skipped entirely, including the
                // checkSelfPermission step below.
                val op: String = AppOpsManagerCompat.permissionToOp(perm) ?: continue
                if (TextUtils.isEmpty(op)) continue
                // An ignored op returns false at once, and the remaining permissions are not
                // checked.
                if (AppOpsManagerCompat.noteProxyOp(context, op, context.packageName)
                    == AppOpsManagerCompat.MODE_IGNORED) {
                    return false
                }
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    return false
                }
            }
        }
        return true
    }

    fun isHasRecordPermission(): Boolean {
        var audioRecord: AudioRecord? = null
        try {
            // 44100 Hz stereo 16-bit PCM, with the smallest buffer the device allows for that
            // format.
            val minSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)
            audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, minSize)
            audioRecord.startRecording()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        // Whether recording actually started decides the result; a startRecording that throws
        // leaves the state not recording, so the method returns false.
        if (audioRecord!!.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.release()
            return false
        }
        audioRecord.stop()
        audioRecord.release()
        return true
    }

    fun translateSolution(vod: String?):String{
        // Matching ignores case, so "HD" and "hd" give the same label; null or any other code
        // falls to the last label.
        return when(vod?.lowercase()){
            "fd"->"流畅"
            "sd"->"标清"
            "ld"->"普清"
            "hd"->"高清"
            else->"原画"
        }
    }
}
