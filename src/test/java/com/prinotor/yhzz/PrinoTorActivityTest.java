/*
 * Drives the PrinoTor bridge in Robolectric the way the Unity scripts would, against a local SDK
 * server. It checks what each step visibly does: callbacks, toasts, started activities and
 * services, the session, the server's records, and the lines the bridge and UnityPlayer log. The
 * login test runs on one bridge in order: register, login, overlay permission, an event, logout
 * and platform login. The pay tests follow the Alipay screen from order creation to each result
 * status.
 */
package com.prinotor.yhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import com.torlevel.androidtools.activity.AlipayActivity;
import com.torlevel.androidtools.login.activity.RegisterActivity;
import com.torlevel.androidtools.login.bean.User;
import com.torlevel.androidtools.login.service.FloatService;
import com.torlevel.bean.BaseDevice;
import com.torlevel.server.SdkServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrinoTorActivityTest {
	private UnityPlayerActivity unity;
	private PrinoTorActivity bridge;
	private List<String> answers = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Starts the local SDK server before each test; SdkServer.records later shows which
		// requests reached it.
		SdkServer.start(18080);
		unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		bridge = new PrinoTorActivity(unity);
		bridge.SetCallback(answers::add);
		bridge.InitializeActivity();
	}

	/**
	 * Joins every message logged under the tag, one per line, so the assertions can search or
	 * compare the whole log.
	 */
	static String logs(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	/**
	 * Fills the most recent dialog, here the login dialog, and presses login; it returns the
	 * dialog so the caller can see whether it stayed open.
	 */
	private Dialog fillLogin(String name, String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.jy_name)).setText(name);
		((EditText) dialog.findViewById(R.id.jy_password)).setText(password);
		dialog.findViewById(R.id.jy_login).performClick();
		return dialog;
	}

	@Test
	public void registerLoginAndFloatWindow() {
		// InitializeActivity has already answered true through the callback.
		assertEquals("[true]", answers.toString());
		bridge.LogIn();
		ShadowDialog.getLatestDialog().findViewById(R.id.jy_register).performClick();
		Intent register = shadowOf(unity).getNextStartedActivity();
		RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
		((EditText) screen.findViewById(R.id.jy_name)).setText("li");
		((EditText) screen.findViewById(R.id.jy_password)).setText("pw");
		screen.findViewById(R.id.jy_register).performClick();
		assertEquals(52194, shadowOf(screen).getResultCode());
		User user = (User) shadowOf(screen).getResultIntent().getSerializableExtra("user");
		// Backing out of a fresh screen still reaches the bridge, because the cancel listener is
		// static.
		Robolectric.buildActivity(RegisterActivity.class).setup().get().onBackPressed();
		assertTrue(logs("PrinoTorActivity").contains("onRegisterCancel"));

		// A wrong password leaves the dialog open and toasts the server's reason.
		assertTrue(fillLogin("li", "wrong").isShowing());
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// Without overlay permission, login must end in permission request 52196 instead of
		// starting FloatService.
		ShadowSettings.setCanDrawOverlays(false);
		assertFalse(fillLogin("li", "pw").isShowing());
		assertEquals(user.getId(), BaseDevice.getInstance().getUser().getId());
		assertEquals("[true, " + user.getId() + "]", answers.toString());
		assertEquals(52196, shadowOf(unity).getNextStartedActivityForResult().requestCode);

		// While the permission is still refused nothing starts; once it is granted, the answer for
		// 52196 starts FloatService.
		bridge.OnActivityResult(52196, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(unity).getNextStartedService());
		ShadowSettings.setCanDrawOverlays(true);
		bridge.OnActivityResult(52196, Activity.RESULT_OK, null);
		assertEquals(FloatService.class.getName(), shadowOf(unity).getNextStartedService().getComponent().getClassName());

		bridge.UseGold(5);
		// Gold spending reaches the server as a gold event carrying the logged-in user's id.
		assertTrue(SdkServer.records.toString().contains("event {event=gold, userId=" + user.getId() + ", value=5}"));
		// Logout clears the session and shows a new login dialog.
		bridge.LogOut();
		assertNull(BaseDevice.getInstance().getUser());
		assertTrue(logs("PrinoTorActivity").contains("onLogoutSuccess"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Platform login saves the given id to the preferences and records it with the server.
		bridge.LogInWithPlatform("wang", "qq42");
		assertEquals("qq42", unity.getSharedPreferences("jy_user", 0).getString("userid", null));
		assertTrue(SdkServer.records.contains("record {userId=qq42}"));
	}

	/**
	 * Buys the subject for 6 yuan on game server s1 and builds the AlipayActivity that the bridge
	 * started.
	 */
	private AlipayActivity pay(String subject) {
		bridge.InAppBilling("s1", "ext", subject, "6");
		return Robolectric.buildActivity(AlipayActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
	}

	@Test
	public void payUnpaidAndRefused() throws Exception {
		AlipayActivity screen = pay("gem");
		assertEquals("6.00元", ((TextView) screen.findViewById(R.id.alipayAmountInfo)).getText().toString());
		// With the clock moved one minute on, pressing OK ends as a cancel with no order id; the
		// loop polls for up to ten seconds until that message reaches the UnityPlayer log.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
		screen.findViewById(R.id.alipaybtnOK).performClick();
		for (int i = 0; i < 100 && logs("UnityPlayer").isEmpty(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Xbilling_PrinoTor.SyncPrinoTorBilling {\"result\":\"cancel\",\"orderId\":\"\"}\n", logs("UnityPlayer"));

		// An empty subject fails order creation: a toast shows and the screen finishes.
		screen = pay("");
		screen.findViewById(R.id.alipaybtnOK).performClick();
		assertEquals("创建订单失败", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}

	/**
	 * Feeds a raw Alipay answer to the screen's private handler as message 1 and runs the main
	 * looper so it is handled at once. The text is placed after resultStatus={, so callers write
	 * the rest of the answer.
	 */
	private static void answer(AlipayActivity screen, String result) throws Exception {
		Field handler = AlipayActivity.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		Message.obtain((Handler) handler.get(screen), 1, "resultStatus={" + result + "}").sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payResultsReachListenerAndNotify() throws Exception {
		AlipayActivity screen = pay("gem");
		String order = ((TextView) screen.findViewById(R.id.alipayOrderId)).getText().toString();
		// Status 9000 reaches the pay listener with the price in fen, 600 for 6 yuan.
		answer(screen, "9000};memo={};result={");
		assertTrue(logs("PrinoTorActivity").contains("onPaySuccess!! subject: gem , price : 600"));
		answer(screen, "8000};memo={};result={");
		assertTrue(logs("PrinoTorActivity").contains("onPayWaiting"));
		// A signed result whose sign does not verify is sent to Unity as fail, even though its
		// status is 9000.
		answer(screen, "9000};memo={};result={a=\"1\"&sign_type=\"RSA\"&sign=\"eA==\"}");
		// A new order cancelled with 6001 is sent as cancel with an empty order id; 8000 sent
		// nothing, so only three messages appear.
		answer(pay("gem"), "6001};memo={};result={");
		String sent = "Xbilling_PrinoTor.SyncPrinoTorBilling {\"result\":\"%s\",\"orderId\":\"%s\"}\n";
		assertEquals(String.format(sent, "success", order) + String.format(sent, "fail", order) + String.format(sent, "cancel", ""),
				logs("UnityPlayer"));
	}
}
