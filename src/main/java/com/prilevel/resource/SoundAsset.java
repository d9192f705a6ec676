/*
 * Wraps one sound effect, either made directly from an internal file by load, or queued by loading
 * and fetched from the AssetManager by finished. play then uses the stored volume, which stays 1
 * unless it is changed.
 */
package com.prilevel.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

public class SoundAsset extends Asset {
	Sound sound;
	float volume = 1f;

	public SoundAsset(String name) {
		super(name);
	}

	@Override
	public void load() {
		sound = Gdx.audio.newSound(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assets) {
		assetManager = assets;
		assets.load(name, Sound.class);
	}

	@Override
	public void finished(AssetManager assets) {
		sound = assets.get(name, Sound.class);
	}

	/**
	 * Plays once at the volume of the last request; nothing happens before the sound is loaded.
	 */
	public void play() {
		if (sound != null) {
			sound.play(volume);
		}
	}
}
