/*
 * Drives the role page and the gun assembled from parts on a game built by ShopPanelTest.game.
 * Every request the game makes of the screen lands in ShopPanelTest.Screen's log, and the
 * assertions count and index its entries. start gives each test a fresh game whose role is named
 * "B". The tests then tap widgets with TurntablePanelTest.tap and read back labels, Setting money
 * and the army's state.
 */
package com.prilevel.world2d.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.DataStr;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.Gun;
import com.prilevel.world2d.ShopData;

import device.ShadowAndroidGraphics;

/**
 * The role page (level, exp, attributes and the breath-hold skill, whose upgrade is paid or sends
 * to the money store) and the gun assembled from parts, through RolePanel, GunAssemblePanel and
 * the shop's gun 6; no gdx natives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android.",
		qualifiers = "w800dp-h480dp-land-mdpi")
public class RolePanelTest {
	/**
	 * Skill id passed to the army's skill calls. The assertions on slot 0 of the role page's skill
	 * widgets assume that slot shows this skill.
	 */
	static final int breathHold = 10;

	/**
	 * Made the game's current screen by game(screen), so store openings, tips and rewards are
	 * recorded in its log.
	 */
	ShopPanelTest.Screen screen = new ShopPanelTest.Screen();
	ArmySniperGame game;
	Army army;

	@Before
	public void start() throws Exception {
		game = ShopPanelTest.game(screen);
		army = game.army;
		// The name that propertyValue[0] must show.
		army.setName("B");
	}

	@Test
	public void theRolePageShowsTheArmyAndASkillUpgradeIsPaidOrSendsToTheMoneyStore() {
		RolePanel role = new RolePanel(0, 0, 800, 480, screen);
		role.show(army);
		assertEquals("B", role.propertyValue[0].getLabelStr().toString());
		// A new role has 0 exp, shown over the first level's requirement.
		assertEquals("0/" + DataStr.lv_exp[0], role.propertyValue[4].getLabelStr().toString());
		assertEquals("1", role.levelInf.getLabelStr().toString());
		int price = (int) army.getUpgradeSkillPirce(breathHold);
		assertEquals("" + price, role.skillUpgradeCash[0].getLabelStr().toString());
		// The value after one upgrade, read before upgrading so it can be compared with the
		// current value once the upgrade is paid.
		String next = role.skillVaule_upgrade[0].getLabelStr().toString();

		// With too little money the tap opens the money store and hides the page, and the skill
		// level stays 0.
		TurntablePanelTest.tap(role.skillUpgradeBtn[0]);
		assertEquals("[moneyStore]", screen.log.toString());
		assertFalse(role.isVisible());
		assertEquals(0, army.getSkillLevel(breathHold));

		// Exactly the price, so a paid upgrade leaves 0. show is called again because the previous
		// tap hid the page.
		Setting.settingData.money = price;
		role.show(army);
		TurntablePanelTest.tap(role.skillUpgradeBtn[0]);
		assertEquals(1, army.getSkillLevel(breathHold));
		assertEquals(0, Setting.settingData.money);
		assertEquals(next, role.skillValue[0].getLabelStr().toString());
		// The paid upgrade adds nothing to the log, so the money-store entry is still the only
		// one.
		assertEquals(1, screen.log.size());

		// Worked case: exp of lv_exp[0] + 5 passes the first level's requirement, and upgradeLv
		// keeps the 5 left over, shown as 5/lv_exp[1] at level 2.
		army.addExp(DataStr.lv_exp[0] + 5);
		army.upgradeLv();
		role.show(army);
		assertEquals("2", role.levelInf.getLabelStr().toString());
		assertEquals("5/" + DataStr.lv_exp[1], role.propertyValue[4].getLabelStr().toString());
	}

	@Test
	public void theGoldenGunShowsItsHeldPartsAndIsAssembledOnlyFromAllFive() {
		// A 510x151 panel over the parts of gun ShopData.assembleGunId. updateUI returns false
		// while parts are missing and true at the end, once all are held and the gun is owned.
		GunAssemblePanel parts = new GunAssemblePanel(0, 0, 510, 151, game.shopData.gunParts, ShopData.assembleGunId);
		assertFalse(parts.updateUI(army));
		// A part not held has no background.
		assertNull(parts.partsImage[0].getBg());
		TurntablePanelTest.tap(parts.partsImage[0]);
		// Tapping a missing part shows a tip with that part's getFromDsp text.
		assertEquals("[tip " + game.shopData.gunParts.get(0).getFromDsp() + "]", screen.log.toString());

		// Part 0 is held now: its image gets a background, part 1 still has none, and a tap on a
		// held part adds nothing to the log.
		army.addAssembleGunPart(ShopData.assembleGunId, 0, ShopData.assembleGunPartNum);
		parts.updateUI(army);
		assertNotNull(parts.partsImage[0].getBg());
		assertNull(parts.partsImage[1].getBg());
		TurntablePanelTest.tap(parts.partsImage[0]);
		assertEquals(1, screen.log.size());

		// sell is how the gun is obtained. With parts missing it returns false and shows the
		// how-to-obtain tip as log entry 1.
		Gun golden = (Gun) game.shopData.getGoods(ShopData.goodsType_weapon, ShopData.assembleGunId);
		assertFalse(golden.sell(army));
		assertTrue(screen.log.get(1).startsWith("tip To obtain The Excalibur"));

		// Adds parts 1 to assembleGunPartNum - 1; together with part 0 from above, this completes
		// the set.
		for (int i = 1; i < ShopData.assembleGunPartNum; i++) {
			army.addAssembleGunPart(ShopData.assembleGunId, i, ShopData.assembleGunPartNum);
		}
		assertTrue(golden.sell(army));
		assertEquals("reward The Excalibur Assembled", screen.log.get(2));
		assertTrue(army.hasOwnGoods(ShopData.goodsType_weapon, ShopData.assembleGunId));
		assertTrue(parts.updateUI(army));
	}
}
