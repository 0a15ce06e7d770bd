/*
 * Runs both channel bridges and the QQ bridge against a local SDK server in Robolectric, in the
 * order Unity would call them. It prints every callback answer and then the messages logged under
 * UnityPlayer.
 */
package com.prinotor.yhzz;

import com.torlevel.server.SdkServer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity scripts' part and prints what the bridges answer.
 * mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void play() throws Exception {
		SdkServer.start(18080);
		UnityPlayerActivity unity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		PluginCallback print = result -> System.out.println("OnEnd " + result);
		PrinoTorActivity prinotor = new PrinoTorActivity(unity);
		prinotor.SetCallback(print);
		prinotor.InitializeActivity();
		// The channel name is printed through the same callback, so it shows in order with the
		// answers.
		print.OnEnd(prinotor.GetChanel());
		prinotor.LogIn();
		prinotor.LogInWithPlatform("player", "p1");
		prinotor.UseGold(10);
		prinotor.InAppBilling("s1", "gift", "gem", "6");
		prinotor.GameClosePopUp();
		// Plays a refused overlay permission answer.
		prinotor.OnActivityResult(52196, 0, null);
		prinotor.LogOut();
		YouNineActivity u9 = new YouNineActivity(unity);
		u9.SetCallback(print);
		u9.InitializeActivity();
		print.OnEnd(u9.GetChanel());
		u9.LogIn();
		u9.InAppBilling("{\"orderId\":\"o1\"}");
		u9.ReportUserInfo("{\"roleId\":\"r1\"}");
		u9.GameClosePopUp();
		u9.OnActivityResult(1, 0, null);
		u9.OnPause();
		QQActivity qq = new QQActivity();
		qq.Initialize(unity, unity, "app", print);
		qq.IsInstalled(print);
		qq.LogIn(print);
		System.out.print(PrinoTorActivityTest.logs("UnityPlayer"));
	}
}
