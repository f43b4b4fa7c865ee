/*
 * Stand-in for the game's servers, which can't be reached here: the publisher
 * (www.publisher.example: version.aspx, push.aspx), the push server
 * (www.push-server.example: push.aspx?done=) and the level server (levels.example and
 * maps.example: gmap.aspx). One small HTTP server on 127.0.0.1 answers all of them in the formats
 * the game parses, computed from a data file (server-data.txt beside this file). The game's URLs
 * stay as written: the JVM's http.proxyHost/http.proxyPort settings (pointProxyHere) send them
 * here, and a proxy's request line carries the whole URL, so only path and query matter.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GameServer {
	public static final Path DATA = Path.of("stubs", "standin", "server-data.txt");
	static final int MAPS_PER_PAGE = 70;

	/** "version$message$download link" of the current release, or null for none. */
	public String version;
	/** "id$page$link" of the pending notification, or null for none. */
	public String notification;
	/** {id, name, map} of each map the level server holds. */
	public final List<String[]> maps = new ArrayList<String[]>();
	/** The ids of the notifications reported as done, in order. */
	public final List<String> doneReports = Collections.synchronizedList(new ArrayList<String>());

	private HttpServer server;

	public GameServer(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			int eq = line.indexOf('=');
			if (line.startsWith("#") || eq < 0)
				continue;
			String key = line.substring(0, eq), value = line.substring(eq + 1);
			if (key.equals("version"))
				version = value;
			else if (key.equals("notification"))
				notification = value;
			else if (key.equals("map"))
				maps.add(value.split("\\$", 3));
		}
	}

	/** Starts on a free port of 127.0.0.1 and returns the port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Points the JVM's HTTP proxy at this server, so the game's URLs reach it. */
	public void pointProxyHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		byte[] body;
		String type = "text/plain; charset=utf-8";
		switch (exchange.getRequestURI().getPath()) {
		case "/version.aspx":
			body = text(version != null && newer(version.split("\\$")[0], query.get("ver")) ? version : "-1");
			break;
		case "/push.aspx":
			if (query.containsKey("done")) {
				doneReports.add(query.get("done"));
				body = text("1");
			} else {
				boolean pending = notification != null && !doneReports.contains(notification.split("\\$")[0]);
				body = text(pending ? notification : "-1");
			}
			break;
		case "/gmap.aspx":
			if ("pic".equals(query.get("act"))) {
				body = preview(find(query.get("mapid")));
				type = "image/png";
			} else {
				body = text(levels(query));
			}
			break;
		default:
			body = null;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null)
				out.write(body);
		}
	}

	private String levels(Map<String, String> query) {
		String act = String.valueOf(query.get("act"));
		switch (act) {
		case "rec":
			return maps.size() + "$" + (maps.size() + MAPS_PER_PAGE - 1) / MAPS_PER_PAGE;
		case "li":
			int first = (Integer.parseInt(query.get("p")) - 1) * MAPS_PER_PAGE;
			return entries(maps.subList(Math.min(first, maps.size()), Math.min(first + MAPS_PER_PAGE, maps.size())));
		case "find":
			List<String[]> found = new ArrayList<String[]>();
			for (String[] map : maps) {
				if (query.containsKey("id") ? map[0].equals(query.get("id"))
						: map[1].toLowerCase().contains(String.valueOf(query.get("key")).toLowerCase()))
					found.add(map);
			}
			return found.isEmpty() ? "0" : found.size() + "$" + maps.size() + "$" + entries(found);
		case "dat":
			String[] map = find(query.get("mapid"));
			return map == null ? "-1" : map[2];
		default:
			return "-1";
		}
	}

	/** index$name$preview URL of each map. */
	private static String entries(List<String[]> list) {
		StringBuilder reply = new StringBuilder();
		for (String[] map : list) {
			if (reply.length() > 0)
				reply.append('$');
			reply.append(map[0]).append('$').append(map[1])
					.append("$http://levels.example/gmap.aspx?act=pic&mapid=").append(map[0]);
		}
		return reply.toString();
	}

	private String[] find(String id) {
		for (String[] map : maps)
			if (map[0].equals(id))
				return map;
		return null;
	}

	/** A 96x64 picture of the map: floor, walls, holes and goal, scaled from the 320x480 field. */
	private static byte[] preview(String[] map) throws IOException {
		if (map == null)
			return null;
		String[] v = map[2].split("\\$");
		int walls = Integer.parseInt(v[0]);
		BufferedImage image = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.scale(96 / 320.0, 64 / 480.0);
		g.setColor(new Color(214, 190, 140));
		g.fillRect(0, 0, 320, 480);
		g.setColor(new Color(110, 70, 40));
		for (int i = 0; i < walls; i++) {
			int at = 8 + i * 4;
			g.fillRect(Integer.parseInt(v[at]), Integer.parseInt(v[at + 1]), Integer.parseInt(v[at + 2]), Integer.parseInt(v[at + 3]));
		}
		g.setColor(Color.BLACK);
		for (int at = 8 + walls * 4; at + 1 < v.length; at += 2)
			if (!v[at].equals("0"))
				g.fillOval(Integer.parseInt(v[at]), Integer.parseInt(v[at + 1]), 33, 33);
		g.setColor(new Color(40, 160, 60));
		g.fillOval(Integer.parseInt(v[6]), Integer.parseInt(v[7]), 41, 41);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/** Whether dotted version a is later than b. */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
