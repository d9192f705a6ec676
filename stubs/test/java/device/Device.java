// Device stand-in: the frame loop that a phone's GL thread runs for a libGDX activity (surface
// created, resized to 800x480, then one onDrawFrame a frame, with the input events of that frame),
// a media player that takes any music file, and touches and the back key given to the game through
// libGDX's own Android input. Needs ShadowAndroidGraphics.
package device;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowMediaPlayer;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidInput;

public class Device {
	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;
	/** Frames a second of a wait. */
	public static final int FPS = 30;

	private final AndroidApplication app;
	private final AndroidGraphics graphics;
	private final AndroidInput input;
	private final View view;

	public Device(AndroidApplication app) {
		this.app = app;
		graphics = (AndroidGraphics) app.getGraphics();
		input = (AndroidInput) app.getInput();
		view = graphics.getView();
		// The phone's media player takes any music file.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	/** The surface comes up: the game is created and resized. */
	public void start() {
		graphics.onSurfaceCreated(StandInGL20.gl10(), null);
		graphics.onSurfaceChanged(StandInGL20.gl10(), WIDTH, HEIGHT);
	}

	/**
	 * One frame, 1/FPS s after the last, on the device's clock (which libGDX's frame time reads) and
	 * on the real one (which the asset loader's thread runs on).
	 */
	public void frame() {
		// A frame comes only when a test calls this, unlike a phone's GL thread, which draws frame
		// after frame on its own.
		try {
			Thread.sleep(1000 / FPS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / FPS));
		graphics.onDrawFrame(StandInGL20.gl10());
	}

	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	public void waitSeconds(float seconds) {
		frames(Math.max(1, (int) (seconds * FPS)));
	}

	/** A tap at stage coordinates (origin bottom left). */
	public void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/** A finger put down at one point, moved to another and lifted, in stage coordinates. */
	public void drag(float x0, float y0, float x1, float y1) {
		long downTime = SystemClock.uptimeMillis();
		touch(downTime, MotionEvent.ACTION_DOWN, x0, y0);
		frames(2);
		// A tap sends no moves and a drag always sends eight, one a frame, where a real
		// touchscreen reports moves at its own rate.
		int steps = x0 == x1 && y0 == y1 ? 0 : 8;
		for (int i = 1; i <= steps; i++) {
			touch(downTime, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
			frame();
		}
		touch(downTime, MotionEvent.ACTION_UP, x1, y1);
		frames(2);
	}

	private void touch(long downTime, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, HEIGHT - 1 - y, 0);
		input.onTouch(view, event);
		event.recycle();
	}

	/** The back key, as the view hands it on: to the game if it catches it, else to the activity. */
	public void back() {
		boolean caught = input.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		input.onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		if (!caught) {
			app.onBackPressed();
		}
		frames(2);
	}
}
