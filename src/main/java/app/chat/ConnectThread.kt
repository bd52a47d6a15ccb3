/*
 * Opens one outgoing link on a background thread, and type picks the kind: 0 dials a Bluetooth
 * device over RFCOMM, and any other value dials a Wi-Fi Direct host over TCP. owner and target are
 * cast in each branch. For type 0 owner must be a BluetoothManager and target a BluetoothDevice;
 * otherwise they must be a WifiDirectManager and an InetAddress. The socket field holds whichever
 * socket is being tried, so the failure paths can close it. On success the socket goes to
 * BluetoothManager.handleIncoming or to a new ConnectionReader.
 */
package app.chat

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

class ConnectThread(
    val type: Int,
    val owner: Any?,
    val target: Any?
) : Thread() {


    override fun run() {
        when (type) {
            0 -> { // Bluetooth connection
                val device = target as BluetoothDevice
                val manager = owner as BluetoothManager

                // Discovery is cancelled first because an ongoing scan slows down or breaks RFCOMM
                // connects.
                manager.adapter?.cancelDiscovery()

                try {
                    // Try an insecure RFCOMM socket for the service UUID first
                    val serviceSocket =
                        device.createInsecureRfcommSocketToServiceRecord(BluetoothManager.SERVICE_UUID)
                    socket = serviceSocket

                    serviceSocket?.connect()
                    (socket as BluetoothSocket?)?.let { BluetoothManager.handleIncoming(manager, it) }

                } catch (e: IOException) {
                    // The service-record socket is closed before the fallback reuses the socket
                    // field.
                    try { socket?.close() } catch (ignored: IOException) {}

                    try {
                        // Fall back to a plain RFCOMM socket on channel 1 via reflection
                        val mMethod = device.javaClass.getMethod("createRfcommSocket", Int::class.java)

                        val fallbackSocket = mMethod.invoke(device, 1) as BluetoothSocket
                        socket = fallbackSocket


                        fallbackSocket.connect()
                        BluetoothManager.handleIncoming(manager, fallbackSocket)
                        return

                    } catch (e2: Exception) {
                        // The user is told through chatSink only after both attempts fail, and the
                        // message names the device, or its address when the name is null.
                        try { socket?.close() } catch (ignored: IOException) {}

                        manager.chatSink?.invoke(
                            "Connection failed to ${device.name ?: device.address}")
                        return
                    }
                }
            }

            else -> {
                try {

                    val client = Socket()
                    socket = client
                    // Connects to port 8988 and gives up after 5000 ms by throwing an IOException,
                    // which the catch below logs.
                    client.connect(InetSocketAddress(target as InetAddress, 8988), 5000)
                    (socket as Socket?)?.let {
                        val manager = owner as WifiDirectManager
                        manager.connectionThread = ConnectionReader(manager, it)
                        (manager.connectionThread as ConnectionReader).start()
                        manager.scope.launch(Dispatchers.Main) {
                            manager.chatSink?.invoke("✅ CLIENT Connected to Host.")
                            HostConnectedAction(manager, null).invokeSuspend(Unit)
                        }
                        // Send the handshake marker to the host
                        manager.connectionThread?.enqueue("__GHOST_HANDSHAKE_READY__")
                    }
                } catch (e: IOException) {
                    Log.e("WifiDirectManager", "Client error", e)
                }
            }
        }
    }
    @JvmField
    var socket: Closeable? = null
}
