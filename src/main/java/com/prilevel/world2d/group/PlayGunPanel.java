/*
 * A HUD block that draws its background texture under a gun icon and two text labels, and
 * refreshes them from the Army through updateUIView.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.xs.common.CGroup;

/**
 * Weapon info of the play HUD: the equipped gun, the bullets in the magazine and in reserve, and
 * the silencer's uses left.
 */
public class PlayGunPanel extends CGroup {
	TextureRegion bg;
	CImage gunIcon;
	LabelWidget bulletLabel;
	LabelWidget mufflerLabel;
	/**
	 * -1 forces the first updateUIView to load an icon, unless the army itself reports -1.
	 */
	int gunId = -1;

	public PlayGunPanel(int x, int y, int width, int height) {
		super(x, y, width, height);
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		bg = Resource2d.getTextureRegion("main/gun_info_bg");
		addActor(gunIcon = new CImage(0, 10, 110, 45, null));
		addActor(bulletLabel = new LabelWidget(175, 35, 100, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left));
		addActor(mufflerLabel = new LabelWidget(175, 10, 100, 20, Resource2d.numFont.getFont(),
				LabelWidget.DrawStyle.left));
	}

	@Override
	public void initStates() {
	}

	public void updateUIView(Army army) {
		int curGunId = army.getCurEquipGunId();
		// The icon texture is looked up only when the equipped gun changes; the two labels are
		// rewritten on every call.
		if (curGunId != gunId) {
			gunId = curGunId;
			gunIcon.setTextureRegion(Resource2d.getGoodsTextureRegion(ShopData.goodsType_weapon, gunId));
		}
		// For example, 5 bullets in the magazine and 30 in reserve shows "5/30".
		bulletLabel.update(army.getCurMagazineBulletNum() + "/" + army.getLeftBulletNum());
		mufflerLabel.update("" + army.getMufflerNum());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The background is drawn before super.draw, so the icon and labels land on top of it.
		if (bg != null) {
			batch.draw(bg, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}
}
