package com.obnerex.community.activity

import androidx.appcompat.app.AppCompatActivity
import com.obnerex.community.navigation.NavigationContainer

/**
 * The main screen, with only what the download path calls (issue 13); the main-screen issue brings the rest.
 */
open class CommunitiesWebviewActivity : AppCompatActivity() {
    lateinit var fragmentContainer: NavigationContainer
}
