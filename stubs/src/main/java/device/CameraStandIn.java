// Stand-in for the device's cameras behind CameraX: a back and a front lens whose still captures are a generated frame (JPEG) and whose preview is that frame streamed at 30 fps; install with ProcessCameraProvider.configureInstance(CameraStandIn.config()).
package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.ImageFormat;
import android.media.Image;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.core.CameraXConfig;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.ImmutableImageInfo;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.concurrent.CameraCoordinator;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;
import androidx.camera.core.impl.CameraFactory;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.ConstantObservable;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.EncoderProfilesProvider;
import androidx.camera.core.impl.ForwardingCameraControl;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.Observable;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.UseCaseConfigFactory;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.internal.ImmutableZoomState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class CameraStandIn {
    /** The sensor's frame size: 4:3 landscape. */
    public static final Size FRAME = new Size(1440, 1080);
    /** Every still-capture reader made so far; a capture writes into the one its request targets. */
    static final List<Reader> READERS = new CopyOnWriteArrayList<>();

    /** The lenses of the last config(). */
    static final List<Lens> LENSES = new CopyOnWriteArrayList<>();

    private CameraStandIn() {}

    /** The flash mode the lens facing [facing] was last set to. */
    public static int flashMode(int facing) { return lens(facing).control.getFlashMode(); }

    /** The last focus request the lens facing [facing] received, or null. */
    public static FocusMeteringAction focus(int facing) { return lens(facing).focus; }

    static Lens lens(int facing) {
        for (Lens lens : LENSES) if (lens.facing == facing) return lens;
        throw new IllegalArgumentException("no lens facing " + facing);
    }

    public static CameraXConfig config() {
        Map<String, Lens> lenses = new HashMap<>();
        lenses.put("0", new Lens("0", CameraSelector.LENS_FACING_BACK));
        lenses.put("1", new Lens("1", CameraSelector.LENS_FACING_FRONT));
        LENSES.clear();
        LENSES.addAll(lenses.values());
        // Both lenses are always listed and present. Unlike a device's camera list, nothing is
        // ever added or removed, so the id-update callbacks do nothing.
        CameraFactory factory = new CameraFactory() {
            final CameraCoordinator coordinator = new Coordinator();
            @Override public CameraInternal getCamera(String id) { return lenses.get(id); }
            @Override public Set<String> getAvailableCameraIds() { return new LinkedHashSet<>(Arrays.asList("0", "1")); }
            @Override public CameraCoordinator getCameraCoordinator() { return coordinator; }
            @Override public Object getCameraManager() { return null; }
            @Override public Observable<List<CameraIdentifier>> getCameraPresenceSource() {
                return ConstantObservable.withValue(Arrays.asList(CameraIdentifier.create("0"), CameraIdentifier.create("1")));
            }
            @Override public void onCameraIdsUpdated(List<String> ids) {}
        };
        CameraDeviceSurfaceManager surfaces = new CameraDeviceSurfaceManager() {
            @Override public SurfaceConfig transformSurfaceConfig(int mode, String id, int format, Size size, androidx.camera.core.impl.StreamUseCase useCase) {
                return SurfaceConfig.create(SurfaceConfig.getConfigType(format), SurfaceConfig.ConfigSize.PREVIEW);
            }
            @Override public SurfaceStreamSpecQueryResult getSuggestedStreamSpecs(int mode, String id, List<androidx.camera.core.impl.AttachedSurfaceInfo> existing,
                    Map<UseCaseConfig<?>, List<Size>> sizes, boolean stabilization, boolean video, boolean combo, boolean frameRate) {
                Map<UseCaseConfig<?>, StreamSpec> specs = new HashMap<>();
                // Each use case gets the first size it offers, with no check that the sizes fit
                // together. A device's surface manager checks supported stream combinations and
                // can refuse them.
                for (Map.Entry<UseCaseConfig<?>, List<Size>> e : sizes.entrySet()) specs.put(e.getKey(), StreamSpec.builder(e.getValue().get(0)).build());
                return new SurfaceStreamSpecQueryResult(specs, new HashMap<>(), 30);
            }
            @Override public void onCamerasUpdated(List<String> ids) {}
        };
        UseCaseConfigFactory defaults = (type, captureMode) -> {
            MutableOptionsBundle options = MutableOptionsBundle.create();
            options.insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, (size, config, builder) -> {});
            options.insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, (config, builder) -> {});
            if (type == UseCaseConfigFactory.CaptureType.IMAGE_CAPTURE) {
                options.insertOption(ImageCaptureConfig.OPTION_IMAGE_READER_PROXY_PROVIDER, (w, h, format, max, usage) -> {
                    Reader reader = new Reader(w, h, format, max);
                    READERS.add(reader);
                    return reader;
                });
            }
            return options;
        };
        return new CameraXConfig.Builder()
                .setCameraFactoryProvider((context, threads, limiter, timeout, config, calculator) -> factory)
                .setDeviceSurfaceManagerProvider((context, manager, ids) -> surfaces)
                .setUseCaseConfigFactoryProvider(context -> defaults)
                .build();
    }

    /** The generated frame: red left half, blue right half, a white square in the middle. */
    static Bitmap frame(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(width / 2f - height / 8f, height * 3 / 8f, width / 2f + height / 8f, height * 5 / 8f, paint);
        return bitmap;
    }

    static byte[] frameJpeg(int width, int height) {
        Bitmap bitmap = frame(width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /**
     * One lens: open as soon as asked, zoom 1x to 4x, every still capture answered with the frame; while use cases
     * are attached it streams the frame at 30 fps into their repeating surfaces (the preview).
     */
    static final class Lens implements CameraInternal {
        final String id;
        final int facing;
        final List<UseCase> attached = new CopyOnWriteArrayList<>();
        ScheduledExecutorService stream;
        Bitmap streamed;
        FocusMeteringAction focus;
        final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(ImmutableZoomState.create(1f, 4f, 1f, 0f));
        final CameraControlInternal control;
        final CameraInfoInternal info;

        Lens(String id, int facing) {
            this.id = id;
            this.facing = facing;
            this.control = new ForwardingCameraControl(CameraControlInternal.DEFAULT_EMPTY_INSTANCE) {
                int flash;
                @Override public int getFlashMode() { return flash; }
                @Override public void setFlashMode(int mode) { flash = mode; }
                @Override public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
                    // Every focus request is stored and reported successful at once. A real camera
                    // completes the future only after metering, and it may report that focus
                    // failed.
                    focus = action;
                    return Futures.immediateFuture(FocusMeteringResult.create(true));
                }
                @Override public ListenableFuture<Void> setZoomRatio(float ratio) {
                    // Ratios outside 1x to 4x are clamped, and the future always succeeds. CameraX
                    // on a device leaves the zoom unchanged and fails the future with
                    // IllegalArgumentException instead.
                    zoom.postValue(ImmutableZoomState.create(Math.max(1f, Math.min(ratio, 4f)), 4f, 1f, 0f));
                    return Futures.immediateFuture(null);
                }
                // Each request is answered synchronously on the calling thread with the generated
                // JPEG, and the flash and capture modes are ignored. A real capture runs on the
                // camera and honours the flash setting.
                @Override public ListenableFuture<List<Void>> submitStillCaptureRequests(List<CaptureConfig> captures, int mode, int flashType) {
                    for (CaptureConfig capture : captures) {
                        for (CameraCaptureCallback callback : capture.getCameraCaptureCallbacks()) callback.onCaptureStarted(capture.getId());
                        for (DeferrableSurface target : capture.getSurfaces()) {
                            for (Reader reader : READERS) if (reader.surface == surfaceOf(target)) reader.deliver();
                        }
                        for (CameraCaptureCallback callback : capture.getCameraCaptureCallbacks()) {
                            callback.onCaptureCompleted(capture.getId(), CameraCaptureResult.EmptyCameraCaptureResult.create());
                        }
                    }
                    return Futures.immediateFuture(new ArrayList<>(Collections.nCopies(captures.size(), null)));
                }
            };
            this.info = new Info(this);
        }

        static Surface surfaceOf(DeferrableSurface target) {
            try {
                return Futures.getDone(target.getSurface());
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Opening and closing do nothing, and the state is always OPEN. A real camera moves
         * through opening and closing states and can fail to open.
         */
        @Override public void open() {}
        @Override public void close() {}
        @Override public ListenableFuture<Void> release() { return Futures.immediateFuture(null); }
        @Override public Observable<State> getCameraState() { return ConstantObservable.withValue(State.OPEN); }
        @Override public void attachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) {
                useCase.onCameraControlReady();
                useCase.onSessionStart();
            }
            attached.addAll(useCases);
            if (stream == null) {
                stream = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread thread = new Thread(r, "camera-" + id);
                    thread.setDaemon(true);
                    return thread;
                });
                stream.scheduleAtFixedRate(this::streamFrame, 0, 33, TimeUnit.MILLISECONDS);
            }
        }
        @Override public void detachUseCases(Collection<UseCase> useCases) {
            for (UseCase useCase : useCases) useCase.onSessionStop();
            attached.removeAll(useCases);
        }

        /** Draws one frame into each provided repeating surface; a surface released meanwhile is skipped. */
        void streamFrame() {
            if (streamed == null) streamed = frame(FRAME.getWidth(), FRAME.getHeight());
            for (UseCase useCase : attached) {
                try {
                    for (DeferrableSurface target : useCase.getSessionConfig().getRepeatingCaptureConfig().getSurfaces()) {
                        Surface surface = surfaceOf(target);
                        if (surface == null || !surface.isValid()) continue;
                        Canvas canvas = surface.lockCanvas(null);
                        // The frame is drawn unscaled at the top-left whatever the surface's size.
                        // A real camera fills each surface at its stream resolution.
                        canvas.drawBitmap(streamed, 0, 0, null);
                        surface.unlockCanvasAndPost(canvas);
                    }
                } catch (RuntimeException e) {
                    // released or locked by another frame: the next frame tries again
                }
            }
        }
        @Override public CameraControlInternal getCameraControlInternal() { return control; }
        @Override public CameraInfoInternal getCameraInfoInternal() { return info; }
        @Override public void onUseCaseActive(UseCase useCase) {}
        @Override public void onUseCaseInactive(UseCase useCase) {}
        @Override public void onUseCaseUpdated(UseCase useCase) {}
        @Override public void onUseCaseReset(UseCase useCase) {}
    }

    static final class Info implements CameraInfoInternal {
        final Lens lens;
        final MutableLiveData<CameraState> state = new MutableLiveData<>(CameraState.create(CameraState.Type.OPEN));
        Info(Lens lens) { this.lens = lens; }
        @Override public String getCameraId() { return lens.id; }
        @Override public int getLensFacing() { return lens.facing; }
        /**
         * Characteristics are null here, and so is the exposure state further down. A
         * Camera2-backed camera provides both.
         */
        @Override public Object getCameraCharacteristics() { return null; }
        @Override public Object getPhysicalCameraCharacteristics(String id) { return null; }
        @Override public void addSessionCaptureCallback(Executor executor, CameraCaptureCallback callback) {}
        @Override public void removeSessionCaptureCallback(CameraCaptureCallback callback) {}
        @Override public Quirks getCameraQuirks() { return new Quirks(new ArrayList<>()); }
        @Override public EncoderProfilesProvider getEncoderProfilesProvider() { return EncoderProfilesProvider.EMPTY; }
        @Override public Timebase getTimebase() { return Timebase.UPTIME; }
        @Override public Set<Integer> getSupportedOutputFormats() { return new LinkedHashSet<>(Arrays.asList(ImageFormat.JPEG, ImageFormat.PRIVATE, ImageFormat.YUV_420_888)); }
        @Override public List<Size> getSupportedResolutions(int format) { return Arrays.asList(FRAME, new Size(640, 480)); }
        @Override public List<Size> getSupportedHighResolutions(int format) { return new ArrayList<>(); }
        @Override public Set<DynamicRange> getSupportedDynamicRanges() { return Collections.singleton(DynamicRange.SDR); }
        @Override public boolean isHighSpeedSupported() { return false; }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRanges() { return new LinkedHashSet<>(); }
        @Override public Set<Range<Integer>> getSupportedHighSpeedFrameRateRangesFor(Size size) { return new LinkedHashSet<>(); }
        @Override public List<Size> getSupportedHighSpeedResolutions() { return new ArrayList<>(); }
        @Override public List<Size> getSupportedHighSpeedResolutionsFor(Range<Integer> range) { return new ArrayList<>(); }
        @Override public Rect getSensorRect() { return new Rect(0, 0, FRAME.getWidth(), FRAME.getHeight()); }
        @Override public boolean isPreviewStabilizationSupported() { return false; }
        @Override public boolean isVideoStabilizationSupported() { return false; }
        @Override public boolean isUseCaseCombinationSupported(List<UseCase> useCases, int mode, boolean featureCombo, androidx.camera.core.impl.CameraConfig config) { return true; }
        /**
         * The rotation is always 0, whatever relative rotation is asked for. A real camera reports
         * its sensor orientation adjusted to that rotation.
         */
        @Override public int getSensorRotationDegrees() { return 0; }
        @Override public int getSensorRotationDegrees(int rotation) { return 0; }
        @Override public boolean hasFlashUnit() { return true; }
        /**
         * The torch always reads as off. The enable call reaches the empty default control, so
         * turning the torch on changes nothing here.
         */
        @Override public LiveData<Integer> getTorchState() { return new MutableLiveData<>(0); }
        @Override public LiveData<ZoomState> getZoomState() { return lens.zoom; }
        @Override public ExposureState getExposureState() { return null; }
        @Override public LiveData<CameraState> getCameraState() { return state; }
        @Override public String getImplementationType() { return IMPLEMENTATION_TYPE_FAKE; }
    }

    /** A still-capture reader: each capture aimed at its surface hands the listener one JPEG frame. */
    static final class Reader implements ImageReaderProxy {
        final int width, height, format, maxImages;
        final Surface surface = new Surface();
        final List<ImageProxy> ready = new CopyOnWriteArrayList<>();
        OnImageAvailableListener listener;
        Executor executor;

        Reader(int width, int height, int format, int maxImages) {
            this.width = width; this.height = height; this.format = format; this.maxImages = maxImages;
        }

        void deliver() {
            ready.add(new Frame(width, height, frameJpeg(width, height)));
            OnImageAvailableListener l = listener;
            if (l != null) executor.execute(() -> l.onImageAvailable(this));
        }

        /**
         * The newest image is taken and older ones stay queued, whereas ImageReader's
         * acquireLatestImage closes them. maxImages is never enforced, so acquiring more images
         * does not throw as ImageReader does.
         */
        @Override public ImageProxy acquireLatestImage() { return ready.isEmpty() ? null : ready.remove(ready.size() - 1); }
        @Override public ImageProxy acquireNextImage() { return ready.isEmpty() ? null : ready.remove(0); }
        @Override public void close() { READERS.remove(this); }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public int getImageFormat() { return format; }
        @Override public int getMaxImages() { return maxImages; }
        @Override public Surface getSurface() { return surface; }
        @Override public void setOnImageAvailableListener(OnImageAvailableListener listener, Executor executor) { this.listener = listener; this.executor = executor; }
        @Override public void clearOnImageAvailableListener() { listener = null; }
    }

    /** One captured frame: plane 0 holds the JPEG bytes. */
    static final class Frame implements ImageProxy {
        final int width, height;
        final ByteBuffer bytes;
        Rect crop;
        final ImageInfo info = ImmutableImageInfo.create(TagBundle.emptyBundle(), System.nanoTime(), 0, new Matrix(), 0);

        Frame(int width, int height, byte[] jpeg) {
            this.width = width; this.height = height; this.bytes = ByteBuffer.wrap(jpeg);
            this.crop = new Rect(0, 0, width, height);
        }

        /**
         * Closing frees nothing, since the frame holds only its own byte buffer. Closing a real
         * image returns it to its reader.
         */
        @Override public void close() {}
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect == null ? new Rect(0, 0, width, height) : rect; }
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getHeight() { return height; }
        @Override public int getWidth() { return width; }
        @Override public PlaneProxy[] getPlanes() {
            return new PlaneProxy[] { new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return bytes; }
            } };
        }
        @Override public ImageInfo getImageInfo() { return info; }
        @Override public Image getImage() { return null; }
    }

    static final class Coordinator implements CameraCoordinator {
        int mode = CAMERA_OPERATING_MODE_SINGLE;
        @Override public List<List<CameraSelector>> getConcurrentCameraSelectors() { return new ArrayList<>(); }
        @Override public List<androidx.camera.core.CameraInfo> getActiveConcurrentCameraInfos() { return new ArrayList<>(); }
        @Override public void setActiveConcurrentCameraInfos(List<androidx.camera.core.CameraInfo> infos) {}
        @Override public String getPairedConcurrentCameraId(String id) { return null; }
        @Override public int getCameraOperatingMode() { return mode; }
        @Override public void setCameraOperatingMode(int mode) { this.mode = mode; }
        @Override public void addListener(ConcurrentCameraModeListener listener) {}
        @Override public void removeListener(ConcurrentCameraModeListener listener) {}
        @Override public void shutdown() {}
        @Override public void onCamerasUpdated(List<String> ids) {}
    }
}
