/*
 * Lets the SDK login screen host Android view models by supplying its own view model store and a
 * default factory that builds them from the application given at construction.
 */
package com.obnerex.community.msdk.activity

import android.app.Application
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.salesforce.androidsdk.ui.LoginActivity

/**
 * A [LoginActivity] implementing [HasDefaultViewModelProviderFactory].
 * Provides an implementation of [ViewModelStoreOwner] and satisfies the requirement for
 * [HasDefaultViewModelProviderFactory].
 */
internal open class ViewModelLoginActivity(application: Application) :
    LoginActivity(),
    HasDefaultViewModelProviderFactory,
    ViewModelStoreOwner {

    /**
     * Built once per instance, so every view model requested without its own factory gets this
     * same application.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory(application)

    /**
     * A fresh store for each instance.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()
}
