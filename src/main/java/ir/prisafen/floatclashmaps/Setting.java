/*
 * Lets the user set display preferences, stored as strings in the private "mysettings"
 * SharedPreferences file. Three image buttons write a "zoomed" level of "11", "17" or "14", and
 * each shows a confirming toast. Two toggles write "iswide" and "flagshow" as "nope" when checked
 * and "yes" when unchecked. onCreate restores both toggles from the stored values, so the
 * listeners and the restore checks must keep the same mapping.
 */
package ir.prisafen.floatclashmaps;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Setting extends Activity {
 	SharedPreferences preferences;
 	SharedPreferences.Editor editor;
	ToggleButton tgbutton,flags;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        preferences = getSharedPreferences("mysettings", MODE_PRIVATE);
        // One editor is shared by all handlers, and each apply commits its change asynchronously.
        editor = preferences.edit();
        
        ImageView zoom_out=(ImageView)findViewById(R.id.z_o);
        zoom_out.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				editor.putString("zoomed", "11");
 				editor.apply();
				Toast.makeText(Setting.this, "تصویر دور", Toast.LENGTH_SHORT).show();
			}
		});
        ImageView zoom_in=(ImageView)findViewById(R.id.z_i);
        zoom_in.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				editor.putString("zoomed", "17");
				editor.apply();
				Toast.makeText(Setting.this, "تصویر نزدیک", Toast.LENGTH_SHORT).show();
			}
		});
        ImageView zoom_norm=(ImageView)findViewById(R.id.z_n);
        zoom_norm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				editor.putString("zoomed", "14");
				editor.apply();
				Toast.makeText(Setting.this, "تصویر معمولی", Toast.LENGTH_SHORT).show();
			}
		});
        
        
        tgbutton = (ToggleButton) findViewById(R.id.zoomOutImg);
		tgbutton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// By the time this listener runs, the button has already toggled, so isChecked
				// gives the new state.
				if (tgbutton.isChecked()) {
					editor.putString("iswide", "nope");
					editor.apply();
				}else{
					editor.putString("iswide", "yes");
					editor.apply();
				}
			}
		});
		
		// A missing "iswide" defaults to "nope", so on first use the toggle shows checked. Only a
		// stored "yes" leaves it unchecked.
		if (preferences.getString("iswide", "nope").equals("nope")) {
			tgbutton.setChecked(true);
		}
		

        flags = (ToggleButton) findViewById(R.id.flags_control);
		flags.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (flags.isChecked()) {
					editor.putString("flagshow", "nope");
					editor.apply();
				}else{
					editor.putString("flagshow", "yes");
					editor.apply();
				}
			}
		});
		
		// Here the default is "yes", so the toggle starts unchecked until a checked click saves
		// "nope".
		if (preferences.getString("flagshow", "yes").equals("nope")) {
			flags.setChecked(true);
		}
     }
    
    

}
