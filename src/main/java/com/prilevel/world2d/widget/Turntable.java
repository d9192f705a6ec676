/*
 * Draws and runs the lucky wheel. A click or onPlay uses up the turn through the panel, draws a
 * prize by weight and computes a clockwise end angle. act then eases the rotation there with
 * pow3Out. When the time is up it calls onRotateEnd, which tells the panel, pays through the Army
 * and saves. draw places the wheel and each sector's icon and label at the same rotation, so they
 * turn together. rotation is in degrees, counterclockwise positive as the batch draws it.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.CGoods;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.group.TurntablePanel;
import com.xs.common.CScreen;
import com.xs.common.CWidget;

/**
 * The lucky wheel. Its prizeNum sectors run clockwise from twelve o'clock, each showing its
 * prize. A spin uses up the turn (TurntablePanel.onPlayOver), turns the wheel clockwise for
 * spinDuration seconds, slowing down, and stops with the drawn prize's sector at the pointer
 * below the wheel; then the panel is told (boundStart) and the prize is paid to the army.
 */
public class Turntable extends CWidget {
	/**
	 * Per sector: goods type (ShopData.goodsType_*), goods id, number and the weight of its
	 * chance. Goods id -1 is the lottery-only goods (price type ShopData.pricetype_turntable)
	 * that the army does not own yet; when there is none it pays rareFallback instead.
	 */
	static final int[][] prizes = {
		{ ShopData.goodsType_money, 0, 500, 25 },
		{ ShopData.goodsType_props_bullet, 0, 20, 15 },
		{ ShopData.goodsType_bullion, 0, 2, 10 },
		{ ShopData.goodsType_props_lifeRecovery, 0, 2, 15 },
		{ ShopData.goodsType_money, 0, 1000, 12 },
		{ ShopData.goodsType_props_muffler, 0, 5, 12 },
		{ ShopData.goodsType_bullion, 0, 5, 5 },
		{ -1, -1, 1, 6 },
	};
	/**
	 * Paid when the rare sector comes up but every lottery-only weapon and armour is already
	 * owned.
	 */
	static final int[] rareFallback = { ShopData.goodsType_bullion, 0, 10 };
	static final int prizeNum = 8;
	/**
	 * 45 degrees per sector with eight prizes.
	 */
	static final float sectorAngle = 360f / prizeNum;
	/**
	 * Screen angle of the pointer, counterclockwise from three o'clock: straight below the hub.
	 */
	static final float pointerAngle = 270;
	static final float spinDuration = 4f;
	/**
	 * Whole turns added before the final part, so every spin turns between 5 and 6 times.
	 */
	static final int spinTurns = 5;

	public boolean isRotating = false;
	float rotation = 0;
	float startRotation;
	float endRotation;
	float time;
	/**
	 * Set by onPlay and read by onRotateEnd, so the prize is decided before the wheel moves.
	 */
	int prizeId;

	CScreen screen;
	TurntablePanel turntablePanel;
	TextureRegion wheel;
	TextureRegion[] prizeIcons = new TextureRegion[prizeNum];
	String[] prizeStrs = new String[prizeNum];
	Color oldColor = new Color();

	public Turntable(float x, float y, float width, float height, CScreen screen, TurntablePanel turntablePanel) {
		super(x, y, width, height);
		this.screen = screen;
		this.turntablePanel = turntablePanel;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		wheel = Resource2d.getTextureRegion("turntable/wheel");
		for (int i = 0; i < prizeNum; i++) {
			int[] prize = prizes[i];
			if (prize[0] == -1) {
				prizeIcons[i] = Resource2d.getTextureRegion("turntable/rare");
				prizeStrs[i] = "?";
			} else {
				prizeIcons[i] = Resource2d.getGoodsTextureRegion(prize[0], prize[1]);
				prizeStrs[i] = "x" + prize[2];
			}
		}
	}

	/**
	 * A tap on the wheel spins it too, while a turn is available.
	 */
	@Override
	public void initStates() {
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (Setting.settingData.canTurntabelPlay) {
					onPlay();
				}
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Starts a spin; a tap while the wheel still turns is ignored.
	 */
	public void onPlay() {
		if (isRotating) {
			return;
		}
		// The panel is told at the start, before any prize is known.
		turntablePanel.onPlayOver();
		prizeId = drawPrize();
		// The sector's centre sits at wheel angle 90 - (i + 0.5) * sectorAngle; it must end at the
		// pointer, a little off centre so the stops vary.
		float sectorCenter = 90 - (prizeId + 0.5f) * sectorAngle;
		// target is a wheel rotation that puts that centre at the pointer, moved by at most 0.35
		// of a sector (15.75 degrees, less than the half sector of 22.5) so it stays inside the
		// sector.
		float target = pointerAngle - sectorCenter + MathUtils.random(-0.35f, 0.35f) * sectorAngle;
		// Degrees still to turn clockwise, folded into 0..360 because Java's % keeps the sign.
		// E.g. prize 0, no jitter, rotation 0: centre 67.5, target 202.5, toTurn 157.5, end
		// -1957.5; the stop leaves rotation -157.5, and the centre shows at 67.5 - 157.5 = -90,
		// straight down.
		float toTurn = ((rotation - target) % 360 + 360) % 360;
		startRotation = rotation;
		endRotation = rotation - spinTurns * 360 - toTurn;
		time = 0;
		isRotating = true;
	}

	int drawPrize() {
		int all = 0;
		for (int i = 0; i < prizeNum; i++)
			all += prizes[i][3];
		// The weights sum to 100, so r is 0..99; each sector takes its weight off r until r drops
		// below 0. E.g. r 30 leaves 5 after sector 0 and -10 after sector 1, giving sector 1.
		int r = MathUtils.random(all - 1);
		for (int i = 0; i < prizeNum; i++) {
			r -= prizes[i][3];
			if (r < 0)
				return i;
		}
		return 0;
	}

	@Override
	public void act(float delta) {
		if (isRotating) {
			time += delta;
			if (time >= spinDuration) {
				// % keeps the sign, so rotation stays within one turn of 0 and the next spin
				// starts from a small angle.
				rotation = endRotation % 360;
				isRotating = false;
				onRotateEnd();
			} else {
				// pow3Out moves fast at first and slows near the end; rotation decreases, which
				// the batch draws as clockwise.
				rotation = startRotation + (endRotation - startRotation) * Interpolation.pow3Out.apply(time / spinDuration);
			}
		}
		super.act(delta);
	}

	/**
	 * Pays the prize of the sector at the pointer.
	 */
	void onRotateEnd() {
		// The panel is told before paying, and the army saves right after the reward.
		turntablePanel.boundStart();
		Army army = screen.game.army;
		int[] prize = prizes[prizeId];
		if (prize[0] == -1) {
			CGoods goods = getLotteryGoods(army);
			if (goods != null) {
				army.reward("Lottery", "You gain:", goods.getType(), goods.getId(), 1);
			} else {
				army.reward("Lottery", "You gain:", rareFallback[0], rareFallback[1], rareFallback[2]);
			}
		} else {
			army.reward("Lottery", "You gain:", prize[0], prize[1], prize[2]);
		}
		army.saveData();
	}

	/**
	 * The first weapon or armour sold only through the lottery that the army does not own yet.
	 */
	CGoods getLotteryGoods(Army army) {
		ShopData shopData = screen.game.shopData;
		for (CGoods g : shopData.weaponGoods) {
			// Weapons are searched before armour, each in the shop's list order.
			if (g.getPriceType() == ShopData.pricetype_turntable && !army.hasOwnGoods(g.getType(), g.getId()))
				return g;
		}
		for (CGoods g : shopData.armourGoods) {
			if (g.getPriceType() == ShopData.pricetype_turntable && !army.hasOwnGoods(g.getType(), g.getId()))
				return g;
		}
		return null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Color c = getColor();
		oldColor.set(batch.getColor());
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		// The wheel is a square of side 2r centred in the bounds, so a non-square widget keeps it
		// round.
		float r = Math.min(getWidth(), getHeight()) * 0.5f;
		float cx = getX() + getWidth() * 0.5f;
		float cy = getY() + getHeight() * 0.5f;
		if (wheel != null) {
			batch.draw(wheel, cx - r, cy - r, r, r, r * 2, r * 2, 1, 1, rotation);
		}
		BitmapFont font = Resource2d.font.getFont();
		float iconSize = r * 0.34f;
		for (int i = 0; i < prizeNum; i++) {
			// The same formula as onPlay's sector centre plus the current rotation, so each drawn
			// sector is where the payout expects it.
			float angle = 90 - (i + 0.5f) * sectorAngle + rotation;
			// Icons sit at 0.66 of the radius and text at 0.4; angle - 90 turns each icon so its
			// top points away from the hub.
			float ix = cx + r * 0.66f * MathUtils.cosDeg(angle);
			float iy = cy + r * 0.66f * MathUtils.sinDeg(angle);
			if (prizeIcons[i] != null) {
				batch.draw(prizeIcons[i], ix - iconSize * 0.5f, iy - iconSize * 0.5f, iconSize * 0.5f, iconSize * 0.5f,
						iconSize, iconSize, 1, 1, angle - 90);
			}
			float tx = cx + r * 0.4f * MathUtils.cosDeg(angle);
			float ty = cy + r * 0.4f * MathUtils.sinDeg(angle);
			BitmapFont.TextBounds bounds = font.getBounds(prizeStrs[i]);
			// Text is centred on its point using the font's bounds; BitmapFont takes y as the top
			// of the text, hence the added half height.
			font.draw(batch, prizeStrs[i], tx - bounds.width * 0.5f, ty + bounds.height * 0.5f);
		}
		batch.setColor(oldColor);
		super.draw(batch, parentAlpha);
	}
}
