/*
 * A feature known by its name, with its attributes.
 */
package com.obnerex.community.feature

interface Feature {
    val name: FeatureName
    val featureAttributes: FeatureAttributes
}
