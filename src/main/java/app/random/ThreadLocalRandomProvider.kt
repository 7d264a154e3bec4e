/*
 * Serves every random value from ThreadLocalRandom.current(), so each thread draws from its own
 * generator.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * This implementation of RandomProvider is based on ThreadLocalRandom from java.util.concurrent package.
 */
class ThreadLocalRandomProvider : RandomProvider() {
    /**
     * The returned instance belongs to the current thread and should not be handed to other
     * threads.
     */
    override fun javaRandom(): Random = ThreadLocalRandom.current()
    override fun nextDouble(until: Double): Double = ThreadLocalRandom.current().nextDouble(until)
    /**
     * until is exclusive. If from is not less than until, ThreadLocalRandom throws
     * IllegalArgumentException.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
    override fun nextLong(until: Long): Long = ThreadLocalRandom.current().nextLong(until)
    override fun nextLong(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
