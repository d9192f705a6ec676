/*
 * Builds a modal energy shop on an 800 by 480 layout. It has a dimmed full-screen shade, a title
 * bar, nine-patch content and bottom areas with a done button, an enlarged EnergyPanel, and three
 * offer rows: a video reward, buy up to five, and buy to full. Dialog parts are placed through
 * setSize, which offsets each one by dialog_ox and dialog_oy from caculateOXY_new, so that call
 * must come before any sizing. Each act refreshes the two bullion prices when current energy
 * changes. A purchase spends bullion or, when short, hides the panel and opens the bullion store.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.VideoData;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.CNineImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.LabelButton;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.VideoGroup;
import com.xs.common.CButton;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class EnergyShopPanel extends CGroup {
	public String contentStr;
	public float content_width = 558;
	public float content_height = 330;
	public float content_topSpanY = 20;
	public float content_bottomSpanY = 30;
	public float bottomBg_height = 60;
	public float titleBg_height = 48;
	public float textStartX = 5;
	public float spanBtnX = 10;

	LabelWidget content;
	LabelWidget title;
	public String titleStr;
	public boolean showCancle;
	/**
	 * Bottom-left corner and size of the dialog, set by caculateOXY_new or caculateOXY. Every
	 * setSize call adds the corner.
	 */
	float dialog_ox;
	float dialog_oy;

	float dialog_w;

	float dialog_h;

	public EnergyShopPanel(float x, float y, float w, float h, CScreen screen) {
		super(x, y, w, h);
		// screen is stored before initUIs, because the content rows read screen.game for energy
		// and the video group.
		this.screen = screen;
		initUIs();
		initStates();
	}

	public void setBottomBgHeight(float f) {
		bottomBg_height = f;
	}

	public void setTitleBg_height(float f) {
		titleBg_height = f;
	}

	public void setContentSpanY(float top, float bottom) {
		content_topSpanY = top;
		content_bottomSpanY = bottom;
	}

	public void setContetnWidth(float w) {
		content_width = w;
	}

	@Override
	public void initUIs() {
		// Added at raw 0,0 rather than through setSize, so the 70% opaque shade covers the whole
		// 800 by 480 area behind the dialog.
		bg = new CImage(0, 0, 800, 480, Resource2d.getTextureRegion("sp/shadePiece"));
		bg.setStretch(true);
		bg.getColor().a = 0.7f;
		addActor(bg);
		addActor(titleBg = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "top_bar_bg"))));
		TextureRegion[] contentBgArr = new TextureRegion[9];
		for (int i = 0; i < contentBgArr.length; i++) {
			contentBgArr[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "fr" + i));
		}
		addActor(contentBg = new CNineImage(0, 0, 0, 0, contentBgArr, CNineImage.Style.nine));
		TextureRegion[] bottomBgArr = new TextureRegion[9];
		for (int i = 0; i < bottomBgArr.length; i++) {
			bottomBgArr[i] = Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "frb" + i));
		}
		addActor(bottomBg = new CNineImage(0, 0, 0, 0, bottomBgArr, CNineImage.Style.nine));
		addBtn(0, 0, Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn")), Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "btn_up")), Resource2d.getTextureRegion(getResourcePath(resourcePrefix, "ok")), CButton.HitStyle.zoomOriginal, doneBtnId);
		doneBtn.setY((bottomBg_height - doneBtn.getHeight()) * 0.5f);
		addActor(title = new LabelWidget(0, 0, content_width, content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid));
		title.update("Out of Energy");
		content = new LabelWidget(0, 0, content_width, content_height, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.wrap_mid);
		// Must come before the size calls below, which all add dialog_ox and dialog_oy. With the
		// default fields these are 121 and 21.
		caculateOXY_new();
		setTitleSize();
		setContentSize();
		setBottomSize();
		InitContnetUIs();
	}

	public float getTitleX() {
		if (title.isAlignmentCenter())
			return 0;
		return textStartX;
	}

	public float getContentX() {
		if (content.isAlignmentCenter()) {
			return 0;
		}
		return textStartX;
	}

	public void setTitleSize() {
		// The title sits above the bottom bar and the content: y = 60 + 330 = 390 from the dialog
		// origin, so 411 absolute with defaults.
		float y = bottomBg_height + content_height;
		setSize(title, getTitleX(), y, content_width, titleBg_height);
		setSize(titleBg, 0, y, content_width, titleBg_height);
	}

	public void setContentSize() {
		float y = bottomBg_height + content_height - content_topSpanY;
		// When the label is not centred, it is inset by textStartX on each side, for example 558 -
		// 2 * 5 = 548 wide.
		setSize(content, getContentX(), y, content_width - getContentX() * 2, content_height);
		setSize(contentBg, 0, bottomBg_height, content_width, content_height);
		contentBg.setDrawWH(content_width, content_height);
	}

	public void setBottomSize() {
		setSize(bottomBg, 0, 0, content_width, bottomBg_height);
		bottomBg.setDrawWH(content_width, bottomBg_height);
		// Centres the done button both ways inside the bottom bar.
		setSize(doneBtn, (content_width - doneBtn.getWidth()) * 0.5f, (bottomBg_height - doneBtn.getHeight()) * 0.5f, doneBtn.getWidth(), doneBtn.getHeight());
	}

	// Contnet UIs
	public static final int showPriceType_money = 0;
	public static final int showPriceType_bullion = 1;
	EnergyPanel energyPanel;
	VideoGroup videoGroup;

	void InitContnetUIs() {
		// The constructor position is overwritten by setSize on the next line, which puts the
		// panel at dialog_ox + 185, dialog_oy + 343. With defaults that is 306, 364.
		addActor(energyPanel = new EnergyPanel(128, 443,183,100, screen.game.energy));
		setSize(energyPanel, 185, 343,183,100);
		energyPanel.SetScaleS(1.5f);
		energyPanel.SetFontScale(0.7f);
		InitItems();
	}

	void InitItems() {
		// Rows use absolute positions built from the dialog origin directly, not setSize. With
		// defaults, x is 161 and y is 284, 198 and 112, spaced 86 apart, each strip 66 high.
		float startX = dialog_ox + 40;
		float startY = dialog_oy + 263;
		float span = 86;
		for (int i = 0; i < 3; i++) {
			InitItem(startX, startY - i * span, i);
		}
	}

	void InitItem(float x, float y, int type) {
		CImage strip = new CImage(x + 0, y + 0, 478, 66, Resource2d.getTextureRegion("sp/shadePiece"));
		strip.setStretch(true);
		addActor(strip);
		// Image
		TextureRegion energyIcon = Resource2d.getTextureRegion("fr/energy_icon" + type);
		addActor(new CImage(x + 0 + 40, y + 0 + 20, energyIcon));
		TextureRegion dsp = Resource2d.getTextureRegion("fr/energy_dsp" + type);
		addActor(new CImage(x + 0 + 40 + energyIcon.getRegionWidth() + 20, y + 0 + 20, dsp));
		// ACTION
		if (type == 0) {
			addActor(videoGroup = new VideoGroup(x + 0 + 300 + 20, y + 0 + 2, 160, 50, screen.game, VideoData.REWARDTYPE_ENERGY));
		} else if (type == 1) {
			buyEnergyBtn_5 = LabelButton.generateBtn(x + 0 + 300, y + 0 + 4, "fr/gold_btn_down", "fr/gold_btn_up", ExtendHitButton.HitStyle.zoomOriginal);
			buyEnergyBtn_5.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					EnergyShopPanel.this.OnBuyEnergy_5();
					super.clicked(event, x, y);
				}
			});
			// This text is replaced by UpdateUI_Price on the first act, while lastRecordEnegry
			// still holds its starting value.
			buyEnergyBtn_5.setLabel("9999", Resource2d.font.getFont(), 98, 40);
			addActor(buyEnergyBtn_5);
		} else if (type == 2) {
			buyEnergyBtn_Full = LabelButton.generateBtn(x + 0 + 300, y + 0 + 4, "fr/gold_btn_down", "fr/gold_btn_up", ExtendHitButton.HitStyle.zoomOriginal);
			buyEnergyBtn_Full.addListener(new ClickListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					return super.touchDown(event, x, y, pointer, button);
				}

				@Override
				public void clicked(InputEvent event, float x, float y) {
					EnergyShopPanel.this.OnBuyEnergy_Full();
					super.clicked(event, x, y);
				}
			});
			buyEnergyBtn_Full.setLabel("9999", Resource2d.font.getFont(), 98, 40);
			addActor(buyEnergyBtn_Full);
		}
	}

	void OnBuyEnergy_5() {
		int bullion_Need = GetPrice_Buy_5();
		// -1 means energy is already full, so nothing is bought.
		if (bullion_Need == -1)
			return;
		// The check only gates the purchase; the bullion is deducted here, directly from the
		// setting data.
		if (screen.game.army.checkEnoughBullion(bullion_Need)) {
			Setting.settingData.bullion -= bullion_Need;
			int addValue = screen.game.energy.getFullAdd();
			// Same clamp as GetPrice_Buy_5, so the amount added matches the price paid: a gap of 3
			// adds 3, and a gap of 12 adds 5.
			if (addValue >= 5)
				addValue = 5;
			screen.game.addEg(addValue);
			if (Setting.settingData.isBilling)
				Print.flurryLog_shop("shopInf_buyEg_payUser", "" + addValue);
			AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
		} else {
			// When bullion is short, the panel is hidden at once without the hide animation. The
			// bullion store then opens with this purchase recorded as the request source.
			setVisible(false);
			screen.game.army.gotoBullionStore(true);
			screen.game.hideFeatureView();
			Print.setRequestBullionFromState(Print.requestBullionFrom_buyEg);
		}
	}

	void OnBuyEnergy_Full() {
		int bullion_Need = GetPrice_Buy_Full();
		if (bullion_Need == -1)
			return;
		if (screen.game.army.checkEnoughBullion(bullion_Need)) {
			Setting.settingData.bullion -= bullion_Need;
			// Refills to full instead of adding a count. The price was taken from the gap before
			// this call.
			screen.game.energy.resumeEg();
			int addValue = screen.game.energy.getFullAdd();
			if (Setting.settingData.isBilling)
				Print.flurryLog_shop("shopInf_buyEg_payUser", "" + addValue);
			AudioProcess.playSound("data/audio/costMoney.ogg", 1f);
		} else {
			setVisible(false);
			screen.game.army.gotoBullionStore(true);
			screen.game.hideFeatureView();
			Print.setRequestBullionFromState(Print.requestBullionFrom_buyEg);
		}
	}

	// Drawables
	CNineImage contentBg;
	CNineImage bottomBg;
	CButton doneBtn;
	CImage bg;
	CImage titleBg;
	CScreen screen;

	@Override
	public String getResourcePath(String resourcePrefix, String realName) {
		return resourcePrefix + realName;
	}

	/**
	 * Although declared below its first use, this field is set by its initialiser before the
	 * constructor body runs. initUIs therefore sees "dg/", giving paths such as dg/top_bar_bg and
	 * dg/fr0 to dg/fr8.
	 */
	public String resourcePrefix = "dg/";

	public void addBtn(float x, float y, TextureRegion btnUp, TextureRegion btnDown, TextureRegion inside, CButton.HitStyle hitStyle, final int id) {
		// Only the done button is kept in a field; any other id just gets a listener.
		CButton btn = new CButton(x, y, btnUp, null, btnDown, inside, hitStyle);
		if (id == doneBtnId) {
			doneBtn = btn;
		}
		setListener(btn, id);
		addActor(btn);
	}

	final int doneBtnId = 0;
	final int cancleBtnId = 1;
	final int closeBtnId = 2;

	public void setListener(Actor btn, final int id) {
		btn.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Switching on these fields compiles because final ints with constant initialisers
				// are constant variables. cancleBtnId has no case, so such a button does nothing
				// beyond ClickListener's default.
				switch (id) {
				case doneBtnId:
					onDone();
					break;
				case closeBtnId:
					onClose();
					break;
				}
				super.clicked(event, x, y);
			}
		});
	}

	public void onDone() {
		// Brings back the feature view that show hid.
		hide(false);
		screen.game.showFeatureView();
	}

	public void onClose() {
		hide(false);
	}

	@Override
	public void initStates() {
		setTransform(true);
		// A centre origin with transform on makes the scale pulses in show and hide zoom around
		// the panel's middle.
		setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
	}

	LabelButton buyEnergyBtn_5;
	LabelButton buyEnergyBtn_Full;

	public void show() {
		setVisible(true);
		showAnimation();
		screen.game.hideFeatureView();
		UpdateUI_Video();
		Print.flurryLogEvent(Print.VIDEO_FREEENERGY, 0);
	}

	public void UpdateUI_Video() {
		// Needs InitItems to have built the type 0 row, which is what sets videoGroup.
		videoGroup.UpdateUI();
	}

	boolean isShowAnimation = false;

	public void showAnimation() {
		// A hide still running is dropped, or it would hide the panel again.
		clearActions();
		isHideAnimation = false;
		isShowAnimation = true;
		// Scale and alpha are reset because a cancelled hide may have left the panel faded to 0 or
		// mid-zoom. The pulse then goes to 1.05 and back over 0.2 s.
		setScale(1);
		getColor().a = 1;
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						isShowAnimation = false;
					}
				})));
		AudioProcess.playSound("data/audio/tipdlg.ogg", 1f);
	}

	void UpdateUI() {
	}

	int lastRecordEnegry = -1;

	void UpdateUI_Price() {
		// The -1 start makes the first act fill both buttons, unless egCur is itself -1. Later
		// acts redo the prices only when current energy has changed.
		if (lastRecordEnegry != Setting.settingData.egCur) {
			lastRecordEnegry = Setting.settingData.egCur;
		} else
			return;
		{
			int bullion_Need = GetPrice_Buy_5();
			if (bullion_Need == -1) {
				// With energy full, the button is disabled and shows a price of 0.
				buyEnergyBtn_5.setCanRespondClicked(false);
				buyEnergyBtn_5.UpdateLabel("0");
			} else {
				buyEnergyBtn_5.setCanRespondClicked(true);
				buyEnergyBtn_5.UpdateLabel(bullion_Need + "");
			}
		}
		{
			int bullion_Need = GetPrice_Buy_Full();
			if (bullion_Need == -1) {
				buyEnergyBtn_Full.setCanRespondClicked(false);
				buyEnergyBtn_Full.UpdateLabel("0");
			} else {
				buyEnergyBtn_Full.setCanRespondClicked(true);
				buyEnergyBtn_Full.UpdateLabel(bullion_Need + "");
			}
		}
	}

	int GetPrice_Buy_5() {
		int addMaxValue = screen.game.energy.getFullAdd();
		if (addMaxValue <= 0)
			return -1;
		// Caps the amount at 5: a gap of 3 is priced for 3, and a gap of 12 for 5.
		int addValue = addMaxValue >= 5 ? 5 : addMaxValue;
		return screen.game.energy.getEgMoney(addValue);
	}

	int GetPrice_Buy_Full() {
		int addValue = screen.game.energy.getFullAdd();
		if (addValue <= 0)
			return -1;
		return screen.game.energy.getEgMoney(addValue);
	}

	public void caculateOXY_new() {
		float rightW = dialog_w = content_width;
		// With defaults the height is 330 + 60 + 48 = 438, so dialog_oy = 240 - 219 = 21 and
		// dialog_ox = 400 - 279 = 121, centring the dialog on 800 by 480.
		float rightH = dialog_h = content_height + bottomBg_height
				+ titleBg_height;
		dialog_ox = 400 - rightW * 0.5f;
		dialog_oy = 240 - rightH * 0.5f;
	}
	public void caculateOXY() {
		float rightW = dialog_w = content_width;
		// Leaves out the title bar: a height of 330 + 60 = 390 gives dialog_oy 45.
		float rightH = dialog_h = content_height + bottomBg_height;
		dialog_ox = 400 - rightW * 0.5f;
		dialog_oy = 240 - rightH * 0.5f;
	}

	public void setSize(Actor item, float x, float y, float w, float h) {
		// x and y are relative to the dialog origin; width and height are used as given.
		item.setX(dialog_ox + x);
		item.setY(dialog_oy + y);
		item.setWidth(w);
		item.setHeight(h);
	}

	boolean isHideAnimation = false;

	@Override
	public void hide(boolean isDelay) {
		// A second hide while one is running drops the first, so only one final runnable fires.
		if (isHideAnimation)
			clearActions();
		isHideAnimation = true;
		setScale(1);
		getColor().a = 1;
		// Pulses to 1.05 in 0.1 s, then shrinks back while fading to alpha 0 over another 0.1 s.
		// Only after that is the panel made invisible and the flag cleared.
		addAction(Actions.sequence(Actions.scaleTo(1.05f, 1.05f, 0.1f),
				Actions.parallel(Actions.scaleTo(1, 1, 0.1f),
						Actions.alpha(0, 0.1f)), Actions.run(new Runnable() {
					@Override
					public void run() {
						setVisible(false);
						isHideAnimation = false;
					}
				})));
	}

	@Override
	public void act(float delta) {
		// Prices are checked before the children act, so the buttons' enabled state is current
		// this frame.
		UpdateUI_Price();
		super.act(delta);
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return super.hit(x, y, touchable);
	}

	Color oldColor = new Color();

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch colour is copied into a reused field, so nothing is allocated per frame. It is
		// restored after the children draw, so the group tint does not reach later actors.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
