package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.FirstInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchOpensFirstIn() {
        DefaultActivity a = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FirstInActivity.class.getName(), next.getComponent().getClassName());
    }
}
