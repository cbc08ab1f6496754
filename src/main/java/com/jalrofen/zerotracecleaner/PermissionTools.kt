package com.jalrofen.zerotracecleaner

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * Android's own permission screens. Nothing here grants anything: the user decides there.
 */
object PermissionTools {
    /**
     * Opens Android's all-files access settings for this app, or the general list where the
     * per-app screen is missing.
     */
    fun openAllFilesAccessSettings(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        runCatching { context.startActivity(intent) }.onFailure {
            context.startActivity(Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** The media read permissions of this Android version. */
    fun mediaPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
}

fun requestAllFilesAccess(context: Context) = PermissionTools.openAllFilesAccessSettings(context)

fun requestMediaPermissions(launcher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>) =
    launcher.launch(PermissionTools.mediaPermissions())
