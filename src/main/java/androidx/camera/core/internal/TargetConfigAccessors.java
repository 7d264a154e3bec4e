package androidx.camera.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The internal static accessor functions for {@link TargetConfig}
 */
public final class TargetConfigAccessors {

    /**
     * Retrieves the required target class.
     *
     * @param thisConfig the config to read data from
     */
    @NonNull
    public static Class<?> getTargetClass(TargetConfig thisConfig) {
        // No fallback value is passed here. Callers that must tolerate an unset target class use
        // getTargetClassOrDefault.
        return thisConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS);
    }

    /**
     * Retrieves the target class set in the configuration.
     *
     * @param thisConfig   the config to read data from
     * @param valueIfMissing The value to return if the target class is missing from the
     *                     inspected objects.
     * @return The target class or {@code valueIfMissing} if none.
     */
    @Nullable
    public static Class<?> getTargetClassOrDefault(TargetConfig thisConfig,
            @Nullable Class<?> valueIfMissing) {
        // valueIfMissing may be null, so the result is null when the option is unset and no
        // default is given.
        return thisConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, valueIfMissing);
    }

    /**
     * Retrieves the required target name.
     *
     * @param thisConfig the config to read data from
     */
    @NonNull
    public static String getTargetName(TargetConfig thisConfig) {
        // Like getTargetClass, this reads the target name option with no fallback.
        return thisConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    /**
     * Retrieves the target name set in the configuration.
     *
     * @param thisConfig   the config to read data from
     * @param valueIfMissing The value to return if the target name is missing from the
     *                     inspected objects.
     * @return The target name or {@code valueIfMissing} if none.
     */
    @Nullable
    public static String getTargetNameOrDefault(TargetConfig thisConfig,
            @Nullable String valueIfMissing) {
        // Returns valueIfMissing, which may be null, when no target name is set.
        return thisConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME, valueIfMissing);
    }
}
