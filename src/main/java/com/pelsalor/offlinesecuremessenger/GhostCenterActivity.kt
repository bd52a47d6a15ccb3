package com.pelsalor.offlinesecuremessenger

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.chat.GhostClickListener
import app.chat.ServiceLookup
import com.pelsalor.offlinesecuremessenger.databinding.ActivityGhostCenterBinding
import kotlinx.coroutines.delay

/**
 * Privacy tools: the text vault (encrypt, decrypt, copy) and the Morse SOS torch.
 */
class GhostCenterActivity : AppCompatActivity() {
    lateinit var binding: ActivityGhostCenterBinding
    var isRunning = false

    /** The first camera that has a flash, or null when there is none. */
    var cameraId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGhostCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val cameraManager = ServiceLookup(1, this).invoke() as CameraManager
        cameraId = cameraManager.cameraIdList.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
        }

        binding.btnEncrypt.setOnClickListener(GhostClickListener(this, 0))
        binding.btnDecrypt.setOnClickListener(GhostClickListener(this, 1))
        binding.btnCopyResult.setOnClickListener(GhostClickListener(this, 2))
        binding.btnMorseSOS.setOnClickListener(GhostClickListener(this, 3))
    }

    /** Ends the pattern, turns the torch off and gives the card back its size. */
    fun stopMorse() {
        isRunning = false
        cameraId?.let { torch(this, it, false) }
        binding.btnMorseSOS.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
    }

    companion object {
        /** One Morse unit in milliseconds: a dot lights for one unit, a dash for three. */
        private const val UNIT = 200L

        /** Flashes the pattern once; any other character than '.' and '-' is a pause between letters. */
        @JvmStatic
        suspend fun sendMorse(activity: GhostCenterActivity, pattern: String) {
            val id = activity.cameraId ?: return
            for (symbol in pattern) {
                if (!activity.isRunning) return
                val light = when (symbol) {
                    '.' -> UNIT
                    '-' -> 3 * UNIT
                    else -> 0L
                }
                if (light > 0) {
                    torch(activity, id, true)
                    delay(light)
                    torch(activity, id, false)
                }
                delay(if (light > 0) UNIT else 3 * UNIT)
            }
        }

        private fun torch(activity: GhostCenterActivity, id: String, on: Boolean) =
            (ServiceLookup(1, activity).invoke() as CameraManager).setTorchMode(id, on)
    }
}
