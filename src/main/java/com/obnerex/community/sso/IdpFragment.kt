/*
 * Builds the IdP tab in code as a vertical list of text rows, one for each service provider that
 * CommunityIdpManager reports.
 */
package com.obnerex.community.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obnerex.community.app.GlobalServices

/**
 * The IdP tab: one row per service provider of the facade; a tap opens that app.
 */
class IdpFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The rows reflect the providers at the time the view is created; later changes show only
        // when the view is rebuilt.
        val idpManager = GlobalServices.idpManager
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        idpManager.serviceProviders.forEach { provider ->
            list.addView(TextView(inflater.context).apply {
                text = provider.name
                // The launch result is dropped. When no app handles the scheme, the manager only
                // logs a warning, and the tap has no visible effect.
                setOnClickListener { idpManager.launchServiceProvider(context, provider) }
            })
        }
        return list
    }
}
