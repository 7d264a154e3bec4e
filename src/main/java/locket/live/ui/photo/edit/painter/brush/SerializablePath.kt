/*
 * Records every moveTo, lineTo, quadTo, cubicTo and setLastPoint call as a timestamped Action
 * while also passing it to the native Path, so the drawing can be rebuilt later from data alone.
 * Java serialization writes only the fields, and readObject replays the actions onto the fresh
 * native path. For Gson, NativePathExclusion drops the native handle field, after which perform()
 * rebuilds the geometry from actions. Replaying runs through the same overridden methods, so both
 * replays snapshot the list first and restore it afterwards to keep the original timestamps and
 * avoid duplicates.
 */
package locket.live.ui.photo.edit.painter.brush

import android.graphics.Path
import androidx.annotation.Keep
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.lang.reflect.Field
import java.util.LinkedList

@Keep
class SerializablePath : Path, Serializable {
    /**
     * Ordered log of drawing calls; order matters on replay because each segment starts from the
     * previous end point.
     */
    val actions: MutableList<Action> = LinkedList()

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(ois: ObjectInputStream) {
        ois.defaultReadObject()
        // The snapshot is needed because each action.perform(this) calls an overridden method that
        // appends to actions again.
        val temp = ArrayList(actions)
        // Clear the list while replaying, then restore the saved actions with their original times
        actions.clear()
        for (action in temp) {
            action.perform(this)
        }
        actions.clear()
        actions.addAll(temp)
    }

    @Throws(IOException::class)
    private fun writeObject(oos: ObjectOutputStream) {
        // Only the fields are written; the native geometry is not stored but rebuilt from actions
        // in readObject.
        oos.defaultWriteObject()
    }

    constructor() : super()

    /**
     * Used to make a deep-copy of the path.
     *
     * @param srcPath the path to copy from
     */
    fun copy(srcPath: SerializablePath) {
        set(srcPath)
        // set copies only the native geometry, so the log is rebuilt here from per-action copies
        // that keep the source timestamps, leaving the two paths sharing no Action objects.
        actions.clear()
        for (action in srcPath.actions) {
            actions.add(action.copy())
        }
    }

    override fun cubicTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float
    ) {
        actions.add(
            Cubic(
                x1,
                y1,
                x2,
                y2,
                x3,
                y3,
                System.currentTimeMillis()
            )
        )
        super.cubicTo(x1, y1, x2, y2, x3, y3)
    }

    override fun lineTo(x: Float, y: Float) {
        actions.add(Line(x, y, System.currentTimeMillis()))
        super.lineTo(x, y)
    }

    override fun moveTo(x: Float, y: Float) {
        actions.add(Move(x, y, System.currentTimeMillis()))
        super.moveTo(x, y)
    }

    /**
     * Converts this path from a list of actions back into a native path.
     */
    fun perform() {
        // Calls super.reset so only the native path is cleared; the overridden reset would also
        // empty actions and leave nothing to replay.
        super.reset()
        val temp = ArrayList(actions)
        for (action in temp) {
            action.perform(this)
        }
        // Drops the duplicates appended during replay, which carry new times, and puts back the
        // originals.
        actions.clear()
        actions.addAll(temp)
    }

    fun print(): String {
        // Wraps the actions in brackets with no separator between them, unlike toString.
        val result = StringBuilder("[")
        for (action in actions) {
            result.append(action.toString())
        }
        return result.append("]").toString()
    }

    override fun quadTo(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float
    ) {
        actions.add(
            Quad(
                x1,
                y1,
                x2,
                y2,
                System.currentTimeMillis()
            )
        )
        super.quadTo(x1, y1, x2, y2)
    }

    override fun reset() {
        super.reset()
        actions.clear()
    }

    override fun setLastPoint(dx: Float, dy: Float) {
        super.setLastPoint(dx, dy)
        // Replaying a Begin calls this method again, so a Begin is recorded on replay just like
        // the other actions.
        actions.add(Begin(dx, dy, System.currentTimeMillis()))
    }

    override fun toString(): String {
        // Gives the action count followed directly by the actions joined with ", ", e.g. one move
        // gives "1Move{x=1.0, y=2.0, time = 5}".
        return "" + actions.size + actions.joinToString()
    }

    /**
     * Will hold other objects to define this path along with time stamps.
     */
    interface Action : Serializable {
        fun copy(): Action
        fun perform(path: Path)
    }

    /**
     * Milliseconds from System.currentTimeMillis at the time the call was recorded; copy() in each
     * subclass passes it on unchanged.
     */
    abstract class TimeAction constructor(val time: Long) : Action {
        override fun toString(): String {
            return ", time = $time"
        }
    }

    class Begin constructor(val x: Float, val y: Float, time: Long) :
        TimeAction(time) {

        override fun copy(): Action {
            return Begin(x, y, time)
        }

        override fun perform(path: Path) {
            path.setLastPoint(x, y)
        }

        override fun toString(): String {
            return "Begin{x=$x, y=$y" + super.toString() + "}"
        }
    }

    class Line constructor(val x: Float, val y: Float, time: Long) : TimeAction(time) {
        override fun copy(): Action {
            return Line(x, y, time)
        }

        override fun perform(path: Path) {
            path.lineTo(x, y)
        }

        override fun toString(): String {
            return "Line{x=$x, y=$y" + super.toString() + "}"
        }
    }

    class Move constructor(val x: Float, val y: Float, time: Long) : TimeAction(time) {

        override fun copy(): Action {
            return Move(x, y, time)
        }

        override fun perform(path: Path) {
            path.moveTo(x, y)
        }

        override fun toString(): String {
            return "Move{x=$x, y=$y" + super.toString() + "}"
        }
    }

    class Quad constructor(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
        time: Long
    ) : TimeAction(time) {

        override fun copy(): Action {
            return Quad(x1, y1, x2, y2, time)
        }

        override fun perform(path: Path) {
            path.quadTo(x1, y1, x2, y2)
        }

        override fun toString(): String {
            return "Quad{x1=" + x1 + ", y1=" + y1 + ", x2=" + x2 + ", y2=" + y2 + super.toString() + "}"
        }

    }

    class Cubic constructor(
        val x1: Float,
        val y1: Float,
        val x2: Float,
        val y2: Float,
        val x3: Float,
        val y3: Float,
        time: Long
    ) : TimeAction(time) {

        override fun copy(): Action {
            return Cubic(x1, y1, x2, y2, x3, y3, time)
        }

        override fun perform(path: Path) {
            path.cubicTo(x1, y1, x2, y2, x3, y3)
        }

        override fun toString(): String {
            return "Cubic{" +
                    "x1=" + x1 +
                    ", y1=" + y1 +
                    ", x2=" + x2 +
                    ", y2=" + y2 +
                    ", x3=" + x3 +
                    ", y3=" + y3 + super.toString() +
                    "}"
        }
    }

    class NativePathExclusion : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>): Boolean = false

        // Leaves the native path handle out of serialization
        override fun shouldSkipField(attributes: FieldAttributes): Boolean {
            // Matches by field name alone, so a field with this name in any class handled by the
            // Gson instance is skipped, while actions and all other fields are kept.
            return attributes.name == "mNativePath"
        }
    }
}
