// Stand-in for the Sina RSS news server (http://rss.sina.com.cn), which can't be had here.
// Serves an RSS 2.0 feed for each feed path the app names (com.fentalix.news.rss.RssFeedReader, the News*ClickListener
// of NewsClassify, NewsSpeechProvider), built from the data folder: <folder>/<path without .xml>.txt, one item a line
// "title<TAB>description", an optional first line "channel<TAB>name". Each item links to /article/<path>/<n>.html on
// this server, which shows the item's title and description. Unknown paths answer 404.
// Start: java -cp <classes> com.fentalix.stub.news.NewsServer <port> <data folder, e.g. stubs/com/fentalix/stub/news/data>
// and point the app at it with the system property deskpet.news.url=http://127.0.0.1:<port>
package com.fentalix.stub.news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsServer {
	private final HttpServer server;
	private final File dataDir;

	public NewsServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		NewsServer server = new NewsServer(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("news server on " + server.getUrl());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** the address to give the app as deskpet.news.url */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String host = exchange.getRequestHeaders().getFirst("Host");
		String body = null;
		String type = "text/xml; charset=utf-8";
		if (path.startsWith("/article/") && path.endsWith(".html")) {
			String rest = path.substring("/article".length(), path.length() - ".html".length());
			int slash = rest.lastIndexOf('/');
			List<String[]> items = readFeed(rest.substring(0, slash));
			int n = parseIndex(rest.substring(slash + 1));
			if (items != null && n >= 0 && n < items.size() - 1) {
				String[] item = items.get(n + 1);
				body = "<html><head><meta charset=\"utf-8\"><title>" + escape(item[0]) + "</title></head><body><h1>"
						+ escape(item[0]) + "</h1><p>" + escape(item[1]) + "</p></body></html>";
				type = "text/html; charset=utf-8";
			}
		} else if (path.endsWith(".xml")) {
			String feed = path.substring(0, path.length() - ".xml".length());
			List<String[]> items = readFeed(feed);
			if (items != null) {
				body = toRss(feed, items, host == null ? getUrl().substring(7) : host);
			}
		}
		byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", body == null ? "text/plain" : type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static int parseIndex(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** element 0 is {channel name, ""}, then one {title, description} an item; null if the feed has no file */
	private List<String[]> readFeed(String feed) throws IOException {
		if (feed.contains("..")) {
			return null;
		}
		File file = new File(dataDir, feed + ".txt");
		if (!file.isFile()) {
			return null;
		}
		List<String[]> items = new ArrayList<String[]>();
		items.add(new String[] { feed, "" });
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() == 0) {
				continue;
			}
			String[] parts = line.split("\t", 2);
			String[] item = { parts[0].trim(), parts.length > 1 ? parts[1].trim() : "" };
			if (item[0].equals("channel")) {
				items.get(0)[0] = item[1];
			} else {
				items.add(item);
			}
		}
		return items;
	}

	private static String toRss(String feed, List<String[]> items, String host) {
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		long now = System.currentTimeMillis();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<rss version=\"2.0\">\n<channel>\n");
		sb.append("<title>").append(escape(items.get(0)[0])).append("</title>\n");
		sb.append("<link>http://").append(escape(host)).append(escape(feed)).append(".xml</link>\n");
		for (int i = 1; i < items.size(); i++) {
			String[] item = items.get(i);
			sb.append("<item>\n<title>").append(escape(item[0])).append("</title>\n");
			sb.append("<link>http://").append(escape(host)).append("/article").append(escape(feed)).append('/')
					.append(i - 1).append(".html</link>\n");
			sb.append("<author>").append(escape(items.get(0)[0])).append("</author>\n");
			// The dates are made up. Item n is dated n × 600000 ms (ten minutes) before the
			// request, so item 2 is 20 minutes old and every fetch gives new dates. A real feed
			// gives each article its own fixed publication time.
			sb.append("<pubDate>").append(format.format(new Date(now - (i - 1) * 600000L))).append("</pubDate>\n");
			sb.append("<description>").append(escape(item[1])).append("</description>\n</item>\n");
		}
		sb.append("</channel>\n</rss>\n");
		return sb.toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
