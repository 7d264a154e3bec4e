package app.core

/** Encoder state the EDIFACT step of AuthUserMapper reads and writes. */
interface EdifactContext {
    val message: String
    var pos: Int
    val codewords: StringBuilder
    var newEncoding: Int
    val skipAtEnd: Int
    /** Data capacity of the symbol chosen by the last updateSymbolInfo. */
    val dataCapacity: Int
    fun hasMoreCharacters(): Boolean
    fun currentChar(): Int
    fun codewordCount(): Int
    fun updateSymbolInfo(len: Int)
    fun resetSymbolInfo()
    /** The encoding mode that suits the text from pos on, given the current mode. */
    fun lookAheadTest(pos: Int, currentMode: Int): Int
    /** Throws for a character the encoding cannot hold. */
    fun illegalCharacter(c: Char)
}
