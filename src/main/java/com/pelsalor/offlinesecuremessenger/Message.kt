package com.pelsalor.offlinesecuremessenger

import java.util.concurrent.atomic.AtomicLong

/**
 * One chat line. The id tells two messages apart, and the timestamp is epoch milliseconds.
 */
data class Message(
    val content: String,
    val sender: String,
    val isSent: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val id: Long = nextId.incrementAndGet()
) {
    companion object {
        private val nextId = AtomicLong()
    }
}
