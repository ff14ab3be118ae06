/*
 * Offers a download choice in a dialog with no title and a transparent background. Tapping
 * cvDialog tells the listener to download and then closes the dialog, while cvCancel only closes
 * it. The listener is given at construction and is the only way the choice leaves the dialog.
 */
package app.dialog.download

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import app.download.listener.DownloadClickListener
import app.ui.binding.DownloadOptionsDialogBinding

class DownloadDialog(context: Context, callBack: DownloadClickListener) : Dialog(context) {

    private val mContextMobile: Context = context
    private lateinit var binding: DownloadOptionsDialogBinding
    private var callBackMobile: DownloadClickListener = callBack


    private fun initMobileViews() {

        binding.cvDialog.setOnClickListener {
            // The callback runs before the dialog is dismissed, so the listener is called while
            // the dialog is still showing.
            callBackMobile.onDownloadClicked()
            dropThisDialog()
        }

        binding.cvCancel.setOnClickListener {

            dropThisDialog()
        }
    }

    fun dropThisDialog() {
        try {
            dismiss()
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature has to come before setContentView.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DownloadOptionsDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // The click listeners are attached only after the layout is set, because they need the
        // inflated binding.
        initMobileViews()
    }
}
