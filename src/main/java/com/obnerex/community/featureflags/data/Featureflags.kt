/*
 * Holds one flag's raw bytes under a string key; toString prints the byte contents.
 */
package com.obnerex.community.featureflags.data

data class Featureflags (
    val key: String,
    val data_: ByteArray
) {
    override fun toString(): String {
        return "Featureflags(key=$key, data_=${data_.contentToString()})"
    }
}
