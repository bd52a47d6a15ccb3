package mesh

import android.bluetooth.BluetoothDevice
import app.chat.DeviceStore
import com.pelsalor.offlinesecuremessenger.ConnectionType
import com.pelsalor.offlinesecuremessenger.Device

/**
 * A link manager's chatSink, which takes a line of text about the link. The statics carry link
 * events into DeviceStore, from any thread.
 */
fun interface PeerEvents {
    fun invoke(message: String)

    companion object {
        /** The key that the Wi-Fi Direct link is counted under in DeviceStore.activeSockets. */
        private const val WIFI_LINK = "WIFI_DIRECT"

        /** A found Bluetooth device becomes a row, named "Unknown Device" when it has no name. */
        @JvmStatic
        fun onDeviceFound(device: BluetoothDevice) {
            DeviceStore.addOrUpdateDevice(
                Device(device.name ?: "Unknown Device", device.address, ConnectionType.BLUETOOTH))
        }

        @JvmStatic
        fun onDeviceConnected(device: BluetoothDevice) {
            DeviceStore.setDeviceConnected(device.address, true)
            DeviceStore.activeSockets.add(device.address)
            DeviceStore.updateConnectionCount()
            DeviceStore.status.postValue("JOINED:" + (device.name ?: device.address))
        }

        /** A Wi-Fi Direct link came up; the label names the side that reported it. */
        @JvmStatic
        fun logConnected(label: String) {
            DeviceStore.activeSockets.add(WIFI_LINK)
            DeviceStore.updateConnectionCount()
            DeviceStore.status.postValue("JOINED:$label")
        }

        @JvmStatic
        fun logDisconnected() {
            DeviceStore.activeSockets.remove(WIFI_LINK)
            DeviceStore.updateConnectionCount()
        }

        /** The Wi-Fi Direct group went down. */
        @JvmStatic
        fun onDisconnected() = logDisconnected()
    }
}
