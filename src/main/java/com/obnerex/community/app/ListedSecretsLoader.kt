package com.obnerex.community.app

import android.content.Context
import com.obnerex.community.json.jsonMapper
import kotlinx.serialization.json.decodeFromStream

// Reads the secrets list from a JSON file in the app's assets.
internal class ListedSecretsLoader(
    private val context: Context,
    private val secretsPath: String
): () -> ListedSecrets {
    override fun invoke(): ListedSecrets {
        // Each call reopens and decodes the asset, closing it afterwards; a missing asset throws
        // IOException.
        return context.assets.open(secretsPath).use { jsonMapper().decodeFromStream<ListedSecrets>(it) }
    }
}
