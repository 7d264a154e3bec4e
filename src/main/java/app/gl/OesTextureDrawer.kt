/*
 * Draws an external OES texture on a fixed quad. The constructor compiles and links the shader
 * program and looks up its handles. initVertexData fills the vertex and texture-coordinate buffers
 * and sets initialized, which draw checks first. The constructor calls initVertexData only when
 * both arguments are non-zero; otherwise draw does nothing until initVertexData is called
 * directly.
 */
package app.gl

import android.opengl.GLES20
import app.core.ShareHelper
import kotlin.jvm.internal.AndroidUtils
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

class OesTextureDrawer(maxEnableDuration: Int, retryCount: Int) {
    @JvmField
    var initialized: Boolean = false
    @JvmField
    var program: Int = 0
    @JvmField
    var vertexBuffer: FloatBuffer? = null
    @JvmField
    var textureBuffer: FloatBuffer? = null
    @JvmField
    var positionHandle: Int = 0
    @JvmField
    var texCoordHandle: Int = 0
    @JvmField
    var mvpMatrixHandle: Int = 0

    init {
        initialized = false
        if (!(maxEnableDuration == 0 || retryCount == 0)) {
            initVertexData(maxEnableDuration, retryCount)
        }
        val vertexShader = """uniform mat4 uMVPMatrix;
attribute highp vec3 aPosition;
attribute highp vec2 aTextureCoord;
varying highp vec2 vTextureCoord;

void main() {
	gl_Position = uMVPMatrix * vec4(aPosition,1);
	vTextureCoord = aTextureCoord;
}
"""
        val fragmentShader = """#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES sTexture;
varying highp vec2 vTextureCoord;
void main() {
  gl_FragColor = texture2D(sTexture, vTextureCoord);
}"""
        val loadProgram = ShareHelper.compileShaderWithKotlinLog(35633, vertexShader)
        if (loadProgram != 0) {
            ShareHelper.checkGlError("vertex")
            val loadProgram2 = ShareHelper.compileShaderWithKotlinLog(35632, fragmentShader)
            if (loadProgram2 != 0) {
                ShareHelper.checkGlError("shader")
                val glCreateProgram = GLES20.glCreateProgram()
                if (glCreateProgram != 0) {
                    GLES20.glAttachShader(glCreateProgram, loadProgram)
                    ShareHelper.checkGlError("glAttachShader")
                    GLES20.glAttachShader(glCreateProgram, loadProgram2)
                    ShareHelper.checkGlError("glAttachShader")
                    GLES20.glLinkProgram(glCreateProgram)
                    val iArr = IntArray(1)
                    GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0)
                    // A link status other than 1 means failure: the info log is written, the
                    // program is deleted and the program field keeps its default 0.
                    if (iArr[0] != 1) {
                        AndroidUtils.logWithException("ES20_ERROR", "Could not link program: ")
                        AndroidUtils.logWithException("ES20_ERROR", GLES20.glGetProgramInfoLog(glCreateProgram))
                        GLES20.glDeleteProgram(glCreateProgram)
                    } else {
                        this.program = glCreateProgram
                    }
                } else {
                    this.program = 0
                }
            } else {
                this.program = 0
            }
        } else {
            this.program = 0
        }
        // Handles are looked up after all the branches above, so they are taken from program 0
        // when setup failed.
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "aPosition")
        this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "aTextureCoord")
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix")
    }

    fun draw(textureId: Int, mvpMatrix: FloatArray) {
        if (this.initialized) {
            GLES20.glUseProgram(this.program)
            GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, mvpMatrix, 0)
            // Strides are bytes per vertex: 3 floats times 4 bytes is 12 for positions, and 2
            // floats times 4 bytes is 8 for texture coordinates.
            GLES20.glVertexAttribPointer(this.positionHandle, 3, 5126, false, 12, this.vertexBuffer as Buffer)
            GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 8, this.textureBuffer as Buffer)
            GLES20.glEnableVertexAttribArray(this.positionHandle)
            GLES20.glEnableVertexAttribArray(this.texCoordHandle)
            GLES20.glActiveTexture(33984)
            GLES20.glBindTexture(36197, textureId)
            // Draws the six vertices in the buffers, two triangles that together cover the square
            // from -2 to 2 on x and y.
            GLES20.glDrawArrays(4, 0, 6)
        }
    }

    fun initVertexData(maxEnableDuration: Int, retryCount: Int) {
        AndroidUtils.logInfo("a", "initVertexData: ")
        // 18 floats of 4 bytes each; native byte order lets GL read the floats directly.
        val allocateDirect = ByteBuffer.allocateDirect(72)
        allocateDirect.order(ByteOrder.nativeOrder())
        val asFloatBuffer = allocateDirect.asFloatBuffer()
        this.vertexBuffer = asFloatBuffer
        asFloatBuffer?.put(floatArrayOf(-2.0f, 2.0f, 0.0f, -2.0f, -2.0f, 0.0f, 2.0f, 2.0f, 0.0f, -2.0f, -2.0f, 0.0f, 2.0f, -2.0f, 0.0f, 2.0f, 2.0f, 0.0f))
        // Both buffers are rewound after put, so GL reads them from the first value rather than
        // from past the end.
        this.vertexBuffer?.position(0)
        // Texture coordinates are cropped horizontally from both sides by the same amount.
        var f = 0.0f
        val f2: Float
        if (maxEnableDuration == 0 || retryCount == 0) {
            f2 = 1.0f
        } else {
            // Example: arguments 10 and 6 give f = 4 / 20 = 0.2 and f2 = 0.8, so only the
            // texture's x range 0.2 to 0.8 is sampled. If retryCount exceeds maxEnableDuration, f
            // turns negative and the range widens past 0 and 1.
            f = (maxEnableDuration - retryCount).toFloat() / (maxEnableDuration * 2.0f)
            f2 = 1.0f - f
        }
        // Left vertices take x = f and right vertices take x = f2. Vertices with y = 2 take t = 0
        // and those with y = -2 take t = 1, matching the six position entries in order.
        val fArr = floatArrayOf(f, 0.0f, f, 1.0f, f2, 0.0f, f, 1.0f, f2, 1.0f, f2, 0.0f)
        val allocateDirect2 = ByteBuffer.allocateDirect(48)
        allocateDirect2.order(ByteOrder.nativeOrder())
        val asFloatBuffer2 = allocateDirect2.asFloatBuffer()
        this.textureBuffer = asFloatBuffer2
        asFloatBuffer2?.put(fArr)
        this.textureBuffer?.position(0)
        this.initialized = true
    }
}
