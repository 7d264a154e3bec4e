package androidx.camera.core.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;

/**
 * The internal static accessor functions for {@link UseCaseEventConfig}
 */
public final class UseCaseEventConfigAccessors {

    /**
     * Retrieves the required event callback.
     *
     * @param config the config to read data from
     */
    @NonNull
    public static UseCase.EventCallback getEventCallback(UseCaseEventConfig config) {
        // No fallback is passed here. Use getEventCallbackOrDefault where the callback may be
        // unset.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
    }

    /**
     * Retrieves the event callback set in the configuration.
     *
     * @param config the config to read data from
     * @param valueIfMissing The value to return if the event callback is missing from the
     *                       inspected objects.
     * @return The event callback or {@code valueIfMissing} if none.
     */
    @Nullable
    public static UseCase.EventCallback getEventCallbackOrDefault(
            UseCaseEventConfig config,
            @Nullable UseCase.EventCallback valueIfMissing) {
        // A null valueIfMissing makes a null result possible, which matches the @Nullable return.
        return config.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK,
                valueIfMissing);
    }
}
