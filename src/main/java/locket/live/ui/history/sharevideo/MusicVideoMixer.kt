/*
 * Renders a PAG animation into a silent H.264 MP4, then remuxes that video with a bundled music
 * track into a second MP4. runEncoding drives the whole job on the calling thread. setupEncoder
 * builds a 1080x1080 surface encoder and a muxer, and the frame loop alternates drainEncoder with
 * updateProgress, which draws the next PAG frame onto the encoder's input surface. releaseEncoder
 * then finalizes the silent file, and mixMusic copies its video samples and loops music to the
 * animation's length. The encoder, muxer, bufferInfo and muxerStarted fields are shared by these
 * steps, so setupEncoder must run first, and results reach resultCallback unless cancelled is set.
 */
package locket.live.ui.history.sharevideo

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import kotlin.jvm.internal.AndroidUtils
import kotlin.random.Random
import kotlin.random.nextInt
import locket.live.LocketApplication
import org.libpag.PAGComposition
import org.libpag.PAGFile
import org.libpag.PAGPlayer
import org.libpag.PAGSurface
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

@SuppressLint("WrongConstant")
class MusicVideoMixer(
    context: ShareVideoSelectActivity,
    val pagFile: PAGFile,
) {
    /**
     * Reads the silent video at outputPath, so it only works after setupEncoder has set that path
     * and releaseEncoder has finalized the file. The mixed result goes to a new timestamped file
     * in the cache dir, and its path is passed to resultCallback together with the PAG duration
     * cast to Int. Any IOException or other exception reports failure instead.
     */
    fun mixMusic() {
        // Kept outside the try so the finally block can release whatever was opened, even if a
        // later step throws.
        var openedVideoExtractor: MediaExtractor? = null
        var openedAudioExtractor: MediaExtractor? = null
        var openedMuxer: MediaMuxer? = null
        try {
            val videoExtractor =
                MediaExtractor().apply {
                    openedVideoExtractor = this
                    setDataSource(outputPath)
                }

            val audioExtractor =
                MediaExtractor().apply {
                    openedAudioExtractor = this
                    // Picks one of four bundled tracks, music1.m4a to music4.m4a, from
                    // files/sharevideo, since nextInt(0..3) yields 0 to 3 inclusive and 1 is
                    // added.
                    val musicPath =
                        File(
                            File(LocketApplication.appContext.filesDir, "sharevideo"),
                            "music${Random.nextInt(0..3) + 1}.m4a",
                        ).absolutePath
                    setDataSource(musicPath)
                }

            val outputFile =
                File(
                    cacheDir,
                    "${System.currentTimeMillis()}_music.mp4",
                ).toString()

            val muxer = MediaMuxer(outputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            openedMuxer = muxer

            val videoFormat =
                videoExtractor
                    .run {
                        // selectTrack returns the last track whose MIME type starts with video/.
                        val index = selectTrack(videoExtractor, false)
                        selectTrack(index)
                        getTrackFormat(index)
                    }
            // Both tracks are added here because the muxer is started only after this, just before
            // the copy loops.
            val videoTrackIndex = muxer.addTrack(videoFormat)

            val audioFormat =
                audioExtractor
                    .run {
                        val index = selectTrack(audioExtractor, true)
                        selectTrack(index)
                        getTrackFormat(index)
                    }
            val audioTrackIndex = muxer.addTrack(audioFormat)

            AndroidUtils.logWithLevel(this, "Video Format $videoFormat", 4)
            AndroidUtils.logWithLevel(this, "Audio Format $audioFormat", 4)

            // Falls back to 14400 when the audio format carries no sample rate.
            val sampleRate = if (audioFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE) else 14400
            // For example, at 44100 Hz one frame lasts 1024*1_000_000/44100 = 23219 µs, and with
            // the 14400 fallback it lasts 71111 µs. This gap is added after the last written PTS
            // whenever the music restarts.
            AndroidUtils.logWithLevel(this, "addMusic:sample rate $sampleRate", 4)
            // Duration of one 1024-sample audio frame in microseconds
            val audioSampleDurationUs = (1024L * 1000_000L) / sampleRate

            // Video samples use a fixed 256 KiB buffer, while the audio buffer uses the track's
            // max input size, or 100,000 bytes when that key is absent.
            val videoBuffer = ByteBuffer.allocate(262144)
            val audioBuffer =
                ByteBuffer.allocate(
                    if (audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        audioFormat.getInteger(
                            MediaFormat.KEY_MAX_INPUT_SIZE,
                        )
                    } else {
                        100 * 1000
                    },
                )

            val videoBufferInfo = MediaCodec.BufferInfo()
            val audioBufferInfo =
                MediaCodec.BufferInfo()

            // Rewind both extractors to the start
            videoExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            audioExtractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

            var isVideoSampleInvalid = false
            muxer.start()
            // Copies every video sample with the extractor's own timestamps and flags until
            // readSampleData returns a negative size at end of stream. That final negative read is
            // not written. Audio is written only after all video.
            while (!isVideoSampleInvalid) {
                videoBufferInfo.offset = 100
                videoBufferInfo.size = videoExtractor.readSampleData(videoBuffer, videoBufferInfo.offset)

                if (videoBufferInfo.size < 0 || audioBufferInfo.size < 0) {
                    videoBufferInfo.size = 0
                    isVideoSampleInvalid = true
                } else {
                    videoBufferInfo.presentationTimeUs = videoExtractor.sampleTime
                    videoBufferInfo.flags = videoExtractor.sampleFlags
                    muxer.writeSampleData(videoTrackIndex, videoBuffer, videoBufferInfo)
                    videoExtractor.advance()
                }
            }

            var lastWrittenAudioPtsUs = 0L
            var preLoopSampleTimeMsUs = 0L
            // Writes audio samples shifted by preLoopSampleTimeMsUs until a shifted timestamp
            // passes pagFile.duration(). Example at 44.1 kHz with 10 s of music under a 25 s
            // animation: the second pass starts one frame after the last written sample, near 10
            // s. The third pass starts near 20 s, and writing stops at the first sample beyond 25
            // s.
            while (true) {
                val sampleTimePreExtract = audioExtractor.sampleTime
                // A negative sampleTime means the extractor has run out. If the written audio
                // already reaches the duration, control falls through to break.
                if (sampleTimePreExtract < 0) {
                    if (lastWrittenAudioPtsUs < pagFile.duration()) {
                        // Restart audio and write with monotonic timestamps
                        audioExtractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        preLoopSampleTimeMsUs = lastWrittenAudioPtsUs + audioSampleDurationUs
                        AndroidUtils.logWithLevel(this, "Should loop,preLoopSampleTimeMs:${preLoopSampleTimeMsUs.floorDiv(1000L)}", 4)
                        continue
                    }
                } else {
                    // The offset keeps timestamps increasing across restarts of the same file.
                    audioBufferInfo.presentationTimeUs = sampleTimePreExtract + preLoopSampleTimeMsUs
                    if (audioBufferInfo.presentationTimeUs <= pagFile.duration()) {
                        audioBufferInfo.flags = audioExtractor.sampleFlags
                        // Reset so each sample is read into the start of the buffer, matching the
                        // offset 0 passed to readSampleData.
                        audioBuffer.position(0)
                        audioBufferInfo.size = audioExtractor.readSampleData(audioBuffer, 0)
                        AndroidUtils.logWithLevel(
                            this,
                            "writeSampleData,flag${audioBufferInfo.flags} size:${audioBufferInfo.size} timeMs:${audioBufferInfo.presentationTimeUs.floorDiv(1000L)}",
                            4,
                        )
                        muxer.writeSampleData(audioTrackIndex, audioBuffer, audioBufferInfo)
                        // Remember last written audio PTS so we can continue monotonic timestamps when looping
                        lastWrittenAudioPtsUs = audioBufferInfo.presentationTimeUs
                        audioExtractor.advance()
                        continue
                    }
                    // Audio has reached the end of the video
                    AndroidUtils.logWithLevel(
                        this,
                        "Record finished,last frame:${audioBufferInfo.presentationTimeUs.floorDiv(1000L)}",
                        4,
                    )
                }
                break
            }
            // Stopping finalizes the mixed MP4. The finally block releases the muxer again inside
            // runCatching, so anything thrown by that repeated release stays inside finally.
            muxer.stop()
            muxer.release()

            AndroidUtils.logWithLevel(this, "Output: $outputFile", 4)
            // Notify completion only if not cancelled while mixing
            if (!cancelled) {
                resultCallback(true, outputFile, pagFile.duration().toInt())
            }
        } catch (e: IOException) {
            if (!cancelled) {
                resultCallback(false, null, pagFile.duration().toInt())
            }
            AndroidUtils.logWarning(this, "Mixer Error 1 ")
        } catch (e: java.lang.Exception) {
            if (!cancelled) {
                resultCallback(false, null, pagFile.duration().toInt())
            }
            AndroidUtils.logWarning(this, "Mixer Error 2 ")
        } finally {
            openedVideoExtractor?.release()
            openedAudioExtractor?.release()
            runCatching { openedMuxer?.release() }
        }
    }

    /**
     * State shared by setupEncoder, drainEncoder and releaseEncoder. This muxer writes the silent
     * video and is separate from the local muxer in mixMusic, and videoTrackIndex stays -1 until
     * the encoder reports its output format.
     */
    var videoTrackIndex = 0
    var muxer: MediaMuxer? = null
    var encoder: MediaCodec? = null
    var muxerStarted = false
    var bufferInfo: MediaCodec.BufferInfo? = null

    /**
     * Created by setupEncoder, drawing onto the encoder's input surface. Later setupEncoder calls
     * keep an existing player.
     */
    var pagPlayer: PAGPlayer? = null
    var progressListener: ((Int) -> Unit)? = null // invoked with percent 0-100

    /**
     * Flag set by user to request cancellation. When set, the final result
     * callback is not invoked.
     */
    var cancelled: Boolean = false
    private val mimeType = "video/avc" // H.264 Advanced Video
    private val frameRate = 25 // 25fps
    private val iFrameInterval = 3 // 3 seconds between I-frames
    private val bitRate = 3_000_000
    private val cacheDir = context.cacheDir

    /**
     * Receives the success flag, the mixed file path (null on failure) and pagFile.duration() as
     * Int. It can be called from runEncoding's catch or from mixMusic.
     */
    var resultCallback: (Boolean, String?, Int) -> Unit = NoOpResultCallback
    /**
     * Set by setupEncoder to the silent video path and read by mixMusic.
     */
    var outputPath = ""


    /**
     * Moves every ready encoded buffer into the muxer. With endOfStream false it returns as soon
     * as the encoder has no output. With true it first signals end of input, then keeps polling
     * until a buffer carries BUFFER_FLAG_END_OF_STREAM. The poll timeout is 60*10_000/frameRate =
     * 24000 µs at 25 fps.
     */
    private fun drainEncoder(endOfStream: Boolean) {
        if (endOfStream) {
            encoder?.signalEndOfInputStream()
        }
        var encoderOutputBuffers = encoder?.outputBuffers
        while (true) {
            val encoderStatus = bufferInfo?.let { encoder?.dequeueOutputBuffer(it, ((60 * 10_000) / frameRate).toLong()) }
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break // out of while
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = encoder?.outputBuffers
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (muxerStarted) {
                    throw RuntimeException("format changed twice")
                }
                // The track can be added only once the encoder's real output format is known, so
                // the muxer starts here. A second format change would need a track after start,
                // which is why it throws.
                val newFormat = encoder?.outputFormat
                AndroidUtils.logWithLevel(this, "encoder output format changed: $newFormat", 4)
                videoTrackIndex = muxer?.addTrack(newFormat!!)!!
                muxer?.start()
                muxerStarted = true
            } else if (encoderStatus == null) {
            } else if (encoderStatus < 0) {
                AndroidUtils.logTrace(
                    this,
                    "unexpected result from encoder.dequeueOutputBuffer: $encoderStatus",
                )
            } else { // encoderStatus >= 0
                val encodedData =
                    encoderOutputBuffers?.get(encoderStatus)
                        ?: throw RuntimeException("encoderOutputBuffer $encoderStatus was null")
                if (bufferInfo != null && (bufferInfo!!.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status. Ignore it.
                    bufferInfo!!.size = 0
                }
                // Only non-empty data is written, and only after the muxer has started. Position
                // and limit are narrowed to the slice that bufferInfo describes.
                if (bufferInfo?.size != 0) {
                    if (!muxerStarted) {
                        throw RuntimeException("muxer hasn't started")
                    }
                    // adjust the ByteBuffer values to match BufferInfo
                    if (bufferInfo != null) {
                        encodedData.position(bufferInfo!!.offset)
                    }
                    if (bufferInfo != null) {
                        encodedData.limit(bufferInfo!!.offset + bufferInfo!!.size)
                    }
                    if (bufferInfo != null) {
                        muxer?.writeSampleData(
                            videoTrackIndex,
                            encodedData,
                            bufferInfo!!,
                        )
                    }
                }
                // Every dequeued buffer is handed back to the codec, with false meaning it is not
                // rendered to a surface.
                encoder?.releaseOutputBuffer(encoderStatus, false)
                if (bufferInfo == null || (bufferInfo!!.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        AndroidUtils.logTrace(this, "reached end of stream unexpectedly")
                    }
                    break
                }
            }
        }
    }

    /**
     * Seeks the PAG player to frameNumber and flushes, which draws that frame onto the encoder's
     * input surface, then reports whole percent. num is the frame count from a duration in µs: 25
     * fps and 4,000,000 µs give 100 frames, so frame 50 sets progress 0.5 and reports 50. The
     * modulo wraps frame numbers at or beyond num back to the start.
     */
    private fun updateProgress(frameNumber: Int) {
        val durationUs = pagFile.duration().toFloat()
        val num = (pagFile.frameRate() * durationUs / 1000000).toInt()
        val index = frameNumber % num // current frame number
        val progress = index * 100.0f / num
        pagPlayer?.setProgress(progress.toDouble() / 100)
        pagPlayer?.flush()
        progressListener?.invoke(progress.toInt())
    }

    /**
     * Blocks until encoding and mixing finish. The finally block releases the encoder and muxer
     * before mixMusic reads outputPath, and it runs mixMusic only when encoding completed.
     */
    fun runEncoding() {
        // Becomes true only after the final drain, so a failure anywhere in encoding skips
        // mixMusic.
        var encoded = false
        try {
            setupEncoder()
            val durationUs = pagFile.duration()
            // For example, 4,000,000 µs × 25 / 1,000,000 gives 100 frames. Each iteration drains
            // pending output before rendering the next frame.
            val numFrames = ((durationUs * pagFile.frameRate()) / 1000000).toInt()
            for (i in 0 until numFrames) {
                drainEncoder(false)
                updateProgress(i)
            }
            // send end-of-stream to encoder, and drain remaining output
            drainEncoder(true)
            encoded = true
        } catch (e: Exception) {
            // Report the failure as a non-success result
            if (!cancelled) {
                resultCallback(false, null, pagFile.duration().toInt())
            }
        } finally {
            releaseEncoder()
            if (encoded) {
                mixMusic()
            }
        }
        AndroidUtils.logWithLevel(this, "encode finished!!! \n", 4)
    }

    /**
     * Output is always 1080x1080 at 3 Mbit/s, 25 fps and an I-frame every 3 s, whatever the PAG
     * size. COLOR_FormatSurface means frames arrive through createInputSurface, which MediaCodec
     * requires after configure and before start. It also picks a new timestamped outputPath and
     * resets videoTrackIndex and muxerStarted, so drainEncoder begins a fresh track.
     */
    fun setupEncoder() {
        val varBufferInfo = MediaCodec.BufferInfo()
        bufferInfo = varBufferInfo
        val pagFile1: PAGComposition = pagFile
        val width = pagFile1.width()
        val height = pagFile1.height()
        val MEASURE_BYTE = 2
        val even = width % MEASURE_BYTE
        val videoW = 1080
        val add = height % MEASURE_BYTE

        val format = MediaFormat.createVideoFormat(mimeType, videoW, 1080)
        format.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
        )
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        format.setInteger(
            MediaFormat.KEY_I_FRAME_INTERVAL,
            iFrameInterval,
        )
        try {
            encoder = MediaCodec.createEncoderByType(mimeType)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        encoder?.configure(
            format,
            null,
            null,
            MediaCodec.CONFIGURE_FLAG_ENCODE,
        )

        if (pagPlayer == null) {
            val surface = PAGSurface.FromSurface(encoder?.createInputSurface())
            pagPlayer =
                PAGPlayer().apply {
                    setSurface(surface)
                    setComposition(pagFile1)
                    progress = 0.0
                }
        }
        encoder?.start()
        outputPath = File(cacheDir, "${System.currentTimeMillis()}_no_music.mp4").toString()
        AndroidUtils.logWithLevel(this, "video output file is $outputPath", 4)
        muxer =
            try {
                MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            } catch (ioe: IOException) {
                throw RuntimeException("MediaMuxer creation failed", ioe)
            }
        videoTrackIndex = -1
        muxerStarted = false
    }

    /**
     * Stops and releases the encoder, releases the muxer and nulls both, so a repeated call does
     * nothing.
     */
    fun releaseEncoder() {
        encoder?.let {
            it.stop()
            it.release()
            encoder = null
        }
        muxer?.let {
            it.release()
            muxer = null
        }
    }

    /**
     * Returns the index of the last track whose MIME type starts with audio/ or video/, as
     * requested, or -5 if none matches. The parameter serves either kind of extractor.
     */
    private fun selectTrack(
        videoExtractor: MediaExtractor,
        audio: Boolean,
    ): Int {
        val numTracks = videoExtractor.trackCount
        var maxWidth = -5
        for (i in 0 until numTracks) {
            val format = videoExtractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            if (audio) {
                if (mime!!.startsWith("audio/")) {
                    maxWidth = i
                }
            } else {
                if (mime!!.startsWith("video/")) {
                    maxWidth = i
                }
            }
        }
        AndroidUtils.logWithLevel(this, "selectTrack: $maxWidth", 4)
        return maxWidth
    }
}
