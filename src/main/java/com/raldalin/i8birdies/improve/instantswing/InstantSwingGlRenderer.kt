/*
 * Runs camera frames through one external OES texture on a dedicated GL thread and draws each
 * frame twice: once into the preview window, letterboxed to the output aspect, and once into the
 * optional analysis surface, where it fills the whole surface. start builds the EGL display,
 * context, surfaces, shader program and input SurfaceTexture on that thread and blocks until
 * inputSurface exists. After that, every frame callback, window resize and the release in stop run
 * as messages on the same thread's handler, so the EGL and GL state is only touched from that one
 * thread. drawFrame is the single drawing path for both targets.
 */
package com.raldalin.i8birdies.improve.instantswing

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.concurrent.CountDownLatch

/**
 * Takes the camera frames through one GL texture and draws each of them twice: into the preview
 * surface, fitted to the window at the output aspect, and into the analysis surface (the image
 * reader), filling it. All GL work runs on its own thread.
 */
class InstantSwingGlRenderer(
    private val previewSurface: SurfaceTexture,
    private val srcWidth: Int,
    private val srcHeight: Int,
    private val outputWidth: Int,
    private val outputHeight: Int,
    private val analysisSurface: Surface?,
    private var windowWidth: Int,
    private var windowHeight: Int
) : SurfaceTexture.OnFrameAvailableListener {

    /**
     * The GL thread; its looper backs handler, which is created in start after the thread is
     * started.
     */
    private val thread = HandlerThread("InstantSwingGl")
    private lateinit var handler: Handler

    /**
     * eglDisplay also acts as the "set up and not yet released" flag: onFrameAvailable and release
     * both return early while it is EGL_NO_DISPLAY.
     */
    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var previewEglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var analysisEglSurface: EGLSurface = EGL14.EGL_NO_SURFACE

    /**
     * The program, texture and SurfaceTexture are created in setUp and shared by both targets
     * through the one context.
     */
    private var program = 0
    private var textureId = 0
    private lateinit var surfaceTexture: SurfaceTexture
    /**
     * Column-major 4x4 texture transform, refreshed from the SurfaceTexture on each frame before
     * either target is drawn.
     */
    private val transform = FloatArray(16)

    /** The surface the camera writes into; valid once start has returned. */
    lateinit var inputSurface: Surface
        private set

    /**
     * Direct buffer in native byte order, at 4 bytes per float, so glVertexAttribPointer can read
     * QUAD from it; the position is reset after put so reads start at the first vertex.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(QUAD).position(0) }

    /** Sets up GL on the renderer thread and waits for it, so inputSurface is ready on return. */
    fun start() {
        // The latch makes the caller wait for setUp, because inputSurface and the GL objects are
        // assigned on the GL thread.
        thread.start()
        handler = Handler(thread.looper)
        val ready = CountDownLatch(1)
        handler.post {
            setUp()
            ready.countDown()
        }
        ready.await()
    }

    /** The preview view was resized; later frames use the new size. */
    fun setWindowSize(width: Int, height: Int) {
        // Posted rather than assigned directly, so the size is only written on the GL thread, the
        // thread that reads it in onFrameAvailable.
        handler.post {
            windowWidth = width
            windowHeight = height
        }
    }

    fun stop() {
        // release and quitSafely run as one message behind any pending frame messages. Because
        // release resets eglDisplay, a frame message handled afterwards returns early.
        handler.post {
            release()
            thread.quitSafely()
        }
    }

    override fun onFrameAvailable(st: SurfaceTexture) {
        // The context is made current with the preview surface before updateTexImage, because the
        // texture belongs to this context.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) return
        makeCurrent(previewEglSurface)
        surfaceTexture.updateTexImage()
        surfaceTexture.getTransformMatrix(transform)

        // The output aspect is kept inside the window, centered.
        val scale = minOf(windowWidth.toFloat() / outputWidth, windowHeight.toFloat() / outputHeight)
        val w = (outputWidth * scale).toInt()
        val h = (outputHeight * scale).toInt()
        drawFrame((windowWidth - w) / 2, (windowHeight - h) / 2, w, h)
        // Both swaps carry the camera frame's timestamp (in nanoseconds) as the presentation time
        // of the buffer they queue.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, previewEglSurface, surfaceTexture.timestamp)
        EGL14.eglSwapBuffers(eglDisplay, previewEglSurface)

        if (analysisEglSurface != EGL14.EGL_NO_SURFACE) {
            // The analysis size is read back from EGL on every frame, so the frame is stretched
            // over whatever size that surface has.
            makeCurrent(analysisEglSurface)
            val size = IntArray(2)
            EGL14.eglQuerySurface(eglDisplay, analysisEglSurface, EGL14.EGL_WIDTH, size, 0)
            EGL14.eglQuerySurface(eglDisplay, analysisEglSurface, EGL14.EGL_HEIGHT, size, 1)
            drawFrame(0, 0, size[0], size[1])
            EGLExt.eglPresentationTimeANDROID(eglDisplay, analysisEglSurface, surfaceTexture.timestamp)
            EGL14.eglSwapBuffers(eglDisplay, analysisEglSurface)
        }
    }

    private fun setUp() {
        // Throws IllegalStateException when EGL cannot be initialized or no matching config
        // exists.
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        check(EGL14.eglInitialize(eglDisplay, version, 0, version, 1)) { "eglInitialize failed" }
        // RGBA8888, GLES 2, and EGL_RECORDABLE_ANDROID set to 1. The single config found is used
        // for the context and for both window surfaces, which lets one context draw into either.
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        check(EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
            "no EGL config"
        }
        val config = configs[0]
        eglContext = EGL14.eglCreateContext(
            eglDisplay, config, EGL14.EGL_NO_CONTEXT,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0
        )
        val surfaceAttributes = intArrayOf(EGL14.EGL_NONE)
        previewEglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, previewSurface, surfaceAttributes, 0)
        // With no analysis surface, analysisEglSurface stays EGL_NO_SURFACE and onFrameAvailable
        // skips the second draw.
        if (analysisSurface != null) {
            analysisEglSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, analysisSurface, surfaceAttributes, 0)
        }
        makeCurrent(previewEglSurface)

        // Needs the context made current just above, since program, texture and SurfaceTexture are
        // created in it.
        program = createProgram()
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Linear filtering and edge clamping, set on the external texture that the camera frames
        // arrive in.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        surfaceTexture = SurfaceTexture(textureId)
        // The camera buffers are sized srcWidth x srcHeight. Frame callbacks are delivered through
        // handler, so onFrameAvailable runs on the GL thread.
        surfaceTexture.setDefaultBufferSize(srcWidth, srcHeight)
        surfaceTexture.setOnFrameAvailableListener(this, handler)
        inputSurface = Surface(surfaceTexture)
    }

    private fun makeCurrent(surface: EGLSurface) {
        // The same surface is used for drawing and for reading.
        EGL14.eglMakeCurrent(eglDisplay, surface, surface, eglContext)
    }

    private fun drawFrame(x: Int, y: Int, width: Int, height: Int) {
        // The first viewport spans the centred rectangle plus its margins on each side, so the
        // clear blacks out the bars. It is kept at least 1x1. For the analysis target, x and y are
        // 0 and the viewport is the whole surface.
        GLES20.glViewport(0, 0, maxOf(width + 2 * x, 1), maxOf(height + 2 * y, 1))
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // The frame is then drawn into the fitted rectangle only.
        GLES20.glViewport(x, y, width, height)
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)

        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        // The stride is 16 bytes, which is one vertex of 4 floats: position 0 reads x,y and
        // position 2 reads s,t.
        quad.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(position)
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(texCoord)
        // The SurfaceTexture transform maps the quad's 0..1 coordinates onto the valid, correctly
        // oriented region of the camera buffer.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, transform, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    /**
     * Throws IllegalStateException with the GL info log when compiling or linking fails.
     */
    private fun createProgram(): Int {
        val vertex = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        check(status[0] == GLES20.GL_TRUE) { "program link failed: " + GLES20.glGetProgramInfoLog(program) }
        return program
    }

    private fun compileShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        check(status[0] == GLES20.GL_TRUE) { "shader compile failed: " + GLES20.glGetShaderInfoLog(shader) }
        return shader
    }

    private fun release() {
        // Calling release again after a release does nothing. The context is unbound before the
        // surfaces and the context are destroyed, and the display is terminated last.
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) return
        surfaceTexture.setOnFrameAvailableListener(null)
        inputSurface.release()
        surfaceTexture.release()
        EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(eglDisplay, previewEglSurface)
        if (analysisEglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglDisplay, analysisEglSurface)
        }
        EGL14.eglDestroyContext(eglDisplay, eglContext)
        EGL14.eglTerminate(eglDisplay)
        eglDisplay = EGL14.EGL_NO_DISPLAY
    }

    /**
     * The shader sources and quad are shared by every instance.
     */
    private companion object {
        /** EGL_RECORDABLE_ANDROID, which EGL14 does not name. */
        const val EGL_RECORDABLE_ANDROID = 0x3142

        /** A full-screen strip: x, y, then s, t for each corner. */
        val QUAD = floatArrayOf(
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f
        )

        /**
         * aTexCoord is fed only s,t, so GL fills in z=0 and w=1, and the translation part of
         * uTexMatrix applies.
         */
        const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uTexMatrix;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = (uTexMatrix * aTexCoord).xy;
            }
        """

        /**
         * samplerExternalOES needs the OES_EGL_image_external extension. sTexture is never set, so
         * it stays at unit 0, where drawFrame binds the texture.
         */
        const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTexCoord);
            }
        """
    }
}
