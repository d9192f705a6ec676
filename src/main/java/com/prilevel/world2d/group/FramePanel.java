/*
 * Shared screen frame with top and bottom frame images, a mirrored background, level and bullion
 * labels, a money widget, an energy panel, and back, store and add-money buttons. Textures come
 * from the "fr/" folder. initUIs is not called in this constructor. Every button click goes
 * through one listener keyed by id and is sent to onBack, onShop(weapon_shop) or onAddMoney.
 * onBack and onShop are empty here, so the behaviour comes from overriding them. draw() pushes the
 * current bullion value to its label every frame before painting the background and children.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.resource.Setting;
import com.prilevel.util.Print;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world2d.widget.LabelWidget.DrawStyle;
import com.prilevel.world2d.widget.MoneyWidget;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class FramePanel extends CGroup {

	CImage fr_up, fr_down;
	
	TextureRegion bg;
	public CScreen screen;

	public FramePanel(float x, float y, float width, float height,
			CScreen screen) {
		super(x, y, width, height);
		this.screen = screen;
	}

	public void initFr() {
		fr_up = new CImage(0, 420, Resource2d.getTextureRegion(getResourcePath("fr_up")));
		fr_down = new CImage(0, 0, Resource2d.getTextureRegion(getResourcePath("fr_down")));

		addActor(fr_up);
		addActor(fr_down);
	}
	
	@Override
	public void initUIs() {
		bg =  Resource2d.getTextureRegion(getResourcePath("bg"));
		// initExtends runs before the frame and labels are added, so anything it adds is drawn
		// beneath them.
		initExtends();
		initFr();
		addActor(levelInf = new LabelWidget(390, 445, 70, 20,
				Resource2d.numFont.getFont(), DrawStyle.mid));

		// moneyInf is not added to the group: its text is updated in updateLevelUI but not drawn
		// here, and the money display comes from moneyWidget at the same bounds.
		moneyInf = new LabelWidget(510, 445, 100, 20,
				Resource2d.numFont.getFont(), DrawStyle.mid);
		
		addActor(bullionInf = new LabelWidget(670, 445, 80, 20,
				Resource2d.numFont.getFont(), DrawStyle.mid));
		// Starts empty until updateLevelUI or the per-frame change call in draw() supplies the
		// bullion value.
		bullionInf.update("");
		
		addActor(moneyWidget = new MoneyWidget(510, 445, 100, 20,
				Resource2d.getTextureRegion(getResourcePath("money"))));

		
		// The back and plus buttons use one texture for both states; only the store button has a
		// separate pressed look.
		addBtn(11, 437, getResourcePath("back"), getResourcePath("back"), HitStyle.zoomSmall, backBtnId);
		addBtn(565, 5, getResourcePath("store"), getResourcePath("store_l"), HitStyle.zoomOriginal, shopBtnId);
		
		addBtn(754, 442, getResourcePath("plus"), getResourcePath("plus"), HitStyle.zoomSmall, addMoneyBtnId);

		addActor(energyPanel = new EnergyPanel(128, 443, 167, 244, screen.game.energy));		

	}
	
	/**
	 * Depends on addBtn having set storeBtn, so it must run after initUIs.
	 */
	public void hideFrameBottom() {
		fr_down.setVisible(false);
		storeBtn.setVisible(false);
	}
	
	public void hideLevelAndMoney() {
		levelInf.setVisible(false);
		moneyWidget.setVisible(false);
		addMoneyBtn.setVisible(false);
	}
	
	public void updateLevelUI(int gameLevel) {
		levelInf.update(gameLevel+"");
		moneyInf.update(Setting.settingData.money+"");
		bullionInf.update(Setting.settingData.bullion+"");
	}
	
	@Override
	public void draw(SpriteBatch batch, float delta) {
		// Pushes Setting's bullion value every frame, so the label follows changes without anyone
		// calling updateLevelUI.
		bullionInf.onChangeListener(Setting.settingData.bullion);
		drawBg(batch, delta);
		super.draw(batch, delta);
	}
	
	public void drawBg(SpriteBatch batch, float delta) {
		if(bg != null) {
			// The background is drawn twice at y + 70. The left copy is at x; the right copy is at
			// x + 400, flipped horizontally. Each is stretched 10 pixels taller than its region.
			batch.draw(bg.getTexture(), getX(), getY() + 70, bg.getRegionWidth(), bg.getRegionHeight() + 10, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), false, false);
			batch.draw(bg.getTexture(), getX()+ 400, getY() + 70, bg.getRegionWidth(), bg.getRegionHeight() + 10, bg.getRegionX(), bg.getRegionY(), bg.getRegionWidth(), bg.getRegionHeight(), true, false);
		}
	}

	CButton backBtn, storeBtn;
	
	EnergyPanel energyPanel;
	
	LabelWidget moneyInf, levelInf, bullionInf;
	
	MoneyWidget moneyWidget;
	
	CImage mask;
	
	/**
	 * Final compile-time constants, so they can serve as case labels in addBtn and setListener.
	 */
	final int backBtnId = 0;
	final int shopBtnId = 1;
	final int addMoneyBtnId = 2;

	final String resourcePrefix = "fr/";

	CButton addMoneyBtn;
	
	public void addBtn(float x, float y, String back_path, String front_path,
			HitStyle style, int id) {
		TextureRegion back = Resource2d.getTextureRegion(back_path);
		TextureRegion front = Resource2d.getTextureRegion(front_path);

		CButton btn = new CButton(x, y, null, back, front, style);
		// An id outside 0 to 2 sets no field, but the button still gets a listener and is added.
		switch (id) {
		case backBtnId:
			backBtn = btn;
			break;
			
		case shopBtnId:
			storeBtn = btn;
			break;
			
		case addMoneyBtnId:
			addMoneyBtn = btn;
			break;
			
		}

		setListener(btn, id);
		addActor(btn);
	}

	public void setListener(Actor actor, final int id) {
		actor.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Each button's id is fixed when the listener is created, so one listener class
				// serves all three buttons.
				switch (id) {
				case backBtnId:
					onBack();
					break;
					
				case shopBtnId:
					onShop(ShopPanel.weapon_shop);
					break;
					
				case addMoneyBtnId:
					onAddMoney();
					break;
				}

				super.clicked(event, x, y);
			}

		});
	}

	public void onBack() {

	}
	
	public void onShop(int tabIndex) {

	}

	public void onAddMoney() {
		// Only records that the bullion request came directly from this button; no purchase starts
		// here.
		Print.setRequestBullionFromState(Print.requestBullionFrom_direct);
	}
	
	public String getResourcePath(String p) {
		return "fr/" + p;
	}

	@Override
	public void initStates() {
		
	}
	
	public void initExtends() {
		
	}
	
}
