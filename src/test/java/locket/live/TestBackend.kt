package locket.live

import server.LocketServer
import java.io.File
import java.nio.file.Files

/**
 * The replacement REST server on a free 127.0.0.1 port and a fresh storage folder, pointed at by the
 * settings the NetManager and firebase-storage stand-ins read. Start it before the application is created.
 */
object TestBackend {
    lateinit var server: LocketServer
    lateinit var storage: File

    fun start(): LocketServer {
        if (::server.isInitialized) server.stop()
        server = LocketServer.start(0)
        storage = Files.createTempDirectory("locket-storage").toFile()
        System.setProperty("locket.api.base", server.baseUrl())
        System.setProperty("locket.storage.dir", storage.path)
        server.watchStorage(File(storage, "default"))
        server.watchVoiceStorage(File(storage, "app-example-voice"))
        return server
    }
}
