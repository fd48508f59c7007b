/*
 * Groups freeze candidates with an overflow fragment; iterating yields only the candidates, never
 * the overflow.
 */
package com.obnerex.community.navigation

import androidx.fragment.app.Fragment

data class FreezeCandidates(
    val candidates: List<FreezeCandidate>,
    val overflow: Fragment
) : Iterable<FreezeCandidate> {
    override fun iterator(): Iterator<FreezeCandidate> = candidates.iterator()
}
