/*
 * Shows the email check from the state it is given and reports clicks through the three callbacks;
 * the only thing it holds itself is the text typed into the email field. Each Status maps to a
 * text key and a colour, and the key is resolved through ZeroTraceI18n with the current context.
 */
package com.jalrofen.zerotracecleaner.supernova

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalrofen.zerotracecleaner.ZeroTraceI18n
import com.jalrofen.zerotracecleaner.supernova.SupernovaEntitlementState.Status

/**
 * The subscription check by email: the email field, verify, and for a linked email its last
 * result with recheck and unlink.
 */
@Composable
fun SupernovaVerificationCard(
    state: SupernovaEntitlementState,
    onLinkEmail: (String) -> Unit,
    onRefresh: () -> Unit,
    onUnlink: () -> Unit
) {
    val context = LocalContext.current
    fun t(key: String) = ZeroTraceI18n.t(context, key)
    // Keyed on state.email, so the field resets whenever the linked email changes, for example to
    // empty after unlinking. Otherwise the typed text survives recomposition and changes nothing
    // until Verify is pressed.
    var input by remember(state.email) { mutableStateOf(state.email.orEmpty()) }
    // Used as an expression over the enum with no else branch, this when must list every Status. A
    // new status will not compile until it is given a key and colour here. All five failure
    // statuses share one colour.
    val (statusKey, statusColor) = when (state.status) {
        Status.NONE -> "supernova_status_none" to Color(0xFF546E7A)
        Status.CHECKING -> "supernova_checking" to Color(0xFF546E7A)
        Status.ACTIVE -> "supernova_result_active" to Color(0xFF2E7D32)
        Status.INACTIVE -> "supernova_result_inactive" to Color(0xFFE65100)
        Status.INVALID_EMAIL -> "supernova_result_invalid_email" to Color(0xFFC62828)
        Status.NO_CONNECTION -> "supernova_result_no_connection" to Color(0xFFC62828)
        Status.TIMEOUT -> "supernova_result_timeout" to Color(0xFFC62828)
        Status.SERVER_ERROR -> "supernova_result_server" to Color(0xFFC62828)
        Status.MALFORMED -> "supernova_result_malformed" to Color(0xFFC62828)
    }
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xFFEDE7F6))
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(t("supernova_title"), fontSize = 17.sp, fontWeight = FontWeight.Bold, color = Color(0xFF4527A0))
            Text(t("supernova_body"), fontSize = 14.sp, color = Color(0xFF263238))
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                label = { Text(t("supernova_email_label")) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Passes the typed text as it is. The button is disabled while CHECKING, so it cannot
            // start a second check during a running one.
            Button(onClick = { onLinkEmail(input) }, enabled = state.status != Status.CHECKING, modifier = Modifier.fillMaxWidth()) {
                Text(t("supernova_verify"))
            }
            Text(t(statusKey), fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = statusColor)
            // Recheck and unlink are shown only while the state holds an email. An INVALID_EMAIL
            // result keeps the earlier email, so these stay visible then.
            if (state.email != null) {
                OutlinedButton(onClick = onRefresh, enabled = state.status != Status.CHECKING, modifier = Modifier.fillMaxWidth()) {
                    Text(t("supernova_recheck"))
                }
                // Unlike verify and recheck, unlink stays enabled while CHECKING.
                OutlinedButton(onClick = onUnlink, modifier = Modifier.fillMaxWidth()) {
                    Text(t("supernova_unlink"))
                }
            }
        }
    }
}
