package locket.live

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.SandboxManager
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Starts the app as Android does: the manifest's content providers (Firebase's init provider among
 * them) are installed before LocketApplication.onCreate. The app keeps classes of its own in kotlin.*
 * (kotlin.jvm.internal.AndroidUtils …), so the sandbox loads kotlin.* itself instead of leaving it to
 * the JVM's loader, which sees no Robolectric Android. An uncaught exception reaches the test, as
 * the runtime's default handler would end the app (Crashlytics hands on to that handler).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /** Each test starts a new process: a fresh sandbox, so no object of the app outlives its test. */
    override fun getSandbox(method: FrameworkMethod): AndroidSandbox {
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager").apply { isAccessible = true }.get(this)
        (SandboxManager::class.java.getDeclaredField("sandboxesByKey").apply { isAccessible = true }.get(manager) as MutableMap<*, *>).clear()
        return super.getSandbox(method)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .apply { packagesToNotAcquire.remove("kotlin.") }.build()
}
