/*
 * Holds app-wide chat state as LiveData for screens to observe: messages, status text, known
 * devices, the searching flag and the open connection count. Each observable field is the same
 * object as its plain twin, not a copy. List updates go through onMain, while the count and status
 * use postValue, so all of them can be called from link threads. init builds the Bluetooth and
 * Wi-Fi Direct managers and registers the Wi-Fi Direct state receiver.
 */
package app.chat

import android.content.Context
import android.content.IntentFilter
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.pelsalor.offlinesecuremessenger.Device
import com.pelsalor.offlinesecuremessenger.Message
import mesh.PeerEvents

object DeviceStore {
    @JvmField
    val messages = MutableLiveData<List<Message>>(emptyList())
    @JvmField
    val observableMessages: MutableLiveData<List<Message>> = messages
    @JvmField
    val status = MutableLiveData<String>("Disconnected")
    @JvmField
    val observableStatus: MutableLiveData<String> = status
    @JvmField
    val devices = MutableLiveData<List<Device>>(emptyList())
    @JvmField
    val observableDevices: MutableLiveData<List<Device>> = devices
    @JvmField
    val searching = MutableLiveData<Boolean>(false)
    @JvmField
    val observableSearching: MutableLiveData<Boolean> = searching

    @JvmField
    var bluetoothHelper: BluetoothManager? = null
    @JvmField
    var wifiDirect: WifiDirectManager? = null
    @JvmField
    val connectionCount = MutableLiveData(0)
    @JvmField
    val observableConnectionCount: MutableLiveData<Int> = connectionCount

    /**
     * The connection count is simply the size of this set, read by updateConnectionCount.
     */
    @JvmField
    val activeSockets = mutableSetOf<Any>()

    @JvmStatic
    fun addOrUpdateDevice(item: Device) = onMain {
        val list = (devices.value ?: emptyList()).toMutableList()
        val index = list.indexOfFirst { it.address == item.address }
        if (index == -1) list.add(item)
        else list[index] = item.copy(isConnected = list[index].isConnected)
        devices.value = list
    }


    @JvmStatic
    fun updateConnectionCount() {
        val count = activeSockets.size
        connectionCount.postValue(count)

        // Only a count of zero changes status; a nonzero count leaves whatever status text was
        // last set.
        if (count == 0) {
            status.postValue("Disconnected")
        }
    }

    @JvmStatic
    fun setDeviceConnected(address: String, isConnected: Boolean) = onMain {
        // An address that is not in the list leaves the list unchanged.
        val list = (devices.value ?: emptyList()).map {
            if (it.address == address) it.copy(isConnected = isConnected) else it
        }
        devices.value = list
    }

    @JvmStatic
    fun addMessage(content: String, sender: String, isSent: Boolean) = onMain {
        val newMessage = Message(content = content, sender = sender, isSent = isSent)
        val current = (messages.value ?: emptyList()).toMutableList()
        current.add(newMessage)
        messages.value = current
    }

    /**
     * List updates run on the main thread, one after another, so that each reads the list that the
     * one before it set. Link threads hand theirs over.
     */
    private fun onMain(update: () -> Unit) {
        // On the main thread the update runs before onMain returns; from any other thread it runs
        // later, after the caller has already moved on.
        if (Looper.myLooper() == Looper.getMainLooper()) update() else Handler(Looper.getMainLooper()).post(update)
    }

    @JvmStatic
    fun init(context: Context) {
        // Once bluetoothHelper is set, later calls return at once, so they don't build a second
        // pair of managers or register the receiver twice.
        if (bluetoothHelper != null) return

        val appContext = context.applicationContext

        bluetoothHelper = BluetoothManager(appContext).apply {
            chatSink = PeerEvents { }
        }

        wifiDirect = WifiDirectManager(appContext).apply {
            val p2pManager = getP2pManager()
            channel = p2pManager?.initialize(appContext, Looper.getMainLooper(), null)

            receiver = NetworkStateReceiver(1, this)
            val filter = IntentFilter().apply {
                addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            }

            // From API 33 the receiver is registered as not exported, so only the system and this
            // app can deliver broadcasts to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.registerReceiver(
                    appContext, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED

                )
            } else {
                appContext.registerReceiver(receiver, filter)
            }

           chatSink = PeerEvents { }
        }
    }}
