/*
 * Shows a dialog with no title, a transparent window background and the loading layout as its
 * content. It has no click handling of its own, and dropThisDialog closes it.
 */
package app.dialog.download

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import app.ui.binding.LoadingDialogBinding

class DismissibleDialog(context: Context) : Dialog(context) {

    private  val mContextMobile: Context = context
    private lateinit var binding: LoadingDialogBinding


    private fun initMobileViews() {

    }

     /**
      * Any exception thrown by dismiss is caught and dropped, so callers need no guard of their
      * own.
      */
     fun dropThisDialog() {
        try {
            dismiss()
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature has to come before setContentView, which is why it runs first.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = LoadingDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)


        initMobileViews()
    }
}
