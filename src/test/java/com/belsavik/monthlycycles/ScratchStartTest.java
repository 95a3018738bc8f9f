package com.belsavik.monthlycycles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class ScratchStartTest {
	@Test
	public void main() throws Exception {
		Robolectric.buildActivity(DefaultActivity.class).setup();
		GregorianCalendar s = new GregorianCalendar();
		s.set(GregorianCalendar.HOUR_OF_DAY, 0); s.set(GregorianCalendar.MINUTE, 0); s.set(GregorianCalendar.SECOND, 0); s.set(GregorianCalendar.MILLISECOND, 0);
		s.add(GregorianCalendar.DAY_OF_MONTH, -3);
		GregorianCalendar e = (GregorianCalendar) s.clone(); e.add(GregorianCalendar.DAY_OF_MONTH, 4);
		new MyDataBaseUtil(RuntimeEnvironment.getApplication()).insertZPERIODINFO(4, 1, 5, s.getTimeInMillis(), e.getTimeInMillis(), null);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); }
		save(a, "target/scratch-main.png");
		View v = a.findViewById(com.belsavik.mcycles.R.id.add_diary_period_day_txt);
		while (!(v.getParent() instanceof com.belsavik.monthlycycles.view.MySlidingMenu)) v = (View) v.getParent();
		v.setBackground(null);
		for (int i = 0; i < 2; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); }
		save(a, "target/scratch-main2.png");
		MainActivity.mDrawerLayout.openDrawer(android.view.Gravity.LEFT);
		for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); }
		save(a, "target/scratch-drawer.png");
		MainActivity.mDrawerLayout.closeDrawer(android.view.Gravity.LEFT);
		a.findViewById(com.belsavik.mcycles.R.id.write_diary).performClick();
		for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); }
		save(a, "target/scratch-diary.png");
	}
	static void save(Activity screen, String f) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(f))) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); }
	}
}
