// Stand-in for the SDK's server (the channel's, not ours): HTTP on loopback that keeps accounts, creates
// orders, and records platform ids and game events. Tests and the example start it. Answers "code\ntext".
package com.torlevel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
	private static HttpServer server;
	private static Map<String, String[]> accounts = new HashMap<String, String[]>();
	public static List<String> records = new CopyOnWriteArrayList<String>();

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = new TreeMap<String, String>();
				for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
					String[] nameValue = pair.split("=", 2);
					form.put(nameValue[0], URLDecoder.decode(nameValue[1], "UTF-8"));
				}
				byte[] answer = answer(exchange.getRequestURI().getPath().substring(1), form).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
	}

	static synchronized String answer(String action, Map<String, String> form) {
		String name = form.get("username");
		String password = form.get("password");
		if ("register".equals(action) || "login".equals(action)) {
			if (name.isEmpty() || password.isEmpty()) {
				return "1\n用户名和密码不能为空";
			}
			if ("register".equals(action)) {
				if (accounts.containsKey(name)) {
					return "1\n用户名已存在";
				}
				accounts.put(name, new String[] {password, String.valueOf(1000 + accounts.size())});
			} else if (!accounts.containsKey(name) || !accounts.get(name)[0].equals(password)) {
				return "1\n用户名或密码错误";
			}
			return "0\n" + accounts.get(name)[1];
		}
		if ("order".equals(action)) {
			if (form.get("subject").isEmpty() || !form.get("price").matches("\\d+")) {
				return "1\n订单信息有误";
			}
			return "0\nout_trade_no=" + form.get("orderId") + "&subject=" + form.get("subject") + "&body=" + form.get("body")
					+ "&total_fee=" + form.get("price");
		}
		records.add(action + " " + form);
		return "0\nok";
	}
}
