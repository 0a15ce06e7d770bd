/*
 * Checks the QQ bridge and the WeChat entry screen in Robolectric without either app installed. QQ
 * is faked by installing its package name, and WeChat by sending an auth answer as if from its
 * app.
 */
package com.prinotor.yhzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.prinotor.yhzz.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQAndWeChatTest {
	@Test
	public void qqLogin() {
		List<String> answers = new ArrayList<String>();
		UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		QQActivity qq = new QQActivity();
		// Initialize answers true. IsInstalled answers false until the QQ package is installed,
		// then true.
		qq.Initialize(unity, unity, "101", answers::add);
		qq.IsInstalled(answers::add);
		PackageInfo app = new PackageInfo();
		app.packageName = "com.tencent.mobileqq";
		shadowOf(unity.getPackageManager()).installPackage(app);
		qq.IsInstalled(answers::add);
		qq.LogIn(answers::add);
		Intent login = shadowOf(unity).getNextStartedActivity();
		// Login is handed to the QQ app by package.
		assertEquals("com.tencent.mobileqq", login.getPackage());
		// Results for request 1001: no data gives cancel, an error extra gives fail, and an OK
		// with a response passes the response JSON through.
		qq.OnActivityResult(1001, 0, null);
		qq.OnActivityResult(1001, 0, new Intent().putExtra("error", "e"));
		qq.OnActivityResult(1001, -1, new Intent().putExtra("response", "{\"openid\":\"A1\"}"));
		// A second login answers the same JSON at once and starts no activity.
		qq.LogIn(answers::add);
		assertNull(shadowOf(unity).getNextStartedActivity());
		assertEquals("[true, false, true, cancel, fail, {\"openid\":\"A1\"}, {\"openid\":\"A1\"}]", answers.toString());
	}

	/**
	 * Builds a SendAuth answer with the given error code and sends it through the SDK's message
	 * channel from a context that reports WeChat's package. It then adds the message token to the
	 * started intent and creates WXEntryActivity from it.
	 */
	private ActivityController<WXEntryActivity> wechatAnswers(int errCode) {
		Context app = RuntimeEnvironment.getApplication();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = "c1";
		resp.state = "s";
		resp.lang = "zh_CN";
		resp.country = "CN";
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}
		}, args);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create();
	}

	@Test
	public void wechatAuth() {
		// A cancel finishes the screen and broadcasts nothing.
		assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL).get().isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		assertTrue(wechatAnswers(BaseResp.ErrCode.ERR_OK).get().isFinishing());
		// Success broadcasts the auth fields as JSON, with errCode as a string.
		Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("wechat_auth_broad_cast", broadcast.getAction());
		assertEquals("{\"errCode\":\"0\",\"code\":\"c1\",\"state\":\"s\",\"lang\":\"zh_CN\",\"country\":\"CN\"}",
				broadcast.getStringExtra("WechatLoginResult"));
	}
}
