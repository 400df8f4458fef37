/*
 * Builds one ViewPager page per map item in the list given at construction. Each page shows the
 * map image from the app's assets in a WebView, a one-based counter, a title from the item's
 * category and country, and a favorite toggle that writes to the database and updates the item. A
 * float button shows a floating window and loads the same map into it once its view is ready. The
 * fields progress, preferences and daste_onvan are overwritten on every page creation, so they
 * hold the values of the page built last, not of the page on screen.
 */
package ir.prisafen.floatclashmaps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.prisafen.floatclashmaps.helper.moamma;
import ir.prisafen.floatclashmaps.model.DatabaseHelper;

import java.util.List;

import wei.mark.standout.StandOutWindow;

public class FullScreenDetailViewAdapter extends PagerAdapter {

    public static final int DATA_CHANGED_TEXT = 0;

    // Declare Variables
    private LayoutInflater inflater;
    private Activity _activity; 
    private List<moamma> _moamma_ha;
    /**
     * The progress bar of the page created last; each page's WebViewClient keeps its own.
     */
    ProgressBar progress;
    ImageButton showLive;
    SharedPreferences preferences;
    Boolean first;
    String daste_onvan;
    ImageView jestpic;
    
    
    
    /**
     * User agent sent by every page's WebView.
     */
    String ua = "Mozilla/5.0 (Linux; Android 4.1.1; HTC One X Build/JRO03C) AppleWebKit/537.31 " +
    		"(KHTML, like Gecko) Chrome/26.0.1410.58 Mobile Safari/537.31";
   
    // constructor
    public FullScreenDetailViewAdapter(Activity _activity,
            List<moamma> _moamma_ha) {
        // The list is kept by reference, so changes to it show up in getCount; the pager only
        // re-reads them after notifyDataSetChanged.
        this._activity = _activity;
        this._moamma_ha = _moamma_ha;
        
        
   
    }

    @Override
    public int getCount() {
        return this._moamma_ha.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself as the page key, so identity is
        // enough here; the cast needs that root to be a RelativeLayout, as destroyItem also
        // assumes.
        return view == ((RelativeLayout) object);
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View viewLayout = inflater.inflate(R.layout.adapter_detail, container,
                false);
        
        
        // The font is loaded from assets again for each page created.
        Typeface custom_font = Typeface.createFromAsset(_activity.getAssets(),  "fonts/BROYA.TTF");
        preferences = _activity.getSharedPreferences(
        		"mysettings", Context.MODE_PRIVATE);
        progress = (ProgressBar)viewLayout.findViewById(R.id.progressBar);
        
        // Range 0 to 100 matches the values MyWebViewClient sets at page start and finish.
        progress.setMax(100);
        
        //find textViews
        TextView  text_counter = (TextView) viewLayout.findViewById(R.id.text_counter);
        //change textViews font
        text_counter.setTypeface(custom_font);
        

        final moamma obj_moamma = _moamma_ha.get(position);
     
        // The counter is one-based: position 0 in a list of 12 shows 1 and 12 around the Persian
        // separator.
        text_counter.setText(String.valueOf(position+1)+" از " +String.valueOf(this.getCount()   ));
        
        
        
        final ImageButton button_fav = (ImageButton) viewLayout.findViewById(R.id.button_fav);
        final ImageButton button_no_fav = (ImageButton) viewLayout.findViewById(R.id.button_no_fav);
        
        // Only the exact string "0" counts as not favorite; any other value shows the filled
        // button.
        if ( obj_moamma.getIs_fav().equals("0")) { button_no_fav.setVisibility(View.VISIBLE); button_fav.setVisibility(View.GONE); }
        else  { button_fav.setVisibility(View.VISIBLE); button_no_fav.setVisibility(View.GONE); } 
        
            
        
        
        final WebView web = (WebView) viewLayout.findViewById(R.id.webView1);
         
        
        
        
         
        web.loadUrl("file:///android_asset/maps/" +
        		  obj_moamma.getLatitude()+"/"
        		+obj_moamma.getLongitude()+"/"
        		+obj_moamma.getImage()+".jpg")
          
         ;
        
         web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
         WebSettings wsettings = web.getSettings();	
		web.setEnabled(true);
         wsettings.setBuiltInZoomControls(false);
         wsettings.setSupportZoom(false);
         wsettings.setUserAgentString(ua);
         wsettings.setJavaScriptEnabled(true);
         web.setHorizontalScrollBarEnabled(false);
         web.setVerticalScrollBarEnabled(true);
         web.setBackgroundColor(Color.TRANSPARENT);
         
          // Each client gets this page's own bar, so its callbacks keep acting on the right page
          // after the progress field has moved on to a newer page.
          web.setWebViewClient(new MyWebViewClient(progress));
        
        
     

         // Any category other than the three known ones leaves daste_onvan with the value from
         // the previously created page, or null on the first page.
         if ( obj_moamma.getDaste().equals("storage"))
         {
        	 daste_onvan = "حفظ منابع";
         }
         else if (obj_moamma.getDaste().equals("war"))
         {
        	 daste_onvan = "مخصوص جنگ";
         }
         else if (obj_moamma.getDaste().equals("trophy"))
         {
        	 daste_onvan = "ترکیبی";
         }
        
         TextView text_onvan = (TextView) viewLayout.findViewById(R.id.text_onvan);
         // The title is built from daste_onvan and the country, so it depends on the category
         // check above.
         text_onvan.setText("نقشه " + daste_onvan + " برای " + obj_moamma.getCountry());

          //start float
            Button go_float = (Button) viewLayout.findViewById(R.id.go_float);
         // Shows the floating window first, then loads the map one second later, reading
         // SimpleWindow.ViewMap statically; while the window's view is not ready, it tries again
         // each second.
         go_float.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StandOutWindow.show(viewLayout.getContext(), SimpleWindow.class, StandOutWindow.DEFAULT_ID);
					// give the floating window time to create its view before loading the map
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (SimpleWindow.ViewMap == null || !SimpleWindow.ViewMap.isAttachedToWindow()) {
								// Reposts this same Runnable, so it keeps retrying every second
								// with no limit until the view exists and is attached.
								new Handler().postDelayed(this, 1000);
								return;
							}
							SimpleWindow.ViewMap.loadUrl("file:///android_asset/maps/" +
					        		  obj_moamma.getLatitude()+"/"
					        		+obj_moamma.getLongitude()+"/"
					        		+obj_moamma.getImage()+".jpg");
						} 
							
					}, 1000);
					
					
				}
			});
         
         
      //Show hand gesture
            SharedPreferences preferences2 = PreferenceManager
            		.getDefaultSharedPreferences(viewLayout.getContext());
            final RelativeLayout handhelper = (RelativeLayout) viewLayout.findViewById(R.id.handhelper);
            	
       		 // The default shared preferences are shared by all pages and launches; the default
       		 // true shows the hint only on the first page ever created, and commit writes false
       		 // before any later page reads it.
       		 if (preferences2.getBoolean("activity", true)){
				
				handhelper.setVisibility(View.VISIBLE);
				
				SharedPreferences.Editor editor= preferences2.edit();
		    	editor.putBoolean("activity", false).commit();
			}
		    
			else
			{
				handhelper.setVisibility(View.GONE);
			}
		    
		    handhelper.setOnClickListener(new View.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(View arg0) {
		    		
		    		// Hides only this page's hint; the stored flag is already false.
		    		handhelper.setVisibility(View.GONE);
		    		
		    	}
		    });

     //end of  show hand gesture
		    
        button_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Writes the new state to the database and the list item, then swaps the two
				// buttons, so a rebuilt page shows the same state.
				set_fav(obj_moamma.getId(),"0");		
				obj_moamma.setIs_fav("0");
		        	button_no_fav.setVisibility(View.VISIBLE); button_fav.setVisibility(View.GONE);
		            Toast.makeText(_activity, "از لیست علاقه مندیها حذف شد!", Toast.LENGTH_SHORT).show();
		            
		            
				
			}
		});
        button_no_fav.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				set_fav(obj_moamma.getId(),"1");
				obj_moamma.setIs_fav("1");
					button_fav.setVisibility(View.VISIBLE); button_no_fav.setVisibility(View.GONE);
		            Toast.makeText(_activity, "به لیست علاقه مندیها اضافه شد", Toast.LENGTH_SHORT).show();
		           
				
			}
		});

        
        ((ViewPager) container).addView(viewLayout);
 
        // This view is the key object that isViewFromObject and destroyItem receive.
        return viewLayout;
    }
    
    /**
     * Keeps every link navigation inside the same WebView and shows its page's progress bar from
     * page start until page finish.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Each page's client holds its own bar, set once in the constructor.
         */
        private final ProgressBar progress;

        MyWebViewClient(ProgressBar progress) { this.progress = progress; }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          // Loading the URL here and returning true keeps navigation in this WebView and stops it
          // going to another app.
          view.loadUrl(url);
          return true;
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
        	progress.setVisibility(View.GONE);
        	progress.setProgress(100);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progress.setVisibility(View.VISIBLE);
        	progress.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
    }
   
    
    /**
     * Acts on the progress field, which is the bar of the page created last and may not be the
     * page on screen.
     */
    public void setValue(int progres) { this.progress.setProgress(progres); }
    
    public void set_fav(int moamma_id , String status) {
        // Opens a new helper for each toggle and closes it right after the write.
        DatabaseHelper db = new DatabaseHelper(_activity.getApplicationContext());
        db.set_fav(moamma_id, status);
        db.closeDB();        
         
    }
  
    /**
     * Removes the root view that instantiateItem added and returned for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((RelativeLayout) object);

    }

}
