/*
 * Builds the single home screen as one LazyColumn: a header showing a status line, then cards for
 * privacy, battery, duplicate photos, social junk, large files, videos, apps, cleanup, family
 * mode, report, timeline and summaries. All shared state is remembered once in ZeroTraceHome and
 * the same state objects are passed to every item that reads or writes them, so a scan in one card
 * updates the trust score and final summary further down. Each system delete request returns
 * through an activity-result launcher whose callback hands the result to a handler in a coroutine.
 * The current plan, collected from ZeroTracePlanState, decides which action cards appear and how
 * many rows a list shows.
 */
package com.jalrofen.zerotracecleaner

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposeImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementManager
import kotlinx.coroutines.launch
import org.jetbrains.skia.Image as SkiaImage

/**
 * The home screen: the header, the shared status line and every card of the app in one list.
 * Each shared state is created here once and handed to the items that read or write it.
 */
@Composable
internal fun ZeroTraceHome(supernova: SupernovaEntitlementManager) {
    // The context is passed to nearly every item below for text lookup through ZeroTraceI18n and
    // for the engines and scans each card builds.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collected as Compose state, so a plan change recomposes ZeroTraceHome and rebuilds the
    // LazyColumn content, adding or removing the gated items below.
    val planReactive = ZeroTracePlanState.state.collectAsState()
    // The initial text is looked up once at first composition and kept by remember; later writes
    // from the items replace it, and the header shows whatever is current.
    val status = remember { mutableStateOf(ZeroTraceI18n.t(context, "status_waiting")) }

    // states: subscription check
    val supernovaState = supernova.state.collectAsState()

    // states: privacy, battery, trust score and the other checks
    val privacyReport = remember { mutableStateOf<PrivacyGuardianReport?>(null) }
    val scanningPrivacy = remember { mutableStateOf(false) }
    // The remaining free scan count is read once at first composition; after that, only
    // PrivacyItem changes it through this state.
    val privacyFreeScansLeft = remember { mutableStateOf(ManualScanQuota.freePrivacyScansLeft(context)) }
    // BatteryGuardian is built and read once inside remember, so the snapshot does not refresh by
    // itself; BatteryGuardianItem receives the state and can replace it.
    val batterySnapshot = remember { mutableStateOf(BatteryGuardian(context).read()) }

    // states: clone hunter
    val scanningDuplicates = remember { mutableStateOf(false) }
    // Pairs found by the last duplicate scan; TrustScoreItem and FinalSummaryItem read this same
    // state as well as the clone cards.
    val duplicatePairs = remember { mutableStateOf(emptyList<DuplicatePhotoPair>()) }
    // Selected photos are tracked by Long id, the same id that keys each duplicate row further
    // down.
    val duplicateSelectedIds = remember { mutableStateOf(emptySet<Long>()) }
    val duplicateConfirm = remember { mutableStateOf(false) }
    val duplicateDeleteMessage = remember { mutableStateOf("") }
    val duplicateDeleteHistory = remember { mutableStateOf(emptyList<String>()) }
    // The pending count and bytes are shared with CloneDuplicatesItem, DuplicateDeleteItem and the
    // result handler, so the handler can report figures for the request that was sent.
    val duplicatePendingDeleteCount = remember { mutableStateOf(0) }
    val duplicatePendingDeleteBytes = remember { mutableStateOf(0L) }
    val duplicateListExpanded = remember { mutableStateOf(false) }
    // The result callback is empty, so nothing is stored here about a grant or denial; the clone
    // and video items receive only the launcher.
    val mediaPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    // StartIntentSenderForResult delivers the outcome of a system delete request; the handler is a
    // coroutine on the composition scope and receives the pending, message, history, list,
    // selection, confirm and status states it works on.
    val duplicateDeleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        scope.launch {
            handleDuplicateDeleteResult(result, duplicatePendingDeleteCount, duplicatePendingDeleteBytes, duplicateDeleteMessage, duplicateDeleteHistory, context, duplicatePairs, duplicateSelectedIds, duplicateConfirm, status)
        }
    }

    // states: social vacuum
    val scanningSocial = remember { mutableStateOf(false) }
    val socialFindings = remember { mutableStateOf<List<SocialJunkFinding>>(emptyList()) }
    // Social findings are selected by String id, which is also the key of each social row.
    val socialSelectedIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    val socialConfirm = remember { mutableStateOf(false) }
    val socialDeleteMessage = remember { mutableStateOf("") }
    val socialDeleteHistory = remember { mutableStateOf<List<String>>(emptyList()) }
    val socialPendingDeleteCount = remember { mutableStateOf(0) }
    val socialPendingDeleteBytes = remember { mutableStateOf(0L) }
    val socialPendingSkipped = remember { mutableStateOf(0) }
    val socialListExpanded = remember { mutableStateOf(false) }
    // Same result pattern as the duplicate launcher, with an extra skipped count passed to the
    // handler.
    val socialDeleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        scope.launch { handleSocialDeleteResult(result, context, socialPendingDeleteCount, socialPendingSkipped, socialPendingDeleteBytes, socialDeleteMessage, socialDeleteHistory, socialFindings, socialSelectedIds, socialConfirm, status) }
    }

    // states: large files and real reviewable files
    val scanningLargeFiles = remember { mutableStateOf(false) }
    // The manual file report owns the large-file candidates; the view state below reads and writes
    // through it.
    val manualFileReport = remember { mutableStateOf<ManualFileScanReport?>(null) }
    // The large-file rows are the report's candidates: read and written through the report, one truth.
    val largeFileFindings: MutableState<List<LargeFileFinding>> = remember {
        // The getter returns the report's candidates, or an empty list while the report is null.
        // The setter replaces the report with a copy holding the new rows, so the report stays the
        // single store. Example: a report with 3 candidates and a write of 2 rows gives a new
        // report with 2 candidates; while the report is null the write leaves it null and a read
        // gives an empty list.
        object : MutableState<List<LargeFileFinding>> {
            override var value: List<LargeFileFinding>
                get() = manualFileReport.value?.candidates.orEmpty()
                set(rows) { manualFileReport.value = manualFileReport.value?.copy(candidates = rows) }
            /**
             * component1 and component2 make destructuring into a value and a setter work, with
             * the setter going through the same custom property.
             */
            override fun component1() = value
            override fun component2(): (List<LargeFileFinding>) -> Unit = { value = it }
        }
    }
    // Manual file selection is by String id, separate from the video and duplicate selections.
    val manualFileSelectedIds = remember { mutableStateOf(emptySet<String>()) }
    val manualFileConfirm = remember { mutableStateOf(false) }
    val manualFileDeleteMessage = remember { mutableStateOf("") }
    val manualFileDeleteHistory = remember { mutableStateOf(emptyList<String>()) }
    val manualFilePendingDeleteCount = remember { mutableStateOf(0) }
    val manualFilePendingDeleteBytes = remember { mutableStateOf(0L) }
    val manualFilePendingSkipped = remember { mutableStateOf(0) }
    // The handler is given the whole manual file report, not the derived large-file view, so it
    // can update the candidates at their source.
    val manualFileDeleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        scope.launch {
            handleManualFileDeleteResult(
                result, context, manualFilePendingDeleteCount, manualFilePendingSkipped, manualFilePendingDeleteBytes,
                manualFileDeleteMessage, manualFileDeleteHistory, manualFileReport, manualFileSelectedIds, manualFileConfirm, status
            )
        }
    }

    // states: reviewable videos
    val scanningVideos = remember { mutableStateOf(false) }
    // Video findings are selected by Long id and expanded independently of the duplicate list.
    val videoFindings = remember { mutableStateOf<List<VideoReviewFinding>>(emptyList()) }
    val videoSelectedIds = remember { mutableStateOf<Set<Long>>(emptySet()) }
    val videoConfirm = remember { mutableStateOf(false) }
    val videoDeleteMessage = remember { mutableStateOf("") }
    val videoDeleteHistory = remember { mutableStateOf<List<String>>(emptyList()) }
    val videoPendingDeleteCount = remember { mutableStateOf(0) }
    val videoPendingDeleteBytes = remember { mutableStateOf(0L) }
    val videoListExpanded = remember { mutableStateOf(false) }
    val videoDeleteLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        scope.launch { handleVideoDeleteResult(result, videoPendingDeleteCount, videoPendingDeleteBytes, videoDeleteMessage, videoDeleteHistory, context, videoFindings, videoSelectedIds, videoConfirm, status) }
    }

    // states: reviewable apps
    val appReviewReport = remember { mutableStateOf(AppReviewReport()) }
    val scanningApps = remember { mutableStateOf(false) }
    val appListExpanded = remember { mutableStateOf(false) }
    val appSelectedIds = remember { mutableStateOf(emptySet<String>()) }
    val appActionHistory = remember { mutableStateOf(emptyList<String>()) }

    // states: cleanup, family mode, report, timeline
    val timelineReport = remember { mutableStateOf<MobileTimelineReport?>(null) }

    MaterialTheme {
        // The background colour fills the whole screen behind the header and list.
        Column(Modifier.fillMaxSize().background(Color(0xFFF3F6F4))) {
            // Reading status.value here makes the header recompose whenever any item writes a new
            // status text.
            ZeroTraceHeader(status.value)
            LazyColumn(Modifier.fillMaxWidth()) {
                item { PrivacyInfoItem(this) }

                // items: Free/Pro
                item { FreeProPreviewItem(this) }
                item { PremiumGuardianDashboardItem(this) }

                // items: subscription check
                item { with(SupernovaVerificationItem(supernova, supernovaState)) { Content() } }

                // items: privacy and battery
                item { PrivacyItem(context, scope, planReactive, privacyReport, scanningPrivacy, privacyFreeScansLeft, status) }
                // BatteryGuardianItem returns content that is then run with the item scope as its
                // receiver.
                item { BatteryGuardianItem(context, batterySnapshot, status)(this) }

                // items: clone hunter
                item { CloneDuplicatesItem(mediaPermissionLauncher, scope, context, scanningDuplicates, status, duplicatePairs, duplicateSelectedIds, duplicateConfirm, duplicateDeleteMessage, duplicatePendingDeleteCount, duplicatePendingDeleteBytes) }
                // The header item receives the expanded state; toggling it adds or removes the
                // duplicate rows under it on the next composition.
                item { with(DuplicateListHeaderItem(duplicatePairs, duplicateSelectedIds, duplicateListExpanded)) { invoke() } }
                // This check runs while the list content is built, so collapsed lists contribute
                // no rows at all.
                if (duplicateListExpanded.value) {
                    // Free lists the first pairs only and says so; Pro lists all.
                    val visibleDuplicatePairs = duplicatePairs.value.take(ZeroTracePlanGate.maxClonePairs(planReactive.value))
                    // The explanatory line appears only when the plan has no unlimited clone
                    // hunter; with it, every pair is listed without a note.
                    if (!ZeroTracePlanGate.canUseUnlimitedCloneHunter(planReactive.value)) {
                        item { with(DuplicateReviewLineItem(context, visibleDuplicatePairs.size, duplicatePairs.value.size)) { invoke() } }
                    }
                    // Rows are keyed by the id of each pair's second photo; LazyColumn requires
                    // unique keys, so no two visible pairs may share that photo.
                    items(
                        visibleDuplicatePairs.size,
                        key = DuplicateListKeyAccessor({ it.second.id }, visibleDuplicatePairs),
                        contentType = DuplicateListContentTypeAccessor(DuplicateContentTypeNone, visibleDuplicatePairs)
                    ) { DuplicatePhotoItem(visibleDuplicatePairs, duplicateSelectedIds, duplicateConfirm, duplicateDeleteMessage)(this, it) }
                }
                // The delete card always appears after the rows, whatever the plan, and starts
                // system delete requests through the duplicate launcher.
                item { with(DuplicateDeleteItem(context, duplicateDeleteLauncher, duplicatePairs, duplicateSelectedIds, duplicateConfirm, duplicateDeleteMessage, duplicateDeleteHistory, status, duplicatePendingDeleteCount, duplicatePendingDeleteBytes)) { invoke() } }

                // items: social vacuum
                item { ZeroTraceHomeSocialItem(context, scope, scanningSocial, status, socialFindings, socialSelectedIds, socialConfirm, socialDeleteMessage).invoke(this) }
                // Expanding or collapsing the social list goes through this header, as with the
                // duplicates.
                item { SocialListHeaderItem(socialFindings, socialSelectedIds, socialListExpanded)(this) }
                if (socialListExpanded.value) {
                    // Unlike the duplicate and app lists, every social finding is listed with no
                    // plan limit.
                    items(socialFindings.value.size, key = SocialJunkKeyAccessor({ it.id }, socialFindings.value), contentType = SocialJunkContentTypeAccessor(SocialJunkContentTypeNone, socialFindings.value)) {
                        SocialJunkItem(socialFindings.value, socialSelectedIds, socialConfirm)(this, it)
                    }
                }
                // The plan decides between the card that launches real deletion and a locked card
                // built from the upgrade message.
                if (ZeroTracePlanGate.canUseSocialVacuumRealDelete(planReactive.value)) {
                    item { SocialSelectionItem(scope, context, socialDeleteLauncher, socialFindings, socialSelectedIds, socialConfirm, socialDeleteMessage, socialDeleteHistory, socialPendingDeleteCount, socialPendingDeleteBytes, socialPendingSkipped, status)(this) }
                } else {
                    item {
                        // The locked message is looked up by ZeroTraceFeature, not by
                        // ZeroTraceFeatureKey.
                        val locked = ZeroTracePlanUpgradeMessages.featureUpgradeMessage(ZeroTraceFeature.SOCIAL_VACUUM_REAL_CLEANING)
                        // Each language picks its own title and body pair from the message; the
                        // large-file locked card repeats the same choice.
                        when (ZeroTraceI18n.currentLanguage(context)) {
                            ZeroTraceLang.ES -> InfoCard(locked.titleEs, locked.bodyEs)
                            ZeroTraceLang.EN -> InfoCard(locked.titleEn, locked.bodyEn)
                            ZeroTraceLang.FR -> InfoCard(locked.titleFr, locked.bodyFr)
                            ZeroTraceLang.DE -> InfoCard(locked.titleDe, locked.bodyDe)
                        }
                    }
                }

                // items: large files and real reviewable files
                item {
                    // The scan card writes the manual file report, which also feeds the large-file
                    // view and the trust and summary items.
                    with(LargeFilesItem(context, scope, scanningLargeFiles, status, manualFileReport, manualFileSelectedIds, manualFileConfirm, manualFileDeleteMessage)) { Content() }
                }
                if (ZeroTracePlanGate.canUseLargeFilesRealDelete(planReactive.value)) {
                    item {
                        with(
                            ManualFileCleanupItem(
                                manualFileReport, manualFileSelectedIds, scope, context, manualFileDeleteLauncher, manualFileConfirm,
                                manualFileDeleteMessage, manualFileDeleteHistory, status, manualFilePendingDeleteCount,
                                manualFilePendingDeleteBytes, manualFilePendingSkipped
                            )
                        ) { Content() }
                    }
                } else {
                    item {
                        // Same locked-card pattern as the social vacuum, for large-file real
                        // cleaning.
                        val locked = ZeroTracePlanUpgradeMessages.featureUpgradeMessage(ZeroTraceFeature.LARGE_FILES_REAL_CLEANING)
                        when (ZeroTraceI18n.currentLanguage(context)) {
                            ZeroTraceLang.ES -> InfoCard(locked.titleEs, locked.bodyEs)
                            ZeroTraceLang.EN -> InfoCard(locked.titleEn, locked.bodyEn)
                            ZeroTraceLang.FR -> InfoCard(locked.titleFr, locked.bodyFr)
                            ZeroTraceLang.DE -> InfoCard(locked.titleDe, locked.bodyDe)
                        }
                    }
                }
                // The display-only rows come after the real reviewable files card, so their count does not move the card's place (and its open state).
                items(largeFileFindings.value.size) { LargeFileItem(largeFileFindings.value)(this, it) }

                // items: reviewable videos
                VideoReviewItem(mediaPermissionLauncher, context, scope, scanningVideos, videoFindings, status, videoSelectedIds, videoConfirm, videoDeleteMessage, videoPendingDeleteCount, videoPendingDeleteBytes, videoListExpanded)(this)
                // The header toggles the video expanded state that controls the rows below.
                item { with(VideoListHeaderItem(videoFindings, videoSelectedIds, videoListExpanded)) { invoke() } }
                if (videoListExpanded.value) {
                    // The suppression covers only the cast of VideoReviewItemContent to an
                    // item-content lambda; items receives it as the content of each row.
                    @Suppress("UNCHECKED_CAST")
                    items(videoFindings.value.size, contentType = VideoReviewContentTypeNone, itemContent = VideoReviewItemContent(videoFindings.value, videoSelectedIds, videoConfirm, videoDeleteMessage) as @Composable LazyItemScope.(Int) -> Unit)
                }
                // The video delete card shares the selection, confirm and pending states with the
                // rows and the result launcher.
                item { with(VideoSelectionLazyItem(context, videoDeleteLauncher, videoFindings, videoSelectedIds, videoConfirm, videoDeleteMessage, videoDeleteHistory, status, videoPendingDeleteCount, videoPendingDeleteBytes)) { invoke() } }

                // items: reviewable apps
                item { AppReviewItemContent(context, scope, appReviewReport, scanningApps, appListExpanded, appSelectedIds, status)(this) }
                item { ZeroTraceHomeAppReviewSummary(appReviewReport, appSelectedIds, appListExpanded) }
                if (appListExpanded.value) {
                    // The full findings list is kept so the line below can show both the visible
                    // count and the total.
                    val appFindings = appReviewReport.value.findings
                    // The plan limit caps visible apps the same way the clone limit caps pairs;
                    // here the summary line is shown at every plan.
                    val visibleApps = appFindings.take(ZeroTracePlanGate.maxReviewableApps(planReactive.value))
                    item { ZeroTraceHomeAppReviewLine(context, visibleApps.size, appFindings.size) }
                    items(visibleApps.size, key = AppReviewKeyAccessor({ it.id }, visibleApps), contentType = AppReviewContentTypeAccessor(AppReviewContentTypeNone, visibleApps)) {
                        AppReviewItem(visibleApps, context, appSelectedIds, status)(this, it)
                    }
                }
                // The action card receives the selection and the action history, which stays on
                // screen for as long as the home screen lives.
                item { ZeroTraceHomeAppReviewActions(context, scope, appReviewReport, appSelectedIds, status, appActionHistory) }

                // items: cleanup, family mode, report, timeline
                item { SafeCleanupSimulatorItem(context)(this) }
                item { with(SafeCleanupItem(context)) { Content() } }
                item { with(ManualCleanupItem(context)) { Content() } }
                // Each engine is constructed inside the block's content lambda, so a new instance
                // is made whenever that content runs.
                item { PremiumExpandableBlock(ZeroTraceI18n.t(context, "family_mode_title"), ZeroTraceI18n.t(context, "family_mode_summary"), Color(0xFF00897B), false) { FamilyModeCard(FamilyModeEngine(context)) } }
                item { PremiumExpandableBlock(ZeroTraceI18n.t(context, "export_report_title"), ZeroTraceI18n.t(context, "export_report_summary"), Color(0xFF3949AB), false) { ExportableReportCard(ExportableReportEngine(context)) } }
                // The timeline card receives the hoisted report state, so a built timeline
                // survives collapsing and reopening the block.
                item { PremiumExpandableBlock(ZeroTraceI18n.t(context, "timeline_title"), ZeroTraceI18n.t(context, "timeline_summary"), Color(0xFF5D4037), false) { MobileTimelineCard(MobileTimelineEngine(context), timelineReport) } }

                // items: trust score, app health and the other checks
                item { TrustScoreItem(duplicatePairs, socialFindings, largeFileFindings, batterySnapshot, privacyReport) }
                item { AppHealthItem(context) }
                item { DefensiveDetectorItem(context) }
                item { PermissionChainItem(context) }
                item { BehavioralAiItem(context) }

                item { ResultsIntroItem(this) }

                // items: final summary
                item { FinalSummaryItem(duplicatePairs, socialFindings, largeFileFindings, privacyReport) }

                // A trailing spacer item ends the list after the final summary.
                item { SpacerItem(this) }
            }
        }
    }
}

@Composable
private fun ZeroTraceHeader(status: String) {
    val context = LocalContext.current
    // The logo is read and decoded once per composition of the header and kept by remember.
    val logo = remember {
        // use closes the raw resource stream after readBytes has loaded the whole file into
        // memory.
        context.resources.openRawResource(R.drawable.zerotrace_guardian_logo).use {
            // Skia decodes the encoded bytes, and the result is converted to an ImageBitmap for
            // the Image composable.
            SkiaImage.makeFromEncoded(it.readBytes()).toComposeImageBitmap()
        }
    }
    // The dark background and padding cover the logo row, subtitle, tagline and status line
    // together.
    Column(Modifier.fillMaxWidth().background(Color(0xFF0B3D2E)).padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Image(logo, contentDescription = ZeroTraceI18n.t(context, "app_name"), modifier = Modifier.size(40.dp))
            Text(ZeroTraceI18n.t(context, "header_title"), fontSize = 22.sp, fontWeight = FontWeight.Black, color = Color.White)
        }
        Text(ZeroTraceI18n.t(context, "header_subtitle"), fontSize = 14.sp, color = Color(0xFFC8E6C9))
        Text(ZeroTraceI18n.t(context, "product_tagline"), fontSize = 13.sp, color = Color(0xFFC8E6C9))
        // The status line changes at run time; the other header texts come from fixed i18n keys.
        Text(status, fontSize = 13.sp, color = Color.White)
    }
}
