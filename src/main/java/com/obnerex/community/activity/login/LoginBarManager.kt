package com.obnerex.community.activity.login

/**
 * The login screen's login bar.
 */
class LoginBarManager
