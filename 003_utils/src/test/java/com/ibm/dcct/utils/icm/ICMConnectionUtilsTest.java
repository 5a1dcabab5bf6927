package com.ibm.dcct.utils.icm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ICMConnectionUtilsTest {

	// A server that answers gives a port that has asked it; once stopped, or with an
	// address that is no URL, the connection fails.
	@Test
	public void connectsOnlyToAServerThatAnswers() throws Exception {
		AtomicInteger asked = new AtomicInteger();
		// Port 0 lets the system pick a free port, so the test never clashes with a port in use.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			asked.incrementAndGet();
			// Length -1 sends no body, so the client has only the status to read.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/bns/services";
		try {
			assertNotNull(ICMConnectionUtils.createClassificationModuleConnection(url));
			// The handler counts before it answers, so the count is settled once the call returns;
			// 1 means the check made exactly one request.
			assertEquals(1, asked.get());
		} finally {
			server.stop(0);
		}
		// After stop(0) the same address gets no answer; "no url" fails before any request is
		// made.
		for (String dead : new String[] { url, "no url" }) {
			try {
				ICMConnectionUtils.createClassificationModuleConnection(dead);
				fail(dead);
			} catch (RuntimeException expected) {
			}
		}
	}
}
