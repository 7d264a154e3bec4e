package id

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import hd.AudioEncoder
import hd.FrameRecorder
import java.nio.ByteBuffer

/**
 * Writes the tracks of its encoders into one .mp4 at [path]. The muxer starts once every attached
 * encoder has added its track and stops when all of them have stopped.
 */
class MediaMuxer2(val path: String) {
    var videoEncoder: FrameRecorder? = null
    var audioEncoder: AudioEncoder? = null
    private val muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    private var added = 0
    private var stopped = 0
    var isStarted = false
        private set

    @Synchronized
    fun addTrack(format: MediaFormat): Int {
        val track = muxer.addTrack(format)
        added++
        if (added == listOfNotNull(videoEncoder, audioEncoder).size) {
            muxer.start()
            isStarted = true
        }
        return track
    }

    @Synchronized
    fun writeSampleData(track: Int, data: ByteBuffer, info: MediaCodec.BufferInfo) {
        if (isStarted) muxer.writeSampleData(track, data, info)
    }

    /** Returns true when this call stopped the file, so the caller can report it as written. */
    @Synchronized
    fun stopTrack(): Boolean {
        stopped++
        if (stopped < added) return false
        try {
            if (isStarted) muxer.stop()
        } finally {
            muxer.release()
        }
        val written = isStarted
        isStarted = false
        return written
    }
}
