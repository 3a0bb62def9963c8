/*
 * Renders CocktailActivity's decor view, in native graphics mode, into an ARGB bitmap and saves it
 * as a PNG. It asserts nothing and fails only if setup, drawing or the file write throws.
 */
package cocktail.cocktailology;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/*
 * Starts the app as the launcher would and writes its main screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		CocktailActivity activity = Robolectric.setupActivity(CocktailActivity.class);
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws if either size is zero, so this depends on setupActivity having
		// already laid out the window.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// The quality argument of 100 is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
