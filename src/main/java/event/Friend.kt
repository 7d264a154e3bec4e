package event

/** The friend picked for a walkie-talkie talk; path is what the walkie-talkie screen gets as its "from". */
class Friend(val path: String)
