/*
 * Owns the camera, the media player and the GL renderer behind the tilt-shift preview.
 * connectCamera opens a camera, and startPreview routes its frames into a SurfaceTexture that the
 * renderer creates on the GL thread. Each new frame calls requestRender, and onDrawFrame uses the
 * external-texture shader for camera or video, or the 2D shader when scaledBitmap is set. The
 * public fields offsetY, offsetZ, blurAmount, tint and debugGl are read on every frame, so callers
 * change them and then call requestRender. A capture sets captureCallback, which the next drawn
 * frame reads back and clears.
 */
package com.nordanex.dslrblurcamera.autofocustemp.Cameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.WindowManager;

import com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview, a playing video or a still image through the tilt-shift shader:
 * sharp in a horizontal band at offsetY (-1 top .. 1 bottom of the view) of half-width offsetZ,
 * blurred up to blurAmount outside it, saturation scaled by tint. Frames are drawn on request.
 */
public class NordaNex_CameraView extends GLSurfaceView
{
    /**
     * Null while no camera is open; openCamera checks it before opening.
     */
    public Camera camera;
    /**
     * Wrapped modulo the camera count in connectCamera; for example, 3 with two cameras opens
     * camera 1.
     */
    public int cameraId;
    // Clockwise turn of the preview on screen, in degrees.
    public int displayRotation;
    /**
     * Band centre, read by the shader and by the overlay view; the scroll listener keeps it in
     * [-1, 1].
     */
    public float offsetY;
    public float offsetZ;
    public float blurAmount;
    /**
     * The default of 1.0 leaves saturation as it is.
     */
    public float tint = 1.0f;
    public boolean debugGl;
    /**
     * Kept at the size given; the renderer only draws scaledBitmap.
     */
    public Bitmap sourceBitmap;
    /**
     * When non-null, the renderer draws this still instead of the camera or video frame.
     */
    public Bitmap scaledBitmap;

    final TiltShiftRenderer renderer = new TiltShiftRenderer();
    /**
     * Camera id actually opened after wrapping; updateDisplayRotation queries this same camera's
     * orientation.
     */
    private int openedId;
    private MediaPlayer mediaPlayer;
    /**
     * Created, and recreated, on the GL thread in onSurfaceCreated, and null until then, so
     * startPreview waits for it.
     */
    private SurfaceTexture surfaceTexture;
    /**
     * Volatile because requestCapture writes it on the caller's thread while onDrawFrame reads and
     * clears it on the GL thread.
     */
    private volatile NordaNex_BitmapCallback captureCallback;

    public NordaNex_CameraView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Must be set before setRenderer, since the shaders need an OpenGL ES 2.0 context.
        setEGLContextClientVersion(2);
        setRenderer(this.renderer);
        // Frames are drawn only after requestRender, which onFrameAvailable calls for each camera
        // or video frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void openCamera() {
        // Opens only when no camera is held, so repeated calls don't open the device a second
        // time.
        if (this.camera == null) {
            connectCamera();
        }
    }

    /**
     * Opens camera cameraId (modulo the number of cameras) and starts its preview into the view's
     * texture. A failure shows the Retry/Cancel dialog.
     */
    public synchronized void connectCamera() {
        try {
            this.openedId = this.cameraId % Camera.getNumberOfCameras();
            this.camera = Camera.open(this.openedId);
            startPreview();
        }
        catch (Exception e) {
            // Releasing here leaves camera null, so openCamera and Retry start again from nothing
            // open.
            closeCamera();
            // post moves the dialog onto the UI thread, whatever thread called this method.
            post(new NordaNex_CameraErrorRunnable(this, e));
        }
    }

    /**
     * Does nothing for a source that is already null, so it can be called repeatedly.
     */
    public synchronized void closeCamera() {
        if (this.camera != null) {
            // The preview is stopped before release, and the field is nulled so openCamera will
            // open again.
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    // Runs once both the camera and the texture exist, whichever comes second.
    synchronized void startPreview() throws IOException {
        if (this.camera != null && this.surfaceTexture != null) {
            // Stopping first lets the camera be pointed at a new SurfaceTexture when the GL
            // surface has been recreated.
            this.camera.stopPreview();
            this.camera.setPreviewTexture(this.surfaceTexture);
            this.camera.startPreview();
        }
    }

    /**
     * Combines the sensor's mounting orientation with the screen rotation. Display.getRotation
     * gives 0..3 quarter turns, so multiplying by 90 gives degrees.
     */
    public void updateDisplayRotation() {
        final Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(this.openedId, info);
        final int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation() * 90;
        // Adding 360 keeps the result non-negative. For example, sensor 90 with screen rotation 1
        // (90°) gives 0, and with rotation 3 (270°) gives (90 − 270 + 360) % 360 = 180.
        this.displayRotation = (info.orientation - degrees + 360) % 360;
    }

    /**
     * Shows the bitmap instead of the preview. sourceBitmap keeps it as given, scaledBitmap is a
     * copy fitted inside the view.
     */
    public void setBitmap(final Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        // Before layout the view size is 0, so the bitmap is used unscaled.
        if (getWidth() > 0 && getHeight() > 0) {
            // The smaller ratio makes both sides fit. For example, a 4000×3000 bitmap in a
            // 1080×1920 view gives scale 0.27, so 1080×810.
            final float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            // max(1, …) keeps each side at least one pixel for very thin bitmaps.
            this.scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } else {
            this.scaledBitmap = bitmap;
        }
        requestRender();
    }

    public void playVideo(final Uri uri) throws IOException {
        // The camera is released first because video frames take over the same SurfaceTexture.
        closeCamera();
        // Clearing the still sends the renderer back to the external-texture shader.
        this.sourceBitmap = null;
        this.scaledBitmap = null;
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setDataSource(getContext(), uri);
        // Needs the GL surface to exist already: surfaceTexture is null before onSurfaceCreated.
        final Surface surface = new Surface(this.surfaceTexture);
        this.mediaPlayer.setSurface(surface);
        surface.release();
        this.mediaPlayer.setLooping(true);
        // prepare is synchronous, so it blocks the calling thread until the source is ready.
        this.mediaPlayer.prepare();
        this.mediaPlayer.start();
    }

    /**
     * After the next drawn frame its pixels go, upright, to callback.onBitmapReady (on the
     * GL thread).
     */
    public void requestCapture(final NordaNex_BitmapCallback callback) {
        // Only one capture can be pending; a second call before the next frame replaces the first
        // callback.
        this.captureCallback = callback;
        requestRender();
    }

    /**
     * Runs on the GL thread. It keeps both shaders and both textures and redraws the full quad on
     * every frame, with uniforms read from the outer view.
     */
    class TiltShiftRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
        NordaNex_Shader cameraShader;
        NordaNex_Shader imageShader;
        /**
         * External OES texture that the SurfaceTexture fills with camera or video frames.
         */
        int cameraTexture;
        /**
         * Plain 2D texture that holds the uploaded still.
         */
        int imageTexture;
        /**
         * Last bitmap uploaded to imageTexture. It is compared by reference, so each still is
         * copied to the GPU only once.
         */
        Bitmap uploadedBitmap;
        int width;
        int height;
        /**
         * Filled each frame from the SurfaceTexture's transform, which sets the stream's
         * orientation and crop.
         */
        final float[] cameraMatrix = new float[16];
        // Flips t, since a bitmap's first row is uploaded to t = 0 and the quad's bottom has t = 0.
        final float[] imageMatrix = { 1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1 };
        /**
         * Four corners of clip space drawn as a triangle strip: 8 floats × 4 bytes = 32 bytes, in
         * direct native-order memory that GL can read.
         */
        final FloatBuffer quad = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .put(new float[] { -1, -1, 1, -1, -1, 1, 1, 1 });

        @Override
        public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
            // Shaders and textures are created here because GL objects belong to the context, and
            // a new context comes with each created surface.
            this.cameraShader = new NordaNex_Shader(getContext(), R.raw.nordanex_tiltshift_vert, R.raw.nordanex_tiltshift_oes_frag);
            this.imageShader = new NordaNex_Shader(getContext(), R.raw.nordanex_tiltshift_vert, R.raw.nordanex_tiltshift_frag);
            final int[] textures = new int[2];
            GLES20.glGenTextures(2, textures, 0);
            this.cameraTexture = textures[0];
            this.imageTexture = textures[1];
            // External textures accept only clamp-to-edge wrapping and no mipmaps, hence these
            // settings.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.cameraTexture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // The new context holds no uploaded image, so the next still is uploaded again.
            this.uploadedBitmap = null;
            android.opengl.Matrix.setIdentityM(this.cameraMatrix, 0);
            // The old SurfaceTexture is bound to the lost context, so it is released before a new
            // one is tied to the new texture.
            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            surfaceTexture = new SurfaceTexture(this.cameraTexture);
            // Every camera or video frame then triggers a render through onFrameAvailable.
            surfaceTexture.setOnFrameAvailableListener(this);
            try {
                // If the camera was opened before the surface existed, its preview starts here.
                startPreview();
            }
            catch (Exception e) {
                closeCamera();
                post(new NordaNex_CameraErrorRunnable(NordaNex_CameraView.this, e));
            }
        }

        @Override
        public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void onDrawFrame(final GL10 gl) {
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Latches the newest camera or video frame on the GL thread, even when a still is
            // being shown.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(this.cameraMatrix);

            // Read once into a local, so the whole frame uses one bitmap even if setBitmap runs
            // meanwhile.
            final Bitmap still = scaledBitmap;
            final NordaNex_Shader shader = still != null ? this.imageShader : this.cameraShader;
            int x = 0, y = 0, w = this.width, h = this.height;
            shader.useProgram();
            if (still != null) {
                // The still image keeps its proportions, centred in the view.
                w = Math.min(still.getWidth(), this.width);
                h = Math.min(still.getHeight(), this.height);
                // For example, a 1080×810 still in a 1080×1920 view gives x = 0 and y = 555.
                x = (this.width - w) / 2;
                y = (this.height - h) / 2;
                shader.setTexture("tex", this.imageTexture);
                if (still != this.uploadedBitmap) {
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, still, 0);
                    this.uploadedBitmap = still;
                }
                GLES20.glUniformMatrix4fv(shader.getUniformLocation("texMatrix"), 1, false, this.imageMatrix, 0);
                // The still is already upright, so it gets no rotation.
                shader.setFloatUniform("rotation", 0);
            } else {
                shader.bindTexture("tex", this.cameraTexture, 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                GLES20.glUniformMatrix4fv(shader.getUniformLocation("texMatrix"), 1, false, this.cameraMatrix, 0);
                // Video frames get no extra turn; only the camera preview is rotated by
                // displayRotation.
                shader.setFloatUniform("rotation", mediaPlayer != null ? 0 : Math.toRadians(displayRotation));
            }
            // The viewport limits both drawing and the later readback to the still's rectangle, or
            // to the whole view otherwise.
            GLES20.glViewport(x, y, w, h);
            // viewHeight is the full view height even when the viewport is smaller.
            shader.setFloatUniform("viewHeight", this.height);
            shader.setFloatUniform("offsetY", offsetY);
            shader.setFloatUniform("offsetZ", offsetZ);
            shader.setFloatUniform("blurAmount", blurAmount);
            shader.setFloatUniform("tint", tint);
            shader.setFloatUniform("debugGl", debugGl ? 1 : 0);
            // Rewound before each draw so GL reads from the first vertex.
            this.quad.position(0);
            // Attribute location 0, two floats per vertex, tightly packed.
            GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, this.quad);
            GLES20.glEnableVertexAttribArray(0);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

            // Cleared before the readback, so a request that arrives during this call waits for
            // the next frame.
            final NordaNex_BitmapCallback callback = captureCallback;
            if (callback != null) {
                captureCallback = null;
                // 4 bytes per RGBA pixel; for example, 1080×1920 needs 8,294,400 bytes.
                final ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
                // Reads the same rectangle as the viewport, so a still is captured without the
                // black bars around it.
                GLES20.glReadPixels(x, y, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
                final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // Bytes are copied in RGBA order, which matches the in-memory byte layout of
                // ARGB_8888.
                bitmap.copyPixelsFromBuffer(pixels);
                // GL rows run bottom to top.
                final Matrix flip = new Matrix();
                flip.preScale(1, -1);
                // createBitmap with the flip matrix returns a new bitmap of the same size with its
                // rows reversed.
                callback.onBitmapReady(Bitmap.createBitmap(bitmap, 0, 0, w, h, flip, false));
            }
        }

        @Override
        public void onFrameAvailable(final SurfaceTexture texture) {
            // Called whenever a frame arrives; requestRender queues the draw on the GL thread.
            requestRender();
        }
    }
}
