/*
 * Shows the player's money beside an icon. act polls Setting.settingData.money every frame and, on
 * a change, restarts a linear roll from the amount currently on screen. draw turns the rolling
 * value into text only when its whole part changes.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.DrawStringUtil;
import com.xs.common.CWidget;

/**
 * The player's money: the icon at the left of the box and the amount centred in the rest. The
 * amount follows Setting.settingData.money, counting to a new value over rollDuration seconds.
 */
public class MoneyWidget extends CWidget {
	static final float rollDuration = 0.5f;

	TextureRegion icon;
	int money;
	float shownMoney;
	float fromMoney;
	float time;
	/**
	 * -1 never equals a shown amount of 0 or more, so the first draw always builds the text.
	 */
	int shownInt = -1;
	String moneyStr = "";

	public MoneyWidget(float x, float y, float width, float height, TextureRegion icon) {
		super(x, y, width, height);
		this.icon = icon;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
		setTouchable(Touchable.disabled);
		if (Setting.settingData != null) {
			money = Setting.settingData.money;
			shownMoney = fromMoney = money;
		}
		time = rollDuration;
	}

	@Override
	public void act(float delta) {
		if (Setting.settingData != null && Setting.settingData.money != money) {
			money = Setting.settingData.money;
			fromMoney = shownMoney;
			time = 0;
		}
		if (time < rollDuration) {
			time += delta;
			// Linear roll; e.g. from 100 to 300, 0.25 s in shows 100 + 200 * 0.25 / 0.5 = 200. A
			// change in mid-roll starts from the value on screen, so the number never jumps back.
			shownMoney = time >= rollDuration ? money : fromMoney + (money - fromMoney) * time / rollDuration;
		} else {
			shownMoney = money;
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float iconW = 0;
		if (icon != null) {
			iconW = icon.getRegionWidth();
			batch.draw(icon, getX(), getY() + (getHeight() - icon.getRegionHeight()) * 0.5f);
		}
		// The string is rebuilt only when the truncated amount changes, not on every frame.
		if ((int) shownMoney != shownInt) {
			shownInt = (int) shownMoney;
			moneyStr = "" + shownInt;
		}
		BitmapFont font = Resource2d.numFont.getFont();
		DrawStringUtil.drawString_mid(font, batch, getX() + iconW, getY(), getWidth() - iconW, getHeight(), moneyStr);
		super.draw(batch, parentAlpha);
	}
}
