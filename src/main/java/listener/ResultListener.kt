package listener

/**
 * Base for send result listeners; subclasses add their reaction after calling super.
 */
open class ResultListener {
    open fun onFailure(e: Exception?, show: Boolean) {
    }

    open fun onSuccess() {
    }
}
