package job

/** A job state that holds only whether the job is active. */
class BooleanBox(@JvmField val isActive: Boolean)
