// Stand-in for the app maker's server that collects what users said to the pet (VoiceHelper.sendToServer:
// GET https://203.0.113.10/getPetContent.html?imei=…&content=…) and, for the voice-pack download
// (DownloadClickListener, https://open.voicecloud.cn/s), a plain file server.
// - GET /getPetContent.html?imei=I&content=C appends the line "I<TAB>C" (C URL-decoded) to DATA/usewords.txt and
//   answers 200 with the number of lines stored for that imei;
// - GET /<path> answers the file DATA/<path>, or 404 when it does not exist.
// Start: java com.fentalix.stub.usewords.UseWordsServer PORT DATA_FOLDER (PORT 0 = any free port), then point the app at it
// with -Ddeskpet.usewords.url=http://127.0.0.1:PORT/getPetContent.html and
// -Ddeskpet.voicepack.url=http://127.0.0.1:PORT/<file in DATA_FOLDER>.
package com.fentalix.stub.usewords;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UseWordsServer implements HttpHandler {
	private final File dataDir;

	private UseWordsServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/** starts the server on 127.0.0.1:port (0 = any free port) serving dataDir */
	public static HttpServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new UseWordsServer(dataDir));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("usewords server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if (path.equals("/getPetContent.html")) {
			body = String.valueOf(store(query(exchange.getRequestURI().getRawQuery()))).getBytes(StandardCharsets.UTF_8);
		} else {
			File file = new File(dataDir, path.substring(1));
			if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator)) {
				body = Files.readAllBytes(file.toPath());
			} else {
				status = 404;
				body = ("no file " + path).getBytes(StandardCharsets.UTF_8);
			}
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** appends the words to usewords.txt; returns how many lines that imei has now */
	private synchronized int store(Map<String, String> params) throws IOException {
		String imei = String.valueOf(params.get("imei"));
		String content = params.containsKey("content") ? params.get("content") : "";
		dataDir.mkdirs();
		File file = new File(dataDir, "usewords.txt");
		Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8);
		writer.write(imei + "\t" + content.replace('\n', ' ') + "\n");
		writer.close();
		int count = 0;
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		for (String line : lines) {
			if (line.startsWith(imei + "\t")) {
				count++;
			}
		}
		return count;
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> params = new HashMap<String, String>();
		if (rawQuery == null) {
			return params;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}
}
