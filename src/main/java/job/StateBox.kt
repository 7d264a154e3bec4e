package job

/** Wraps a job state so it can be stored where a bare state would be read differently. */
class StateBox(@JvmField val state: Any?)
