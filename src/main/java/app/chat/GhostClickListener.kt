/*
 * Handles clicks on the vault and Morse screen, and type picks the action. 0 encrypts the input,
 * shows the result and clears the input. 1 decrypts the input into the result field and leaves the
 * input in place. 2 copies the result to the clipboard. Any other value starts or stops the
 * repeating SOS signal.
 */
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

class GhostClickListener(
    val activity: GhostCenterActivity,
    val type: Int
) : View.OnClickListener {
    override fun onClick(button: View) {
        when(type){
            0 ->{
                val input = activity.binding.editVaultInput.text.toString()
                // Empty input is ignored, so the result field keeps its previous text.
                if(input.isNotEmpty()) {
                  val encrypted = EncryptionUtils.INSTANCE.encryptMessage(input)
                  activity.binding.textVaultResult.text=encrypted
                 activity.binding.editVaultInput.text?.clear()

                }
            }
            1-> {
                val input = activity.binding.editVaultInput.text.toString()
                if (input.isNotEmpty()) {
                   val decrypted = EncryptionUtils.INSTANCE.decryptMessage(input)
                   activity.binding.textVaultResult.text = decrypted

                }
            }
            2 -> {
                val result = activity.binding.textVaultResult.text.toString()
                if (result.isNotEmpty()) {
                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("GhostData", result))
                    Toast.makeText(activity, "Copied to Secure Clipboard", Toast.LENGTH_SHORT).show()
                }
            }
            else ->{
                // The same button toggles, so a signal that is already running is stopped rather
                // than started again.
                if (activity.isRunning) {
                    activity.stopMorse()
                } else {
                    // Without a camera id nothing starts, and the click gives no feedback.
                    if (activity.cameraId != null) {
                        // isRunning is set before the loop is launched because the loop reads it
                        // on its first pass. The coroutine ends once it reads false, or when the
                        // lifecycle scope is cancelled.
                        activity.isRunning = true
                        activity.binding.btnMorseSOS.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300).start()
                        // Repeat the SOS pattern every two seconds until stopped
                        activity.lifecycle.coroutineScope.launch {
                            while (activity.isRunning) {
                                GhostCenterActivity.sendMorse(activity, "... --- ...")
                               kotlinx.coroutines.delay(2000)
                            }
                        }
                    }
                }
            }
        }
    }
}
