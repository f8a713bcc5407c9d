// Stand-in for the weather.com.cn city weather service (http://www.weather.com.cn/data/cityinfo/<PosID>.html, not
// reachable here). It answers com.fentalix.e.weather.WeatherUpdater from one data file per city in a folder:
//   <PosID>.properties (UTF-8): city=<name>, weather=<text>, img1=<day icon code>, img2=<night icon code>,
//                               low=<degrees>, high=<degrees>
//   <prefix><PosID>.html -> {"weatherinfo":{"city","cityid","temp1":"<low>℃","temp2":"<high>℃","weather",
//                            "img1":"d<img1>.gif","img2":"n<img2>.gif","ptime":"HH:mm"}}
// ptime = the server's clock at the request; a city without a data file -> 404.
// Start: java com.fentalix.stub.weather.WeatherServer PORT DATA_FOLDER (e.g. stubs/com/fentalix/stub/weather/data),
// then run the app with -Ddeskpet.weather.url=http://127.0.0.1:PORT/data/cityinfo/
package com.fentalix.stub.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public final class WeatherServer implements HttpHandler {
	private final File folder;
	private final HttpServer server;

	private WeatherServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** starts a server on 127.0.0.1 (port 0: any free port) answering from the city files in folder */
	public static WeatherServer start(int port, File folder) throws IOException {
		return new WeatherServer(port, folder);
	}

	public static void main(String[] args) throws IOException {
		WeatherServer weather = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("weather on " + weather.getUrl() + " for the cities in " + args[1]);
	}

	/** the address to give the app as deskpet.weather.url */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/data/cityinfo/";
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String cityId = path.substring(path.lastIndexOf('/') + 1);
		File file = cityId.endsWith(".html") ? new File(folder, cityId.replace(".html", ".properties")) : null;
		if (file == null || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		Properties city = new Properties();
		try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			city.load(reader);
		}
		String json = "{\"weatherinfo\":{\"city\":" + quote(city.getProperty("city"))
				+ ",\"cityid\":" + quote(cityId.replace(".html", ""))
				+ ",\"temp1\":" + quote(city.getProperty("low") + "\u2103")
				+ ",\"temp2\":" + quote(city.getProperty("high") + "\u2103")
				+ ",\"weather\":" + quote(city.getProperty("weather"))
				+ ",\"img1\":" + quote("d" + city.getProperty("img1") + ".gif")
				+ ",\"img2\":" + quote("n" + city.getProperty("img2") + ".gif")
				+ ",\"ptime\":" + quote(new SimpleDateFormat("HH:mm").format(new Date())) + "}}";
		byte[] body = json.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
