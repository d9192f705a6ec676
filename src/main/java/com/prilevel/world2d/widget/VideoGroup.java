/*
 * Builds a reward-video offer: a full-size CButton with the reward's icon and a "+amount" label on
 * top of it. The type picks the icon and the amount, and a click hands the type to
 * ArmySniperGame.playVideoAd. UpdateUI sets the group's alpha from whether the game has a video
 * ready, and it runs only when called.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.ShopData;
import com.prilevel.world2d.VideoData;
import com.xs.common.CButton;
import com.xs.common.CGroup;

/**
 * Reward-video offer: a button with the reward's icon and amount. type is a VideoData reward type
 * (bullion, free slot or energy); a click asks the game to play a reward video of that type, and
 * the game pays through VideoData when the video has played to its end.
 */
public class VideoGroup extends CGroup {
	ArmySniperGame game;
	int type;
	CButton videoBtn;
	CImage icon;
	LabelWidget num;

	public VideoGroup(float x, float y, float width, float height, ArmySniperGame game, int type) {
		super(x, y, width, height);
		this.game = game;
		this.type = type;
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		TextureRegion up = Resource2d.getTextureRegion("fr/video_btn");
		TextureRegion down = Resource2d.getTextureRegion("fr/video_btn_l");
		addActor(videoBtn = new CButton(0, 0, null, up, down, CButton.HitStyle.zoomOriginal));
		videoBtn.setWH(getWidth(), getHeight());

		TextureRegion iconTex;
		int rewardNum;
		switch (type) {
		case VideoData.REWARDTYPE_FREESLOT:
			iconTex = Resource2d.getTextureRegion("fr/slot_reward");
			rewardNum = 1;
			break;
		case VideoData.REWARDTYPE_ENERGY:
			iconTex = Resource2d.getTextureRegion("fr/energy_icon0");
			rewardNum = VideoData.REWARDE_ENERGY;
			break;
		// Any type other than free slot and energy shows the bullion icon and amount.
		default:
			iconTex = Resource2d.getGoodsTextureRegion(ShopData.goodsType_bullion, 0);
			rewardNum = VideoData.REWARD_BULLION;
			break;
		}
		// The icon is fitted into a square at the left, the amount is centred in the rest.
		float iconSize = getHeight() - 10;
		addActor(icon = new CImage(5, 5, iconSize, iconSize, iconTex));
		icon.setStretch(true);
		// The icon takes no touches, so taps on it fall through to the button below.
		icon.setTouchable(Touchable.disabled);
		addActor(num = new LabelWidget(iconSize + 10, 0, getWidth() - iconSize - 15, getHeight(),
				Resource2d.font.getFont(), LabelWidget.DrawStyle.mid));
		num.update("+" + rewardNum);
	}

	@Override
	public void initStates() {
		videoBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playVideoAd(type);
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Shows whether a video is ready now: full strength when it is, faded when the game would
	 * first have to wait for one.
	 */
	public void UpdateUI() {
		getColor().a = game.isVideoADReady() ? 1f : 0.6f;
	}
}
