package ir.prisafen.floatclashmaps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The weekly lottery: its offer, and a button that opens the app's store page, where the rating
 * that takes part is given (the same intent as the rating notification's).
 */
public class CoinFee extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Button go_rate = (Button) findViewById(R.id.button1);
		go_rate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The action and store address must match the rating notification's intent;
				// HomePageTest checks both against the same store page.
				startActivity(new Intent(Intent.ACTION_EDIT, Uri.parse("http://cafebazaar.ir/app/ir.prisafen.floatclashmaps")));
			}
		});
	}
}
