/*
 * Checks that the button's recorded visibility follows only user-set changes. The button is built
 * as an anonymous subclass because its constructor is protected. setVisibility updates both the
 * shown and the recorded value, internalSetVisibility with false changes only what is shown, and
 * with true it updates the record again.
 */
package com.google.android.material.internal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisibilityAwareImageButtonTest {

    @Test
    public void keepsTheVisibilityItsUserSet() {
        VisibilityAwareImageButton button = new VisibilityAwareImageButton(Robolectric.buildActivity(Activity.class).setup().get()) {};
        button.setVisibility(View.GONE);
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, button.getUserSetVisibility());

        button.internalSetVisibility(View.VISIBLE, false);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, button.getUserSetVisibility());

        button.internalSetVisibility(View.INVISIBLE, true);
        assertEquals(View.INVISIBLE, button.getUserSetVisibility());
    }
}
