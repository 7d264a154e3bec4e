package app.event

/** Asks every shown history page to load its data again. */
class LoadDataEvent {
    fun dispatch(load: () -> Unit) = load()
}
