// Device stand-in: what a phone's GL thread and EGL give libGDX's AndroidGraphics, which
// Robolectric has not. It answers the GL 2.0 check, hands in a GL20 that draws nothing (StandInGL20),
// and runs pause and destroy at once on the calling thread, as the GL thread would on its next frame.
// Tests name it with @Config(shadows = ShadowAndroidGraphics.class,
// instrumentedPackages = "com.badlogic.gdx.backends.android.").
package device;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	AndroidGraphics realGraphics;

	@Implementation
	protected boolean checkGL20() {
		// Always true, where the real method asks EGL for a configuration that supports GL ES 2.0.
		return true;
	}

	@Implementation
	protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GL20 gl20 = StandInGL20.create();
		ReflectionHelpers.setField(realGraphics, "gl20", gl20);
		ReflectionHelpers.setField(realGraphics, "gl", gl20);
		// The frames read the device's clock (Device.frame moves it), so the first frame starts on it too.
		ReflectionHelpers.setField(realGraphics, "lastFrameTime", ShadowSystem.nanoTime());
		Gdx.gl = gl20;
		Gdx.gl20 = gl20;
	}

	@Implementation
	protected void pause() {
		runOnNextFrame("pause");
	}

	@Implementation
	protected void destroy() {
		runOnNextFrame("destroy");
	}

	private void runOnNextFrame(String flag) {
		// The real pause and destroy also return when not running, but otherwise wait on the GL
		// thread, whereas this method draws the frame that handles the flag itself.
		if (!(Boolean) ReflectionHelpers.getField(realGraphics, "running")) {
			return;
		}
		ReflectionHelpers.setField(realGraphics, "running", false);
		ReflectionHelpers.setField(realGraphics, flag, true);
		realGraphics.onDrawFrame(StandInGL20.gl10());
	}
}
