package com.pelsalor.offlinesecuremessenger

/**
 * One node in the nearby list. The address identifies it: a Bluetooth MAC or a Wi-Fi Direct
 * device address.
 */
data class Device(
    val name: String,
    val address: String,
    val type: ConnectionType,
    val isConnected: Boolean = false
)
