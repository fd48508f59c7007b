/*
 * Qualifier that selects the Dispatchers.IO binding from CoroutineModule.
 */
package com.obnerex.community.filepreview.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
