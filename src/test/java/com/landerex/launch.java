package com.landerex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: does the host's part and no more. It starts the activity that the
 * manifest's launcher intent names, under Robolectric, and prints the texts on its screen. Its
 * name keeps it out of the test run; run it with mvn test -Dtest=launch.
 */
@RunWith(RobolectricTestRunner.class)
public class launch {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Looks the launcher up as a device would, so the run follows the manifest.
		Intent it = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Throws if the launcher component is not an Activity.
		Class<? extends Activity> c = Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() runs create, start and resume before the texts are read.
		System.out.println(ui.texts(Robolectric.buildActivity(c, it).setup().get()));
	}
}
