/*
 * Starts an HttpServer on a free loopback port in its initializer. Its single context looks the
 * request path up in files and answers 404 for unknown paths. Otherwise it streams the body from
 * the Range start. file registers content, url builds the address from the bound port, and ranges
 * records every served request so tests can check them.
 */
package com.evvirio.downloader.app

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/**
 * Files served over HTTP on this machine, with byte ranges; a file may be sent slowly, in chunks
 * with a pause between them, so that a download can be caught while it runs.
 */
class LocalServer : AutoCloseable {
    private val files = HashMap<String, ByteArray>()
    private val slow = HashSet<String>()
    val ranges = ArrayList<String>()
    /**
     * Port 0 lets the system pick a free port, which url reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // A cached pool lets a slow download run alongside other requests instead of blocking
        // them.
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val body = files[path]
            if (body == null) {
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
                return@createContext
            }
            val range = exchange.requestHeaders.getFirst("Range")
            // Each entry is the path plus the Range header, or "-" without one. Handler threads
            // append concurrently, hence the lock.
            synchronized(ranges) { ranges.add("$path ${range ?: "-"}") }
            // Only the start of "bytes=N-" is read; any end bound is ignored and the rest of the
            // file is sent. For example, "bytes=1000-" on a 5000-byte file sends 4000 bytes with
            // status 206.
            val from = range?.removePrefix("bytes=")?.substringBefore("-")?.toInt() ?: 0
            exchange.sendResponseHeaders(if (range != null) 206 else 200, (body.size - from).toLong())
            try {
                exchange.responseBody.use { out ->
                    var at = from
                    while (at < body.size) {
                        // Slow files go out in 4096-byte chunks with a 30 ms pause after each.
                        // Other files go out in one write.
                        val n = minOf(if (path in slow) 4096 else body.size, body.size - at)
                        out.write(body, at, n)
                        out.flush()
                        at += n
                        if (path in slow) Thread.sleep(30)
                    }
                }
            } catch (e: java.io.IOException) {
                // the client went away
            }
        }
        start()
    }

    fun file(path: String, size: Int, slowly: Boolean = false): ByteArray {
        // The content is deterministic, so a test can compare the bytes it received with the
        // returned array.
        val body = ByteArray(size) { (it * 31 % 251).toByte() }
        files[path] = body
        if (slowly) slow.add(path)
        return body
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    override fun close() = server.stop(0)
}
