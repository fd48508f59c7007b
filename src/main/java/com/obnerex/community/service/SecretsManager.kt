package com.obnerex.community.service

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.ListedSecretsLoader
import com.salesforce.obnerex.facade.api.FacadeCompat

/**
 * The app's secrets, read from the secrets asset when first asked for; by default the one named
 * after the facade's app.
 */
class SecretsManager(private val facade: FacadeCompat) {
    private val secrets by lazy { ListedSecretsLoader(GlobalServices.application, SECRETS_PATH)().secrets }

    fun getSecret(name: String = facade.appId): String? = secrets.firstOrNull { it.name == name }?.secret

    companion object {
        const val SECRETS_PATH = "secrets.json"
    }
}
