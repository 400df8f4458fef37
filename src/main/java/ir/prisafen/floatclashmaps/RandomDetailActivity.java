/*
 * Shows a full-screen pager of records loaded through DatabaseHelper. The screen has a custom
 * title bar whose back control closes it, and a menu whose report item opens an SMS composer.
 * onCreate reads the "daste" extra, gets the list from get_moamma_ha, hands it to
 * FullScreenDetailViewAdapter and starts on the first page. The "daste" value stored there is
 * appended to the report message later.
 */
package ir.prisafen.floatclashmaps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import ir.prisafen.floatclashmaps.helper.moamma;
import ir.prisafen.floatclashmaps.model.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomDetailActivity extends Activity implements OnClickListener {
    RelativeLayout mainbg;
    ToggleButton tgbutton,tgbutton2;
    ArrayList<String> moama_ha = new ArrayList<String>();
    WebView mWebView;
    private ViewPager viewPager;
    private FullScreenDetailViewAdapter adapter;
    String daste;
    TextView text_onvan,text_javab,text_soal;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Window API needs this call before setContentView, and the title layout can only be
        // applied with setFeatureInt after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar_detail);
        // Keeps the display awake only while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LinearLayout back=(LinearLayout)findViewById(R.id.backbtn);
        back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();      
			}
        });
        viewPager = (ViewPager) findViewById(R.id.pager);
        Intent i = getIntent();

        DatabaseHelper db = new DatabaseHelper(getApplicationContext());

        // This is null when the launching intent has no "daste" extra, and the report text then
        // ends in the word null through string concatenation.
        daste = i.getStringExtra("daste");

        List<moamma> all_moamma = get_moamma_ha(db);

        adapter = new FullScreenDetailViewAdapter(RandomDetailActivity.this,all_moamma);

        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(0);
	}

    /**
     * The maps this screen pages through: here one with a random id; the category and favourites
     * screens override it with their own list.
     */
    protected List<moamma> get_moamma_ha(DatabaseHelper db) {
        Random rn = new Random();
        // nextInt(234) returns 0 to 233, so the id falls in 1 to 234 inclusive: 0 gives 1, and 233
        // gives 234.
        int randomNum = rn.nextInt(234)+1;
        return db.get_hame_moamma_ha_random(randomNum);
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
    	getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
		
		
        case R.id.action_report:

			//sendmsg
			String phoneNo = "5000100000000";
			String sms = "این دوربین مشکل دارد! "+daste;

			// Any failure to start the composer, such as no app handling the intent, is only
			// logged, and the item still counts as handled.
			try {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.putExtra("address", phoneNo);
				sendIntent.putExtra("sms_body",sms);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
            return true;

        default:
        	// Items other than report go to the default handling.
        	return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View view) {
    }

	
	 @Override
	 protected void onStart() {
	  super.onStart();
	  // This runs on every start, including a return from another screen, so the transition plays
	  // each time the activity becomes visible.
	  this.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
	 }
}
