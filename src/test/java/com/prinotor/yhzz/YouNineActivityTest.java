/*
 * Runs YouNineActivity in Robolectric activities against the stubbed channel SDK, whose signIn,
 * setPaid and setExitChoice act for the player. Strings the bridge passes to its callback collect
 * in answers, and billing results are read back from the UnityPlayer stub's log, so both tests
 * check order as well as content.
 */
package com.prinotor.yhzz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.abch.sdk.LoginResult;
import com.abch.sdk.WrapSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YouNineActivityTest {
	/**
	 * JUnit builds a new test object for each test, so this list starts empty in every test but
	 * collects the answers of every bridge built within it.
	 */
	private List<String> answers = new ArrayList<String>();

	public static class NoSettingsActivity extends Activity {
		@Override
		public AssetManager getAssets() {
			// Framework assets hold no app files, so the stub WrapSDK.init cannot open
			// abch_sdk.properties from a host of this class.
			return Resources.getSystem().getAssets();
		}
	}

	private YouNineActivity bridge(Class<? extends Activity> host) {
		YouNineActivity bridge = new YouNineActivity(Robolectric.buildActivity(host).setup().get());
		bridge.SetCallback(answers::add);
		bridge.InitializeActivity();
		return bridge;
	}

	@Test
	public void initializeLoginAndExit() {
		bridge(NoSettingsActivity.class);
		YouNineActivity bridge = bridge(Activity.class);
		assertEquals("u9", bridge.GetChanel());
		WrapSDK.getInstance().signIn(new LoginResult("7", "zhang", "t1"));
		bridge.LogIn();
		bridge.LogOut();
		bridge.SwitchAccount();
		bridge.GameClosePopUp();
		WrapSDK.getInstance().setExitChoice(0);
		bridge.GameClosePopUp();
		// The expected entries follow the calls in order: the two hosts (no settings, then
		// settings), the signed-in account, an empty account once LogOut has cleared it and
		// SwitchAccount logs in again, then the stub's default exit choice 1 and then choice 0.
		assertEquals("[false, true, {\"openId\":\"7\",\"userName\":\"zhang\",\"token\":\"t1\"}, "
				+ "{\"openId\":\"\",\"userName\":\"\",\"token\":\"\"}, false, true]", answers.toString());
	}

	@Test
	public void billingAndReport() {
		YouNineActivity bridge = bridge(Activity.class);
		bridge.InAppBilling("{\"orderId\":\"o1\"}");
		WrapSDK.getInstance().setPaid(true);
		bridge.InAppBilling("{\"orderId\":\"o2\"}");
		assertEquals("XBilling_U9.SyncU9Billing {\"result\":\"cancel\",\"orderId\":\"o1\"}\n"
				+ "XBilling_U9.SyncU9Billing {\"result\":\"success\",\"orderId\":\"o2\"}\n", PrinoTorActivityTest.logs("UnityPlayer"));
		bridge.ReportUserInfo("{\"roleId\":\"r1\"}");
		bridge.ReportUserInfo("not json");
		// The report that is not JSON leaves the stored info as the first report set it.
		assertEquals("{\"roleId\":\"r1\"}", WrapSDK.getInstance().playerInfo.toString());
	}
}
