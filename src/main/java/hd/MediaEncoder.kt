package hd

import android.media.MediaCodec
import id.MediaMuxer2

/**
 * Base of the recording encoders: one MediaCodec whose output is drained into the shared muxer on
 * the encoder's own thread. release() ends the stream, waits for the thread and reports the file
 * through [listener].
 */
abstract class MediaEncoder(val muxer: MediaMuxer2, var listener: EncoderListener?) : Runnable {
    interface EncoderListener {
        fun onPrepared(encoder: MediaEncoder)
        fun onStopped(encoder: MediaEncoder, path: String?)
    }

    protected var codec: MediaCodec? = null
    @Volatile
    protected var recording = false
    private var thread: Thread? = null
    private var track = -1
    private val info = MediaCodec.BufferInfo()
    private var startNanos = 0L

    fun isRecording(): Boolean = recording

    abstract fun prepare()

    open fun start() {
        recording = true
        startNanos = System.nanoTime()
        thread = Thread(this, javaClass.simpleName).also { it.start() }
    }

    open fun release() {
        if (thread == null) return
        recording = false
        stopLoop()
        thread?.join()
        thread = null
        val written = try {
            muxer.stopTrack()
        } catch (e: Exception) {
            false
        }
        listener?.onStopped(this, if (written) muxer.path else null)
    }

    protected open fun stopLoop() {}

    protected fun presentationTimeUs(): Long = (System.nanoTime() - startNanos) / 1000

    /** Moves every ready output buffer to the muxer; with [endOfStream] it waits for the last one. */
    protected fun drain(endOfStream: Boolean) {
        val c = codec ?: return
        while (true) {
            val index = c.dequeueOutputBuffer(info, 10_000)
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) return
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(c.outputFormat)
            } else if (index >= 0) {
                val data = c.getOutputBuffer(index)
                if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                if (data != null && info.size > 0 && track >= 0) muxer.writeSampleData(track, data, info)
                c.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }
    }

    protected fun releaseCodec() {
        codec?.apply {
            try {
                stop()
            } catch (e: Exception) {
            }
            release()
        }
        codec = null
    }
}
