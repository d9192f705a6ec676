/*
 * Runs the game under Robolectric as a command-line tool: it waits for loading to end, applies the
 * steps of the taps property one by one and prints the screen's panels and drawn text after each.
 * Saved preferences can be loaded from a properties file before start and written back after a
 * pause, so successive runs share progress.
 */
package com.prilevel.main;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;

import device.Device;
import device.ShadowAndroidGraphics;

/**
 * The start command: runs ArmySniperActivity on the device stand-in and applies the steps of
 * -Dtaps, printing what the screen holds after each. Steps, separated by spaces: "x,y" a tap at
 * 800x480 stage coordinates (origin bottom left), "x0,y0>x1,y1" a drag, "back" the back key,
 * "wait" or "waitN" N seconds (1 by default). -Dbuttons=true also prints where the actors that take
 * touches sit. -Dstorage=FILE keeps the game's saved preferences in FILE from one run to the next, as
 * a phone's storage does; without it every run is a first run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowAndroidGraphics.class, ShadowBitmapFontCache.class },
		instrumentedPackages = { "com.badlogic.gdx.backends.android.", "com.badlogic.gdx.graphics.g2d.BitmapFontCache" },
		qualifiers = "w800dp-h480dp-land-mdpi")
public class Launch {
	@Test
	public void start() throws IOException {
		String arch = System.getProperty("os.arch");
		// Only these two architectures are treated as having desktop natives; elsewhere native
		// loading is disabled and the run stops once the activity exists.
		boolean natives = arch.equals("amd64") || arch.equals("x86_64");
		GdxNativesLoader.disableNativesLoading = !natives;
		String storage = System.getProperty("storage", "");
		if (!storage.isEmpty()) {
			restore(storage);
		}
		ActivityController<ArmySniperActivity> controller = Robolectric.buildActivity(ArmySniperActivity.class).setup();
		ArmySniperActivity activity = controller.get();
		if (!natives) {
			System.out.println("This machine's CPU (" + arch + ") has no libGDX 0.9.9 natives, which the game's"
					+ " textures and meshes need: the activity was created and the start stops here.");
			return;
		}
		Device device = new Device(activity);
		device.start();
		ArmySniperGame game = activity.getGame();
		// Frames run until the loading screen is left or 60 seconds of frames have passed,
		// whichever comes first.
		for (int i = 0; i < 60 * Device.FPS && game.getScreen() == game.loadingScreen; i++) {
			device.frame();
		}
		device.waitSeconds(1);
		print("start", game);
		String taps = System.getProperty("taps", "").trim();
		// An empty property gives no steps, since splitting an empty string would give one empty
		// step.
		for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			if (step.equals("back")) {
				device.back();
			} else if (step.startsWith("wait")) {
				// "wait" alone waits 1 second; "wait2.5" waits 2.5, the text after the first four
				// characters parsed as a float.
				device.waitSeconds(step.length() > 4 ? Float.parseFloat(step.substring(4)) : 1);
			} else if (step.contains(">")) {
				String[] ends = step.split(">");
				float[] a = point(ends[0]), b = point(ends[1]);
				device.drag(a[0], a[1], b[0], b[1]);
			} else {
				float[] p = point(step);
				device.tap(p[0], p[1]);
			}
			// Each step is followed by a second of frames so that animations settle before the
			// screen is printed.
			device.waitSeconds(1);
			print(step, game);
			// Stops at once when a step, such as back on the exit panel, has finished the
			// activity, since no more frames would follow.
			if (activity.isFinishing()) {
				System.out.println("the activity finished");
				break;
			}
		}
		if (!storage.isEmpty()) {
			// Leaving the game pauses it, and the game saves its progress then.
			controller.pause();
			keep(storage);
		}
	}

	/** The phone's storage outlives the app: the "sniper" preferences come from this file. */
	private static void restore(String file) throws IOException {
		Properties saved = new Properties();
		// A missing file is taken as empty storage, so the first run with a new file starts fresh.
		if (new File(file).exists()) {
			try (FileReader in = new FileReader(file)) {
				saved.load(in);
			}
		}
		SharedPreferences.Editor editor = preferences().edit();
		for (String key : saved.stringPropertyNames()) {
			// Every value is written back as a string, including those that keep stored from
			// non-string preferences through String.valueOf.
			editor.putString(key, saved.getProperty(key));
		}
		editor.commit();
	}

	private static void keep(String file) throws IOException {
		Properties saved = new Properties();
		for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
			saved.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
		}
		try (FileWriter out = new FileWriter(file)) {
			saved.store(out, "the game's saved preferences");
		}
	}

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sniper", Context.MODE_PRIVATE);
	}

	// Expects "x,y"; anything else fails in parsing or indexing.
	private static float[] point(String xy) {
		String[] parts = xy.split(",");
		return new float[] { Float.parseFloat(parts[0]), Float.parseFloat(parts[1]) };
	}

	private void print(String step, ArmySniperGame game) {
		Screen screen = game.getScreen();
		StringBuilder out = new StringBuilder("== after " + step + ": " + (screen == null ? "no screen" : screen.getClass().getSimpleName()) + "\n");
		// The stage is found by reflection, so screens without a Stage field print only their
		// class name and text.
		Stage stage = stageOf(screen);
		if (stage != null) {
			for (Actor actor : stage.getActors()) {
				if (actor.isVisible()) {
					out.append("  panel ").append(describe(actor)).append('\n');
					if (Boolean.getBoolean("buttons")) {
						out.append("    touch at:");
						buttons(actor, out);
						out.append('\n');
					}
				}
			}
		}
		// Clearing before render leaves exactly the text drawn by this frame; the LinkedHashSet
		// drops repeats while keeping drawing order.
		ShadowBitmapFontCache.texts.clear();
		screen.render(0);
		out.append("  text: ").append(new LinkedHashSet<String>(ShadowBitmapFontCache.texts)).append('\n');
		System.out.print(out);
	}

	private static String describe(Actor actor) {
		StringBuilder s = new StringBuilder(actor.getClass().getSimpleName());
		if (actor instanceof Group) {
			StringBuilder inner = new StringBuilder();
			for (Actor child : ((Group) actor).getChildren()) {
				// Lists only visible child groups that hold actors, so empty or hidden containers
				// are left out of the line.
				if (child.isVisible() && child instanceof Group && ((Group) child).getChildren().size > 0) {
					inner.append(inner.length() == 0 ? "" : ", ").append(child.getClass().getSimpleName());
				}
			}
			if (inner.length() > 0) {
				s.append(" [").append(inner).append(']');
			}
		}
		return s.toString();
	}

	/** With -Dbuttons=true: where each visible actor that listens to touches sits (its centre). */
	private static void buttons(Actor actor, StringBuilder out) {
		// A hidden actor and everything under it is skipped, since none of it can be touched.
		if (!actor.isVisible()) {
			return;
		}
		if (actor.getListeners().size > 0) {
			// The centre is turned into stage coordinates, the same ones that tap steps take.
			Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			out.append(' ').append(actor.getClass().getSimpleName()).append('(').append((int) centre.x).append(',')
					.append((int) centre.y).append(')');
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				buttons(child, out);
			}
		}
	}

	private static Stage stageOf(Screen screen) {
		// Walks from the screen's class up through its superclasses, so a Stage field declared in
		// a base screen is found too; the first Stage field met is the one returned.
		for (Class<?> c = screen == null ? null : screen.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.getType() == Stage.class) {
					f.setAccessible(true);
					try {
						return (Stage) f.get(screen);
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return null;
	}
}
