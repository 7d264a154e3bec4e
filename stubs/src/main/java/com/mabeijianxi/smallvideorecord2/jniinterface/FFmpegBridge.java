// Stand-in for the unserved small-video-record2 FFmpeg JNI bridge: no native FFmpeg here, so a command's input (-i) is copied to its output (last argument).
package com.mabeijianxi.smallvideorecord2.jniinterface;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FFmpegBridge {
    private FFmpegBridge() {}

    /** Returns 0 when the output was written, -1 otherwise. */
    public static int jxFFmpegCMDRun(String cmd) {
        String[] args = cmd.trim().split("\\s+");
        String input = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if ("-i".equals(args[i])) input = args[i + 1];
        }
        if (input == null || args.length < 3) return -1;
        try {
            Files.copy(new File(input).toPath(), new File(args[args.length - 1]).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
