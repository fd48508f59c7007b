/*
 * Checks the facade protobuf models and their compat layer. A FacadeV4 message written to the
 * DataStore file is read back through FacadeSerializer and asCompat, and the serializer's default
 * is checked. A compat value converted back with asProto and reparsed must keep enum numbers it
 * does not know and leave unset sub-messages unset. The last test covers the FacadeV3
 * deviceOrientation builder.
 */
package com.obnerex.community.facade

import android.content.Context
import androidx.datastore.dataStore
import com.meltafen.facade.extensions.isLWR
import com.meltafen.facade.extensions.isPlayground
import com.salesforce.mobile.publisher.facade.v3.FacadeV3
import com.salesforce.mobile.publisher.facade.v3.deviceOrientation
import com.salesforce.mobile.publisher.facade.v4.FacadeV4
import com.salesforce.mysalesforce.facade.api.orientation.OrientationCompat
import com.salesforce.obnerex.facade.api.AppTypeCompat
import com.salesforce.obnerex.facade.api.UrlDefaultBehaviorCompat
import com.salesforce.obnerex.facade.api.UserPermissionTypeCompat
import com.salesforce.obnerex.facade.api.protobuf.compat.asCompat
import com.salesforce.obnerex.facade.api.protobuf.compat.asProto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The dataStore delegate keeps its file at filesDir/datastore/facade.pb, the path the first test
 * writes before reading.
 */
private val Context.facadeDataStore by dataStore(fileName = "facade.pb", serializer = FacadeSerializer)

@RunWith(RobolectricTestRunner::class)
class FacadeTest {
    // Kept as an unbuilt builder; setUiCustomization builds it when the security SDK message is
    // set.
    private val uiLook = FacadeV4.UiCustomization.newBuilder()
        .setColors(FacadeV4.Colors.newBuilder().setCtaButton(FacadeV4.CtaButton.newBuilder().setTextColor("#112233")))

    @Test
    fun facadeFileIsReadBackThroughTheCompatLayer() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val metadata = FacadeV4.MobilePublisherAppMetadata.newBuilder()
            .addServers(FacadeV4.Server.newBuilder().setUrl("https://site.example/s").setIsLwr(true))
            .setSnapshotDetection(FacadeV4.SnapshotDetection.newBuilder().setEnabled(true))
            // 7 is no Orientation this build knows: it is passed over, the rest still reads.
            .setDeviceOrientation(FacadeV4.DeviceOrientation.newBuilder().addPhoneValue(7).addPhone(FacadeV4.Orientation.LANDSCAPE))
            .addUserPermissions(FacadeV4.UserPermission.newBuilder().setType(FacadeV4.UserPermissionType.RECORD_AUDIO).setDescription("To record voice notes"))
            .setUrlManagement(FacadeV4.UrlManagement.newBuilder().setDefaultBehavior(FacadeV4.UrlDefaultBehavior.EXTERNAL_BROWSER))
            .setSecuritySdk(FacadeV4.SecuritySdk.newBuilder().setEnabled(true).setUiCustomization(uiLook))
            .build()
        // The file must exist before data is first collected; mkdirs creates the datastore folder
        // if it is absent.
        File(context.filesDir, "datastore/facade.pb").apply { parentFile!!.mkdirs() }.writeBytes(metadata.toByteArray())

        // first() takes the value DataStore read from the file, and asCompat maps the proto onto
        // the compat types the assertions use.
        val facade = context.facadeDataStore.data.first().asCompat()

        assertTrue(facade.isLWR)
        // This metadata sets no app id; the default test shows that setting one makes isPlayground
        // false.
        assertTrue(isPlayground(facade))
        assertTrue(facade.snapshotDetection.enabled)
        assertEquals(OrientationCompat.LANDSCAPE, facade.deviceOrientation.phone)
        assertEquals("To record voice notes", facade.userPermissions.first { it.type == UserPermissionTypeCompat.RECORD_AUDIO }.description)
        assertEquals(UrlDefaultBehaviorCompat.EXTERNAL_BROWSER, facade.urlManagement.defaultBehavior)
        // uiCustomization is nullable in the compat model (the third test gets null when it is
        // unset), hence the safe calls.
        assertEquals("#112233", facade.securitySDK.uiCustomization?.colors?.ctaButton?.textColor)
    }

    @Test
    fun defaultFacadeIsAnAuraPlaygroundInPortrait() {
        // defaultValue is what the serializer supplies when no file exists, so it describes the
        // app with no facade written.
        val facade = FacadeSerializer.defaultValue.asCompat()
        assertFalse(facade.isLWR())
        assertTrue(isPlayground(facade))
        assertEquals(OrientationCompat.PORTRAIT, facade.deviceOrientation.phone)
        // Round trip through asProto with only the app id set, and that one change turns
        // isPlayground false.
        assertFalse(isPlayground(facade.asProto().toBuilder().setAppId("0OTDn000000GoeAOAS").build().asCompat()))
    }

    @Test
    fun writingBackKeepsUnknownValuesAndUnsetParts() {
        // The number 9 has no named constant in these enums, as the UNRECOGNIZED assertions show;
        // the icon sets only its xxxHigh asset.
        val metadata = FacadeV4.MobilePublisherAppMetadata.newBuilder()
            .setTypeValue(9)
            .addMarketingCloudPushes(FacadeV4.MarketingCloudPush.newBuilder().setEnvironmentValue(9))
            .setUrlManagement(FacadeV4.UrlManagement.newBuilder().setDefaultBehaviorValue(9))
            .setSecuritySdk(FacadeV4.SecuritySdk.newBuilder().setEnabled(true))
            .addMultiAppSsoServiceProviders(FacadeV4.MultiAppSsoServiceProvider.newBuilder().setName("idp")
                .setServiceIcon(FacadeV4.MultiAppSsoServiceProviderIcon.newBuilder().setXxxHigh(FacadeV4.MediaAsset.newBuilder().setWidth(96))))
            .build()

        val compat = metadata.asCompat()
        assertEquals(AppTypeCompat.UNRECOGNIZED, compat.appType)
        assertNull(compat.securitySDK.uiCustomization)

        // Serializing and parsing again checks the wire form that asProto produces, not just the
        // in-memory message.
        val back = FacadeV4.MobilePublisherAppMetadata.parseFrom(compat.asProto().toByteArray())
        // getType returns UNRECOGNIZED only for a number with no constant, so this shows the
        // unknown number was kept rather than replaced by a known one.
        assertEquals(FacadeV4.AppType.UNRECOGNIZED, back.type)
        assertEquals(FacadeV4.Environment.UNRECOGNIZED, back.getMarketingCloudPushes(0).environment)
        assertEquals(FacadeV4.UrlDefaultBehavior.UNRECOGNIZED, back.urlManagement.defaultBehavior)
        assertTrue(back.securitySdk.enabled)
        // An unset uiCustomization must come back unset, not as an empty message.
        assertFalse(back.securitySdk.hasUiCustomization())
        val icon = back.getMultiAppSsoServiceProviders(0).serviceIcon
        assertFalse(icon.hasLow())
        assertEquals(96, icon.xxxHigh.width)
    }

    @Test
    fun orientationBuilderAppendsWithPlusAssign() {
        // += on phone and tablet appends one value or a whole list to the repeated field in the
        // builder.
        val orientation = deviceOrientation {
            phone += FacadeV3.Orientation.LANDSCAPE
            tablet += listOf(FacadeV3.Orientation.PORTRAIT, FacadeV3.Orientation.LANDSCAPE)
        }
        assertEquals(listOf(FacadeV3.Orientation.LANDSCAPE), orientation.phoneList)
        assertEquals(listOf(FacadeV3.Orientation.PORTRAIT, FacadeV3.Orientation.LANDSCAPE), orientation.tabletList)
    }
}
