/*
 * Decodes the first video track of a file with MediaExtractor and MediaCodec. It turns a sampled
 * subset of the decoded frames into rotated Bitmaps and posts them to a FrameCallback on the main
 * thread. The constructor selects the track, configures and starts the decoder, and reports the
 * outcome through the callback. run() then feeds input and drains output in one loop, and its
 * finally block releases the codec and extractor whatever the outcome. cancel() and run()
 * coordinate only through the volatile cancelled flag and the shared main-thread Handler.
 */
package frames

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresApi
import java.io.ByteArrayOutputStream
import kotlin.jvm.internal.AndroidUtils

/**
 * Construction does blocking work: it opens the file, configures and starts the decoder, and
 * throws when the file has no video track, so run() can only follow a successful constructor.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class VideoFrameExtractor(
    val path: String,
    videoPath: String,
    val callback: FrameCallback,
) : Runnable {
    var decodeThread: Thread? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Volatile because cancel() may write it from another thread while run() polls it before each
     * input step and each output step.
     */
    @Volatile
    var cancelled: Boolean = false
    private var decoder: MediaCodec? = null
    private var extractor: MediaExtractor? = null
    private var trackFormat: MediaFormat? = null
    private var rotationDegrees = 0
    /**
     * Set to true only once the decoder has been configured and started, and stays false when that
     * step fails.
     */
    var decoderReady = false
    /**
     * Defaults to 30 and takes the track's frame rate only on Android Q and later; it sets how
     * many decoded frames are skipped.
     */
    private var sourceFps: Int = 30
    private val targetFps = 20

    /**
     * Grows by 50,000 µs per queued sample, which lets run() tell a file of at most one sample
     * from a longer one when input runs out.
     */
    @Volatile
    private var frameTimeUs: Long = 0

    init {
        extractor = MediaExtractor()
        extractor!!.setDataSource(videoPath)
        // Selects the first track whose MIME type starts with video and stops looking, so any
        // later video tracks are ignored.
        for (index in 0 until extractor!!.trackCount) {
            val format = extractor!!.getTrackFormat(index)
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            if (mime.startsWith("video")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    sourceFps = format.getInteger(MediaFormat.KEY_FRAME_RATE, sourceFps)
                }
                trackFormat = format
                extractor!!.selectTrack(index)
                break
            }
        }

        // Releases the extractor before throwing, so a file without video leaves no extractor
        // open.
        if (trackFormat == null) {
            extractor?.release()
            extractor = null
            throw Exception("no video format")
        }
        //对手动设置参数
        trackFormat!!.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        trackFormat!!.setInteger("width", trackFormat!!.getInteger("width"))
        trackFormat!!.setInteger("height", trackFormat!!.getInteger("height"))
        // Rotation stays 0 when the track has no rotation key, and convertImage applies the value
        // to every bitmap.
        if (trackFormat!!.containsKey(MediaFormat.KEY_ROTATION)) {
            rotationDegrees = trackFormat!!.getInteger(MediaFormat.KEY_ROTATION)
        }
        try {
            //时长（秒），四舍五入
            val frameCount = (trackFormat!!.getLong(MediaFormat.KEY_DURATION) / 1000 + 500) / 1000
            val mime = trackFormat!!.getString(MediaFormat.KEY_MIME)
            // A null MIME leaves decoder null, which the next check turns into an exception
            // handled by the catch below.
            decoder = mime?.let { MediaCodec.createDecoderByType(it) }
            if (decoder == null) {
                throw Exception("media codec is null")
            }
            decoder?.configure(trackFormat, null, null, 0)
            decoder?.start()
            decoderReady = true
            // onStop is called on both success and failure, directly on the constructing thread
            // rather than through the Handler.
            callback.onStop()
        } catch (e: Exception) {
            decoderReady = false
            callback.onStop()
            AndroidUtils.reportThrowable(
                this@VideoFrameExtractor,
                RuntimeException("${e.message}, path: ${this@VideoFrameExtractor.path}")
            )
            // On failure, onStart is posted 500 ms later on the main thread, and cancel() drops it
            // if it has not run yet.
            mainHandler.postDelayed({
                callback.onStart()
            }, 500)
        }
    }

    /**
     * Copies the crop area of a YUV image into one NV21 array, JPEG-encodes it at quality 70 and
     * decodes it back to a Bitmap. It rotates the Bitmap when rotationDegrees is non-zero and
     * posts it to onFrame on the main thread. Any other image format throws.
     */
    private fun convertImage(image: Image) {
        val stream = ByteArrayOutputStream()
        val crop: Rect = image.cropRect
        val format: Int = image.format
        if (format == ImageFormat.YV12 || format == ImageFormat.NV21 || format == ImageFormat.YUV_420_888) {
            val width = image.cropRect.width()
            val height = image.cropRect.height()
            val planes: Array<Image.Plane> = image.planes
            // The size follows from the format's bits per pixel: a 4x2 crop in YUV_420_888 (12
            // bits) gives 4*2*12/8 = 12 bytes, 8 of luma and then 4 of chroma.
            val data = ByteArray(width * height * ImageFormat.getBitsPerPixel(format) / 8)
            val rowData = ByteArray(planes[0].rowStride)
            // Plane 0 (Y) fills the array densely. Plane 2 (V) starts at width*height and plane 1
            // (U) one byte later, both with output stride 2, which interleaves them as V,U pairs
            // as NV21 expects. In the 4x2 case V lands at indices 8 and 10 and U at 9 and 11.
            var channelOffset = 0
            var outputStride = 1
            for (i in planes.indices) {
                when (i) {
                    0 -> {
                        channelOffset = 0
                        outputStride = 1
                    }
                    1 -> {
                        channelOffset = width * height + 1
                        outputStride = 2
                    }
                    2 -> {
                        channelOffset = width * height
                        outputStride = 2
                    }
                }
                val buffer = planes[i].buffer
                val rowStride = planes[i].rowStride
                val pixelStride = planes[i].pixelStride
                // Chroma planes are subsampled by two in both directions, so their width, height
                // and crop offsets are halved.
                val shift = if (i == 0) 0 else 1
                val w = width shr shift
                val h = height shr shift
                buffer.position(rowStride * (crop.top shr shift) + pixelStride * (crop.left shr shift))
                for (row in 0 until h) {
                    val length: Int
                    // Only a tightly packed luma row is copied in one bulk read; any other row is
                    // read whole and then sampled every pixelStride bytes.
                    if (pixelStride == 1 && outputStride == 1) {
                        length = w
                        buffer.get(data, channelOffset, length)
                        channelOffset += length
                    } else {
                        // Reading (w-1)*pixelStride+1 bytes stops at the last needed sample, so
                        // the read never asks for trailing bytes that a plane's final row may
                        // lack.
                        length = (w - 1) * pixelStride + 1
                        buffer[rowData, 0, length]
                        for (col in 0 until w) {
                            data[channelOffset] = rowData[col * pixelStride]
                            channelOffset += outputStride
                        }
                    }
                    // Skips the row padding to reach the next row's start, except after the last
                    // row, where the buffer may hold nothing more.
                    if (row < h - 1) {
                        buffer.position(buffer.position() + rowStride - length)
                    }
                }
            }
            val yuv: YuvImage =
                YuvImage(data, ImageFormat.NV21, crop.width(), crop.height(), null)
            yuv.compressToJpeg(Rect(0, 0, crop.width(), crop.height()), 70, stream)

            val bytes: ByteArray = stream.toByteArray()
            val matrix = Matrix()
            val bitmap: Bitmap
            val rotation = rotationDegrees
            if (rotation == 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                // With the rotation matrix, createBitmap returns the turned image, so at 90 or 270
                // degrees its width and height are swapped relative to the crop.
                matrix.postRotate(rotation.toFloat())
                bitmap = Bitmap.createBitmap(
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size),
                    0,
                    0,
                    crop.width(),
                    crop.height(),
                    matrix,
                    true
                )
            }
            mainHandler.post {
                callback.onFrame(bitmap)
            }
        } else {
            throw RuntimeException("can't convert Image to byte array, format $format")
        }
    }

    /**
     * Sets the flag that run() checks, drops the thread reference and removes every pending
     * main-thread post. Queued onFrame calls and the delayed onStart from the constructor
     * therefore never arrive. It does not wait for run() to stop.
     */
    fun cancel() {
        cancelled = true
        if (decodeThread != null) {
            cancelled = true
            decodeThread = null
        }
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun run() {
        try {
            val info = MediaCodec.BufferInfo()
            var elapsed: Long
            // With targetFps at 20, spf is 50 ms per kept frame, and onScreenTime is the same span
            // in microseconds (50,000).
            val spf: Int = 1000 / targetFps
            val onScreenTime: Long = spf * 1000L
            AndroidUtils.logWithLevel(this@VideoFrameExtractor, "processByExtractor: spf ${spf}", 4)
            frameTimeUs = 0L
            // Keeps one of every sourceFps/targetFps decoded frames: 30 fps gives 30/20 = 1, so
            // every frame is kept, while 60 fps gives 3, so every third is kept. Sources slower
            // than 20 fps keep every frame.
            val sourceFrameRate = if (sourceFps < targetFps) 1 else sourceFps / targetFps
            //当帧数能被某个数整除时，发给渲染pipeline,第几帧
            val f = decoder ?: throw Exception("media codec is null while process")
            val c = extractor ?: throw Exception("extractor is null")
            var framesRendered = 0
            var fileEof = false
            var codecfinish = false
            var relation = false
            elapsed = 0
            while (!codecfinish) {
                // relation comes from framesRendered before this pass's output, and it also
                // decides whether the pacing clock restarts below.
                relation = framesRendered % sourceFrameRate == 0
                if (!fileEof) {
                    if (cancelled) {
                        break
                    }
                    if (relation) {
                        elapsed = System.currentTimeMillis()
                    }
                    // Waits at most 10 ms for an input buffer; when none is free, the loop moves
                    // straight on to draining output.
                    val inputBufIndex = f.dequeueInputBuffer(10000)
                    if (inputBufIndex >= 0) {
                        val inputBuf = f.getInputBuffer(inputBufIndex)!!
                        val chunkSize = c.readSampleData(inputBuf, 0)
                        if (chunkSize > 0) {
                            f.queueInputBuffer(
                                inputBufIndex,
                                0,
                                chunkSize,
                                c.sampleTime,
                                0
                            )
                            c.advance()
                            frameTimeUs += onScreenTime
                        } else { // 视频结尾
                            // If input ends after at most one queued sample (frameTimeUs <=
                            // 50,000), the extractor rewinds and feeds the file again; otherwise
                            // an empty end-of-stream buffer is queued. Example: one sample gives
                            // 50,000, the rewind raises it to 100,000, and the next end signals
                            // end of stream.
                            if (frameTimeUs <= onScreenTime) {
                                frameTimeUs += onScreenTime
                                c.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            } else {
                                fileEof = true
                                f.queueInputBuffer(
                                    inputBufIndex,
                                    0,
                                    0,
                                    0,
                                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                )
                            }
                        }
                    }
                }

                if (!cancelled) {
                    val outputBufferIndex = f.dequeueOutputBuffer(info, 10000)
                    var doRender: Boolean
                    // Indices -1, -2 and -3 are MediaCodec's try-again-later,
                    // output-format-changed and output-buffers-changed results; none carries a
                    // frame, so they fall through to pacing.
                    if (outputBufferIndex == -1) {

                    } else if (outputBufferIndex != -3 && outputBufferIndex != -2) {
                        // The end-of-stream flag ends the loop once this buffer has been handled.
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            codecfinish = true
                        }

                        doRender = info.size != 0
                        // Frames between kept ones are released unrendered and counted, and
                        // continue skips the sleep, so skipped frames drain without pacing.
                        if (!relation) {
                            f.releaseOutputBuffer(outputBufferIndex, false)
                            framesRendered++
                            continue
                        }
                        if (doRender) {
                            // Output is read as an Image, which convertImage accepts in YV12, NV21
                            // or YUV_420_888 format; the Image is closed before its buffer goes
                            // back to the codec.
                            val out = f.getOutputImage(outputBufferIndex)
                            if (out == null) {
                                continue
                            } else {
                                convertImage(out)
                                out.close()
                                framesRendered++
                                f.releaseOutputBuffer(outputBufferIndex, doRender)
                            }

                            // onFinish runs on the decoding thread after every converted frame,
                            // not only at the end of the stream.
                            callback.onFinish()
                        }
                    }
                } else {
                    break
                }
                // Sleeps for what is left of 50 ms since the last kept pass began: if conversion
                // took 20 ms the thread sleeps 30 ms, and if it took over 50 ms there is no sleep.
                val elapsed2: Long = System.currentTimeMillis() - elapsed
                if (elapsed2 <= spf) {
                    try {
                        Thread.sleep(spf - elapsed2)
                    } catch (ex: InterruptedException) {
                        ex.printStackTrace()
                    }
                }
            }
            f.stop()
        } catch (e: Exception) {
            AndroidUtils.reportThrowable(this, e)
        } finally {
            // finally runs after success, cancellation or error: onStart is called on this thread,
            // and the codec and extractor are released and nulled, so this instance cannot decode
            // again.
            callback.onStart()
            val codec = decoder
            codec?.run {
                stop()
                release()
            }
            decoder = null
            extractor?.release()
            extractor = null
        }
    }
}
