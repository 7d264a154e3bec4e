package app.support

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

/** Matches CPU entries for kind 0 and ANR log files for any other kind. */
class DiagnosticFileFilter(val kind: Int) : FilenameFilter {
    override fun accept(file: File?, name: String?): Boolean {
        return when (kind) {
            // Pattern.matches must match the whole name, so kind 0 accepts "cpu0" or "cpu12" but
            // not "cpu" or "cpufreq".
            0 -> Pattern.matches("cpu[0-9]+", name)

            else -> {
                // Any other kind accepts names like "anr_log_3.json".
                String.format("^%s[0-9]+.json$", "anr_log_").toRegex().matches(name as CharSequence)
            }

        }
    }
}
