// Stand-in for the device parts of video recording that Robolectric can't run: the GL surface's render thread and the hardware video encoder's input surface fed by EGL; a test turns them on with @Config(shadows = ...).
package device;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowMediaCodec;

public final class RecordingDevice {
    private RecordingDevice() {}

    /** The GL surface: one render thread runs the renderer's callbacks, queued events and each requested frame. */
    @Implements(GLSurfaceView.class)
    public static class GlThread extends ShadowGLSurfaceView {
        static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> null);
        final ExecutorService thread = Executors.newSingleThreadExecutor();
        GLSurfaceView.Renderer renderer;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
            thread.execute(() -> {
                renderer.onSurfaceCreated(GL, null);
                renderer.onSurfaceChanged(GL, 1080, 1080);
            });
        }

        @Implementation
        protected void setRenderMode(int mode) {}

        @Implementation
        protected void queueEvent(Runnable r) { thread.execute(r); }

        @Implementation
        protected void requestRender() { thread.execute(() -> renderer.onDrawFrame(GL)); }
    }

    /** The encoder's input surface: each frame posted on it becomes one input buffer (its number and time). */
    @Implements(MediaCodec.class)
    public static class InputSurfaceCodec extends ShadowMediaCodec {
        static final Map<Surface, InputSurfaceCodec> INPUTS = new ConcurrentHashMap<>();
        @RealObject MediaCodec codec;
        int frames;

        @Implementation
        protected Surface createInputSurface() {
            Surface surface = new Surface(new SurfaceTexture(0));
            INPUTS.put(surface, this);
            return surface;
        }

        @Implementation
        protected void signalEndOfInputStream() { take(MediaCodec.BUFFER_FLAG_END_OF_STREAM); }

        void take(int flags) {
            int index = codec.dequeueInputBuffer(1_000_000);
            if (index < 0) return;
            long timeUs = System.nanoTime() / 1000;
            int size = 0;
            if (flags == 0) {
                codec.getInputBuffer(index).putInt(++frames).putLong(timeUs);
                size = 12;
            }
            codec.queueInputBuffer(index, 0, size, timeUs, flags);
        }
    }

    /** EGL: swapping a window surface posts its frame to the window, here an encoder's input surface. */
    @Implements(EGL14.class)
    public static class WindowEgl extends ShadowEGL14 {
        static final Map<EGLSurface, Object> WINDOWS = new ConcurrentHashMap<>();

        @Implementation
        protected static EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object win, int[] attribs, int offset) {
            EGLSurface surface = ShadowEGL14.eglCreateWindowSurface(display, config, win, attribs, offset);
            if (win != null) WINDOWS.put(surface, win);
            return surface;
        }

        @Implementation
        protected static boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            Object window = WINDOWS.get(surface);
            InputSurfaceCodec codec = window == null ? null : InputSurfaceCodec.INPUTS.get(window);
            if (codec != null) codec.take(0);
            return true;
        }
    }
}
