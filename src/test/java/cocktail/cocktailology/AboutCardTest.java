/*
 * Robolectric tests of the flip between the front card (view1) and the about card (view2) of
 * CocktailActivity. setUp builds the activity and taps the info icon, so every test begins on the
 * about side. click idles the main looper for two seconds so both halves of the flip, chained by
 * DisplayNextView, finish before the asserts run. assertFlat reads the animation still attached to
 * a side to check it was not left at an angle.
 */
package cocktail.cocktailology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutCardTest {
	private CocktailActivity activity;
	private View front;
	private View about;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(CocktailActivity.class).setup().get();
		front = activity.findViewById(R.id.view1);
		about = activity.findViewById(R.id.view2);
		click(R.id.info);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling runs the queued animation frames and their end callbacks. If the idle time were
		// shorter than the two halves together, the asserts would see a flip only half done.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/* A side lies flat unless its last turn, held by fillAfter, ends at an angle. */
	private static void assertFlat(View side) {
		// Null means no animation is attached. The cast fails if a side holds any animation other
		// than a Flip3dAnimation.
		Flip3dAnimation turn = (Flip3dAnimation) side.getAnimation();
		assertTrue(turn == null || turn.toDegrees == 0 || !turn.getFillAfter());
	}

	@Test
	public void infoIconTurnsToTheAboutSide() {
		assertEquals(View.VISIBLE, about.getVisibility());
		assertEquals(View.GONE, front.getVisibility());
		assertFlat(about);
	}

	@Test
	public void aboutMenuItemOnTheAboutSideKeepsIt() {
		// Choosing About while already on the about side must report the item handled and must not
		// flip back to the front.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_about)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, about.getVisibility());
		assertEquals(View.GONE, front.getVisibility());
		assertFlat(about);
	}

	@Test
	public void backButtonTurnsBackToAFlatFront() {
		click(R.id.button_about_back);
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.GONE, about.getVisibility());
		assertFlat(front);
		// Every later turn lies flat too.
		click(R.id.info);
		assertEquals(View.VISIBLE, about.getVisibility());
		assertFlat(about);
	}

	@Test
	public void backKeyOnTheAboutSideTurnsBackWithoutClosing() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.VISIBLE, front.getVisibility());
		// isFinishing staying false shows the back key was used for the flip and did not close the
		// activity.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void webMarketAndDonateOpenTheirPages() {
		click(R.id.button_about_web);
		assertEquals("http://cocktail-dev.example/", shadowOf(activity).getNextStartedActivity().getDataString());
		click(R.id.button_about_market);
		// Market checks reuse the intent that CocktailActivityTest expects from its purchase menu
		// item.
		CocktailActivityTest.assertMarket(shadowOf(activity).getNextStartedActivity());
		click(R.id.button_about_donate);
		Intent donate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, donate.getAction());
		assertTrue(donate.getDataString().startsWith("https://www.paypal.com/"));
	}
}
