/*
 * Checks that the IdP manager builds no fragment while the bound facade lists no multi-app SSO
 * service providers. Once one provider is bound, the fragment it builds has a LinearLayout view
 * whose first row names that provider.
 */
package com.obnerex.community.sso

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.AppServices
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdpTabTest {
    @Test
    fun ssoFacadeBuildsTheIdpTabListingItsApps() {
        GlobalServices.bind(ApplicationProvider.getApplicationContext<Application>())
        AppServices.bindFacade(FacadeV4.MobilePublisherAppMetadata.getDefaultInstance().asCompat())
        // The default metadata instance has an empty provider list, so there is nothing to list
        // and no tab.
        assertNull(GlobalServices.idpManager.buildIdpFragment())

        AppServices.bindFacade(
            FacadeV4.MobilePublisherAppMetadata.newBuilder()
                .addMultiAppSsoServiceProviders(FacadeV4.MultiAppSsoServiceProvider.newBuilder().setName("Field Service").setScheme("fieldservice"))
                .build().asCompat()
        )
        val tab = GlobalServices.idpManager.buildIdpFragment()!!
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists when requireView is
        // called below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()

        val rows = tab.requireView() as LinearLayout
        assertEquals("Field Service", (rows.getChildAt(0) as TextView).text)
    }
}
