/*
 * Allowed screen orientations: portrait, landscape, or both.
 */
package com.salesforce.mysalesforce.facade.api.orientation

enum class OrientationCompat { PORTRAIT, LANDSCAPE, LANDSCAPE_AND_PORTRAIT }
