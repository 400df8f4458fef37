/*
 * Home screen with five tap targets that each start a separate activity, leaving this one on the
 * back stack, plus a clickable source link. Back press checks the default preference "account":
 * the first time it is true, so the activity posts a rating notification, stores false and
 * finishes without asking. Every later back press asks for confirmation in a dialog.
 */
package ir.prisafen.floatclashmaps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class HomePage extends Activity {
	
	 String MY_NOTIF;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page);
		
	
		
        // None of the handlers below call finish, so returning from the started activity comes
        // back here.
        ImageButton go_ghore = (ImageButton)findViewById(R.id.go_ghore);
		go_ghore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				

				startActivity(new Intent(v.getContext(), CoinFee.class));
				
				
				      
			}
		});
		
		ImageButton go_fav = (ImageButton)findViewById(R.id.go_fav);
		go_fav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				

				startActivity(new Intent(v.getContext(), FavoritesActivity.class));
				
					      
			}
		});
		
		RelativeLayout go_storage = (RelativeLayout)findViewById(R.id.go_storage);
		go_storage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				

				startActivity(new Intent(v.getContext(), Storage.class));
				
					      
			}
		});
		
		RelativeLayout go_war = (RelativeLayout)findViewById(R.id.go_war);
		go_war.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				

				startActivity(new Intent(v.getContext(), War.class));
				
					      
			}
		});
		
		RelativeLayout go_trophy = (RelativeLayout)findViewById(R.id.go_trophy);
		go_trophy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				

				startActivity(new Intent(v.getContext(), Trophy.class));
				
					      
			}
		});
		
		TextView go_link = (TextView) findViewById(R.id.manba);
		go_link.setClickable(true);
		// LinkMovementMethod makes the anchor from Html.fromHtml clickable; without it the link
		// text would show but not open.
		go_link.setMovementMethod(LinkMovementMethod.getInstance());
		
		String text = "منبع نقشه ها: <a href='http://www.clashofclans-tools.com'>clashofclans-tools.com</a>";
	    go_link.setText(Html.fromHtml(text));
	    
	    
		
	}
	
	
	@Override
		public void onBackPressed() {
			SharedPreferences preferences = PreferenceManager
	        		.getDefaultSharedPreferences(this);
			
			 // The default true means this branch runs only once per install, until the preference
			 // is written below.
			 if (preferences.getBoolean("account", true)){
			displayRatingNotification();
			// commit writes synchronously, so the flag is stored before finish runs.
			preferences.edit().putBoolean("account", false).commit();
			finish();
			 }
			 else
			 {
				
			 
			
				showExitDialog();
				
			}
		}
	
	
	 public void showExitDialog() {
	    	 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	 
	         
	 			// set dialog message
	    alertDialogBuilder.setMessage("قصد خروج از برنامه را دارید؟");
	     
	    // The positive button only dismisses the dialog and keeps the app open; the negative
	    // button below calls finish.
	    alertDialogBuilder.setPositiveButton("خیر",new DialogInterface.OnClickListener() {
	         @Override
	         public void onClick(DialogInterface dialog,int id) {
	             dialog.cancel();
	         }
	     });
	  
	     alertDialogBuilder.setNegativeButton("بله", new DialogInterface.OnClickListener() {

	    	   

				public void onClick(DialogInterface dialog, int id) {
					
					 finish();
				}
	    	  });
	  
	     AlertDialog alertDialog = alertDialogBuilder.create();
	  
	        alertDialog.show();
	 }
	 
	 /**
	  * Posts a notification that opens a store web page and shows a long toast asking the user to
	  * write a review text.
	  */
	 protected void displayRatingNotification() {
	        Log.i("Start", "notification");

	        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
	 
	        mBuilder.setTicker("قرعه کشی هفتگی ۵۰۰ جم  رایگان برای خریدارانی که به برنامه نظر ۵  ستاره داده اند!!!");
	        mBuilder.setContentTitle("هر هفته۵۰۰ جم به قید قرعه");
	        mBuilder.setContentText("۵ ستاره بده، ۵۰۰ تا جم رایگان بگیر!");
	        mBuilder.setSmallIcon(R.drawable.ic_launcher);
	        // Ongoing keeps the user from swiping the notification away; auto cancel removes it
	        // when it is tapped.
	        mBuilder.setOngoing(true);
	        mBuilder.setAutoCancel(true);
	        // ACTION_EDIT with the store page URI is what the notification tap launches.
	        Intent resultIntent = new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/app/ir.prisafen.floatclashmaps"));
	        Toast.makeText(this,"حتما متن نظر را وارد نمایید",Toast.LENGTH_LONG).show();
	        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
	  
	    	// Adds the back stack
	  
	        stackBuilder.addParentStack(HomePage.class);
	        // Adds the Intent to the top of the stack
	        stackBuilder.addNextIntent(resultIntent);
	        // Gets a PendingIntent containing the entire back stack
	        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
	 
	        mBuilder.setContentIntent(resultPendingIntent);
	        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	        // The fixed id 1 means a second post replaces the same notification instead of adding
	        // another.
	        mNotificationManager.notify(1, mBuilder.build());

	        
	  
	    }
	

}
