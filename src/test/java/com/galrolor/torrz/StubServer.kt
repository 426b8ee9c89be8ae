/*
 * Gives the tests one shared stub backend and a way to poll for results. start returns at once
 * when something already accepts connections on TORRZ_PORT. Otherwise it launches the server
 * script, writes its output to the log file and polls the port. requests reads that same log back,
 * and waitUntil runs the main looper's queued work before each check.
 */
package com.galrolor.torrz

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.Socket

/**
 * Starts stubs/server once per test run, on the settings the build hands the tests, and waits on
 * the main looper for the app's asynchronous work.
 */
object StubServer {
    private val log = File("target/stub-server.log")

    fun start() {
        val port = System.getenv("TORRZ_PORT").toInt()
        if (isOpen(port)) return
        val process = ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true).redirectOutput(log).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // 100 tries 100 ms apart give the server about ten seconds before start fails and reports
        // the log's text.
        repeat(100) {
            if (isOpen(port)) return
            Thread.sleep(100)
        }
        error("the stub server did not start: ${log.readText()}")
    }

    private fun isOpen(port: Int) = runCatching { Socket("127.0.0.1", port).close() }.isSuccess

    /** The request lines the server logged, e.g. "GET /search?q=ubuntu 200 3 results". */
    fun requests(): List<String> = log.readLines().map { it.substringAfter(' ') }.filter { it.startsWith("GET ") }

    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The condition is checked before the deadline, so a condition that turns true on the
            // last round still passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
