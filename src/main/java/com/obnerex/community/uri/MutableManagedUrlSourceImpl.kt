package com.obnerex.community.uri

import kotlinx.coroutines.CoroutineScope

/**
 * The managed URLs of [managedUrlManager], in the scope they are changed in.
 */
class MutableManagedUrlSourceImpl(
    managedUrlManager: ManagedUrlManagerImpl,
    scope: CoroutineScope
)
