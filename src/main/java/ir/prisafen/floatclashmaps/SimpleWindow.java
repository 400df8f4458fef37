package ir.prisafen.floatclashmaps;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

/**
 * The floating map window: a WebView that a map page loads its map into once the window is shown.
 */
public class SimpleWindow extends StandOutWindow {

	/** The window's WebView, set when the window builds its view. */
	public static WebView ViewMap;

	@Override
	public void createAndAttachView(int id, FrameLayout frame) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.simple, frame, true);
		// Static so a map page can reach it; null until the window is built, and each new window
		// replaces it.
		ViewMap = (WebView) frame.findViewById(R.id.ViewMap);
	}
}
