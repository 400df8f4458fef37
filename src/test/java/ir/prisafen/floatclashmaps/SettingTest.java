/*
 * Checks that the settings screen writes each choice to the mysettings preferences right away, and
 * that a new Setting instance shows the stored toggles. Clicking the three zoom images stores 11,
 * 14 and 17 under zoomed, in that order, and the toast checked after the loop belongs to the last
 * image clicked.
 */
package ir.prisafen.floatclashmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	@Test
	public void settingsAreStoredAndShownAgain() {
		Setting setting = Robolectric.setupActivity(Setting.class);
		SharedPreferences stored = setting.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
		int[] images = { R.id.z_o, R.id.z_n, R.id.z_i };
		String[] zoom = { "11", "14", "17" };
		for (int i = 0; i < images.length; i++) {
			setting.findViewById(images[i]).performClick();
			assertEquals(zoom[i], stored.getString("zoomed", null));
		}
		assertEquals("تصویر نزدیک", ShadowToast.getTextOfLatestToast());

		ToggleButton wide = (ToggleButton) setting.findViewById(R.id.zoomOutImg);
		ToggleButton flags = (ToggleButton) setting.findViewById(R.id.flags_control);
		// On a fresh install, wide image is on and flags are off; one click on each flips them and
		// stores yes and nope.
		assertTrue(wide.isChecked());
		assertFalse(flags.isChecked());
		wide.performClick();
		flags.performClick();
		assertEquals("yes", stored.getString("iswide", null));
		assertEquals("nope", stored.getString("flagshow", null));

		// A second instance reads the same preferences, so both of its toggles must show the
		// flipped state.
		Setting reopened = Robolectric.setupActivity(Setting.class);
		assertFalse(((ToggleButton) reopened.findViewById(R.id.zoomOutImg)).isChecked());
		assertTrue(((ToggleButton) reopened.findViewById(R.id.flags_control)).isChecked());
	}
}
