/*
 * Shows one cocktail at a time from a fixed table of image and string resource ids, chosen by
 * tapping a gallery strip or from a list dialog, and flips a card between the drink side and an
 * about side whose buttons open a web page, the store and a donation page. Every selection goes
 * through setDrink, so the gallery, the list dialog and the first display all index the same table
 * row. The flip state lives in isFirstImage, which each flip path hands to applyRotation before
 * toggling it. Each creation also raises a launch counter kept in the activity's private
 * preferences and, on every eighth count, offers the ad-free version through a managed dialog.
 */
package cocktail.cocktailology;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

/**
 * The activity is its own click listener; onClick dispatches on view id, so a view registered here
 * does nothing unless its id is one of the cases handled there.
 */
public class CocktailActivity extends Activity implements View.OnClickListener {
	
	//References to Views and Buttons
	private View image1;
	/**
	 * Back side of the flip card; hidden in onCreate and passed with image1 to each flip's
	 * animation listener.
	 */
	private View image2;
	private ImageView imageView;
	private Button backButton;
	private Button webButton;
	private Button marketButton;
	private Button donateButton;
	private TextView drinkname;
	private TextView ingredients;
	private TextView instructions;
	private TextView glass;
	
	//References for dialogs about the trial version
	private static final String DB_COUNTER = "db_counter";
	/**
	 * Id passed to showDialog and matched in onCreateDialog; any other id yields no dialog.
	 */
	private static final int DIALOG_TRIAL_EXPIRED = 1;
	
	/**
	 * True while the front side (image1) faces the user. Each flip path calls applyRotation first
	 * and toggles this afterwards, so applyRotation always sees the side the flip starts from.
	 */
	private boolean isFirstImage = true;
	
	//Array with all cocktails 
	private Integer [][] cocktailArray = {
			//first index is for empty drinkname that leads the user to the full version
			{R.drawable.addicon, R.string.name_fullversion, R.string.ing_fullversion, R.string.ins_fullversion},
			{R.drawable.americano, R.string.name_americano, R.string.ing_americano, R.string.ins_americano},
			{R.drawable.applemartini, R.string.name_applemartini, R.string.ing_applemartini, R.string.ins_applemartini},
			{R.drawable.b52, R.string.name_b52, R.string.ing_b52, R.string.ins_b52},
			{R.drawable.bacardicocktail, R.string.name_bacardicocktail, R.string.ing_bacardicocktail, R.string.ins_bacardicocktail},
			{R.drawable.bellini, R.string.name_bellini, R.string.ing_bellini, R.string.ins_bellini},
			{R.drawable.blackrussian, R.string.name_blackrussian, R.string.ing_blackrussian, R.string.ins_blackrussian},
			{R.drawable.bloodymary, R.string.name_bloodymary, R.string.ing_bloodymary, R.string.ins_bloodymary},
			{R.drawable.bluehawaiian, R.string.name_bluehawaiian, R.string.ing_bluehawaiian, R.string.ins_bluehawaiian},
			{R.drawable.brandyalexander, R.string.name_brandyalexander, R.string.ing_brandyalexander, R.string.ins_brandyalexander},
			{R.drawable.brandyeggnogg, R.string.name_brandyeggnogg, R.string.ing_brandyeggnogg, R.string.ins_brandyeggnogg},
			{R.drawable.bronx, R.string.name_bronx, R.string.ing_bronx, R.string.ins_bronx},
			{R.drawable.bucksfizz, R.string.name_bucksfizz, R.string.ing_bucksfizz, R.string.ins_bucksfizz},
			{R.drawable.bullshot, R.string.name_bullshot, R.string.ing_bullshot, R.string.ins_bullshot},
			{R.drawable.caipirinha, R.string.name_caipirinha, R.string.ing_caipirinha, R.string.ins_caipirinha},
			{R.drawable.champagnecocktail, R.string.name_champagnecocktail, R.string.ing_champagnecocktail, R.string.ins_champagnecocktail},
			{R.drawable.cosmopolitan, R.string.name_cosmopolitan, R.string.ing_cosmopolitan, R.string.ins_cosmopolitan},
			{R.drawable.cubalibre, R.string.name_cubalibre, R.string.ing_cubalibre, R.string.ins_cubalibre},
			{R.drawable.daiquiri, R.string.name_daiquiri, R.string.ing_daiquiri, R.string.ins_daiquiri},
			{R.drawable.gibsonmartini, R.string.name_gibsonmartini, R.string.ing_gibsonmartini, R.string.ins_gibsonmartini},
			{R.drawable.ginfizz, R.string.name_ginfizz, R.string.ing_ginfizz, R.string.ins_ginfizz},
			{R.drawable.godfather, R.string.name_godfather, R.string.ing_godfather, R.string.ins_godfather},
			{R.drawable.godmother, R.string.name_godmother, R.string.ing_godmother, R.string.ins_godmother},
			{R.drawable.goldencadillac, R.string.name_goldencadillac, R.string.ing_goldencadillac, R.string.ins_goldencadillac},
			{R.drawable.goldendream, R.string.name_goldendream, R.string.ing_goldendream, R.string.ins_goldendream},
			{R.drawable.grasshopper, R.string.name_grasshopper, R.string.ing_grasshopper, R.string.ins_grasshopper},
			{R.drawable.greyhound, R.string.name_greyhound, R.string.ing_greyhound, R.string.ins_greyhound},
			{R.drawable.harveywallbanger, R.string.name_harveywallbanger, R.string.ing_harveywallbanger, R.string.ins_harveywallbanger},
			{R.drawable.horsesneck, R.string.name_horsesneck, R.string.ing_horsesneck, R.string.ins_horsesneck},
			{R.drawable.hurricane, R.string.name_hurricane, R.string.ing_hurricane, R.string.ins_hurricane},
			{R.drawable.irishcoffee, R.string.name_irishcoffee, R.string.ing_irishcoffee, R.string.ins_irishcoffee},
			{R.drawable.japaneseslipper, R.string.name_japaneseslipper, R.string.ing_japaneseslipper, R.string.ins_japaneseslipper},
			{R.drawable.johncollins, R.string.name_johncollins, R.string.ing_johncollins, R.string.ins_johncollins},
			{R.drawable.kamikaze, R.string.name_kamikaze, R.string.ing_kamikaze, R.string.ins_kamikaze},
			{R.drawable.kir, R.string.name_kir, R.string.ing_kir, R.string.ins_kir},
			{R.drawable.longislandicedtea, R.string.name_longislandicedtea, R.string.ing_longislandicedtea, R.string.ins_longislandicedtea},
			{R.drawable.maitai, R.string.name_maitai, R.string.ing_maitai, R.string.ins_maitai},
			{R.drawable.manhattan, R.string.name_manhattan, R.string.ing_manhattan, R.string.ins_manhattan},
			{R.drawable.margarita, R.string.name_margarita, R.string.ing_margarita, R.string.ins_margarita},
			{R.drawable.martinidirty, R.string.name_martinidirty, R.string.ing_martinidirty, R.string.ins_martinidirty},
			{R.drawable.martinidry, R.string.name_martinidry, R.string.ing_martinidry, R.string.ins_martinidry},
			{R.drawable.martiniperfect, R.string.name_martiniperfect, R.string.ing_martiniperfect, R.string.ins_martiniperfect},
			{R.drawable.martinisweet, R.string.name_martinisweet, R.string.ing_martinisweet, R.string.ins_martinisweet},
			{R.drawable.martinivodka, R.string.name_martinivodka, R.string.ing_martinivodka, R.string.ins_martinivodka},
			{R.drawable.mexicancolada, R.string.name_mexicancolada, R.string.ing_mexicancolada, R.string.ins_mexicancolada},
			{R.drawable.mimosa, R.string.name_mimosa, R.string.ing_mimosa, R.string.ins_mimosa},
			{R.drawable.mintjulep, R.string.name_mintjulep, R.string.ing_mintjulep, R.string.ins_mintjulep},
			{R.drawable.mojito, R.string.name_mojito, R.string.ing_mojito, R.string.ins_mojito},
			{R.drawable.moscowmule, R.string.name_moscowmule, R.string.ing_moscowmule, R.string.ins_moscowmule},
			{R.drawable.negroni, R.string.name_negroni, R.string.ing_negroni, R.string.ins_negroni},
			{R.drawable.oldfashioned, R.string.name_oldfashioned, R.string.ing_oldfashioned, R.string.ins_oldfashioned},
			{R.drawable.orgasm, R.string.name_orgasm, R.string.ing_orgasm, R.string.ins_orgasm},
			{R.drawable.paradise, R.string.name_paradise, R.string.ing_paradise, R.string.ins_paradise},
			{R.drawable.pinacolada, R.string.name_pinacolada, R.string.ing_pinacolada, R.string.ins_pinacolada},
			{R.drawable.planterspunch, R.string.name_planterspunch, R.string.ing_planterspunch, R.string.ins_planterspunch},
			{R.drawable.portoflip, R.string.name_portoflip, R.string.ing_portoflip, R.string.ins_portoflip},
			{R.drawable.redapple, R.string.name_redapple, R.string.ing_redapple, R.string.ins_redapple},
			{R.drawable.robroy, R.string.name_robroy, R.string.ing_robroy, R.string.ins_robroy},
			{R.drawable.rose, R.string.name_rose, R.string.ing_rose, R.string.ins_rose},
			{R.drawable.rustynail, R.string.name_rustynail, R.string.ing_rustynail, R.string.ins_rustynail},
			{R.drawable.saltydog, R.string.name_saltydog, R.string.ing_saltydog, R.string.ins_saltydog},
			{R.drawable.sambuca, R.string.name_sambucaconmosca, R.string.ing_sambucaconmosca, R.string.ins_sambucaconmosca},
			{R.drawable.sanmartin, R.string.name_sanmartin, R.string.ing_sanmartin, R.string.ins_sanmartin},
			{R.drawable.screwdriver, R.string.name_screwdriver, R.string.ing_screwdriver, R.string.ins_screwdriver},
			{R.drawable.seabreeze, R.string.name_seabreeze, R.string.ing_seabreeze, R.string.ins_seabreeze},
			{R.drawable.sexonthebeach, R.string.name_sexonthebeach, R.string.ing_sexonthebeach, R.string.ins_sexonthebeach},
			{R.drawable.sidecar, R.string.name_sidecar, R.string.ing_sidecar, R.string.ins_sidecar},
			{R.drawable.singaporesling, R.string.name_singaporesling, R.string.ing_singaporesling, R.string.ins_singaporesling},
			{R.drawable.tequilasunrise, R.string.name_tequilasunrise, R.string.ing_tequilasunrise, R.string.ins_tequilasunrise},
			{R.drawable.tomcollins, R.string.name_tomcollins, R.string.ing_tomcollins, R.string.ins_tomcollins},
			{R.drawable.vodkagimlet, R.string.name_vodkagimlet, R.string.ing_vodkagimlet, R.string.ins_vodkagimlet},
			{R.drawable.whiskeysour, R.string.name_whiskeysour, R.string.ing_whiskeysour, R.string.ins_whiskeysour},
			{R.drawable.whiterussian, R.string.name_whiterussian, R.string.ing_whiterussian, R.string.ins_whiterussian},
			{R.drawable.zombie, R.string.name_zombie, R.string.ing_zombie, R.string.ins_zombie}
	};
	
	/*
	 * When the Activity is created we load the layout and hide the
	 * back side of the "Flip". We also set up the Gallery and the buttons.
	 */
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout; findViewById returns null for a
        // missing one and the following calls would throw a NullPointerException.
        setContentView(R.layout.far);
        
        image1 = findViewById(R.id.view1);
        image2 = findViewById(R.id.view2);
        // Only the front shows at start, which matches the initial true of isFirstImage.
        image2.setVisibility(View.GONE);
        
        ImageView info = (ImageView)findViewById(R.id.info);
        // Taps on the info icon reach the R.id.info case in onClick.
        info.setOnClickListener(this);
        
        drinkname = (TextView)findViewById(R.id.drinkname);
        ingredients = (TextView)findViewById(R.id.ingredients);
        instructions = (TextView)findViewById(R.id.instructions);
        glass = (TextView)findViewById(R.id.glass);
        imageView = (ImageView)findViewById(R.id.image1);
        
        //Define the AdView 
        AdView adView = (AdView)this.findViewById(R.id.adView);
        // Requests a banner for the ad view declared in the layout.
        adView.loadAd(new AdRequest());
        // Until now the Image to display is the first in the list
        setDrink(0);
       
        //Setting up the Gallery and her OnClickListener
        Gallery g = (Gallery) findViewById(R.id.gallery1);
        // The adapter's count is the table length, so gallery position n is table row n, which
        // setDrink(position) relies on.
        g.setAdapter(new ImageAdapter(this));
        g.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	//Show the pictures of the clicked drinks 
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                setDrink(position);
            }
        });
     
       
        //Add reference and OnClickListener to Buttons
        backButton = (Button)findViewById(R.id.button_about_back);
        webButton = (Button)findViewById(R.id.button_about_web);
        marketButton = (Button)findViewById(R.id.button_about_market);
        donateButton = (Button)findViewById(R.id.button_about_donate);
        
        backButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
        marketButton.setOnClickListener(this);
        donateButton.setOnClickListener(this);
        
        // Increment comes before the check so the check sees the count including this launch: the
        // first creation stores 1 (1 % 8 is not 0, no dialog), the eighth stores 8 and shows the
        // dialog, the sixteenth again.
        incrementCounter();
        checkCounter();
        
    }
	
	
	
	/**
	 * Reads the current count through getCounter and writes count + 1 back as a string; commit
	 * writes synchronously and its success flag is not used.
	 */
	private void incrementCounter() {
		SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        int count = getCounter();
        edit.putString(DB_COUNTER, Integer.toString(count + 1));
        edit.commit();
	}
	
	private int getCounter() {
		// The count is stored as a string; when the key is absent the default "0" makes the first
		// read 0.
		return Integer.valueOf(getPreferences(Context.MODE_PRIVATE).getString(DB_COUNTER, "0"));
	}
	
	private void checkCounter() {
		int counter = getCounter();
		// The counter is at least 1 here because incrementCounter has already run, so the zero
		// case never shows the dialog.
		if (counter % 8 == 0) {
			showDialog(DIALOG_TRIAL_EXPIRED);
		}
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DIALOG_TRIAL_EXPIRED:
			dialog = createTrialDialog();
			break;
		}
		return dialog;
	}

	/**
	 * Cancelable, so Back dismisses it; the negative button has no listener and only closes the
	 * dialog.
	 */
	private Dialog createTrialDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_purcahse_adfree_head)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage(R.string.dialig_purchase_adfree)
		       .setCancelable(true)
		       .setPositiveButton(R.string.dialog_purchase_adfree_buy, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//Open the market page of the ad-free version
					openAndroidMarket();
					
				}
			})
		       .setNegativeButton(R.string.dialog_purchase_adfree_cancel, null);
			
		// Only builds the dialog; showDialog in checkCounter is what displays it.
		return builder.create();
		
		
	}
	
	// Implementation of onClick to switch between cards.
	public void onClick(View v) {
		// Ids not listed fall through with no action.
		switch(v.getId()) {
		// The about side's back button always rotates 0 to -90, the same direction info uses from
		// the back side.
		case R.id.button_about_back:
			// rotates from 0 to -90 degrees.
			applyRotation(0, -90);
			isFirstImage = !isFirstImage;
			break;
		case R.id.button_about_web:
			openWebpage();
			break;
		case R.id.button_about_market:
			openAndroidMarket();
			break;
		case R.id.button_about_donate:
			openDonatepage();
			break;
		case R.id.info:
			// From the front the card turns to +90 degrees, from the back to -90, so the two
			// directions mirror each other.
			if (isFirstImage)
				applyRotation(0,90);
			else
				applyRotation(0,-90);
			isFirstImage = !isFirstImage;
			break;
		}
	}
	
	/*
	 * This method defines the animation for the "Flip" from showing the image to showing the text.
	 */
	
	private void applyRotation(float start, float end) {
		// Find the center of image
		final float centerX = image1.getWidth() / 2.0f;
		// The pivot is the center of image1 for both sides, e.g. a 320 by 480 view gives (160,
		// 240).
		final float centerY = image1.getHeight() / 2.0f;
		// Create a new 3D rotation with the supplied
		// parameter
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end, centerX, centerY);
		// A half-second flip; setFillAfter keeps the final transform applied once the animation
		// ends.
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		// The listener receives the pre-toggle isFirstImage together with both views, so callers
		// must toggle the flag only after this call returns.
		rotation.setAnimationListener(new DisplayNextView(isFirstImage, image1, image2));
		// The rotation runs on whichever side is visible at this moment.
		if (isFirstImage)
			image1.startAnimation(rotation);
		else
			image2.startAnimation(rotation);
	}
	
	/*
	 * Function to put all information in the right TextView.
	 */

	private void setDrink(int position){
		// Position must be in 0 to cocktailArray.length - 1, otherwise an
		// ArrayIndexOutOfBoundsException is thrown; columns are drawable, name, ingredients,
		// instructions, and row 0 is the full-version entry.
		imageView.setImageResource(cocktailArray[position][0]);
		drinkname.setText(cocktailArray[position][1]);
		ingredients.setText(cocktailArray[position][2]);
		instructions.setText(cocktailArray[position][3]);
	}
	
	
	
	 @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The options menu is inflated from R.layout.menu, whose item ids are matched in
        // onOptionsItemSelected.
        inflater.inflate(R.layout.menu, menu);
        return true;
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 boolean keyHandled = false;
		 // Back on the about side flips to the front and consumes the key; on the front it gets
		 // the default Activity handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK && !isFirstImage) {
		     applyRotation(0, -90);
		     isFirstImage = !isFirstImage;
		     keyHandled = true;
		 } else {
			 keyHandled = super.onKeyDown(keyCode, event);
		 }
		 return keyHandled;
	 }
	 
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection
	        switch (item.getItemId()) {
	        case R.id.menu_about:
	        	// Only the front turns to about; on the about side it stays.
	        	if (isFirstImage) {
	        		applyRotation(0,90);
	        		isFirstImage = !isFirstImage;
	        	}
	            return true;
	        case R.id.menu_list:
	        	showDrinkListAlert();
	            return true;
	        // Same store page the trial dialog's positive button opens.
	        case R.id.menu_purchase:
	        	openAndroidMarket();
	        	return true;
	        default:
	            return false;
	        }
	    }

	private void showDrinkListAlert() {
		// List item i is the name of row i, so the clicked index passes straight to setDrink,
		// including 0 for the full-version entry.
		String[] items = new String[cocktailArray.length];
		for (int i = 0; i < cocktailArray.length; i++) {
			items[i] = getResources().getString(cocktailArray[i][1]);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.list_title));
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        setDrink(item);
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	
 
	/*
	 * Methods that open the market, web and donation pages
	 */
	 
	 private void openAndroidMarket() {
		 // Opens the store details page of the ad-free package; startActivity throws
		 // ActivityNotFoundException when no installed app handles the market scheme.
		 Intent intentMarket = new Intent(Intent.ACTION_VIEW);
		 intentMarket.setData(Uri.parse("market://details?id=cocktail.cocktailology.adfree"));
	     startActivity(intentMarket);
	 }
	 
	 private void openWebpage() {
			// Launches whatever app handles ACTION_VIEW for this http address, usually a browser.
			String url = "http://cocktail-dev.example/";
	        Uri uriUrl = Uri.parse(url);
	        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	        startActivity(launchBrowser);
	 }
	 
	 private void openDonatepage() {
		// Same ACTION_VIEW launch as openWebpage, pointed at the donation page.
		String url = "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID";
	    Uri uriUrl = Uri.parse(url);
	    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
	    startActivity(launchBrowser);
	 }
	 
	 /*
	  * Class ImageAdapter - is needed for the Gallery.
	  */
	 
	 public class ImageAdapter extends BaseAdapter {
		 /**
		  * Used to construct each gallery item view.
		  */
		 private Context context;
		 /**
		  * Resource id of the styled gallery item background, or 0 when the theme leaves it unset.
		  */
		 private int itemBackground;
		 
		 public ImageAdapter(Context c)
		 {
			 context = c;
			 
			 // This reads the Gallery1 styleable's galleryItemBackground as the item background, or
			 // 0 when it is unset. recycle returns the TypedArray to the shared pool, so it must
			 // come after the read.
			 TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);
			 itemBackground = a.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 0);
			 a.recycle();
		 }

		public int getCount()
		 {
			 // One gallery item per table row, including the full-version entry at position 0.
			 return cocktailArray.length;
		 }

		public Object getItem(int position)
		 {
			 // Position serves as both item and id; the adapter keeps no data of its own beyond
			 // the shared table.
			 return position;
		 }

		public long getItemId(int position)
		 {
			 return position;
		 }

		public View getView(int position, View convertView, ViewGroup parent)
		 {
			 // A new ImageView is built on every call; convertView is not consulted.
			 ImageView imageView = new ImageView(context);
			 
			 imageView.setImageResource(cocktailArray[position][0]);
			 imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			 // getDimension returns pixels scaled for screen density as a float, and the int cast
			 // truncates, e.g. 120.75 becomes 120.
			 imageView.setLayoutParams(new Gallery.LayoutParams(
					 (int)getResources().getDimension(R.dimen.gallery_width), 
					 (int)getResources().getDimension(R.dimen.gallery_height)));
			 // When itemBackground is 0, setBackgroundResource(0) leaves the item with no
			 // background.
			 imageView.setBackgroundResource(itemBackground);
			 
			 return imageView;
		 }
		 
	 }
}
