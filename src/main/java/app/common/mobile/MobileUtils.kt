/*
 * Static helpers, held in a companion object, that screens call without creating an instance, and
 * no state is kept between calls. showMobileInternetDialog relies on isMobileConnectionAvailable
 * and shows its dialog only when the device is offline. getMobileItemPath builds the path a
 * download is written to in the public Downloads folder, and deleteMobileFile removes a name from
 * that same folder. The remaining helpers launch store pages, sharing or another app through
 * intents, pull links out of free text, and test strings for emptiness.
 */
package app.common.mobile

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.video.fb.downloader.videos.R
import app.download.model.CreationItem
import java.io.File
import java.io.FileNotFoundException
import java.util.regex.Matcher
import java.util.regex.Pattern

class MobileUtils {

    companion object {

        //region Show No Internet Dialog
        fun showMobileInternetDialog(context: Context) {
            // The dialog appears only when no connected network exists; any exception raised while
            // building or showing it is swallowed and the method just returns.
            if (!isMobileConnectionAvailable(context)) {
                try {
                    AlertDialog.Builder(context).apply {
                        setTitle("No Internet !!!")
                        setMessage("Kindly enable your internet connection.")
                        // The Ok handler is empty because AlertDialog buttons already dismiss the
                        // dialog on click.
                        setPositiveButton("Ok") { _, _ ->
                        }
                        setNegativeButton("Cancel") { dialog, _ ->
                            dialog.cancel()
                        }.show()
                    }
                } catch (e: Exception) {
                    return
                }
            }
        }
        //endregion

        //region Is Network Availability Show
        fun isMobileConnectionAvailable(mContext: Context): Boolean {
            // If reading the active network throws, the error is logged and the device is treated
            // as offline instead of the exception propagating.
            val connectivityManager =
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var networkInfo: NetworkInfo?
            try {
                networkInfo = connectivityManager.activeNetworkInfo
            } catch (exception: Exception) {
                exception.printStackTrace()
                networkInfo = null
            }
            // Both checks are needed, so a network that is present but not yet connected still
            // yields false.
            return networkInfo != null && networkInfo.isConnected
        }
        //endregion

        //region Validate Fb Video url
        fun isValidateMobileFbUrl(videoLink: String): Boolean {
            // This is a plain substring test anywhere in the string, so "m.facebook.com/watch" and
            // "x?fb.watch" both return true.
            return videoLink.contains("facebook.com") || videoLink.contains("fb.watch")
        }
        //endregion

        //region open all apps on Play Store
        fun moreMobileAppsOnPlayStore(mContext: Activity) {
            try {
                // The target URL comes from a string resource; if no app handles ACTION_VIEW, the
                // exception is caught and nothing happens.
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mContext.getString(R.string.more_app))
                    )
                )
            } catch (e: Exception) {
                return
            }
        }
        //endregion

        //region open app on Play Store
        fun intentMobileToPlayStore(mContext: Context) {
            try {
                mContext.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(mContext.getString(R.string.rate_app))
                    )
                )
            } catch (e: Exception) {
                return
            }
        }
        //endregion

        //region share app with friends
        fun shareMobileToFriend(mContext: Activity) {
            // A text/plain send is wrapped in a chooser so the user picks the target app, with the
            // body taken from the share_app resource.
            try {
                val share_intent = Intent(Intent.ACTION_SEND)
                share_intent.type = "text/plain"
                val shareText =
                    mContext.getString(R.string.share_app)
                share_intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    "Check this Application on Google Play!"
                )
                share_intent.putExtra(Intent.EXTRA_TEXT, shareText)
                mContext.startActivity(Intent.createChooser(share_intent, "Share App using..."))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        //endregion

        fun getMobileItemPath(videoName: String): String {
            var file: File? = null
            try {
                var dir: File? = null
                // The Downloads folder is used and created only when external storage is mounted;
                // mkdirs simply returns false if the folder already exists.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath)
                    dir.mkdirs()
                }
                // When storage is not mounted, dir is still null, and File(null, name) resolves to
                // the bare name, so the path is relative rather than inside Downloads.
                file = File(dir, videoName)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return file!!.absolutePath
        }

        fun deleteMobileFile(fileName: String?) {
            val downloadsDir = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath + File.separator
            )
            try {
                if (downloadsDir.exists()) {
                    // A null fileName makes the File constructor throw, and the catch below turns
                    // that into a silent return.
                    val target = File(downloadsDir.toString(), fileName)
                    if (target.exists()) {
                        // A missing folder or file leaves nothing to delete, and the result of
                        // delete is only logged.
                        Log.d("CreationsLog", "deleteEssentialFile: "+target.delete())
                    }
                }
            } catch (e: Exception) {
                return
            }
        }

        fun isMobileNullOrEmpty(model: String?): Boolean {
            // Null, "", "null" in any casing and "0" all count as empty, so "NULL" gives true
            // while " " and "00" give false.
            return model == null || model.length == 0
                    || model.equals(
                "null",
                ignoreCase = true
            ) || model.equals("0", ignoreCase = true)
        }

        //region Open Fb App
        fun openMobileSpecificApp(context: Context, packageName: String?) {
            val pm: PackageManager = context.packageManager
            // This returns null when the package is not installed or has no launcher activity,
            // which leads to the toast instead of a launch.
            val intent: Intent? = pm.getLaunchIntentForPackage(packageName!!)
            if (intent != null) {
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    "Fb App is not installed on your phone.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        //endregion

        //region Extract links from text
        fun pullMobileLinks(text: String?): ArrayList<String> {
            val links = ArrayList<String>()
            val regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]"
            val p: Pattern = Pattern.compile(regex)
            val m: Matcher = p.matcher(text)
            while (m.find()) {
                var urlStr: String = m.group()
                // Strip the parentheses around links written as "(url)"
                if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                    urlStr = urlStr.substring(1, urlStr.length - 1)
                }
                links.add(urlStr)
            }
            return links
        }
        //endregion

        fun deleteMobileFileLatest(context: Context, file: File, item: CreationItem?) {
            Log.d("CreationsLog", "deleteFileLatest Start ")

            // getUriForFile throws unless the file lies inside a path exposed for this provider
            // authority.
            val fileUri = FileProvider.getUriForFile(
                context, "com.video.fb.downloader.videos", file
            )

            val contentResolver: ContentResolver = context.getContentResolver()
            // The row count returned by delete is not read; the toast follows unconditionally, and
            // the closing log records file.exists() so the outcome can be checked.
            contentResolver.delete(fileUri, null, null)

            Toast.makeText(context, "File is Deleted successfully", Toast.LENGTH_SHORT).show()

            Log.d("CreationsLog", "deleteFileLatest End " + file.exists())
        }

    }

}
