/*
 * Plain JUnit tests of the player's data, with no Robolectric. TestRole.newGame builds a game
 * subclass that logs every screen call and gets its clock from a field. A test can therefore press
 * a recorded dialog's done button, or move time forward to test energy recovery. Each test starts
 * a new role named "bob" and sets money or bullion by writing the static Setting.settingData
 * directly. The save tests rebuild an Army or AchievementManager from its saved strings and
 * require the same strings back.
 */
package com.prilevel.world2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.resource.TextureAtlasAsset;
import com.prilevel.world2d.group.ArmourGroup;
import com.prilevel.world2d.group.CTipWidget;
import com.prilevel.world2d.group.DialogListener;

/**
 * The player's data below the drawing code: buying, unlocking and upgrading goods, level and exp,
 * energy, achievements and the save and restore round trip. No gdx natives are loaded; the game's
 * screen calls are recorded instead of shown.
 */
public class PlayerDataTest {
	static class TestGame extends ArmySniperGame {
		List<String> log = new ArrayList<String>();
		/**
		 * The last dialog's listener is kept so a test can confirm it through done.
		 */
		DialogListener lastDialog;
		/**
		 * Milliseconds returned by getCurTime; tests move it forward by hand.
		 */
		long time = 0;

		@Override
		public void showDialog(int type, DialogListener d, String title, String content, boolean needCanle, int contentFontStartX) {
			log.add("dialog " + title);
			lastDialog = d;
		}

		@Override
		public void showRewardBouns(RewardData[] items, String title, String content, boolean needCanle, DialogListener d) {
			log.add("reward " + title);
		}

		@Override
		public void showNewUnlockAch(Achievement ach) {
			log.add("ach " + ach.getName());
		}

		@Override
		public void showTipWidget(CTipWidget.Type tipType, String str, float delayShowTime, float lastTime) {
			log.add("tip " + str);
		}

		@Override
		public void updateUI() {
		}

		@Override
		public void gotoMoneyStore(boolean neddShowTip) {
			log.add("moneyStore");
		}

		@Override
		public void gotoBullionStore(boolean neddShowTip) {
			log.add("bullionStore");
		}

		@Override
		public void requestBuyBullion(int type, int num) {
			log.add("purchase " + type);
		}

		@Override
		public void updateGunLenAndGunIcon(int gun) {
		}

		@Override
		public long getCurTime() {
			return time;
		}
	}

	TestGame game;
	Army army;

	@Before
	public void newRole() {
		game = TestRole.newGame(TestGame::new);
		army = game.army;
		// Each test gets its own game and a role named "bob", which the save test expects to read
		// back.
		army.setName("bob");
	}

	@Test
	public void aNewRoleHasTheFreeGoods() {
		// Goods are looked up by (category, index). Category 0 holds guns and category 1 armour,
		// and index 0 of each is owned from the start.
		assertTrue(army.hasOwnGoods(0, 0));
		assertTrue(army.hasOwnGoods(1, 0));
		assertEquals(0, army.getCurEquipGunId());
		assertEquals(Army.initBulletNum, army.getLeftBulletNum());
		assertEquals(Army.initMufflerNum, army.getMufflerNum());
		assertEquals(Army.initLifeRecoverNum, army.getLifeRecoveryNum());
		army.init();
		army.onFire();
		army.fillMagazine();
		assertEquals(army.getMagazineSize(), army.getCurMagazineBulletNum());
		// Reserve bullets pay for a full magazine, then for one more round to refill the fired
		// shot: initBulletNum - 1 - magazine size.
		assertEquals(Army.initBulletNum - 1 - army.getMagazineSize(), army.getLeftBulletNum());
	}

	@Test
	public void expRaisesTheLevelThatUnlocksGoods() {
		Gun gun1 = (Gun) game.shopData.getGoods(0, 1);
		assertFalse(gun1.isUnLock(army));
		army.addExp(DataStr.lv_exp[0] + 50);
		// Exp 50 past the first threshold raises the level to 2 and carries the 50 over. Adding
		// lv_exp[1] - 50 then reaches level 3, where gun 1 is unlocked.
		assertEquals(2, army.upgradeLv());
		assertEquals(50, army.getExp());
		army.addExp(DataStr.lv_exp[1] - 50);
		assertEquals(3, army.upgradeLv());
		assertTrue(gun1.isUnLock(army));
	}

	@Test
	public void buyingAGunCostsItsPriceOrOpensTheStore() {
		Gun gun1 = (Gun) game.shopData.getGoods(0, 1);
		// Without enough money the sale fails, opens the money store and gives nothing.
		assertFalse(gun1.sell(army));
		assertTrue(game.log.contains("moneyStore"));
		assertFalse(army.hasOwnGoods(0, 1));
		Setting.settingData.money = (int) gun1.getPrice() + 10;
		assertTrue(gun1.sell(army));
		// Paying price + 10 leaves exactly 10.
		assertEquals(10, Setting.settingData.money);
		assertTrue(army.hasOwnGoods(0, 1));
	}

	@Test
	public void upgradingAPropertyCostsMoneyAndRaisesTheGun() {
		Gun gun0 = (Gun) game.shopData.getGoods(0, 0);
		army.updateShopGunProperty(gun0);
		float power = army.getAttackPower();
		int price = (int) gun0.getPropertyNextUpgradeMoney(ShopData.power);
		// The upgrade fails with the starting money. With exactly the price it succeeds, leaves 0
		// and moves level_power from 0 to 1.
		assertFalse(gun0.upgradeProperty(army, ShopData.power));
		Setting.settingData.money = price;
		assertTrue(gun0.upgradeProperty(army, ShopData.power));
		assertEquals(0, Setting.settingData.money);
		assertEquals(1, army.getGunData(0).level_power);
		assertTrue(army.getAttackPower() > power);
		// The gun's displayed power equals the army's attack power once the upgrade is applied.
		assertEquals(army.getAttackPower(), gun0.getPropertyCurValue(ShopData.power), 0);
	}

	@Test
	public void bullionBuysMoneyAndUnlocksArmourEarly() {
		// Goods 20, 0 cost bullion and pay getNum in money.
		CGoods money = game.shopData.getGoods(20, 0);
		Setting.settingData.bullion = (int) money.getPrice();
		assertTrue(money.sell(army));
		assertEquals(0, Setting.settingData.bullion);
		assertEquals((int) money.getNum(), Setting.settingData.money);

		CGoods armour = game.shopData.getGoods(1, 1);
		assertFalse(armour.isUnLock(army));
		Setting.settingData.bullion = (int) armour.getUnlockPrice();
		// askUnlockArmour only opens a dialog; the armour unlocks and the bullion is taken when
		// that dialog's done is pressed. The group's UI methods are emptied so nothing is drawn.
		army.askUnlockArmour(armour, new ArmourGroup(0, 0, 0, 0, armour, null) {
			@Override
			public void initUIs() {
			}

			@Override
			public void updateUI(COwner owner) {
			}
		});
		game.lastDialog.done();
		assertTrue(armour.isUnLock(army));
		assertEquals(0, Setting.settingData.bullion);
	}

	@Test
	public void armourAddsDefenseAndWears() {
		CGoods armour = game.shopData.getGoods(1, 1);
		// Exp of 100000 raises the role high enough for armour 1 to be for sale.
		army.addExp(100000);
		army.upgradeLv();
		Setting.settingData.money = (int) armour.getPrice();
		assertTrue(armour.sell(army));
		army.equipArmour(armour);
		// Defense is the level's entry in lv_defense plus the armour's value.
		assertEquals(DataStr.lv_defense[army.getLevel() - 1] + armour.getValue(), army.getDefense(), 0);
		army.attcked_tutorial();
		// After the tutorial hit, armourNeedMaintain(1) is true until 1000 money pays for
		// maintenance.
		assertTrue(army.armourNeedMaintain(1));
		Setting.settingData.money = 1000;
		assertTrue(army.maintainArmour(armour));
		assertFalse(army.armourNeedMaintain(1));
	}

	@Test
	public void theSavedTextReadsBackIntoTheSameArmy() {
		Gun gun1 = (Gun) game.shopData.getGoods(0, 1);
		army.addExp(100000);
		army.upgradeLv();
		Setting.settingData.money = 100000;
		gun1.sell(army);
		army.equipGun(gun1);
		army.updateShopGunProperty(gun1);
		gun1.upgradeProperty(army, ShopData.stability);
		army.addAssembleGunPart(6, 2, 5);
		army.useMuffler();
		// The three saved strings are enough to rebuild the army, and writing the rebuilt one must
		// give identical strings.
		String depot = army.getDepotDataStr();
		String base = army.getBaseDataStr();
		String equipment = army.getEquipmentDataStr();

		Army back = new Army(game, depot, base, equipment);
		assertEquals(depot, back.getDepotDataStr());
		assertEquals(base, back.getBaseDataStr());
		assertEquals(equipment, back.getEquipmentDataStr());
		assertEquals("bob", back.getName());
		assertEquals(1, back.getCurEquipGunId());
		assertEquals(army.getStability(), back.getStability(), 0);
		assertTrue(back.hasOwnAssmeblePart(6, 2));
		assertEquals(army.getMufflerNum(), back.getMufflerNum());
	}

	@Test
	public void achievementsAnnounceEachLevelOnceAndPayTheirReward() {
		// The reward icons are looked up in the atlases; empty ones stand in.
		TextureAtlasAsset empty = new TextureAtlasAsset("empty") {
			TextureAtlas atlas = new TextureAtlas();

			@Override
			public TextureAtlas getTextureAtlas() {
				return atlas;
			}
		};
		Resource2d.menuAsset = Resource2d.commonAsset = Resource2d.playAsset = empty;
		Achievement kills = game.achManager.getAch(0);
		for (int i = 0; i < 50; i++)
			army.checkNewUnlockAch_addTye(0, 1);
		assertEquals(1, kills.getLevel());
		assertEquals(1, game.log.stream().filter(s -> s.equals("ach " + kills.getName())).count());
		assertTrue(kills.isGetReward());
		assertTrue(game.achManager.isRewardAch());
		int money = Setting.settingData.money;
		int cash = kills.getRewardCash();
		RewardData[] rewards = kills.generateReward(army);
		kills.getRewardOver();
		// generateReward returns rewardBoxNums[0] + 1 items. getRewardOver pays the cash and
		// clears the reward flag. Progress then reads 50 of the next 300.
		assertEquals(kills.rewardBoxNums[0] + 1, rewards.length);
		assertEquals(money + cash, Setting.settingData.money);
		assertFalse(kills.isGetReward());
		assertEquals("50/300", kills.getPercentStr());

		String saved = game.achManager.getAchDataStr();
		// Rebuilding from the saved string keeps the counts, and id 11 has no achievement.
		AchievementManager back = new AchievementManager(saved);
		assertEquals(saved, back.getAchDataStr());
		assertEquals(50, back.getAchCurNum(0));
		assertNull(back.getAch(11));
	}

	@Test
	public void energyIsSpentAndComesBackOverTime() {
		final List<String> full = new ArrayList<String>();
		// The listener counts how often the energy becomes full.
		Energy energy = new Energy(new EnergyListener() {
			@Override
			public void full() {
				full.add("full");
			}
		}, game);
		assertTrue(energy.isFull());
		assertTrue(energy.use(5));
		// Spending 5 works. Spending maxEg with 5 missing fails, and getFullAdd reports the 5.
		assertFalse(energy.use(Energy.maxEg));
		assertEquals(5, energy.getFullAdd());
		// Just under resumeSpanTime returns nothing, and two more seconds return one point: maxEg
		// - 4.
		energy.update(Energy.resumeSpanTime - 1);
		assertEquals(Energy.maxEg - 5, Setting.settingData.egCur);
		energy.update(2);
		assertEquals(Energy.maxEg - 4, Setting.settingData.egCur);
		// An hour that passes between pause and resume refills the energy, and the full listener
		// fires once.
		energy.onPause();
		game.time += 3600 * 1000L;
		energy.onResume();
		assertTrue(energy.isFull());
		assertEquals(1, full.size());
		energy.use(10);
		// resumeEg refills at once after 10 is spent.
		energy.resumeEg();
		assertTrue(energy.isFull());
	}
}
