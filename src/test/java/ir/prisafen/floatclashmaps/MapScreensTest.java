/*
 * Checks the map pager screens from end to end. Each test opens a screen by clicking its entry on
 * a fresh HomePage, builds the started activity from that intent, and idles the main looper so the
 * pages exist before they are read. Pages are found as pager children by index, so a page can be
 * read only while the pager holds it. Favourite changes made on one screen are checked by opening
 * FavoritesActivity afterwards, which reads the list again.
 */
package ir.prisafen.floatclashmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	private HomePage home;

	@Before
	public void start() {
		home = Robolectric.setupActivity(HomePage.class);
	}

	/** Clicks a start screen entry and opens the screen that it started. */
	private <T extends Activity> T open(int entry, Class<T> screen) {
		home.findViewById(entry).performClick();
		return show(screen, shadowOf(home).getNextStartedActivity());
	}

	private static <T extends Activity> T show(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Without this idle, posted layout and page work may not have run, and the pager could
		// have no children yet.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static ViewPager pager(Activity screen) {
		return (ViewPager) screen.findViewById(R.id.pager);
	}

	private static View page(Activity screen, int index) {
		// This is a child index, not an adapter position, so it finds a page only while the pager
		// keeps that page built.
		return pager(screen).getChildAt(index);
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	private static String map(String category) {
		return "file:///android_asset/maps/" + category + "/placeholder/map.jpg";
	}

	@Test
	public void eachCategoryScreenShowsItsOwnMaps() {
		int[] entries = { R.id.go_storage, R.id.go_war, R.id.go_trophy };
		Class<?>[] screens = { Storage.class, War.class, Trophy.class };
		String[] categories = { "storage", "war", "trophy" };
		String[] titles = { "حفظ منابع", "مخصوص جنگ", "ترکیبی" };
		for (int i = 0; i < entries.length; i++) {
			View first = page(open(entries[i], screens[i].asSubclass(Activity.class)), 0);
			// 78 is the number of maps in each category, a count DatabaseHelperTest also checks.
			assertEquals("1 از 78", text(first, R.id.text_counter));
			assertEquals("نقشه " + titles[i] + " برای تاون هال 3", text(first, R.id.text_onvan));
			assertEquals(map(categories[i]), shadowOf((WebView) first.findViewById(R.id.webView1)).getLastLoadedUrl());
		}
	}

	@Test
	public void favouriteButtonsAddAndRemoveAMap() {
		Storage storage = open(R.id.go_storage, Storage.class);
		View first = page(storage, 0);
		first.findViewById(R.id.button_no_fav).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.button_fav).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.button_no_fav).getVisibility());
		assertEquals("به لیست علاقه مندیها اضافه شد", ShadowToast.getTextOfLatestToast());

		// swiping away and back rebuilds the page, which still shows the map as a favourite
		pager(storage).setCurrentItem(3, false);
		pager(storage).setCurrentItem(0, false);
		View rebuilt = page(storage, 0);
		assertNotSame(first, rebuilt);
		assertEquals("1 از 78", text(rebuilt, R.id.text_counter));
		assertEquals(View.VISIBLE, rebuilt.findViewById(R.id.button_fav).getVisibility());

		FavoritesActivity favourites = open(R.id.go_fav, FavoritesActivity.class);
		// Only the map just marked is a favourite here, so the list has exactly one entry.
		assertEquals(1, pager(favourites).getAdapter().getCount());
		View favourite = page(favourites, 0);
		assertEquals("نقشه حفظ منابع برای تاون هال 3", text(favourite, R.id.text_onvan));
		favourite.findViewById(R.id.button_fav).performClick();

		// A newly opened favourites screen reads the list again, and after the unmark click that
		// list is empty.
		assertEquals(0, pager(open(R.id.go_fav, FavoritesActivity.class)).getAdapter().getCount());
	}

	@Test
	public void randomMapScreenShowsOneMap() {
		Intent random = new Intent(home, RandomDetailActivity.class);
		// Confirms that the manifest declares the random screen, so it can be started by intent.
		assertNotNull(home.getPackageManager().resolveActivity(random, 0));
		// The random screen holds a single map, unlike the 78 on each category screen.
		assertEquals(1, pager(show(RandomDetailActivity.class, random)).getAdapter().getCount());
	}

	@Test
	public void mapScreenChrome() {
		War war = open(R.id.go_war, War.class);
		assertEquals(R.anim.anim_in, shadowOf(war).getPendingTransitionEnterAnimationResourceId());

		View hint = page(war, 0).findViewById(R.id.handhelper);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// The hand hint shows only on the first page.
		assertEquals(View.GONE, page(war, 1).findViewById(R.id.handhelper).getVisibility());
		hint.performClick();
		assertEquals(View.GONE, hint.getVisibility());

		Menu menu = new RoboMenu(war);
		war.onCreateOptionsMenu(menu);
		// The report item starts an SMS compose intent to the fixed address, with a body that
		// starts with the given text.
		war.onOptionsItemSelected(menu.findItem(R.id.action_report));
		Intent sms = shadowOf(war).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("5000100000000", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").startsWith("این دوربین مشکل دارد!"));

		war.findViewById(R.id.backbtn).performClick();
		assertTrue(war.isFinishing());
	}

	@Test
	public void floatButtonShowsTheMapInAFloatingWindow() {
		View first = page(open(R.id.go_trophy, Trophy.class), 0);
		first.findViewById(R.id.go_float).performClick();
		// the window builds its view only after the first second has passed
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// show starts the service with an intent that carries the window id; building the service
		// and calling startCommand runs onStartCommand, which adds the frame to the WindowManager.
		Intent window = shadowOf(home.getApplication()).getNextStartedService();
		Robolectric.buildService(SimpleWindow.class, window).create().startCommand(0, 1);
		// The URL is checked only after another second has passed, once the page has loaded its
		// map into the ViewMap the window just built.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(map("trophy"), shadowOf(SimpleWindow.ViewMap).getLastLoadedUrl());
		// isAttachedToWindow shows that the frame was added to the WindowManager, not just
		// inflated.
		assertTrue(SimpleWindow.ViewMap.isAttachedToWindow());
	}
}
