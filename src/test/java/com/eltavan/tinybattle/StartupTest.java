package com.eltavan.tinybattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class StartupTest {

	@Test
	public void launchOpensGameScreen() throws Exception {
		TinyActivity game = Phone.boot(null);
		assertTrue(Engine.named("OnLibraryInitialized").size() == 1);
		assertEquals(Intro.mResourcePath, Engine.named("SetResourcePath").get(0).args[0]);
		Phone.run("touch down 10 20");
		assertEquals("OnGameTouchEvent(1, 1, 10.0, 20.0)", Engine.named("OnGameTouchEvent").get(0).toString());
	}

	@Test
	public void secondLaunch() throws Exception {
		Phone.boot("everygame:/c1/p9");
		assertEquals(true, Phone.run("Natives.GetEventExist"));
		assertEquals(false, Phone.run("Natives.GetEventExist"));
	}
}
