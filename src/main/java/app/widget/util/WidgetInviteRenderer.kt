/*
 * Renders invite images for photo widgets. For a friend and widget class with no stored invite
 * photo file, it inflates the layout mapped to that class and sets the invite text. It then draws
 * the view onto a white bitmap and saves it as a JPEG in the app's invite folder. The saved path
 * is recorded through InvitePhotoStore, so later calls reuse the file instead of rendering again.
 */
package app.widget.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import app.widget.BasePhotoWidget

import contacts.InvitePhotoStore

import java.io.File

import locket.live.LocketApplication
import locket.live.R
import locket.live.ui.widget.BigPhotoWidget
import locket.live.ui.widget.MiddlePhotoWidget
import locket.live.ui.widget.MixWidget42
import locket.live.ui.widget.MixWidget44
import locket.live.ui.widget.PhotoWidget

object WidgetInviteRenderer {
    /**
     * PhotoWidget and MiddlePhotoWidget share one layout, as do BigPhotoWidget and MixWidget44;
     * unlisted classes fall back to the 4x4 layout.
     */
    internal val widgetLayoutIds: Map<Class<out BasePhotoWidget>, Int> = mapOf(
        PhotoWidget::class.java to R.layout.fragment_add_invite_widget_42,
        MiddlePhotoWidget::class.java to R.layout.fragment_add_invite_widget_42,
        BigPhotoWidget::class.java to R.layout.fragment_add_invite_widget_4_4,
        MixWidget44::class.java to R.layout.fragment_add_invite_widget_4_4,
        MixWidget42::class.java to R.layout.fragment_add_invite_widget_4_2,
    )

    /**
     * Only these three classes get images here; MiddlePhotoWidget and MixWidget44 are not
     * rendered.
     */
    fun renderInviteImages(context: Context, inviteText: String?, friendFid: String) {
        renderInviteImage(context, inviteText, friendFid, PhotoWidget::class.java)
        renderInviteImage(context, inviteText, friendFid, BigPhotoWidget::class.java)
        renderInviteImage(context, inviteText, friendFid, MixWidget42::class.java)
    }

    fun renderInviteImage(
        context: Context,
        inviteText: String?,
        friendFid: String,
        widgetClass: Class<out BasePhotoWidget>
    ) {
        val path = InvitePhotoStore.getInvitePhoto(widgetClass, friendFid)
        // Renders only when no path is stored or the stored path is not an existing file;
        // otherwise the call does nothing.
        if (path.isNullOrEmpty() || !File(path).isFile) {
            val inflater = LayoutInflater.from(context)
            val inviteView = inflater.inflate(
                widgetLayoutIds[widgetClass] ?: R.layout.fragment_add_invite_widget_4_4,
                FrameLayout(context), false
            )

            inviteView.findViewById<TextView>(R.id.tv_invite_link).text = inviteText
            // Inflating with a throwaway FrameLayout parent and attachToRoot false gives the root
            // layout params, whose width and height drive exact measurement and the bitmap size.
            val width = inviteView.layoutParams.width
            val height = inviteView.layoutParams.height
            inviteView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
            )
            inviteView.layout(0, 0, inviteView.measuredWidth, inviteView.measuredHeight)
            // RGB_565 has no alpha, so the canvas is filled white before the view draws over it.
            val bitmap =
                Bitmap.createBitmap(inviteView.width, inviteView.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            inviteView.draw(canvas)

            val folder = File(
                LocketApplication.appContext.filesDir,
                "invite/"
            )
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val dir = folder.absolutePath

            // The timestamp name makes each render write a new file, and older files are not
            // removed here.
            val imgName = "${System.currentTimeMillis()}.jpg"
            val imgFile = File(dir, imgName)
            try {
                imgFile.outputStream().use {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                    it.flush()
                    // The path is stored only after compress and flush inside the stream; an
                    // exception skips storing and is printed.
                    InvitePhotoStore.saveInvitePhoto(friendFid, widgetClass, imgFile.absolutePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
