/*
 * Runs updateActiveSiteFlow against a local HTTP server with two paths: /moved/ answers 301 to the
 * same path on localhost, and /stays/ answers 200. Each path is made the active site in turn. For
 * /stays/ the flow's first value is expected to be false and the site unchanged. For /moved/ it is
 * expected to be true, with the site replaced by the redirect target. The server is stopped in
 * finally, so a failed assertion still releases the port.
 */
package com.obnerex.community.enhanceddomain

import com.obnerex.community.app.GlobalServices
import com.obnerex.community.service.AppServices
import com.obnerex.community.sites.MutableSites
import com.obnerex.community.sites.Site
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class EnhancedDomainTest {

    @Test
    fun siteRedirectingToAnotherHostBecomesTheActiveSiteAndOneThatDoesNotStays() = runBlocking {
        // The site's old address answers with a redirect to the same path on another host (localhost for 127.0.0.1).
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Port 0 lets the system pick a free port, which is read back so the Location header and
        // the site URLs name it.
        val port = server.address.port
        server.createContext("/moved/") { ex ->
            ex.responseHeaders.add("Location", "http://localhost:$port/moved/")
            // A length of -1 sends the status with no body.
            ex.sendResponseHeaders(301, -1)
            ex.close()
        }
        server.createContext("/stays/") { ex -> ex.sendResponseHeaders(200, -1); ex.close() }
        server.start()
        try {
            val sites = AppServices.sites as MutableSites
            sites.setActive(Site("http://127.0.0.1:$port/stays/", Site.CommunityType.LWR))
            assertFalse(updateActiveSiteFlow(GlobalServices.enhancedDomainManager).first())
            assertEquals("http://127.0.0.1:$port/stays/", sites.active.value.url)

            sites.setActive(Site("http://127.0.0.1:$port/moved/", Site.CommunityType.LWR))
            assertTrue(updateActiveSiteFlow(GlobalServices.enhancedDomainManager).first())
            // The whole Site is compared, so the community type LWR must carry over to the new
            // URL.
            assertEquals(Site("http://localhost:$port/moved/", Site.CommunityType.LWR), sites.active.value)
        } finally {
            server.stop(0)
        }
    }
}
