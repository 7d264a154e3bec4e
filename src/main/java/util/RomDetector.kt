package util

/**
 * Groups of lowercase brand names by system flavour, with the detected result kept in romInfo.
 */
object RomDetector {
    class RomInfo {
        var name: String? = null
        var version: String? = null
    }

    var romInfo: RomInfo? = null

    val ANIM_LIMITED_ROM_NAMES = arrayOf("huawei")
    val EMUI_ROM_NAMES = arrayOf("honor")
    val VIVO_ROM_NAMES = arrayOf("vivo")
    val INCREMENTAL_ROM_NAMES = arrayOf("xiaomi", "redmi")
    val OPPO_ROM_NAMES = arrayOf("oppo", "realme")
    val LETV_ROM_NAMES = arrayOf("leeco", "letv")
    val UI_VERSION_ROM_NAMES = arrayOf("360", "qiku")
    val MIFAVOR_ROM_NAMES = arrayOf("zte", "nubia")
    val ROM_VERSION_ROM_NAMES = arrayOf("oneplus")
    val ROM_ID_ROM_NAMES = arrayOf("smartisan")
    val OTHER_ROM_NAMES_1 = arrayOf("samsung")
    val OTHER_ROM_NAMES_2 = arrayOf("meizu")
    val OTHER_ROM_NAMES_3 = arrayOf("lenovo")
    val OTHER_ROM_NAMES_4 = arrayOf("sony")
    val OTHER_ROM_NAMES_5 = arrayOf("motorola")
    val OTHER_ROM_NAMES_6 = arrayOf("google")
    val OTHER_ROM_NAMES_7 = arrayOf("htc")
    val OTHER_ROM_NAMES_8 = arrayOf("asus")
    val OTHER_ROM_NAMES_9 = arrayOf("nokia")
    val OTHER_ROM_NAMES_10 = arrayOf("lge", "lg")
    val OTHER_ROM_NAMES_11 = arrayOf("coolpad")

    /**
     * True when the brand or the manufacturer is one of the names.
     */
    fun matchesRom(brand: String, manufacturer: String, names: Array<String>): Boolean =
        names.any { it == brand || it == manufacturer }

    /**
     * The system property's value, or "" when it is unset or cannot be read.
     */
    fun getSystemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as? String ?: ""
    } catch (e: Throwable) {
        ""
    }
}
