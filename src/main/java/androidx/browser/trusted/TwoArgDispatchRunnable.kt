/*
 * Runs one of four deferred actions picked by the code a, casting b and c to the types that action
 * needs. Codes 5, 6 and 7 notify recording listeners, swap a search result view, and reload notice
 * data. Any other code treats b as an image file path and c as the activity that gets a blurred
 * copy. The image is shrunk to one eighth, blurred by a two-pass stack blur in plain Kotlin or by
 * the RenderScript blur intrinsic, chosen by the blur policy, then posted to the activity's UI
 * thread.
 */
package androidx.browser.trusted

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View

import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import com.zhouwei.blurlibrary.EasyBlur


import java.io.File

import locket.live.ui.friends.addFriendPage.ui.SearchResultView
import locket.live.ui.notification.LikedNotificationFragment
import locket.live.ui.photo.status.StatusEditActivity
import locket.live.utils.SuperSwipeRefreshLayout.SuperSwipeRefreshLayout


import app.friends.addfriend.AddFriendSearchBar

import audio.recorder.RecordListener
import audio.recorder.Recording
import audio.recorder.RecorderEngine



/**
 * Arguments are untyped, so a code paired with the wrong argument types fails with
 * ClassCastException when run executes, not at construction.
 */
class TwoArgDispatchRunnable(val a:Int,val b:Any,val c:Any):Runnable{
    override fun run(){

         when(a){
             5->{

                 val first= b as RecorderEngine
                 val second= c as Recording

                 val file = File(second.path)
                 var list = first.callbacks

                 // Walks the listener list from the last index down to zero, so later-added
                 // listeners are called first; an empty list skips the loop entirely.
                 var size = list.size
                 if (size > 0) {
                     do {
                         --size
                         val callback = list.get(size) as RecordListener
                         callback.onRecorded(file, second)
                     } while (size > 0)
                 }
             }
             6->{
                 val first=b as AddFriendSearchBar
                 val second= c as SearchResultView

                 // The new result view is swapped in only while the search container is visible;
                 // otherwise nothing changes and the old view stays.
                 if(first.searchBarBinding.searchContainer.visibility==View.VISIBLE){
                     // container must be non-null here, or the !! operator throws.
                     first.container!!.addView(second)
                     first.container!!.removeView(first.resultView)
                     // Keeping resultView pointed at the view now shown lets the next swap remove
                     // the right one.
                     first.resultView=second
                 }

             }
             7->{
                 val first=b as LikedNotificationFragment
                 val second= c as SuperSwipeRefreshLayout
                 // Requests fresh notice data, then turns off load-more on the refresh layout.
                 first.getNoticeData()
                 second.setLoadMore(false)
             }
            else->{
                val first= b as String
                val second=c as StatusEditActivity
                var filters = StatusEditActivity.emojiIds;

                // decodeFile returns null for a missing or undecodable file, which the check below
                // turns into a RuntimeException.
                val myBitmap = BitmapFactory.decodeFile(first)

                val easyBlur = EasyBlur.with(second)
                if (myBitmap == null) {
                    throw RuntimeException("Bitmap can not be null")
                }
                val blurBitmap: Bitmap
                if (easyBlur.policy == EasyBlur.BlurPolicy.FAST_BLUR) {
                    // Both sides shrink to one eighth, rounded: 800x600 becomes 100x75, so the
                    // radius-10 blur works on 64 times fewer pixels and spans about 80 original
                    // pixels.
                    val scaled = Bitmap.createScaledBitmap(myBitmap, Math.round(myBitmap.width * 0.125f),
                            Math.round(myBitmap.height * 0.125f), false)
                    // The mutable copy lets setPixels below write the blurred result into it.
                    blurBitmap = scaled.copy(scaled.config, true)
                    val width = blurBitmap.width
                    val height = blurBitmap.height
                    val size = width * height
                    val pixels = IntArray(size)
                    Log.e("pix", "$width $height $size")
                    blurBitmap.getPixels(pixels, 0, width, 0, 0, width, height)
                    val maxX = width - 1
                    val maxY = height - 1
                    // The row pass writes its per-channel results here; the column pass reads them
                    // back.
                    val reds = IntArray(size)
                    val greens = IntArray(size)
                    val blues = IntArray(size)
                    // Caches clamped source offsets, sized for the longer side so both passes can
                    // reuse it.
                    val offsets = IntArray(Math.max(width, height))
                    // Stack blur with radius 10: the stack holds 21 entries and the weights sum to 121
                    val divTable = IntArray(30976)
                    // Precomputed division by 121; the largest weighted sum is 255*121 = 30855,
                    // below the table size 30976 = 256*121.
                    for (i in 0 until 30976) {
                        divTable[i] = i / 121
                    }
                    // Ring buffer of the 21 window entries, one RGB triple each, reused by both
                    // passes.
                    val stack = Array(21) { IntArray(3) }
                    var index = 0
                    var rowStart = 0
                    // Horizontal pass: each row's weighted window slides one pixel per step.
                    for (y in 0 until height) {
                        var redSum = 0
                        var greenSum = 0
                        var blueSum = 0
                        var redOutSum = 0
                        var greenOutSum = 0
                        var blueOutSum = 0
                        var redInSum = 0
                        var greenInSum = 0
                        var blueInSum = 0
                        // Seeds the window around x = 0, clamping indices to the first and last
                        // column so edge pixels repeat; for a uniform gray of 100, redSum becomes
                        // 100*121 = 12100 and divTable gives back 100.
                        for (i in -10..10) {
                            val pixel = pixels[Math.min(maxX, Math.max(i, 0)) + index]
                            val entry = stack[i + 10]
                            entry[0] = (pixel and 0xff0000) shr 16
                            entry[1] = (pixel and 0xff00) shr 8
                            entry[2] = pixel and 0xff
                            // Triangular weights 1..11..1 sum to 121.
                            val weight = 11 - Math.abs(i)
                            redSum += entry[0] * weight
                            greenSum += entry[1] * weight
                            blueSum += entry[2] * weight
                            // Entries right of center feed inSum; the center and left ones feed
                            // outSum, the half that leaves as the window moves.
                            if (i > 0) {
                                redInSum += entry[0]
                                greenInSum += entry[1]
                                blueInSum += entry[2]
                            } else {
                                redOutSum += entry[0]
                                greenOutSum += entry[1]
                                blueOutSum += entry[2]
                            }
                        }
                        // pointer marks the window center in the ring buffer.
                        var pointer = 10
                        for (x in 0 until width) {
                            reds[index] = divTable[redSum]
                            greens[index] = divTable[greenSum]
                            blues[index] = divTable[blueSum]
                            // Subtracting outSum lowers every left-half weight by one; the oldest
                            // entry, ten slots behind the center, then leaves outSum and its slot
                            // is reused for the pixel entering on the right.
                            redSum -= redOutSum
                            greenSum -= greenOutSum
                            blueSum -= blueOutSum
                            val entry = stack[(pointer - 10 + 21) % 21]
                            redOutSum -= entry[0]
                            greenOutSum -= entry[1]
                            blueOutSum -= entry[2]
                            if (y == 0) {
                                // Offsets of the pixel 11 to the right, clamped to the last
                                // column, are computed on the first row and reused for every row.
                                offsets[x] = Math.min(x + 10 + 1, maxX)
                            }
                            val pixel = pixels[rowStart + offsets[x]]
                            entry[0] = (pixel and 0xff0000) shr 16
                            entry[1] = (pixel and 0xff00) shr 8
                            entry[2] = pixel and 0xff
                            redInSum += entry[0]
                            greenInSum += entry[1]
                            blueInSum += entry[2]
                            // Adding inSum raises every right-half weight by one, giving the new
                            // pixel weight 1.
                            redSum += redInSum
                            greenSum += greenInSum
                            blueSum += blueInSum
                            // Advancing the center moves the next entry from the incoming half to
                            // the outgoing half.
                            pointer = (pointer + 1) % 21
                            val next = stack[pointer]
                            redOutSum += next[0]
                            greenOutSum += next[1]
                            blueOutSum += next[2]
                            redInSum -= next[0]
                            greenInSum -= next[1]
                            blueInSum -= next[2]
                            index++
                        }
                        rowStart += width
                    }
                    // Vertical pass over the row results, same scheme with steps of one row.
                    for (x in 0 until width) {
                        var offset = -10 * width
                        var redSum = 0
                        var greenSum = 0
                        var blueSum = 0
                        var redOutSum = 0
                        var greenOutSum = 0
                        var blueOutSum = 0
                        var redInSum = 0
                        var greenInSum = 0
                        var blueInSum = 0
                        for (i in -10..10) {
                            // Negative offsets clamp to row 0, repeating the top edge.
                            val source = Math.max(0, offset) + x
                            val entry = stack[i + 10]
                            entry[0] = reds[source]
                            entry[1] = greens[source]
                            entry[2] = blues[source]
                            val weight = 11 - Math.abs(i)
                            redSum += reds[source] * weight
                            greenSum += greens[source] * weight
                            blueSum += blues[source] * weight
                            if (i > 0) {
                                redInSum += entry[0]
                                greenInSum += entry[1]
                                blueInSum += entry[2]
                            } else {
                                redOutSum += entry[0]
                                greenOutSum += entry[1]
                                blueOutSum += entry[2]
                            }
                            if (i < maxY) {
                                offset += width
                            }
                        }
                        var target = x
                        var pointer = 10
                        for (y in 0 until height) {
                            // Keeps the original alpha byte and replaces only the RGB bytes with
                            // blurred values.
                            pixels[target] = (pixels[target] and 0xffffff.inv()) or (divTable[redSum] shl 16) or
                                    (divTable[greenSum] shl 8) or divTable[blueSum]
                            redSum -= redOutSum
                            greenSum -= greenOutSum
                            blueSum -= blueOutSum
                            val entry = stack[(pointer - 10 + 21) % 21]
                            redOutSum -= entry[0]
                            greenOutSum -= entry[1]
                            blueOutSum -= entry[2]
                            if (x == 0) {
                                // Offsets of the row 11 below, clamped to the last row, are
                                // computed on the first column; this overwrites the row pass's
                                // column offsets, which are no longer needed.
                                offsets[y] = Math.min(y + 11, maxY) * width
                            }
                            val source = offsets[y] + x
                            entry[0] = reds[source]
                            entry[1] = greens[source]
                            entry[2] = blues[source]
                            redInSum += entry[0]
                            greenInSum += entry[1]
                            blueInSum += entry[2]
                            redSum += redInSum
                            greenSum += greenInSum
                            blueSum += blueInSum
                            pointer = (pointer + 1) % 21
                            val next = stack[pointer]
                            redOutSum += next[0]
                            greenOutSum += next[1]
                            blueOutSum += next[2]
                            redInSum -= next[0]
                            greenInSum -= next[1]
                            blueInSum -= next[2]
                            target += width
                        }
                    }
                    Log.e("pix", "$width $height $size")
                    // Writes the blurred pixels back into the mutable copy.
                    blurBitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                } else {
                    myBitmap.width
                    myBitmap.height
                    blurBitmap = Bitmap.createScaledBitmap(myBitmap, Math.round(myBitmap.width * 0.125f),
                            Math.round(myBitmap.height * 0.125f), false)
                    // Wraps the scaled bitmap as an input allocation, blurs it at radius 10 into a
                    // second allocation of the same type, copies that back over the scaled bitmap,
                    // then destroys the RenderScript context.
                    val script = RenderScript.create(easyBlur.context)
                    blurBitmap.width
                    blurBitmap.height
                    val input = Allocation.createFromBitmap(script, blurBitmap)
                    val output = Allocation.createTyped(script, input.type)
                    val blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script))
                    blur.setInput(input)
                    blur.setRadius(10f)
                    blur.forEach(output)
                    output.copyTo(blurBitmap)
                    script.destroy()
                }
                // Hands the activity, the blurred bitmap, code 1 and the full-size decoded bitmap
                // to another runnable on the activity's UI thread.
                second.runOnUiThread(androidx.work.impl.BlurredBackgroundRunnable(second, blurBitmap, 1, myBitmap))
            }
        }
    }
}
