// Stand-in for the unserved VK SDK: a server-side failure.
package com.vk.api.sdk.exceptions;

public class VKInternalServerErrorException extends VKApiException {
    public VKInternalServerErrorException(String message) {
        super(message);
    }
}
