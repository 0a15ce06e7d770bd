/*
 * Every server exchange of the SDK goes through request, which posts form fields to the configured
 * server on a worker thread and returns a code/text pair. The game events, order creation and
 * account calls are thin wrappers over it. gameInit stores the context that request uses to load
 * the settings; until then, unless the settings were loaded already, requests end as "-1".
 */
package com.torlevel.androidtools.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torlevel.androidtools.config.GlobeConfig;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.bean.BaseDevice;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Talks to the SDK server named in the settings: accounts, orders and the game's events.
 */
public class AndroidUtil {
	private static Context context;

	public static void gameInit(Context _context) {
		context = _context;
		gameEvent("init", "");
	}

	public static void createRole() {
		gameEvent("createRole", "");
	}

	public static void gameLoading() {
		gameEvent("loading", "");
	}

	public static void gameClose() {
		gameEvent("close", "");
	}

	public static void gameCurrencyConsume(String amount) {
		gameEvent("gold", amount);
	}

	public static void RMBConsume(String amount) {
		gameEvent("crystal", amount);
	}

	/**
	 * Events carry an empty userId while no one is logged in; the answer is ignored.
	 */
	private static void gameEvent(String event, String value) {
		User user = BaseDevice.getInstance().getUser();
		request("event", "event", event, "value", value, "userId", user == null ? "" : user.getId());
	}

	/**
	 * Has the server create the order: {"0", orderInfo} when it does, else its code and reason.
	 */
	public static String[] savePaymentLog(String orderId, String price, String subject, String body, String payType) {
		return request("order", "orderId", orderId, "price", price, "subject", subject, "body", body, "payType", payType);
	}

	/**
	 * Registers or logs in an account: the user, or null once the refusal is shown.
	 */
	public static User sendAccount(Context toastContext, String action, String username, String password) {
		// On success the second element is the account id.
		String[] res = request(action, "username", username, "password", password);
		if (!"0".equals(res[0])) {
			Toast.makeText(toastContext, res[1], Toast.LENGTH_SHORT).show();
			return null;
		}
		User user = new User();
		user.setId(res[1]);
		user.setUsername(username);
		return user;
	}

	/**
	 * Posts name/value pairs to the server's action: {code, text}, "0" being done. Android allows
	 * no network on the main thread, so the call runs on its own and is awaited.
	 */
	public static String[] request(final String action, final String... params) {
		FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
			public String call() throws Exception {
				StringBuilder form = new StringBuilder();
				// Params alternate name and value, and only values are URL-encoded. An odd count
				// or a null value throws inside the task and ends as "-1".
				for (int i = 0; i < params.length; i += 2) {
					form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
				}
				String server = GlobeConfig.getInstance(context).getGlobe().getConstants().getServer();
				HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + action).openConnection();
				connection.setDoOutput(true);
				connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
				// Reads the whole body; an empty body throws and ends as "-1".
				return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			}
		});
		// The caller still waits on get below, so its thread blocks while the network work runs on
		// the new one.
		new Thread(task).start();
		try {
			// The added newline guarantees at least two elements: a body of 0, newline, 42 gives
			// {"0", "42", ""}, and a body of 1 gives {"1", ""}. A third element keeps any further
			// lines.
			return (task.get() + "\n").split("\n", 3);
		} catch (Exception e) {
			Log.e("AndroidUtil", action, e);
			// Any failure becomes code "-1" with the exception text, so callers can always read
			// res[0] and res[1].
			return new String[] {"-1", e.toString()};
		}
	}
}
