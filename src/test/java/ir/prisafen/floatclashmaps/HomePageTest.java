/*
 * Drives the start screen under Robolectric: each test sets up a fresh HomePage, clicks its
 * entries or presses back, and reads the started intents, the notification, the toast and the
 * dialogs through shadows. The two back tests depend on call order, since
 * laterBacksAskBeforeLeaving presses back once on a first instance so that a second instance takes
 * the asking path.
 */
package ir.prisafen.floatclashmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * The store page that both the lottery button and the rating notification must open, each with
	 * ACTION_EDIT.
	 */
	private static final Uri STORE_PAGE = Uri.parse("http://cafebazaar.ir/app/ir.prisafen.floatclashmaps");

	private HomePage home;

	@Before
	public void start() {
		home = Robolectric.setupActivity(HomePage.class);
	}

	@Test
	public void entriesStartTheirScreensAndTheSourceIsALink() {
		// entries and screens are parallel arrays, so entry i must start screen i and a new entry
		// needs its screen at the same index.
		int[] entries = { R.id.go_storage, R.id.go_war, R.id.go_trophy, R.id.go_fav, R.id.go_ghore };
		Class<?>[] screens = { Storage.class, War.class, Trophy.class, FavoritesActivity.class, CoinFee.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each click is checked only
			// against its own start.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		TextView manba = (TextView) home.findViewById(R.id.manba);
		assertTrue(manba.getMovementMethod() instanceof LinkMovementMethod);
		URLSpan[] links = ((Spanned) manba.getText()).getSpans(0, manba.length(), URLSpan.class);
		// Only the first span is checked; if the text holds no URLSpan, this index throws.
		assertEquals("http://www.clashofclans-tools.com", links[0].getURL());
	}

	@Test
	public void lotteryButtonOpensTheStorePage() {
		home.findViewById(R.id.go_ghore).performClick();
		// Builds CoinFee from the intent HomePage started, so the lottery screen is reached the
		// way a user reaches it.
		CoinFee lottery = Robolectric.buildActivity(CoinFee.class, shadowOf(home).getNextStartedActivity()).setup().get();
		lottery.findViewById(R.id.button1).performClick();
		Intent store = shadowOf(lottery).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, store.getAction());
		assertEquals(STORE_PAGE, store.getData());
	}

	@Test
	public void firstBackPostsTheRatingNotificationAndFinishes() {
		home.onBackPressed();
		NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by id 1. Its PendingIntent saves a stack of intents, and
		// the last one is the screen it opens.
		Notification rating = shadowOf(manager).getNotification(1);
		Intent[] stack = shadowOf(rating.contentIntent).getSavedIntents();
		assertEquals(Intent.ACTION_EDIT, stack[stack.length - 1].getAction());
		assertEquals(STORE_PAGE, stack[stack.length - 1].getData());
		assertEquals("حتما متن نظر را وارد نمایید", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	@Test
	public void laterBacksAskBeforeLeaving() {
		home.onBackPressed();
		HomePage again = Robolectric.setupActivity(HomePage.class);

		again.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-looper work, so the dialog's dismissal and any finish call happen
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The positive button keeps the user on the home screen; the negative one below closes it.
		assertFalse(again.isFinishing());

		again.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
	}
}
