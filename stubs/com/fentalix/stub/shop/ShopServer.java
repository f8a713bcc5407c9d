// Stand-in for the DeskPet pet shop server (the vendor's server, not available). It serves what
// com.fentalix.pet.logic.petshop.operate.PetShopOperate and logic.util.ImageCache ask for, computed from the pet zips
// in a folder (every file there that opens as a zip is a pet; its file name is the pet's key):
//   <prefix>getPetCount.html                 -> <count>N</count>
//   <prefix>getPetList.html?page=P&pageSize=S -> <pets><pet id version name function price simple_path resour_path
//                                               modify_boolean/>...</pets>, page P (from 1) of S pets, sorted by key
//   <prefix>thumb/<key>.png                  -> the pet's thumbnail: the first image under body/ in its zip
//   <prefix>pets/<key>                       -> the pet zip itself
// name = key without extension; function = the zip's animation folders; price = the price given on the command line;
// modify_boolean = 1 when the zip has cover/cover.png (the pet's head can be changed), else 0.
// Start: java com.fentalix.stub.shop.ShopServer PORT PET_FOLDER [PRICE], then run the app with
// -Ddeskpet.shop.url=http://127.0.0.1:PORT/petshop/
package com.fentalix.stub.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ShopServer implements HttpHandler {
	private final File folder;
	private final int price;
	private final HttpServer server;

	private ShopServer(int port, File folder, int price) throws IOException {
		this.folder = folder;
		this.price = price;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** starts a server on 127.0.0.1 (port 0: any free port) serving the pets in folder */
	public static ShopServer start(int port, File folder, int price) throws IOException {
		return new ShopServer(port, folder, price);
	}

	public static void main(String[] args) throws IOException {
		ShopServer shop = start(Integer.parseInt(args[0]), new File(args[1]),
				args.length > 2 ? Integer.parseInt(args[2]) : 100);
		System.out.println("pet shop on " + shop.getUrl() + " serving " + shop.pets().size() + " pets");
	}

	/** the address to give the app as deskpet.shop.url */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/petshop/";
	}

	public void stop() {
		server.stop(0);
	}

	/** the pet zips, sorted by key */
	private List<File> pets() {
		List<File> pets = new ArrayList<File>();
		File[] files = folder.listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File file : files) {
				try (ZipFile zip = new ZipFile(file)) {
					pets.add(file);
				} catch (IOException e) {
					// not a pet zip
				}
			}
		}
		return pets;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			if (path.endsWith("/getPetCount.html")) {
				send(exchange, 200, "text/xml", xml("<count>" + pets().size() + "</count>"));
			} else if (path.endsWith("/getPetList.html")) {
				send(exchange, 200, "text/xml", xml(list(param(query, "page", 1), param(query, "pageSize", 10))));
			} else if (path.contains("/thumb/") && path.endsWith(".png")) {
				byte[] image = thumbnail(pet(path.substring(path.lastIndexOf("/thumb/") + 7, path.length() - 4)));
				send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
			} else if (path.contains("/pets/")) {
				File pet = pet(path.substring(path.lastIndexOf("/pets/") + 6));
				send(exchange, pet == null ? 404 : 200, "application/zip",
						pet == null ? new byte[0] : Files.readAllBytes(pet.toPath()));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	private String list(int page, int pageSize) throws IOException {
		List<File> pets = pets();
		StringBuilder sb = new StringBuilder("<pets>");
		for (int i = Math.max(0, (page - 1) * pageSize); i < Math.min(pets.size(), page * pageSize); i++) {
			File pet = pets.get(i);
			String key = pet.getName();
			TreeSet<String> folders = new TreeSet<String>();
			boolean cover = false;
			try (ZipFile zip = new ZipFile(pet)) {
				for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
					String name = en.nextElement().getName();
					cover |= name.contains("cover/cover.png");
					if (name.indexOf('/') > 0) {
						folders.add(name.substring(0, name.indexOf('/')));
					}
				}
			}
			sb.append("<pet id=\"").append(attr(key)).append("\" version=\"1\" name=\"")
					.append(attr(key.contains(".") ? key.substring(0, key.lastIndexOf('.')) : key))
					.append("\" function=\"").append(attr(String.join(",", folders)))
					.append("\" price=\"").append(price)
					.append("\" simple_path=\"thumb/").append(attr(key)).append(".png\" resour_path=\"pets/")
					.append(attr(key)).append("\" modify_boolean=\"").append(cover ? 1 : 0).append("\"/>");
		}
		return sb.append("</pets>").toString();
	}

	private File pet(String key) throws IOException {
		key = URLDecoder.decode(key, "UTF-8");
		for (File pet : pets()) {
			if (pet.getName().equals(key)) {
				return pet;
			}
		}
		return null;
	}

	private static byte[] thumbnail(File pet) throws IOException {
		if (pet == null) {
			return null;
		}
		try (ZipFile zip = new ZipFile(pet)) {
			TreeSet<String> images = new TreeSet<String>();
			for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
				String name = en.nextElement().getName();
				if (name.contains("body/") && name.toLowerCase().endsWith(".png")) {
					images.add(name);
				}
			}
			if (images.isEmpty()) {
				return null;
			}
			try (InputStream in = zip.getInputStream(zip.getEntry(images.first()))) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			}
		}
	}

	private static int param(String query, String name, int fallback) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return Integer.parseInt(pair.substring(name.length() + 1));
				}
			}
		}
		return fallback;
	}

	private static String attr(String value) {
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	private static byte[] xml(String body) throws IOException {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?>" + body).getBytes("UTF-8");
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
