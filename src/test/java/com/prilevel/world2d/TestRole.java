/*
 * Builds a game for tests without a device: Gdx.app is faked as an Android application, the static
 * settings are replaced, and the game's level info, shop, achievements and army are filled in, in
 * that order, before the game is returned.
 */
package com.prilevel.world2d;

import java.lang.reflect.Proxy;
import java.util.function.Supplier;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.prilevel.level.LevelInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Setting;
import com.prilevel.resource.SettingData;

/** The tests' game that draws nothing, with fresh settings, its goods, achievements, levels and a new role. */
public class TestRole {
	public static <G extends ArmySniperGame> G newGame(Supplier<G> newGame) {
		// The proxy answers getType with Android; every other method returns null.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[] { Application.class },
				(proxy, method, args) -> method.getName().equals("getType") ? Application.ApplicationType.Android : null);
		Setting.settingData = new SettingData();
		ShopData.generateGunProperty();
		G game = newGame.get();
		game.levelInf = new LevelInf();
		game.shopData = new ShopData();
		game.shopData.generateShopData();
		game.achManager = new AchievementManager(new AchievementDepot());
		game.army = Army.createArmy(game);
		game.army.initCreateRoleData();
		return game;
	}
}
