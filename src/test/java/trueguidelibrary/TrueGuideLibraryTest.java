/*
 * Runs a local HTTP server on a free port whose /tg handler records each request's X-TG-Req header
 * and body in seen and answers with whatever reply holds. The tg.server system property is pointed
 * at that server for each test. Afterwards the property is restored, and the static configMap and
 * connect_status are reset so neither leaks into later tests.
 */
package trueguidelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TrueGuideLibraryTest {
    HttpServer server;
    String reply = "";
    final List<String> seen = new ArrayList<>();
    TrueGuideLibrary log = new TrueGuideLibrary();
    /**
     * Read when the test object is built, before start() overwrites the property, so stop() can
     * restore it.
     */
    String property = System.getProperty("tg.server");

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tg", ex -> {
            seen.add(ex.getRequestHeaders().getFirst("X-TG-Req") + " "
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which is how an empty reply is
            // sent.
            ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("tg.server", "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        server.stop(0);
        if (property == null) System.clearProperty("tg.server");
        else System.setProperty("tg.server", property);
        TrueGuideLibrary.configMap.clear();
        TrueGuideLibrary.connect_status = 1;
    }

    @Test
    public void errorCodeTwoGivesEmptyLists() throws Exception {
        // The first call returns a record, so the second call's ErrorCode#2 must also wipe that
        // earlier examid 4.
        reply = "record#1&texamtbl.1_examid#4";
        log.performFulloperation(44, 0, "t");
        reply = "ErrorCode#2";
        log.performFulloperation(44, 0, "t");
        assertEquals(2, log.error_code);
        assertTrue(log.GetValuesFromTbl("texamtbl.1_examid").isEmpty());
    }

    @Test
    public void unreachableServerGives101Quickly() throws Exception {
        // The port is taken from a socket that is closed again at once, so connecting to it should
        // be refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The IP entry in configMap points the library at that closed port instead of the local
        // server.
        TrueGuideLibrary.configMap.put("IP", "127.0.0.1:" + closed);
        long t = System.currentTimeMillis();
        log.performFulloperation(8, 0, "q");
        assertTrue(log.ips_fetched);
        assertEquals(101, log.error_code);
        assertEquals(0, TrueGuideLibrary.connect_status);
        // Nothing reached the local server either, so the library did not try the tg.server
        // address.
        assertTrue(seen.isEmpty());
        // A refused connection must give up within five seconds.
        assertTrue(System.currentTimeMillis() - t < 5000);
    }
}
