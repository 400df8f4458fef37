/*
 * Stand-in for the floating-window library wei.mark.standout, which no package registry here
 * serves. Written from this app's calls alone: it holds only what the app uses (show, DEFAULT_ID)
 * and the one method its window fills in. Each window is a frame added to the WindowManager over
 * other apps; it has no title bar, no moving, resizing or closing.
 */
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class StandOutWindow extends Service {

	public static final int DEFAULT_ID = 0;

	private static final String EXTRA_ID = "wei.mark.standout.id";

	private final SparseArray<FrameLayout> windows = new SparseArray<FrameLayout>();

	/** Starts the window service cls, which then shows its window with this id. */
	public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
		context.startService(new Intent(context, cls).putExtra(EXTRA_ID, id));
	}

	/** Puts the window's view into frame. */
	public abstract void createAndAttachView(int id, FrameLayout frame);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int id = intent.getIntExtra(EXTRA_ID, DEFAULT_ID);
		if (windows.get(id) == null) {
			FrameLayout frame = new FrameLayout(this);
			createAndAttachView(id, frame);
			int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
					: WindowManager.LayoutParams.TYPE_PHONE;
			// Fixed wrap-content params here; real StandOut asks the subclass's getParams for each
			// window's size and place.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
					type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			((WindowManager) getSystemService(WINDOW_SERVICE)).addView(frame, params);
			windows.put(id, frame);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
