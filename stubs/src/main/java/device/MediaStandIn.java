// Stand-in for the device's media codec and MP4 container parts where Robolectric has none: a surface-input video encoder (each frame drawn on its surface becomes one JPEG sample) and a plain container file the muxer writes and the extractor reads; tests hand MediaCodec, MediaMuxer and MediaExtractor to it.
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class MediaStandIn {
    /** One sample: its track, time (µs), flags and bytes. */
    static final class Sample {
        final int track, flags;
        final long timeUs;
        final byte[] data;

        Sample(int track, long timeUs, int flags, byte[] data) { this.track = track; this.timeUs = timeUs; this.flags = flags; this.data = data; }
    }

    /** An encoder fed through its input surface; frames come out in order at the format's frame rate. */
    public static final class Encoder {
        private final MediaFormat format;
        private final ArrayDeque<Sample> out = new ArrayDeque<>();
        private final ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
        private boolean formatPending;
        private long frames;

        public Encoder(MediaFormat format) { this.format = format; }

        public Surface inputSurface() {
            Bitmap frame = Bitmap.createBitmap(format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT), Bitmap.Config.ARGB_8888);
            return new Surface() {
                @Override public boolean isValid() { return true; }

                @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(frame); }

                @Override public void unlockCanvasAndPost(Canvas canvas) {
                    ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                    // Each frame is stored as a JPEG rather than encoded in the format's MIME type
                    // as a MediaCodec encoder would, and only the first frame is flagged as a key
                    // frame, whatever the I-frame interval.
                    add(jpeg.toByteArray(), frames == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                }
            };
        }

        private synchronized void add(byte[] data, int flags) {
            // Timestamps come from the frame count and KEY_FRAME_RATE, not from the surface
            // frame's own timestamp as on the device; at 30 fps the third frame gets 2 * 1,000,000
            // / 30 = 66,666 µs.
            out.add(new Sample(0, frames * 1_000_000L / format.getInteger(MediaFormat.KEY_FRAME_RATE), flags, data));
            if (data.length > 0) frames++;
        }

        public synchronized void start() { formatPending = true; }

        public void endOfStream() { add(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM); }

        public MediaFormat outputFormat() {
            // Unlike a real video encoder's output format, this one carries no codec-specific data
            // buffers such as csd-0.
            return MediaFormat.createVideoFormat(format.getString(MediaFormat.KEY_MIME), format.getInteger(MediaFormat.KEY_WIDTH), format.getInteger(MediaFormat.KEY_HEIGHT));
        }

        public ByteBuffer[] outputBuffers() { return new ByteBuffer[] {buffer}; }

        /** The format change first, then the next frame in buffer 0, else INFO_TRY_AGAIN_LATER. */
        public synchronized int dequeue(MediaCodec.BufferInfo info) {
            if (formatPending) {
                formatPending = false;
                return MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
            }
            Sample s = out.poll();
            if (s == null) return MediaCodec.INFO_TRY_AGAIN_LATER;
            buffer.clear();
            buffer.put(s.data).flip();
            info.set(0, s.data.length, s.timeUs, s.flags);
            return 0;
        }
    }

    /** Writes the tracks' formats and the samples to path on stop, or on release once started. */
    public static final class Muxer {
        private final String path;
        private final List<MediaFormat> tracks = new ArrayList<>();
        private final List<Sample> samples = new ArrayList<>();
        private boolean started;

        public Muxer(String path) throws IOException {
            this.path = path;
            new FileOutputStream(path).close();
        }

        public int addTrack(MediaFormat format) {
            tracks.add(format);
            return tracks.size() - 1;
        }

        public void write(int track, ByteBuffer buffer, MediaCodec.BufferInfo info) {
            byte[] data = new byte[info.size];
            ByteBuffer in = buffer.duplicate();
            in.clear();
            in.position(info.offset);
            in.get(data);
            samples.add(new Sample(track, info.presentationTimeUs, info.flags, data));
        }

        public void start() { started = true; }

        public void release() throws IOException { if (started) stop(); }

        /**
         * Writes a plain format of its own rather than MP4, and runs even if start was never
         * called, where MediaMuxer.stop throws IllegalStateException.
         */
        public void stop() throws IOException {
            started = false;
            try (DataOutputStream f = new DataOutputStream(new FileOutputStream(path))) {
                f.writeInt(tracks.size());
                for (MediaFormat t : tracks) {
                    List<String> keys = new ArrayList<>();
                    // Byte-buffer entries are dropped, so codec-specific data never reaches the
                    // extractor.
                    for (String k : t.getKeys()) if (t.getValueTypeForKey(k) != MediaFormat.TYPE_BYTE_BUFFER) keys.add(k);
                    f.writeInt(keys.size());
                    for (String k : keys) {
                        f.writeUTF(k);
                        f.writeInt(t.getValueTypeForKey(k));
                        switch (t.getValueTypeForKey(k)) {
                            case MediaFormat.TYPE_INTEGER: f.writeInt(t.getInteger(k)); break;
                            case MediaFormat.TYPE_LONG: f.writeLong(t.getLong(k)); break;
                            case MediaFormat.TYPE_FLOAT: f.writeFloat(t.getFloat(k)); break;
                            default: f.writeUTF(t.getString(k));
                        }
                    }
                }
                f.writeInt(samples.size());
                for (Sample s : samples) {
                    f.writeInt(s.track);
                    f.writeLong(s.timeUs);
                    f.writeInt(s.flags);
                    f.writeInt(s.data.length);
                    f.write(s.data);
                }
            }
        }
    }

    /** Reads a file the muxer wrote; samples of the selected track in order. */
    public static final class Extractor {
        private final List<MediaFormat> tracks = new ArrayList<>();
        private final List<Sample> samples = new ArrayList<>();
        private int selected = -1, cursor;

        public Extractor(String path) throws IOException {
            try (DataInputStream f = new DataInputStream(new FileInputStream(path))) {
                for (int t = f.readInt(); t > 0; t--) {
                    MediaFormat format = new MediaFormat();
                    for (int k = f.readInt(); k > 0; k--) {
                        String key = f.readUTF();
                        switch (f.readInt()) {
                            case MediaFormat.TYPE_INTEGER: format.setInteger(key, f.readInt()); break;
                            case MediaFormat.TYPE_LONG: format.setLong(key, f.readLong()); break;
                            case MediaFormat.TYPE_FLOAT: format.setFloat(key, f.readFloat()); break;
                            default: format.setString(key, f.readUTF());
                        }
                    }
                    tracks.add(format);
                }
                for (int n = f.readInt(); n > 0; n--) {
                    int track = f.readInt();
                    long time = f.readLong();
                    int flags = f.readInt();
                    byte[] data = new byte[f.readInt()];
                    f.readFully(data);
                    samples.add(new Sample(track, time, flags, data));
                }
            }
        }

        public int trackCount() { return tracks.size(); }

        public MediaFormat format(int track) { return tracks.get(track); }

        public void select(int track) {
            selected = track;
            seekTo(0);
        }

        /**
         * Lands on the first selected-track sample at or after timeUs and ignores sync flags,
         * whereas MediaExtractor.seekTo picks a sync sample by its seek mode.
         */
        public void seekTo(long timeUs) {
            cursor = -1;
            do advance(); while (cursor < samples.size() && samples.get(cursor).timeUs < timeUs);
        }

        public boolean advance() {
            do cursor++; while (cursor < samples.size() && samples.get(cursor).track != selected);
            return cursor < samples.size();
        }

        private Sample current() { return cursor < samples.size() ? samples.get(cursor) : null; }

        /** The sample's size, written at offset; -1 past the end. */
        public int read(ByteBuffer buffer, int offset) {
            Sample s = current();
            if (s == null) return -1;
            buffer.clear();
            buffer.position(offset);
            buffer.put(s.data);
            buffer.limit(offset + s.data.length).position(offset);
            return s.data.length;
        }

        public long time() { return current() == null ? -1 : current().timeUs; }

        public int flags() { return current() == null ? -1 : current().flags; }
    }
}
