/*
 * Checks that an error logged through the service's logger has the user id masked while the
 * account id stays readable. The logger is set up through the module provider with the redactor,
 * and the line is read from Robolectric's ShadowLog under the "CommunityApp" tag.
 */
package com.obnerex.community.logging

import com.obnerex.community.hilt.GdprRedactorModule
import com.obnerex.community.hilt.LoggerModule
import com.obnerex.community.scopes.InstrumentationScope
import com.obnerex.community.service.PlayPubLoggerService
import com.obnerex.community.sfdcid.SfdcId
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CommunityLoggerTest {

    @Test
    fun userIdInLoggedErrorIsRedacted() {
        // The returned logger is discarded; the test relies on this call for its effect on
        // PlayPubLoggerService.logger below.
        LoggerModule.provideCommunityLogger(GdprRedactorModule.provideGdprRedactor())
        val userId = SfdcId.from("005D0000001AbCd").id
        val accountId = SfdcId.from("001D000000P4Ggz").id

        PlayPubLoggerService.logger.e("Lookup failed", IllegalStateException("user $userId account $accountId"))
        // Joins an empty job in InstrumentationScope before the log is read; the assertions below
        // need the line to be written by then.
        runBlocking { InstrumentationScope.launch {}.join() }

        val line = ShadowLog.getLogsForTag("CommunityApp").single { it.msg.contains("Lookup failed") }.msg
        // The expected mask is the word user, then fourteen asterisks, then the id's last four
        // characters.
        assertTrue(line.contains("user ${"*".repeat(14)}${userId.takeLast(4)}"))
        assertFalse(line.contains(userId))
        // The account id must pass through unchanged, so only user ids are masked.
        assertTrue(line.contains("account $accountId"))
    }
}
