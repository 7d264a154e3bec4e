package symbol

/** A named marker value, compared by identity; prints as "<name>". */
class MarkerSymbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
