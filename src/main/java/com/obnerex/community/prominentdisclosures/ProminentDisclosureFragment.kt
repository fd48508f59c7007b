/*
 * Shows a paged Compose screen inside a Fragment that walks the user through a list of
 * disclosures, one page each, with a continue button and a skip button. The list lives in Compose
 * state, so replacing it through updateDisclosures or show recomposes the pager, and a keyed
 * effect returns it to the first page. Continue passes the current page to
 * disclosureManager.requestPermission, and skip calls that page's permission.skipPermission; both
 * then move to the next page or call exit. exit hides the fragment with a fragment transaction,
 * stops the manager and runs queued disclosures. show checks the activity and the list before
 * showing, and any failure in the flow goes through handleError, which reports to the activity and
 * exits.
 */
package com.obnerex.community.prominentdisclosures

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.obnerex.community.composable.layout.rememberScreenConfig
import com.obnerex.community.prominentdisclosures.ui.theme.CommunitiesAndroidTheme
import com.obnerex.community.prominentdisclosures.ui.theme.FoundationGray
import com.obnerex.community.service.PlayPubLoggerService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

open class ProminentDisclosureFragment : Fragment() {
    /**
     * Test tags. TITLE and DESCRIPTION get a page suffix, so page 2's title is tagged
     * "ProminentDisclosureTitle_2"; CONTINUE_BUTTON is used as it stands.
     */
    companion object {
        const val TITLE = "ProminentDisclosureTitle"
        const val DESCRIPTION = "ProminentDisclosureDescription"
        const val CONTINUE_BUTTON = "ProminentDisclosureContinueButton"
    }

    /**
     * Backed by Compose state, so every composable that reads .value recomposes when a new list is
     * assigned.
     */
    private val requiredDisclosures = mutableStateOf(emptyList<DisclosureInfo>())

    /**
     * Counts the real list only; the three preview pages are not included.
     */
    val disclosuresCount: Int
        get() = requiredDisclosures.value.size

    /**
     * Assigned from outside. show, hide and exit check isInitialized first, but the continue
     * handler reads it directly, so an unset manager there throws and the error goes to
     * handleError.
     */
    lateinit var disclosureManager: ProminentDisclosureManager

    /**
     * toMutableList copies the list, so later changes to the caller's list do not reach the screen
     * until it is set again.
     */
    fun updateDisclosures(disclosures: List<DisclosureInfo>) {
        requiredDisclosures.value = disclosures.toMutableList()
    }

    private lateinit var composeView: ComposeView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is only a Compose host; its content is attached in onViewCreated.
        composeView = ComposeView(requireContext())

        return composeView
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The composition is disposed when the view's lifecycle owner is destroyed, which also
        // cancels coroutines started from rememberCoroutineScope. That is the
        // CancellationException the click handlers rethrow.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            RootPagerScreen()
        }
    }

    @Composable
    fun RootPagerScreen() {
        // Reading the state here is what makes a new list rebuild the pager.
        val disclosures = requiredDisclosures.value
        val isPreviewMode = LocalInspectionMode.current
        // The inspection preview has no real list, so it shows three pages, and the text and icon
        // getters return placeholders for them.
        val numberOfDisclosures = if (isPreviewMode) 3 else disclosures.size

        val pagerState = rememberPagerState(pageCount = { numberOfDisclosures })

        val componentPadding = dimensionResource(R.dimen.component_padding_normal)
        val pageIndicatorSize = dimensionResource(R.dimen.page_indicator_size)

        // Keyed on the list, so setting a different list jumps back to the first page instead of
        // keeping an index from the old list.
        LaunchedEffect(disclosures) {
            pagerState.scrollToPage(0)
        }

        // Resolved from the activity theme on each composition. With resolveRefs set to true, data
        // holds the final value of colorPrimary, and the same value themes both the root and every
        // page.
        val primaryColor = TypedValue()
        requireActivity().theme.resolveAttribute(
            androidx.appcompat.R.attr.colorPrimary,
            primaryColor,
            true,
        )

        CommunitiesAndroidTheme(
            facadePrimaryColor = primaryColor.data,
        ) {
            Surface(
                modifier = Modifier.fillMaxSize(),
            ) {
                Column(
                    modifier =
                        Modifier
                            .padding(componentPadding)
                            .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // weight(1f) lets the pager take all the height left over after the indicator
                    // row and the two buttons.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier
                            .padding(componentPadding)
                            .weight(1f),
                        pageContent = {
                            DisclosureScreen(it, primaryColor.data)
                        },
                    )

                    val topBarHeight = dimensionResource(R.dimen.top_bar_component_height)

                    Row(
                        modifier =
                            Modifier
                                .height(topBarHeight)
                                .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top,
                    ) {
                        val padding = dimensionResource(R.dimen.component_padding_xsmall)
                        // One dot per page. The dot for pagerState.currentPage is dark gray and
                        // the others are light gray.
                        for (page in 0 until numberOfDisclosures) {
                            val color = if (pagerState.currentPage == page) Color.DarkGray else Color.LightGray
                            // A single page gets no visible indicator.
                            val alpha = if (numberOfDisclosures > 1) 1f else 0f
                            Box(
                                modifier =
                                    Modifier
                                        .padding(padding)
                                        .clip(CircleShape)
                                        .alpha(alpha)
                                        .background(color)
                                        .size(pageIndicatorSize),
                            )
                        }
                    }

                    val coroutineScope = rememberCoroutineScope()

                    val shape = RoundedCornerShape(4.dp)
                    val buttonBorder = BorderStroke(1.dp, FoundationGray)

                    OutlinedButton(
                        onClick = {
                            coroutineScope.launch {
                                try {
                                    // Gets the fragment, the full list and the current index, so
                                    // the manager can tell which disclosure's permission is being
                                    // requested.
                                    disclosureManager.requestPermission(
                                        this@ProminentDisclosureFragment,
                                        disclosures,
                                        pagerState.currentPage,
                                    )

                                    // Uses the real list size. With three disclosures on page 1, 2
                                    // < 3, so the pager scrolls to page 2; on page 2, 3 < 3 is
                                    // false, so the flow exits.
                                    if (hasMorePages(pagerState.currentPage)) {
                                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                    } else {
                                        exit()
                                    }
                                } catch (err: Throwable) {
                                    // The composition left (e.g. the view was destroyed): no
                                    // failure, so nothing is reported.
                                    if (err is CancellationException) throw err
                                    // Reading the page is itself guarded. If it fails, -1 is
                                    // passed, and handleError then names the first disclosure.
                                    val idx =
                                        try {
                                            pagerState.currentPage
                                        } catch (expected: Exception) {
                                            -1
                                        }

                                    // Reports the failure and closes the screen, so a failed
                                    // request never leaves the user stuck on a page.
                                    handleError(err, disclosures, idx)
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .testTag(CONTINUE_BUTTON),
                        shape = shape,
                        border = buttonBorder,
                    ) {
                        continueButtonLabel()
                    }

                    TextButton(
                        onClick = {
                            coroutineScope.launch {
                                try {
                                    // The page index picks the disclosure. requireActivity throws
                                    // if the fragment is detached, and the catch below handles
                                    // that.
                                    disclosures[pagerState.currentPage].permission.skipPermission(
                                        requireActivity(),
                                    )

                                    if (hasMorePages(pagerState.currentPage)) {
                                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                                    } else {
                                        exit()
                                    }
                                } catch (err: Exception) {
                                    if (err is CancellationException) throw err
                                    val idx =
                                        try {
                                            pagerState.currentPage
                                        } catch (expected: Exception) {
                                            -1
                                        }

                                    handleError(err, disclosures, idx)
                                }
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth(),
                    ) {
                        skipButtonLabel()
                    }
                }
            }
        }
    }

    @Composable
    fun DisclosureScreen(
        pageIndex: Int = 0,
        facadePrimaryColor: Int,
    ) {
        // isSmallLandscape from this config picks a 32dp or 56dp icon and adds a top spacer; the
        // config also supplies the column arrangement and text styles.
        val screenConfig = rememberScreenConfig()

        val iconSize =
            if (screenConfig.isSmallLandscape) {
                32.dp
            } else {
                56.dp
            }

        val componentPadding = dimensionResource(R.dimen.component_padding_normal)
        val mediumSpacerSize = dimensionResource(R.dimen.spacer_size_normal)
        val smallSpacerSize = dimensionResource(R.dimen.spacer_size_small)

        CommunitiesAndroidTheme(
            facadePrimaryColor = facadePrimaryColor,
        ) {
            Surface(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = componentPadding,
                            ),
                    verticalArrangement = screenConfig.verticalArrangement,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    if (screenConfig.isSmallLandscape) {
                        Spacer(Modifier.height(mediumSpacerSize))
                    }

                    val inspectionMode = LocalInspectionMode.current

                    // getPermissionIcon returns a drawable resource id, either the page's icon or
                    // the camera drawable in preview.
                    Icon(
                        imageVector = ImageVector.vectorResource(getPermissionIcon(pageIndex, inspectionMode)),
                        contentDescription = null,
                        modifier =
                            Modifier
                                .size(iconSize),
                    )

                    Spacer(Modifier.height(mediumSpacerSize))

                    // In a real run the title comes from the page's string resource.
                    Text(
                        text = getPermissionTitle(pageIndex, LocalInspectionMode.current),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .testTag("$TITLE" + "_$pageIndex"),
                        style = screenConfig.titleStyle,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )

                    Spacer(Modifier.fillMaxWidth().height(smallSpacerSize))

                    // Descriptions are joined one per line. Only three lines are shown, and any
                    // further text ends with an ellipsis.
                    Text(
                        text = getPermissionDescription(pageIndex, LocalInspectionMode.current),
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .testTag("$DESCRIPTION" + "_$pageIndex"),
                        style = screenConfig.descStyle,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
        }
    }

    /**
     * Returns true only once a show transaction has been committed; each early return logs its
     * reason and leaves the fragment as it was.
     */
    fun show(disclosureInfo: List<DisclosureInfo>? = null): Boolean {
        if (disclosureInfo != null) {
            // null keeps the current list. A non-null list is assigned without the copy that
            // updateDisclosures makes.
            requiredDisclosures.value = disclosureInfo
        }

        val activity = this.activity
        if (activity == null) {
            PlayPubLoggerService.logger.w("Not showing disclosures fragment because the activity was null.")
            return false
        }

        if (requiredDisclosures.value.isEmpty()) {
            PlayPubLoggerService.logger.w("Not showing disclosures fragment because the list of disclosures is empty.")
            return false
        }

        // At least one disclosure must report needsGrant for the activity; if none does, there is
        // nothing to show.
        val needsGrant =
            requiredDisclosures.value.any { disclosureInfo ->
                disclosureInfo.permission.needsGrant(activity)
            }

        if (!needsGrant) {
            PlayPubLoggerService.logger.w("Not showing disclosures fragment because no permissions needed to be granted.")
            return false
        }

        // Rejects the list when any disclosure has a non-empty description list containing a null
        // or blank entry. For example, ["Camera use", ""] is rejected, while an empty list passes
        // this check.
        val missingAllUsageDescriptions =
            requiredDisclosures.value.any { disclosureInfo ->
                disclosureInfo.usageDescriptions.isNotEmpty() &&
                    disclosureInfo.usageDescriptions.any { desc ->
                        desc.isNullOrBlank()
                    }
            }

        if (missingAllUsageDescriptions) {
            PlayPubLoggerService.logger.w(
                "Not showing disclosures fragment because at least one usage description is null or blank.",
            )
            return false
        }

        try {
            // The manager is marked running before the commit; if anything below throws, the catch
            // marks it stopped again.
            if (this::disclosureManager.isInitialized) {
                disclosureManager.setRunning()
            }

            // show(this) only unhides a fragment already added to parentFragmentManager. commit
            // schedules the change rather than running it at once, and getting
            // parentFragmentManager throws if the fragment has no manager.
            parentFragmentManager
                .beginTransaction()
                .show(this)
                .setReorderingAllowed(true)
                .commit()

            return true
        } catch (err: Throwable) {
            if (this::disclosureManager.isInitialized) {
                disclosureManager.setStopped()
            }

            // -1 means no page is current, so handleError names the first disclosure. handleError
            // also calls exit, which hides again and stops the manager a second time.
            handleError(err, requiredDisclosures.value, -1)

            PlayPubLoggerService.logger.w("Issue showing disclosures", err)

            return false
        }
    }

    /**
     * The manager is stopped before the hide transaction. Failures here are only logged and never
     * reach handleError.
     */
    fun hide() {
        try {
            if (this::disclosureManager.isInitialized) {
                disclosureManager.setStopped()
            }

            parentFragmentManager
                .beginTransaction()
                .hide(this)
                .commit()
        } catch (err: Throwable) {
            PlayPubLoggerService.logger.w("Issue hiding disclosures", err)
        }
    }

    /**
     * The order is hide, mark stopped, then start any queued disclosures. Queued disclosures only
     * run while the fragment is attached to an activity; with no manager set, only hide runs.
     */
    protected open fun exit() {
        hide()
        if (!this::disclosureManager.isInitialized) return
        disclosureManager.setStopped()
        val activity = activity
        if (activity != null) {
            disclosureManager.runQueuedDisclosures(this)
        }
    }

    /**
     * True while a later index exists in the real list; see the worked example in the continue
     * handler.
     */
    private fun hasMorePages(page: Int): Boolean = page + 1 < requiredDisclosures.value.size

    private fun getPermissionDescription(
        page: Int,
        previewMode: Boolean = false,
    ): String {
        if (previewMode) {
            return "Usage description for included permission. " +
                "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt " +
                "ut labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco " +
                "laboris nisi ut aliquip ex ea commodo consequat."
        }

        // Each non-null description is followed by a newline, so ["A", null, "B"] gives "A\nB\n"
        // with a trailing newline.
        return buildString {
            for (usageDesc in requiredDisclosures.value[page].usageDescriptions.filterNotNull()) {
                append(usageDesc)
                append('\n')
            }
        }
    }

    private fun getPermissionTitle(
        page: Int,
        previewMode: Boolean = false,
    ): String {
        if (previewMode) {
            return "Prominent Disclosure Screen"
        }
        // title is a string resource id. An index past the end of the list throws here during
        // composition, not inside the click handlers.
        return getString(requiredDisclosures.value[page].title)
    }

    private fun getPermissionIcon(
        page: Int,
        previewMode: Boolean = false,
    ): Int {
        if (previewMode) {
            return R.drawable.baseline_photo_camera_64
        }

        // icon is a drawable resource id that is passed on to vectorResource.
        return requiredDisclosures.value[page].icon
    }

    /**
     * Shared error path for the click handlers and show. It works out a name for the failing
     * permission, reports it, and always closes the flow through exit.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun handleError(
        err: Throwable,
        disclosures: List<DisclosureInfo>,
        pageIdx: Int,
    ) {
        // Takes the first element of the permission's name() as a string. An empty name, an empty
        // list or a bad index all give "unknown" instead of throwing.
        val permName =
            try {
                (
                    if (pageIdx == -1) {
                        disclosures.first().permission.name().firstOrNull()
                    } else {
                        disclosures[pageIdx].permission.name().firstOrNull()
                    }
                )?.toString()
                    ?: "unknown"
            } catch (expected: Exception) {
                "unknown"
            }

        PlayPubLoggerService.logger.w("Disclosure got into a bad state, closing disclosures")

        // Only an activity that implements ProminentDisclosureErrorReporter gets the report; a
        // null or other activity is skipped, and the warning above is still logged.
        if (activity is ProminentDisclosureErrorReporter) {
            (activity as ProminentDisclosureErrorReporter).reportProminentDisclosureError(
                err,
                permName,
                pageIdx,
            )
        }

        // Runs whether or not a report was sent, so every error hides the screen, stops the
        // manager and may start queued disclosures.
        exit()
    }
}
