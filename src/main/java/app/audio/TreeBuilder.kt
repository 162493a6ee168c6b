/*
 * Tells whether an external audio output (wired, Bluetooth or USB) is connected. On API 23 and
 * later it registers a device callback on the main looper. That callback reruns the check on every
 * add or remove and passes the result to onChanged. Older versions only answer direct calls.
 */
package app.audio

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper

class TreeBuilder(context: Context) {
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Starts as a no-op, so changes before it is assigned go unreported.
     */
    var onChanged: (Boolean) -> Unit = {}

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.registerAudioDeviceCallback(object : AudioDeviceCallback() {
                override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) =
                    onChanged(isExternalDeviceConnected())

                override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) =
                    onChanged(isExternalDeviceConnected())
            }, Handler(Looper.getMainLooper()))
        }
    }

    @Suppress("DEPRECATION")
    fun isExternalDeviceConnected(): Boolean {
        // Before API 23 only the deprecated wired-headset and A2DP flags are read, so USB outputs
        // are not detected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return audioManager.isWiredHeadsetOn || audioManager.isBluetoothA2dpOn
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { it.type in EXTERNAL_TYPES }
    }

    private companion object {
        val EXTERNAL_TYPES = setOf(
            AudioDeviceInfo.TYPE_WIRED_HEADSET,
            AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
            AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
            AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
            AudioDeviceInfo.TYPE_USB_DEVICE,
            AudioDeviceInfo.TYPE_USB_HEADSET
        )
    }
}
