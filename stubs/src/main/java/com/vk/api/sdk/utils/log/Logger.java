// Stand-in for the unserved VK SDK: the logger its API client writes to.
package com.vk.api.sdk.utils.log;

public interface Logger {
    enum LogLevel { DEBUG, WARNING }

    void log(LogLevel level, String message, Throwable throwable);
}
