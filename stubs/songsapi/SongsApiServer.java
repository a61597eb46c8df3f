/*
 * Replacement for the songs server at songs-api.example, which can't be reached from here: a small
 * working server with its own songs, answering the three list calls of GetSongsList and serving
 * each song's audio file (a short generated tone). The app reaches it through the JVM's proxy
 * setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Run by itself: java -cp target/classes songsapi.SongsApiServer [PORT]
 */
package songsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongsApiServer implements HttpHandler {
	public static final String HOST = "http://songs-api.example";
	private static final int SAMPLE_RATE = 8000;

	/** Each song: id, name, category (1 to 9). */
	static final String[][] SONGS = {
			{ "1", "清晨的风", "1" }, { "2", "夏日雨后", "1" }, { "3", "城市灯火", "1" },
			{ "4", "晚安月亮", "1" }, { "5", "春天来了", "1" }, { "6", "雨中漫步", "1" },
			{ "7", "樱花小调", "2" }, { "8", "东京夜色", "2" }, { "9", "首尔之恋", "2" },
			{ "10", "富士山下", "2" }, { "11", "电影开场", "3" }, { "12", "英雄主题", "3" },
			{ "13", "片尾字幕", "3" }, { "14", "追逐时刻", "3" }, { "15", "雨夜侦探", "3" },
			{ "16", "傻笑一声", "4" }, { "17", "老板来电", "4" }, { "18", "小狗叫醒", "4" },
			{ "19", "快接电话", "4" }, { "20", "勇者出发", "5" }, { "21", "魔法少女", "5" },
			{ "22", "机甲启动", "5" }, { "23", "忍者疾走", "5" }, { "24", "星空冒险", "5" },
			{ "25", "水滴声", "6" }, { "26", "鸟鸣", "6" }, { "27", "钢琴小品", "6" },
			{ "28", "古筝流水", "6" }, { "29", "八音盒", "6" }, { "30", "摇滚公路", "7" },
			{ "31", "爵士午后", "7" }, { "32", "乡村小路", "7" }, { "33", "百老汇", "7" },
			{ "34", "短信叮咚", "8" }, { "35", "清脆提示", "8" }, { "36", "雨滴提示", "8" },
			{ "37", "新消息", "8" }, { "38", "舞池节拍", "9" }, { "39", "电音狂欢", "9" },
			{ "40", "夜店鼓点", "9" } };

	private final HttpServer server;

	public SongsApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			if (path.equals("/api/mh/getlingsheng.php")) {
				body = page(select(null, null), query).getBytes("utf-8");
			} else if (path.equals("/api/mh/getclassificationlingsheng.php")) {
				body = page(select(query.get("id"), null), query).getBytes("utf-8");
			} else if (path.equals("/api/mh/getSearchLingSheng.php")) {
				body = page(select(null, query.get("key")), query).getBytes("utf-8");
			} else if (path.startsWith("/audio/") && path.endsWith(".wav") && find(path.substring(7, path.length() - 4)) != null) {
				body = wav(Integer.parseInt(path.substring(7, path.length() - 4)));
				type = "audio/wav";
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("utf-8"));
				return;
			}
		} catch (NumberFormatException e) {
			send(exchange, 400, "text/plain", "bad request".getBytes("utf-8"));
			return;
		}
		send(exchange, 200, type, body);
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "utf-8"));
				}
			}
		}
		return query;
	}

	private static String[] find(String id) {
		for (String[] song : SONGS) {
			if (song[0].equals(id)) {
				return song;
			}
		}
		return null;
	}

	/** The songs of one category, or whose names hold the key, or all when both are null. */
	private static List<String[]> select(String category, String key) {
		List<String[]> songs = new ArrayList<String[]>();
		for (String[] song : SONGS) {
			if ((category == null || song[2].equals(category)) && (key == null || song[1].contains(key))) {
				songs.add(song);
			}
		}
		return songs;
	}

	/** One page (counted from 0) of the songs as a JSON array. */
	private static String page(List<String[]> songs, Map<String, String> query) {
		int page = Integer.parseInt(query.get("page"));
		int limit = Integer.parseInt(query.get("limit"));
		StringBuilder json = new StringBuilder("[");
		for (int i = page * limit; i < songs.size() && i < (page + 1) * limit; i++) {
			String[] song = songs.get(i);
			int id = Integer.parseInt(song[0]);
			if (json.length() > 1) {
				json.append(',');
			}
			json.append("{\"id\":\"").append(id).append("\",\"name\":\"").append(song[1])
					.append("\",\"audio\":\"").append(HOST).append("/audio/").append(id).append(".wav")
					.append("\",\"time\":\"").append(String.format("00:%02d", seconds(id)))
					.append("\",\"theme\":\"").append(song[2])
					.append("\",\"size\":\"").append((wavLength(id) + 1023) / 1024).append("K\"}");
		}
		return json.append(']').toString();
	}

	private static int seconds(int id) {
		return 1 + id % 3;
	}

	private static int wavLength(int id) {
		return 44 + seconds(id) * SAMPLE_RATE;
	}

	/** A mono 8-bit WAV file: a tone whose pitch depends on the song. */
	static byte[] wav(int id) {
		int samples = seconds(id) * SAMPLE_RATE;
		ByteArrayOutputStream out = new ByteArrayOutputStream(wavLength(id));
		out.write('R'); out.write('I'); out.write('F'); out.write('F');
		writeInt(out, 36 + samples, 4);
		out.write('W'); out.write('A'); out.write('V'); out.write('E');
		out.write('f'); out.write('m'); out.write('t'); out.write(' ');
		writeInt(out, 16, 4);
		writeInt(out, 1, 2); // PCM
		writeInt(out, 1, 2); // mono
		writeInt(out, SAMPLE_RATE, 4);
		writeInt(out, SAMPLE_RATE, 4); // bytes a second
		writeInt(out, 1, 2); // bytes a frame
		writeInt(out, 8, 2); // bits a sample
		out.write('d'); out.write('a'); out.write('t'); out.write('a');
		writeInt(out, samples, 4);
		double hertz = 220 + 20 * id;
		for (int i = 0; i < samples; i++) {
			out.write((int) (128 + 100 * Math.sin(2 * Math.PI * hertz * i / SAMPLE_RATE)));
		}
		return out.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
		for (int i = 0; i < bytes; i++) {
			out.write(value >> (8 * i));
		}
	}

	public static void main(String[] args) throws IOException {
		SongsApiServer server = new SongsApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("songs server replacement on 127.0.0.1:" + server.getPort()
				+ "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.getPort());
	}
}
