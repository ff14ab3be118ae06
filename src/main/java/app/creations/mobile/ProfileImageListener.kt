/*
 * Glide listener that hides the fragment's small user loader once the profile picture loads or
 * fails, reaching that view through the fragment's public binding.
 */
package app.creations.mobile

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ProfileImageListener(val fragment: MobileUserStoriesFragment) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        Log.d(fragment.TAG, "onLoadFailed: ")
        fragment.mobileBinding.loaderUser.visibility = View.GONE
        // Returning false lets Glide continue its default failure handling, such as showing any
        // error drawable set on the request.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {

        Log.d(fragment.TAG, "onResourceReady: ")
        fragment.mobileBinding.loaderUser.visibility = View.GONE
        // Returning false lets Glide place the loaded drawable into the target itself.
        return false
    }
}
