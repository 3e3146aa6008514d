/*
 * Value type for one chat entry, with default lane and type.
 */
package com.ttlock.nativeapp

data class ChatMessage(
    val author: String,
    val text: String,
    val lane: String = "build",
    val type: String = "update"
)
