package app.chat

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Looper
import androidx.lifecycle.D_2
import com.pelsalor.offlinesecuremessenger.Device
import com.pelsalor.offlinesecuremessenger.Message
import compat.ReceiverCompat

/**
 * This is a process-wide singleton. Each observable field is the same object as its backing field.
 */
object DeviceStore {
    val messages = D_2<List<Message>>(emptyList())
    val observableMessages: D_2<List<Message>> = messages
    val status = D_2<String>("Disconnected")
    val observableStatus: D_2<String> = status
    val devices = D_2<List<Device>>(emptyList())
    val observableDevices: D_2<List<Device>> = devices
    val connected = D_2<Boolean>(false)
    val observableConnected: D_2<Boolean> = connected

    var bluetoothHelper: BluetoothManager? = null
    var wifiDirect: WifiDirectManager? = null
    val connectionCount = D_2(0)
    val observableConnectionCount: D_2<Int> = connectionCount

    val activeSockets = mutableSetOf<Any>()

    fun addOrUpdateDevice(item: Device) {
        // A null current value counts as an empty list.
        val list = (devices.d() ?: emptyList()).toMutableList()
        val index = list.indexOfFirst { it.address == item.address }
        if (index == -1) list.add(item)
        else list[index] = item.copy(isConnected = list[index].isConnected)
        devices.g(list)
    }


    /**
     * The count always comes from activeSockets. Status is reset only when the count reaches zero;
     * no other status is set here.
     */
    fun updateConnectionCount() {
        val count = activeSockets.size
        connectionCount.g(count)

        if (count == 0) {
            status.g("Disconnected")
        }
    }

    /**
     * An unknown address leaves every entry as it was, but the list is still published.
     */
    fun setDeviceConnected(address: String, isConnected: Boolean) {
        val list = (devices.d() ?: emptyList()).map {
            if (it.address == address) it.copy(isConnected = isConnected) else it
        }
        devices.g(list)
    }

    fun addMessage(content: String, sender: String, isSent: Boolean) {
        // Message fields other than these three take their defaults.
        val newMessage = Message(content = content, sender = sender, isSent = isSent)
        val current = (messages.d() ?: emptyList()).toMutableList()
        current.add(newMessage)
        messages.g(current)
    }

    fun init(context: Context) {
        // bluetoothHelper is the only guard, so any later call does nothing.
        if (bluetoothHelper != null) return

        // The application context is used so the singleton holds no Activity.
        val appContext = context.applicationContext

        bluetoothHelper = BluetoothManager(appContext).apply {
            // chatSink starts as a no-op until something replaces it.
            chatSink = { }
        }

        wifiDirect = WifiDirectManager(appContext).apply {
            val p2pManager = getP2pManager()
            // channel stays null when no P2P manager is available.
            channel = p2pManager?.initialize(appContext, Looper.getMainLooper(), null)

            receiver = NetworkStateReceiver(1, this)
            val filter = IntentFilter().apply {
                addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(
                    appContext, receiver, filter

                )
            } else {
                appContext.registerReceiver(receiver, filter)
            }

           chatSink = { }
        }
    }}
