package ld

import java.nio.FloatBuffer
import java.util.Stack

/** Shared model/view/projection matrices of the camera preview renderer. */
object MatrixState {
    val matrixStack = Stack<FloatArray>()
    var modelMatrix = FloatArray(16)
    val viewMatrix = FloatArray(16)
    val projectionMatrix = FloatArray(16)
    lateinit var buffer: FloatBuffer
}
