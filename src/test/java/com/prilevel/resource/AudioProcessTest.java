/*
 * Installs a fake Music, built with a dynamic Proxy, into the static AudioProcess.musics under the
 * menu track's path. A one-element flag records play and pause. Each test starts from fresh
 * default settings and an empty sound queue, then shows that music and sounds follow the musicOn
 * and soundOn switches. After each test the fake, the queue and the settings are removed again,
 * since all three are static.
 */
package com.prilevel.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.audio.Music;

/**
 * The settings panel's music and sound switches: what AudioProcess plays while each is on or off.
 */
public class AudioProcessTest {
	static final String menu = "data/audio/menu.ogg";
	/**
	 * The flag is a one-element array so that the proxy lambda can change it.
	 */
	boolean[] playing = new boolean[1];

	@Before
	public void aMenuTrack() {
		Setting.settingData = new SettingData();
		// The known sound names are registered, and any queue left from an earlier test is
		// emptied.
		AudioProcess.registerSounds();
		AudioProcess.waitingSounds.clear();
		AudioProcess.musics.put(menu, (Music) Proxy.newProxyInstance(Music.class.getClassLoader(),
				new Class<?>[] { Music.class }, (proxy, method, args) -> {
					// play sets the flag, pause clears it and isPlaying reports it. Every other
					// method returns null.
					switch (method.getName()) {
					case "play":
						playing[0] = true;
						return null;
					case "pause":
						playing[0] = false;
						return null;
					case "isPlaying":
						return playing[0];
					default:
						return null;
					}
				}));
	}

	@After
	public void noTrack() {
		AudioProcess.musics.remove(menu);
		AudioProcess.waitingSounds.clear();
		Setting.settingData = null;
	}

	@Test
	public void musicPlaysOnlyWhileItsSwitchIsOnAndPauses() {
		Setting.settingData.musicOn = false;
		AudioProcess.playMusicLoop(menu);
		assertFalse(playing[0]);

		Setting.settingData.musicOn = true;
		AudioProcess.playMusicLoop(menu);
		assertTrue(playing[0]);
		AudioProcess.pauseMusic(menu);
		assertFalse(playing[0]);
	}

	@Test
	public void soundsAreQueuedOnlyWhileTheirSwitchIsOnAndUnknownOnesNever() {
		Setting.settingData.soundOn = false;
		AudioProcess.playSound("data/audio/btn.ogg", 1f);
		// With sound off, nothing is queued.
		assertEquals(0, AudioProcess.waitingSounds.size);

		Setting.settingData.soundOn = true;
		AudioProcess.playSound("data/audio/btn.ogg", .5f);
		AudioProcess.playSound("data/audio/none.ogg", 1f);
		// Only the registered btn.ogg is queued; the unknown name is dropped. The queued entry
		// keeps the 0.5 volume it was given.
		assertEquals(1, AudioProcess.waitingSounds.size);
		assertEquals(.5f, AudioProcess.waitingSounds.first().volume, 0f);
	}
}
