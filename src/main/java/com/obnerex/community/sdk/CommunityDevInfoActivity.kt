/*
 * Shows the developer info lines as a plain list, joining each name to the value that follows it.
 */
package com.obnerex.community.sdk

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.obnerex.community.app.GlobalServices
import dagger.hilt.android.AndroidEntryPoint

/**
 * The developer info screen: the dev info lines as "name: value" rows.
 */
@AndroidEntryPoint
class CommunityDevInfoActivity : Hilt_CommunityDevInfoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val infos = GlobalServices.lazyDevActionManager.value.devSupportInfo
        setContentView(ListView(this).apply {
            // chunked(2) pairs the alternating list, so ["App version", "1.2", "Login server",
            // "none"] becomes "App version: 1.2" and "Login server: none"; an odd count would
            // leave the last name alone in its row.
            adapter = ArrayAdapter(
                this@CommunityDevInfoActivity,
                android.R.layout.simple_list_item_1,
                infos.chunked(2).map { it.joinToString(": ") }
            )
        })
    }
}
