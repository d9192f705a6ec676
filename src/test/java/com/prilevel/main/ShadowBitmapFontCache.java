/*
 * A Robolectric shadow for BitmapFontCache that intercepts addToCache. It records the trimmed text
 * of each laid-out range in one static list that every instance shares. It then forwards the call
 * to the real method, so layout and the returned width are unchanged. Nothing in this class clears
 * the list, so each reader has to empty it itself.
 */
package com.prilevel.main;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.badlogic.gdx.graphics.g2d.BitmapFontCache;

/**
 * Records each piece of text that a bitmap font lays out, so the start command can print what the
 * screen shows.
 */
@Implements(value = BitmapFontCache.class, isInAndroidSdk = false)
public class ShadowBitmapFontCache {
	/**
	 * This list is shared by every cache and every test. It grows by one entry for each non-blank
	 * range laid out.
	 */
	public static final List<String> texts = new ArrayList<String>();

	@RealObject
	BitmapFontCache realCache;

	@Implementation
	protected float addToCache(CharSequence str, float x, float y, int start, int end) {
		// Only the [start, end) slice is kept, and it is trimmed. For example, "  Go  " with start
		// 0 and end 6 records "Go". A slice that is all blanks records nothing.
		String text = str.subSequence(start, end).toString().trim();
		if (!text.isEmpty()) {
			texts.add(text);
		}
		// The Direct reflector calls the real BitmapFontCache code rather than this shadow, which
		// avoids endless recursion. Its float result is returned as it is.
		return reflector(CacheReflector.class, realCache).addToCache(str, x, y, start, end);
	}

	@ForType(BitmapFontCache.class)
	interface CacheReflector {
		@Direct
		float addToCache(CharSequence str, float x, float y, int start, int end);
	}
}
