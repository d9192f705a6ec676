/*
 * Keeps static registries of sounds and music and offers two ways to fill them: load creates
 * everything at once, while loading queues everything on an AssetManager and loadingFinished
 * collects the results. Both load paths call registerSounds, which creates the SoundAsset objects
 * only once. playSound queues a sound with its volume, and update passes at most one queued sound
 * per frame to the game.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.prilevel.main.ArmySniperGame;

/**
 * Sounds and music by path. A sound is played only while Setting.settingData.soundOn is set and
 * music only while musicOn is set. Requested sounds wait for update, which hands one a frame to
 * the game's sound thread.
 */
public class AudioProcess {
	/**
	 * The paths double as keys, so playSound and playMusicLoop must be given exactly these
	 * strings.
	 */
	static final String[] soundNames = {
		"data/audio/bomb.ogg",
		"data/audio/btn.ogg",
		"data/audio/bulletOnBg.ogg",
		"data/audio/costMoney.ogg",
		"data/audio/equip.ogg",
		"data/audio/faild.ogg",
		"data/audio/getBouds.ogg",
		"data/audio/getMoney.ogg",
		"data/audio/gun.ogg",
		"data/audio/gunUpgrade.ogg",
		"data/audio/gunmuffler.ogg",
		"data/audio/hitground.ogg",
		"data/audio/invalid.ogg",
		"data/audio/reloadBullet2.ogg",
		"data/audio/roleUpgrade.ogg",
		"data/audio/star.ogg",
		"data/audio/tbBound.ogg",
		"data/audio/tbBuy.ogg",
		"data/audio/timeTip.ogg",
		"data/audio/tipdlg.ogg",
		"data/audio/unLock.ogg",
		"data/audio/victory.ogg"
	};
	static final String[] musicNames = {
		"data/audio/menu.ogg",
		"data/audio/bg174.ogg",
		"data/audio/bg25.ogg",
		"data/audio/bg36.ogg"
	};

	static ObjectMap<String, SoundAsset> sounds = new ObjectMap<String, SoundAsset>();
	static ObjectMap<String, Music> musics = new ObjectMap<String, Music>();
	static Array<SoundAsset> waitingSounds = new Array<SoundAsset>();

	static void registerSounds() {
		// The size check makes repeated loads reuse the same SoundAsset objects that playSound
		// queues.
		if (sounds.size == 0) {
			for (String name : soundNames) {
				sounds.put(name, new SoundAsset(name));
			}
		}
	}

	public static void load() {
		registerSounds();
		for (SoundAsset sound : sounds.values()) {
			sound.load();
		}
		for (String name : musicNames) {
			// Music already created is kept, so a second load makes no second player for the same
			// path.
			if (!musics.containsKey(name)) {
				musics.put(name, Gdx.audio.newMusic(Gdx.files.internal(name)));
			}
		}
	}

	public static void loading(AssetManager assets) {
		registerSounds();
		for (SoundAsset sound : sounds.values()) {
			sound.loading(assets);
		}
		for (String name : musicNames) {
			assets.load(name, Music.class);
		}
	}

	/**
	 * Expects loading to have been called on this manager and the manager to be done; it also
	 * replaces any music that load created.
	 */
	public static void loadingFinished(AssetManager assets) {
		for (SoundAsset sound : sounds.values()) {
			sound.finished(assets);
		}
		for (String name : musicNames) {
			musics.put(name, assets.get(name, Music.class));
		}
	}

	public static void playSound(String name, float volume) {
		// When sound is off the request is dropped, not kept for later.
		if (!Setting.settingData.soundOn) {
			return;
		}
		SoundAsset sound = sounds.get(name);
		if (sound != null) {
			// The volume is stored on the shared asset, so one sound queued twice before it plays
			// uses the last volume both times; unknown paths are ignored.
			sound.volume = volume;
			waitingSounds.add(sound);
		}
	}

	/**
	 * Called each frame by the game.
	 */
	public static void update(ArmySniperGame game) {
		if (waitingSounds.size > 0) {
			// Removing from the front keeps the requested order; e.g. three requests in one frame
			// play over the next three updates.
			game.playSound(waitingSounds.removeIndex(0));
		}
	}

	/**
	 * Starts the track, or keeps it going if it already plays.
	 */
	public static void playMusicLoop(String name) {
		if (!Setting.settingData.musicOn) {
			return;
		}
		Music music = musics.get(name);
		// The isPlaying check keeps a repeat call from restarting the track.
		if (music != null && !music.isPlaying()) {
			music.setLooping(true);
			music.play();
		}
	}

	public static void pauseMusic(String name) {
		Music music = musics.get(name);
		// Pausing ignores musicOn, and an unknown or stopped track is left alone.
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}
}
