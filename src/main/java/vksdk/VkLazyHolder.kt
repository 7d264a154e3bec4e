package vksdk

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Background thread for VK's post-login work.
 */
object VkLazyHolder {
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
}
