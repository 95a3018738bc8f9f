/*
 * Launches the app under Robolectric on a fixed 360x640 dp hdpi screen with native graphics, so
 * the final screen has real pixel sizes and can be drawn into a bitmap. The loop replays each
 * queued start intent as a real activity until a screen starts nothing more. The launch, picture
 * and asserted screen depend on whatever database state this run begins with.
 */
package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.FirstInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the app from its launcher: starts DefaultActivity as the launcher does, follows every
 * screen that a screen starts, prints the screen that ends up showing and saves it as
 * target/app-screen.png. Alone: mvn -B test -Dtest=RunAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class RunAppTest {

	@Test
	public void runFromLauncher() throws Exception {
		// The intent matches what the launcher sends (MAIN plus LAUNCHER, explicit component), so
		// DefaultActivity sees the same extras and action it would on a device.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), DefaultActivity.class.getName());
		Activity screen = Robolectric.buildActivity(DefaultActivity.class, intent).setup().get();
		// getNextStartedActivity hands out each started intent once and gives null when none is
		// queued, so the loop ends on the first screen that starts nothing.
		while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
			System.out.println("started " + intent.getComponent().getClassName());
			Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			screen = Robolectric.buildActivity(next, intent).setup().get();
			// Runs work the new screen posted to the main looper, so a start made from a posted
			// runnable is queued before the loop checks again.
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("Screen showing: " + screen.getClass().getName());

		View root = screen.getWindow().getDecorView();
		// At hdpi (1.5 pixels per dp) the 360x640 dp screen is 540x960 pixels, which is the size
		// the decor view is laid out to fill.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/app-screen.png");
		// The path is relative to the working directory; mkdirs creates target when it does not
		// exist yet.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
		// A new install asks for the cycle first.
		assertEquals(FirstInActivity.class, screen.getClass());
	}
}
