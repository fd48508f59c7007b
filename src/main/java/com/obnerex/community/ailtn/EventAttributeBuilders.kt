package com.obnerex.community.ailtn

import com.obnerex.community.model.User
import com.obnerex.community.service.UserManager

/**
 * The attributes every event carries: whether a user is logged in.
 */
fun buildEventAttr(userManager: UserManager): AiltnEventAttributes =
    AiltnEventAttributes(isUserLoggedIn = userManager.user is User.LoggedIn)

/**
 * The attributes of an error event; [errorMessage] becomes its error reason.
 */
fun buildErrorEvent(userManager: UserManager, errorMessage: String?): AiltnEventAttributes =
    buildEventAttr(userManager).copy(errorReason = errorMessage, isError = true)
