package hd

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaRecorder
import id.MediaMuxer2

/** AAC encoder of the microphone for a recording; its thread reads PCM until release(). */
class AudioEncoder(muxer: MediaMuxer2, listener: EncoderListener?) : MediaEncoder(muxer, listener) {
    init {
        muxer.audioEncoder = this
    }

    override fun prepare() {
        val format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, 1).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, 64_000)
        }
        codec = MediaCodec.createEncoderByType(MIME).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
        listener?.onPrepared(this)
    }

    @SuppressLint("MissingPermission")
    override fun run() {
        val size = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT
        ).coerceAtLeast(2048)
        val record = AudioRecord(
            MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, size
        )
        val pcm = ByteArray(1024)
        val c = codec ?: return
        record.startRecording()
        while (recording) {
            val read = record.read(pcm, 0, pcm.size)
            val index = c.dequeueInputBuffer(10_000)
            if (read > 0 && index >= 0) {
                c.getInputBuffer(index)?.apply { clear(); put(pcm, 0, read) }
                c.queueInputBuffer(index, 0, read, presentationTimeUs(), 0)
            } else if (index >= 0) {
                c.queueInputBuffer(index, 0, 0, presentationTimeUs(), 0)
            }
            drain(false)
        }
        record.stop()
        record.release()
        val index = c.dequeueInputBuffer(10_000)
        if (index >= 0) c.queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        drain(true)
        releaseCodec()
    }

    companion object {
        const val MIME = "audio/mp4a-latm"
        const val SAMPLE_RATE = 44100
    }
}
