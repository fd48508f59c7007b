/*
 * Function object that always returns the fragment it was given, for owner-producer parameters.
 */
package com.obnerex.community.featureflags.ui

import androidx.fragment.app.Fragment

class FeatureFlagsFragmentOwnerProducer(private val fragment: Fragment): () -> Fragment {
    override fun invoke(): Fragment = fragment
}
