/*
 * Stateless helpers that check connectivity, the operator's country and whether the package named
 * by AppConst.PACKAGE_NAME is installed. They also ask for storage permissions, open the folder
 * picker and open a folder, launch that package, and share a zip file. Permissions and the picker
 * go through the caller's result launchers. The folder, launch and share methods route their
 * intents through start, which adapts the intent to the kind of context and ignores a missing
 * handler.
 */
package com.zalnevia.gormod.application.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.provider.DocumentsContract
import android.telephony.TelephonyManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import java.io.File

object AppUtils {

    /** True when the SIM or network operator is Russian. */
    fun checkOperator(context: Context): Boolean {
        // A context that has no telephony service yields null here, and the method returns false
        // instead of crashing.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return false
        // Matching ignores case, so "RU" counts. Either the SIM's country or the current network's
        // country is enough.
        return manager.simCountryIso.equals("ru", true) || manager.networkCountryIso.equals("ru", true)
    }

    fun checkNetwork(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // When there is no active network, or the system reports no capabilities for it, the
        // device counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Opens the folder at path (on the primary volume) in the system file browser. */
    fun openDownloaded(context: Context, path: String) {
        // For example, a path of root + "Download/maps" leaves "Download/maps" as the part after
        // "primary:". A path outside that root is kept whole.
        val root = Environment.getExternalStorageDirectory().absolutePath + File.separator
        val uri = DocumentsContract.buildDocumentUri(
            AppConst.EXTERNAL_STORAGE_PROVIDER_AUTHORITY, "primary:" + path.removePrefix(root)
        )
        // The directory MIME type asks for a file browser rather than a viewer for a single file.
        // If no app can handle it, start ignores the failure and nothing happens.
        start(context, Intent(Intent.ACTION_VIEW).setDataAndType(uri, DocumentsContract.Document.MIME_TYPE_DIR))
    }

    fun launchPermissions(launcher: ActivityResultLauncher<Array<String>>) {
        launcher.launch(
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
    }

    /** Asks for the game's data folder, starting the picker there. */
    fun pickFolder(launcher: ActivityResultLauncher<Intent>) {
        // The picker starts at the document AppConst.ANDROID_DOCID on the same storage provider.
        // This is only a starting point, and the user may still choose another folder.
        val uri = DocumentsContract.buildDocumentUri(
            AppConst.EXTERNAL_STORAGE_PROVIDER_AUTHORITY, AppConst.ANDROID_DOCID
        )
        // The persistable flag makes the returned tree grant one that the result handler can keep,
        // so access can outlast a restart.
        launcher.launch(
            Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                .putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
                .addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                )
        )
    }

    fun checkApp(context: Context): Boolean {
        // getPackageInfo throws NameNotFoundException for a package that is absent or not visible
        // to this app, and that exception becomes false.
        return try {
            context.packageManager.getPackageInfo(AppConst.PACKAGE_NAME, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun openApp(context: Context) {
        // A null launch intent, as for a missing package or one with no launcher activity, means
        // nothing is started.
        context.packageManager.getLaunchIntentForPackage(AppConst.PACKAGE_NAME)?.let { start(context, it) }
    }

    fun openShare(context: Context, path: String) {
        // The authority must match a FileProvider declared as packageName + ".provider", and the
        // file must lie under one of its configured paths, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read grant on the inner intent lets the chosen target open the content URI. The
        // chooser has no title.
        start(context, Intent.createChooser(intent, null))
    }

    // NEW_TASK outside an Activity; no handler is not a crash.
    private fun start(context: Context, intent: Intent) {
        // Without this flag, starting an activity from a non-Activity context throws. The flag is
        // added to the caller's intent object itself.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
