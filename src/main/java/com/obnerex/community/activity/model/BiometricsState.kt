/*
 * An enum of two visibility states for biometrics: Gone and Visible.
 */
package com.obnerex.community.activity.model

enum class BiometricsState {
    Gone,
    Visible,
}
