/*
 * Runs one microphone recording at a time. start opens the recorder, encoder and muxer and hands
 * them to a worker thread. stop clears the recording flag, waits for the thread to drain and close
 * them, then reports the clip as saved or discarded. The volatile flag is the only signal between
 * the caller's thread and the worker, and samples is read only after join.
 */
package locket.live.ui.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.media.MediaRecorder
import audio.recorder.RecorderCallback
import audio.recorder.RecorderController
import audio.recorder.Recording
import java.io.File

/**
 * Records the microphone with AudioRecord, encodes it to AAC with MediaCodec and writes an .m4a
 * file with MediaMuxer on its own thread; reports to recorderCallback.
 */
class RecorderHost : RecorderController {
    companion object {
        @Volatile
        var instance: RecorderHost? = null
        /**
         * Input is 44.1 kHz mono 16-bit PCM; output is mono AAC-LC at 64 kbit/s.
         */
        const val SAMPLE_RATE = 44100
    }

    var recorderCallback: RecorderCallback? = null
    private var worker: Thread? = null
    private var output: File? = null
    /**
     * Encoded audio frames written to the muxer; zero at stop means the clip is discarded.
     */
    private var samples = 0
    /**
     * Written on the caller's thread by start, stop and release and read by the worker, hence
     * volatile.
     */
    @Volatile
    private var recording = false

    @SuppressLint("MissingPermission")
    override fun start(context: Context, output: String) {
        // A second start during a recording is ignored, and no callback fires.
        if (recording) return
        val file = File(output)
        // Each object is stored here as soon as it is created, so the catch block can release
        // whatever opened before a failure.
        var openRecord: AudioRecord? = null
        var openCodec: MediaCodec? = null
        var openMuxer: MediaMuxer? = null
        try {
            file.parentFile?.mkdirs()
            // Uses at least 4096 bytes; getMinBufferSize returns a negative error code for an
            // unsupported setup, and maxOf also replaces that with 4096.
            val size = maxOf(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096)
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size).also { openRecord = it }
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, 1)
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            format.setInteger(MediaFormat.KEY_BIT_RATE, 64000)
            val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC).also { openCodec = it }
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            val muxer = MediaMuxer(file.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).also { openMuxer = it }
            record.startRecording()
            codec.start()
            this.output = file
            samples = 0
            // recording must be true before the worker starts, or its first pass would end the
            // stream at once.
            recording = true
            worker = Thread({ encode(record, codec, muxer) }, "RecorderHost").apply { start() }
        } catch (e: Exception) {
            openMuxer?.release()
            openCodec?.release()
            openRecord?.release()
            recorderCallback?.onError(e)
            return
        }
        // onStarted runs only after every object opened and the thread began; on failure only
        // onError fires.
        recorderCallback?.onStarted(file)
    }

    /** Feeds the microphone to the encoder and the encoder to the file until stop, then ends the stream. */
    private fun encode(record: AudioRecord, codec: MediaCodec, muxer: MediaMuxer) {
        val info = MediaCodec.BufferInfo()
        // Presentation times are microseconds since the loop began, taken once per input buffer.
        val startNanos = System.nanoTime()
        var track = -1
        var ending = false
        try {
            while (true) {
                if (!ending) {
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val buffer = codec.getInputBuffer(index)!!
                        // The flag is read once per input buffer; after stop clears it, this
                        // buffer is queued empty with END_OF_STREAM and no further input is fed.
                        ending = !recording
                        // A negative read (an AudioRecord error code) becomes 0 bytes, so the
                        // buffer is still queued.
                        val read = if (ending) 0 else maxOf(record.read(buffer, buffer.remaining()), 0)
                        codec.queueInputBuffer(index, 0, read, (System.nanoTime() - startNanos) / 1000,
                            if (ending) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    }
                }
                val index = codec.dequeueOutputBuffer(info, 10_000)
                // The encoder reports its output format before its first real frame; only then can
                // the track be added and the muxer started.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                } else if (index >= 0) {
                    // Codec-config buffers are not written as samples, and frames that arrive
                    // before the track exists are dropped.
                    if (track >= 0 && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index)!!, info)
                        samples++
                    }
                    codec.releaseOutputBuffer(index, false)
                    // The loop ends only when the encoder hands back the end-of-stream buffer,
                    // after every queued frame has drained.
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
        } finally {
            // Runs even if encoding throws; muxer.stop is called only when the muxer was started,
            // because MediaMuxer throws when an unstarted muxer is stopped.
            record.stop()
            record.release()
            codec.stop()
            codec.release()
            if (track >= 0) muxer.stop()
            muxer.release()
        }
    }

    /**
     * A clip that got no encoded sound is deleted and discarded.
     */
    override fun stop() {
        // Without a worker or an output file, stop does nothing and no callback fires.
        val thread = worker ?: return
        val file = output ?: return
        // Clearing the flag makes the worker send end-of-stream; join waits until it has finished
        // writing and released everything, so samples is final.
        recording = false
        val saved = try {
            thread.join()
            samples > 0
        } catch (e: Exception) {
            false
        }
        worker = null
        val clip = Recording(file.name, file.absolutePath)
        if (saved) {
            recorderCallback?.onSaved(clip)
        } else {
            file.delete()
            recorderCallback?.onDiscarded(clip)
        }
        // onIdle follows onSaved or onDiscarded at the end of every stop that gets this far.
        recorderCallback?.onIdle()
    }

    /** AudioRecord has no pause; a clip runs from start to stop. */
    override fun pause() {}

    /**
     * Stops the worker and waits for it like stop, but sends no callbacks and keeps the file
     * whatever it holds.
     */
    override fun release() {
        recording = false
        worker?.join()
        worker = null
    }

    override fun isRecording(): Boolean = recording
}
