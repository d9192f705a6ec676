/*
 * Builds a working game for panel tests and drives the lucky wheel with it. game() starts the
 * activity under Robolectric with native loading off, loads base data, creates a new role, swaps
 * every atlas and font for the ones from noArt, and makes the given screen current. The other
 * panel tests build their games through it. Tests control the wheel's draw by replacing the static
 * MathUtils.random, and restore puts it back and clears the static settings. With no render loop,
 * tap and the video test deliver input events and posted runnables by hand.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.prilevel.main.ArmySniperActivity;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.BitmapFontAsset;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.TextureAtlasAsset;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.RewardData;
import com.prilevel.world2d.ShopData;
import com.xs.common.CScreen;

import device.ShadowAndroidGraphics;

/**
 * The lucky wheel through TurntablePanel and Turntable, on the game of a started activity; no
 * region or font is loaded (no gdx natives).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class TurntablePanelTest {
	/** A screen that records what the game asks it to show. */
	static class Screen extends CScreen {
		/**
		 * Every reward item in order across all calls; their titles are kept apart in titles.
		 */
		List<RewardData> rewards = new ArrayList<RewardData>();
		List<String> titles = new ArrayList<String>();
		/**
		 * How many times the bullion store was asked for.
		 */
		int bullionStores;

		@Override
		public void showRewardBouns(RewardData[] rewardData, String title, String string,
				boolean cancelOnTouchOutside, DialogListener dialogListener) {
			for (RewardData r : rewardData) {
				rewards.add(r);
			}
			titles.add(title);
		}

		@Override
		public void onShopBullion(boolean toRight) {
			bullionStores++;
		}
	}

	/**
	 * Every region the widgets look up is a 40x40 region of one texture that has a size and nothing
	 * else (made without its constructor, which asks GL for a texture), and the fonts are the
	 * game's font files over that texture: sizes and text work, nothing is drawn.
	 */
	static void noArt() throws Exception {
		// Reads the JDK's internal instance by reflection so that allocateInstance can make a
		// Texture without running any constructor.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Texture texture = (Texture) ((sun.misc.Unsafe) f.get(null)).allocateInstance(Texture.class);
		// The texture reads its size from this private field, so data reporting 1024x1024 is
		// written into it directly.
		Field data = Texture.class.getDeclaredField("data");
		data.setAccessible(true);
		data.set(texture, new TextureData() {
			public TextureDataType getType() {
				return TextureDataType.Pixmap;
			}

			public boolean isPrepared() {
				return true;
			}

			public void prepare() {
			}

			// There is no pixmap behind this data; nothing is ever uploaded.
			public Pixmap consumePixmap() {
				return null;
			}

			public boolean disposePixmap() {
				return false;
			}

			public void consumeCompressedData(int target) {
			}

			public int getWidth() {
				return 1024;
			}

			public int getHeight() {
				return 1024;
			}

			public Format getFormat() {
				return Format.RGBA8888;
			}

			public boolean useMipMaps() {
				return false;
			}

			public boolean isManaged() {
				return false;
			}
		});
		// A single 40x40 region at the origin answers every name lookup.
		final AtlasRegion region = new AtlasRegion(texture, 0, 0, 40, 40);
		TextureAtlasAsset atlas = new TextureAtlasAsset("any") {
			// An atlas with no pages; findRegion is overridden so no lookup returns null.
			TextureAtlas atlas = new TextureAtlas() {
				@Override
				public AtlasRegion findRegion(String name) {
					return region;
				}
			};

			@Override
			public TextureAtlas getTextureAtlas() {
				return atlas;
			}
		};
		// All three atlas slots share the same asset.
		Resource2d.commonAsset = atlas;
		Resource2d.menuAsset = atlas;
		Resource2d.playAsset = atlas;
		// The font files are read from the game's assets, and all their glyphs point into the
		// single texture.
		Resource2d.font = font("data/ui2d/textfont.fnt", texture);
		Resource2d.numFont = font("data/ui2d/numfont.fnt", texture);
	}

	static BitmapFontAsset font(String name, Texture texture) {
		// Neither font is flipped, and the BitmapFont's integer positioning is off.
		final BitmapFont font = new BitmapFont(new BitmapFontData(Gdx.files.internal(name), false),
				new TextureRegion(texture), false);
		return new BitmapFontAsset(name) {
			@Override
			public BitmapFont getFont() {
				return font;
			}
		};
	}

	/** A started game with a new role, showing the given screen. */
	static ArmySniperGame game(CScreen screen) throws Exception {
		// Set before the activity is built, so gdx does not load its native libraries.
		GdxNativesLoader.disableNativesLoading = true;
		// Clears static settings left over from an earlier test.
		Setting.settingData = null;
		// setup() takes the activity through create, start and resume, and getGame hands back the
		// game the activity made.
		ArmySniperGame game = Robolectric.buildActivity(ArmySniperActivity.class).setup().get().getGame();
		game.loadBaseData();
		game.army = Army.createArmy(game);
		game.army.initCreateRoleData();
		// Runs after the data and the role are created and before the caller builds any widget.
		noArt();
		// The screen is linked to the game before it becomes current.
		screen.game = game;
		game.setScreen(screen);
		return game;
	}

	Random random;
	Screen screen = new Screen();
	ArmySniperGame game;
	TurntablePanel panel;

	@Before
	public void start() throws Exception {
		// Saved so restore can put back the shared generator that a test replaces.
		random = MathUtils.random;
		game = game(screen);
		panel = new TurntablePanel(0, 0, 800, 400, screen);
		panel.show(game.army);
	}

	/** The random draw and the settings are static: the next test starts from its own. */
	@After
	public void restore() {
		MathUtils.random = random;
		Setting.settingData = null;
	}

	@Test
	public void aSpinUsesTheTurnHoldsTheBackKeyAndPaysTheDrawnSector() {
		// The first sector of the wheel, 500 cash, is drawn.
		MathUtils.random = new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		};
		int money = Setting.settingData.money;
		assertTrue(panel.playBtn.isVisible());
		assertFalse(panel.videoGroup.isVisible());

		// Starting a spin uses the turn and blocks the back key. A second onPlay while rotating
		// adds no second reward, as the single reward below shows.
		panel.onPlay();
		assertFalse(Setting.settingData.canTurntabelPlay);
		assertTrue(panel.turntable.isRotating);
		assertFalse(panel.canBack());
		panel.onPlay();
		// At 3.9 s the wheel is still turning and nothing is paid; 0.2 s more (4.1 s in total)
		// ends the spin.
		panel.turntable.act(3.9f);
		assertTrue(screen.rewards.isEmpty());

		panel.turntable.act(0.2f);
		assertFalse(panel.turntable.isRotating);
		assertTrue(panel.canBack());
		assertEquals(1, screen.rewards.size());
		assertEquals("Lottery", screen.titles.get(0));
		assertEquals(ShopData.goodsType_money, screen.rewards.get(0).getType());
		assertEquals(500, screen.rewards.get(0).getNum());
		assertEquals(money + 500, Setting.settingData.money);
		// Once spun, the again button and the video offer show.
		assertFalse(panel.playBtn.isVisible());
		assertTrue(panel.slideAgainBtn.isVisible());
		assertTrue(panel.videoGroup.isVisible());
	}

	@Test
	public void anotherSpinCostsTenBullionAndWithoutThemOpensTheBullionStore() {
		// No free spin left and 15 bullion: a paid spin at 10 leaves 5, which is too little for
		// the next one, so the bullion store opens instead.
		Setting.settingData.canTurntabelPlay = false;
		Setting.settingData.bullion = 15;
		panel.UpdateUI_PlayState();
		assertTrue(panel.slideAgainBtn.isVisible());

		panel.onSlideAgain();
		assertEquals(5, Setting.settingData.bullion);
		assertTrue(Setting.settingData.canTurntabelPlay);
		assertTrue(panel.playBtn.isVisible());
		assertEquals(0, screen.bullionStores);

		Setting.settingData.canTurntabelPlay = false;
		panel.UpdateUI_PlayState();
		panel.onSlideAgain();
		assertEquals(5, Setting.settingData.bullion);
		assertFalse(Setting.settingData.canTurntabelPlay);
		assertEquals(1, screen.bullionStores);
	}

	@Test
	public void theVideoOfferShowsOnlyWhileNoSpinIsLeftAndTheDaysVideoSpinIsUnused() {
		Setting.settingData.canTurntabelPlay = false;
		// 1 marks the day's video spin as already used, so no video offer is shown.
		Setting.settingData.perDayFreeSlotTimes_Video = 1;
		panel.UpdateUI_PlayState();
		assertFalse(panel.videoGroup.isVisible());
		assertTrue(panel.slideAgainBtn.isVisible());

		Setting.settingData.perDayFreeSlotTimes_Video = 0;
		panel.UpdateUI_PlayState();
		assertTrue(panel.videoGroup.isVisible());
	}

	/** A tap on the actor's centre, given to its own listeners as the stage would. */
	static void tap(Actor actor) {
		// The centre in stage coordinates, so listeners that check the position see a hit.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Every listener gets touchDown first, then every listener gets touchUp, as a real press
		// and release would arrive.
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			for (EventListener listener : actor.getListeners()) {
				InputEvent event = new InputEvent();
				event.setType(type);
				event.setStageX(centre.x);
				event.setStageY(centre.y);
				event.setPointer(0);
				event.setButton(0);
				event.setListenerActor(actor);
				event.setTarget(actor);
				listener.handle(event);
			}
		}
	}

	@Test
	public void theDaysVideoSpinIsGivenByAVideoWatchedToItsEnd() throws Exception {
		// A menu screen from AchievementPanelTest is used because the video reward is followed
		// through game.menuScreen.
		AchievementPanelTest.Menu menu = AchievementPanelTest.menu();
		game = game(menu);
		game.menuScreen = menu;
		panel = new TurntablePanel(0, 0, 800, 400, menu);
		// The panel is written into the menu's private turntablePanel field, so the menu and the
		// test share one panel.
		Field f = MenuScreen.class.getDeclaredField("turntablePanel");
		f.setAccessible(true);
		f.set(menu, panel);
		Setting.settingData.canTurntabelPlay = false;
		panel.show(game.army);
		assertTrue(panel.videoGroup.isVisible());

		tap(panel.videoGroup.getChildren().get(0));
		// The stand-in's video ends at once; the activity hands that to the game on its thread.
		Array<Runnable> posted = ReflectionHelpers.getField(Gdx.app, "runnables");
		for (Runnable r : posted) {
			r.run();
		}
		game.setScreen(menu);
		game.OnVideoReward();
		assertTrue(Setting.settingData.canTurntabelPlay);
		assertEquals(1, Setting.settingData.perDayFreeSlotTimes_Video);
		assertEquals("[Video Reward 1]", menu.log.toString());
		assertTrue(panel.playBtn.isVisible());

		// Spun again, the day's video spin is used: no more video offer.
		MathUtils.random = new Random(1);
		panel.onPlay();
		panel.turntable.act(5);
		assertFalse(panel.videoGroup.isVisible());
		assertTrue(panel.slideAgainBtn.isVisible());
	}

	@Test
	public void aNewDayOnTheMenuGivesAFreeSpinAndTheDaysVideoSpinOnce() throws Exception {
		AchievementPanelTest.Menu menu = AchievementPanelTest.menu();
		game = game(menu);
		game.menuScreen = menu;
		MenuPanel menuPanel = new MenuPanel(0, 0, 800, 480, menu);
		Setting.settingData.canTurntabelPlay = false;
		Setting.settingData.perDayFreeSlotTimes_Video = 1;

		// Without the new-day flag nothing changes and nothing is shown.
		menuPanel.handleDayEvent();
		assertFalse(Setting.settingData.canTurntabelPlay);
		assertTrue(menu.log.isEmpty());

		// With the flag set, the free spin comes back, the video count goes back to 0, the flag is
		// cleared and one Daily Bonus is shown. A repeat call finds the flag cleared and shows
		// nothing more.
		Setting.settingData.needHandleDiffrentDayEvent = true;
		menuPanel.handleDayEvent();
		assertTrue(Setting.settingData.canTurntabelPlay);
		assertEquals(0, Setting.settingData.perDayFreeSlotTimes_Video);
		assertFalse(Setting.settingData.needHandleDiffrentDayEvent);
		assertEquals("[Daily Bonus]", menu.log.toString());
		menuPanel.handleDayEvent();
		assertEquals(1, menu.log.size());
	}
}
