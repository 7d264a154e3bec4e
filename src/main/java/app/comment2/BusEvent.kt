package app.comment2

/** Posted when the comment sheet is tapped outside the input, so an open comment input closes. */
class BusEvent
