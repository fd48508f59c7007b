/*
 * Runs a SiteServer started at port 0 over stubs/site/data and walks a guest's path through it
 * with OkHttp: the publisher configuration, the OAuth authorize redirect that carries an access
 * token, the frontdoor that trades that token for a session cookie and a redirect, then a
 * ContentVersion record and its file, which need the token as a bearer header. Each test instance
 * starts its own server and stops it afterwards.
 */
package com.obnerex.community.stubs

import SiteServer
import java.net.URLDecoder
import java.nio.file.Files
import java.nio.file.Path
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SiteServerTest {
    private val data = Path.of("stubs/site/data")
    private val site = SiteServer.start(0, data)
    /**
     * Redirects are not followed, so the 302 and its Location header can be checked as sent.
     */
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    @After
    fun stop() = site.stop()

    private fun get(path: String, token: String? = null) = http.newCall(
        Request.Builder().url(site.baseUrl() + path).apply { token?.let { header("Authorization", "Bearer $it") } }.build()
    ).execute()

    @Test
    fun `site answers config, frontdoor, record and file from its data folder`() {
        val config = get("/s/.well-known/mobile-publisher-configuration?clientVersion=256.000&platform=Android")
        // The expected answer is the data file with each ${base} replaced by the server's base
        // URL.
        val expected = Files.readString(data.resolve("publisher-configuration/Android.json")).replace("\${base}", site.baseUrl())
        assertEquals(expected, config.body!!.string())

        val callback = get("/services/oauth2/authorize?response_type=token&client_id=app&redirect_uri=app:/done")
            .header("Location")!!
        // The token is the URL-decoded value of the callback's access_token parameter.
        val token = URLDecoder.decode(Regex("access_token=([^&]+)").find(callback)!!.groupValues[1], "UTF-8")

        val frontdoor = get("/secur/frontdoor.jsp?sid=${token.replace("!", "%21")}&retURL=%2Ftopics&display=touch")
        assertEquals(302, frontdoor.code)
        assertEquals(site.baseUrl() + "/topics", frontdoor.header("Location"))
        assertTrue(frontdoor.headers("Set-Cookie").contains("sid=$token; Path=/; HttpOnly"))

        val record = "/services/data/v59.0/sobjects/ContentVersion/068000000000001AAA"
        // Without the bearer token the record answers 401.
        assertEquals(401, get("$record?fields=Title").code)
        assertEquals(
            """{"attributes":{"type":"ContentVersion","url":"$record"},"Title":"Welcome guide","VersionData":"$record/VersionData"}""",
            get("$record?fields=Title,VersionData", token).body!!.string()
        )
        assertArrayEquals(
            Files.readAllBytes(data.resolve("files/welcome-guide.pdf")),
            get("$record/VersionData", token).body!!.bytes()
        )
    }
}
