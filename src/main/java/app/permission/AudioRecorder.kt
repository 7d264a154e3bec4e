/*
 * Records 8 kHz mono 16-bit microphone audio as raw PCM bytes written to outputStream by a worker
 * thread running recordingTask. The caller must assign file and outputStream and set recording to
 * true before starting that thread. Clearing recording ends the loop after the current read.
 */
package app.permission

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Process
import java.io.DataOutputStream
import java.io.File

internal class AudioRecorder {
	val bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
	/**
	 * The recorder's buffer is twice the reported minimum, while each read uses a buffer of
	 * exactly the minimum size.
	 */
	val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2 * bufferSize)

	lateinit var file: File
	var recording = false
	var recordThread: Thread? = null
	var outputStream: DataOutputStream? = null
	var startTime: Long = 0

	// 這個thread做錄音,存檔的事
	val recordingTask = Runnable {
		try {
			Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)

			val buffer = ByteArray(bufferSize)
			recorder.startRecording()

			// Invalid-operation and bad-value reads are skipped, and an ERROR or zero-length read
			// ends recording; exceptions are only printed.
			while (recording) {
				val audioDataSize = recorder.read(buffer, 0, buffer.size)
				if (audioDataSize == AudioRecord.ERROR_INVALID_OPERATION) {
					continue
				}
				if (audioDataSize == AudioRecord.ERROR_BAD_VALUE) {
					continue
				}
				if (audioDataSize == AudioRecord.ERROR) {
					break
				}
				if (audioDataSize != 0) {
					outputStream!!.write(buffer, 0, audioDataSize)
				} else {
					break
				}
			}
	    } catch (e: Exception) {
            e.printStackTrace()
		}
	}

	fun deleteOutputFile() {
		if (file.exists()) {
			file.delete()
		}
	}
}
