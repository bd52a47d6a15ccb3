package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.pelsalor.offlinesecuremessenger.EncryptionUtils
import com.pelsalor.offlinesecuremessenger.GhostCenterActivity
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

/**
 * type picks the action: 0 encrypts, 1 decrypts, 2 copies the result, and any other value toggles
 * the SOS flash.
 */
class GhostClickListener(
    val actionListener: GhostCenterActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(button: View) {
        when(type){
            0 ->{
                val input = actionListener.binding.editVaultInput.text.toString()
                // Empty input is ignored and leaves the previous result in place.
                if(input.isNotEmpty()) {
                  val encrypted = EncryptionUtils.INSTANCE.encryptMessage(input)
                  actionListener.binding.textVaultResult.text=encrypted
                 // Input is cleared after encrypting but kept after decrypting.
                 actionListener. binding.editVaultInput.text?.clear()

                }
            }
            1-> {
                val input = actionListener.binding.editVaultInput.text.toString()
                if (input.isNotEmpty()) {
                   val decrypted = EncryptionUtils.INSTANCE.decryptMessage(input)
                   actionListener. binding.textVaultResult.text = decrypted

                }
            }
            2 -> {
                val result = actionListener.binding.textVaultResult.text.toString()
                // An empty result puts nothing on the clipboard and shows no toast.
                if (result.isNotEmpty()) {
                    val clipboard = actionListener.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("GhostData", result))
                    Toast.makeText(actionListener, "Copied to Secure Clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            else ->{
                // The same button stops a running pattern.
                if (actionListener.isRunning) {
                    actionListener.stopMorse()
                } else {
                    // Without a camera id the tap does nothing.
                    if (actionListener.cameraId != null) {
                        // isRunning is set before the launch, so the loop's first check passes.
                        actionListener.isRunning = true
                        actionListener.binding.btnMorseSOS.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start()
                        // Repeat the SOS pattern every two seconds until stopped
                        actionListener.lifecycle.coroutineScope.launch {
                            // isRunning is only checked between rounds. The loop also ends when
                            // the lifecycle scope is cancelled.
                            while (actionListener.isRunning) {
                                GhostCenterActivity.sendMorse(actionListener, "... --- ...")
                               kotlinx.coroutines.delay(2000)
                            }
                        }
                    }
                }
            }
        }
    }
}
