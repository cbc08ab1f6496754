/*
 * Renders the social-junk section of the home list as an expandable block that holds a
 * SocialJunkCard, and wires up the card's two actions. One action opens the all-files-access
 * settings. The other runs scanSocialJunk on the IO dispatcher inside the supplied coroutine
 * scope. The scan works through the MutableState holders passed to the constructor: it raises the
 * scanning flag and sets the status first. It then stores the findings, resets the selection,
 * confirmation and delete message, reports the count, and finally lowers the flag.
 */
package com.jalrofen.zerotracecleaner

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZeroTraceHomeSocialItem(
    private val context: Context,
    private val scope: CoroutineScope,
    private val scanningSocialState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val socialFindingsState: MutableState<List<SocialJunkFinding>>,
    private val socialSelectedIdsState: MutableState<Set<String>>,
    private val socialConfirmState: MutableState<Boolean>,
    private val socialDeleteMessageState: MutableState<String>
) {
    @Composable
    fun invoke(itemScope: LazyItemScope) {
        PremiumExpandableBlock(
            ZeroTraceI18n.t(LocalContext.current, "social_title"),
            ZeroTraceI18n.t(LocalContext.current, "social_summary"),
            Color(0xFFFFA000),
            false
        ) {
            SocialJunkCard(
                scanningSocialState.value,
                remember(context) {
                    {
                        PermissionTools.openAllFilesAccessSettings(context)
                    }
                },
                remember(scope, context) {
                    {
                        // Set synchronously, before the coroutine is launched, so the card shows
                        // the scanning state at once; it is lowered only after the results are
                        // stored.
                        scanningSocialState.value = true
                        statusState.value = "Escaneando basura social visible..."

                        scope.launch {
                            val result = withContext(Dispatchers.IO) {
                                scanSocialJunk(context)
                            }

                            // Fresh scan results clear any previous selection and delete state
                            socialFindingsState.value = result
                            socialSelectedIdsState.value = emptySet()
                            socialConfirmState.value = false
                            socialDeleteMessageState.value = ""

                            // For example, three findings produce the translated title followed by
                            // ": 3".
                            statusState.value =
                                ZeroTraceI18n.t(context, "social_title") + ": " + result.size

                            scanningSocialState.value = false
                        }
                    }
                }
            )
        }
    }
}
