/*
 * Robolectric tests of CocktailActivity's main screen: what it shows on first start, its 74-row
 * gallery, the options menu, the purchase dialog and the list dialog. Each test builds a fresh
 * activity through start(). assertShows checks the picture resource and the three text views
 * together. assertMarket is shared with AboutCardTest so both expect the same market intent.
 */
package cocktail.cocktailology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CocktailActivityTest {
	static final String MARKET = "market://details?id=cocktail.cocktailology.adfree";

	private static CocktailActivity start() {
		return Robolectric.buildActivity(CocktailActivity.class).setup().get();
	}

	static void assertMarket(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(MARKET, intent.getDataString());
	}

	private static void assertShows(CocktailActivity activity, int picture, int name, int ing, int ins) {
		ImageView image = activity.findViewById(R.id.image1);
		// getCreatedFromResId, from Robolectric's drawable shadow, tells which resource the
		// picture was loaded from. The test therefore compares resource ids, not pixels.
		assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(name), ((TextView) activity.findViewById(R.id.drinkname)).getText().toString());
		assertEquals(activity.getString(ing), ((TextView) activity.findViewById(R.id.ingredients)).getText().toString());
		assertEquals(activity.getString(ins), ((TextView) activity.findViewById(R.id.instructions)).getText().toString());
	}

	@Test
	public void firstStartShowsRowZeroAndTheGalleryHoldsEveryRow() {
		CocktailActivity activity = start();
		assertShows(activity, R.drawable.addicon, R.string.name_fullversion, R.string.ing_fullversion, R.string.ins_fullversion);
		Gallery gallery = activity.findViewById(R.id.gallery1);
		assertEquals(74, gallery.getAdapter().getCount());
		// No purchase dialog appears on a first start; the dialog depends on the start count
		// tested below.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void optionsMenuHasItsThreeItems() {
		Menu menu = new RoboMenu();
		assertTrue(start().onCreateOptionsMenu(menu));
		assertEquals(3, menu.size());
		assertEquals("About", menu.findItem(R.id.menu_about).getTitle().toString());
		assertEquals("List", menu.findItem(R.id.menu_list).getTitle().toString());
		assertEquals("Purchase", menu.findItem(R.id.menu_purchase).getTitle().toString());
	}

	@Test
	public void purchaseInTheMenuOpensTheMarketPage() {
		CocktailActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_purchase);
		assertMarket(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void purchaseDialogShowsOnTheEighthStartOnlyAndBuyOpensTheMarket() {
		// Starts 1 to 7 must show no dialog and the eighth must show one. This passes only if the
		// start count carries over between separate activity instances. The assert message names
		// the start that failed.
		for (int i = 1; i < 8; i++) {
			start();
			assertNull("start " + i, ShadowAlertDialog.getLatestAlertDialog());
		}
		CocktailActivity eighth = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the button's click handler run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertMarket(shadowOf(eighth).getNextStartedActivity());
	}

	@Test
	public void tappingADrinkInTheGalleryShowsIt() {
		CocktailActivity activity = start();
		Gallery gallery = activity.findViewById(R.id.gallery1);
		// Position 3 and id 3 are both passed. The gallery row at position 3 is expected to hold
		// the b52 drawable and strings.
		gallery.performItemClick(null, 3, 3);
		assertShows(activity, R.drawable.b52, R.string.name_b52, R.string.ing_b52, R.string.ins_b52);
	}

	@Test
	public void listShowsEveryNameInOrderAndChoosingOneShowsIt() throws Exception {
		CocktailActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.menu_list);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		// Reflection reads cocktailArray from the activity. Index 1 of each row is a string
		// resource compared with the list item at the same position, so the list must follow the
		// array's order.
		Field field = CocktailActivity.class.getDeclaredField("cocktailArray");
		field.setAccessible(true);
		Integer[][] rows = (Integer[][]) field.get(activity);
		assertEquals(74, items.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(activity.getString(rows[i][1]), items.getItem(i).toString());
		}
		// The last of the 74 items, index 73, is also checked by its literal text and then chosen
		// to confirm the screen switches to it.
		assertEquals("Zombie", items.getItem(73).toString());
		shadowOf(dialog).clickOnItem(73);
		assertShows(activity, R.drawable.zombie, R.string.name_zombie, R.string.ing_zombie, R.string.ins_zombie);
	}
}
