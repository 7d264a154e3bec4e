/*
 * Finds the vendor ROM from the device maker and reads its version from system properties.
 */
package compat

object RomInfo {
    /**
     * indexOf gives -1 for an unlisted maker, which coerceAtLeast turns into 0.
     */
    val romType: Int = RomChecker.romNames.indexOf(RomChecker.manufacturer).coerceAtLeast(0)

    /**
     * EMUI version ("3.1") on Huawei, MIUI version ("8") on Xiaomi, else empty.
     */
    val versionName: String = when (romType) {
        2 -> systemProperty("ro.build.version.emui").substringAfter('_')
        5 -> systemProperty("ro.miui.ui.version.name").removePrefix("V")
        else -> ""
    }

    /**
     * Keeps the major number only: "3.1" gives 3, while empty or non-numeric text gives 0.
     */
    val versionCode: Int = versionName.substringBefore('.').toIntOrNull() ?: 0

    private fun systemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String
    } catch (e: Throwable) {
        ""
    }
}
