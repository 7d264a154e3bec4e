package pinyin

import android.icu.text.Transliterator

object PinyinUtil {
    private val toLatin: Transliterator by lazy { Transliterator.getInstance("Han-Latin; Latin-ASCII") }

    /**
     * Chinese characters become their pinyin in plain letters; other text is returned as it is
     * apart from accents, which are dropped.
     */
    fun toPinyin(text: String): String = toLatin.transliterate(text)
}
