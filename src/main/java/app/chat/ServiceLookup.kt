package app.chat

import android.bluetooth.BluetoothManager as SystemBluetoothManager
import android.content.Context
import android.hardware.camera2.CameraManager
import android.net.wifi.p2p.WifiP2pManager
import androidx.lifecycle.ViewModelStoreOwner
import com.pelsalor.offlinesecuremessenger.GhostCenterActivity
import com.pelsalor.offlinesecuremessenger.MainActivity

/**
 * id picks the service, and owner must be the matching type for that id, or the cast throws.
 */
class ServiceLookup(
    val id: Int,
    val owner: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                // A missing Bluetooth service gives null rather than an exception.
                val manager = (owner as BluetoothManager).context.getSystemService(Context.BLUETOOTH_SERVICE) as? SystemBluetoothManager
                return manager?.adapter
            }
            1-> {
                // This cast is hard, unlike the as? casts in the other branches.
                val cameraManager = (owner as GhostCenterActivity).getSystemService(Context.CAMERA_SERVICE) as CameraManager
                return cameraManager
                }
            2 -> {
                val manager = (owner as MainActivity).getSystemService(Context.BLUETOOTH_SERVICE) as? SystemBluetoothManager

                return manager?.adapter
            }
            3 -> {
                val manager = (owner as WifiDirectManager).context.getSystemService(Context.WIFI_P2P_SERVICE) as? WifiP2pManager
                return manager
            }
            else -> {
                // Every id outside 0–3 lands here, and owner must then be a ViewModelStoreOwner.
                return (owner as ViewModelStoreOwner).viewModelStore
            }
        }
    }
}
