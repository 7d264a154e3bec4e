// Stand-in for the unserved VK SDK: access scopes a login asks for.
package com.vk.api.sdk.auth;

public enum VKScope { EMAIL }
