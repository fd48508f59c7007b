package com.obnerex.community.sso

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.nativenav.VisibilityChanger

// Minimal IdP tab for the main screen (issue 9): the apps this app signs users in to. Signing in
// to them is J25's.
class IdpFragment : Fragment(), VisibilityChanger {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            GlobalServices.facade.multiAppSsoServiceProviders.forEach { provider ->
                addView(TextView(context).apply { text = provider.name })
            }
        }

    override fun show() {
        view?.visibility = View.VISIBLE
    }

    override fun hide() {
        view?.visibility = View.GONE
    }
}
