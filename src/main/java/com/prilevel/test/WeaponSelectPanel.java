/*
 * Builds the weapon selection screen as a scene2d group. It holds a coin display, two mirrored
 * divider lines, a gun carousel panel, a gun info panel and six buttons. Each button's click is
 * forwarded to the carousel, to the info panel, or to the MenuScreen for back and start. draw()
 * paints an optional background tinted by the group's color before the children, then restores the
 * batch color. show() fades the group in from low alpha.
 */
package com.prilevel.test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.ExtendHitButton;
import com.prilevel.world2d.widget.GunWidget;
import com.prilevel.world2d.widget.LabelButton;
import com.prilevel.world2d.widget.LevelCoin;
import com.xs.common.CGroup;

public class WeaponSelectPanel extends CGroup {
	
	LevelCoin levelCoin ; 
	CImage lineLeft, lineRight ; 
	GunPanel gunPanel ; 
	GunInfPanel gunInfPanel ; 
	ExtendHitButton backBtn, startBtn, shopBtn, forwardBtn, backwardBtn ; 
	LabelButton buyBtn ; 
	TextureRegion bg ; 
	CImage gunName ; 
	Color oldColor = new Color() ; 
	
	GunWidget gunWidget ; 
	
	MenuScreen menuScreen ;
	
	/**
	 * menuScreen is assigned after initUIs. The back and start handlers read it only when clicked,
	 * so nothing in initUIs may call them.
	 */
	public WeaponSelectPanel(float x, float y, float width, float height, MenuScreen menuScreen) {
		super(x, y, width, height);
		initUIs();
		initStates();
		this.menuScreen = menuScreen ; 
	}

	@Override
	public void initUIs() {
		
		bg = Resource2d.getTextureRegion("");

		levelCoin = new LevelCoin(495, 425, 305, 40) ; 
		addActor(levelCoin) ; 
		
		lineLeft = new CImage(0, 190, Resource2d.getTextureRegion("cspanline"));
		addActor(lineLeft) ; 
		
		lineRight = new CImage(400, 190, Resource2d.getTextureRegion("cspanline"));
		// Mirrored horizontally so the two divider lines face each other across the panel.
		lineRight.setFlip(true, false);
		addActor(lineRight) ;
		
		addActor(gunName = new CImage(266, 172, Resource2d.getTextureRegion("cgunname"))) ; 
		
		gunPanel = new GunPanel(105, 230, 590, 166) ; 
		addActor(gunPanel) ; 
		
		gunInfPanel = new GunInfPanel(26, 15, 387, 149) ; 
		addActor(gunInfPanel) ; 
		
		( backBtn = ExtendHitButton.generateBtn(0,  425, "cback_btn", ExtendHitButton.HitStyle.zoomBig) ).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onBack() ; 
				super.clicked(event, x, y);
			}
		}) ; 
		addActor(backBtn) ;
		
		( startBtn = ExtendHitButton.generateBtn(423, 15, "cstart_btn", ExtendHitButton.HitStyle.zoomSmall) ).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			// This has no annotation but still overrides ClickListener.clicked, because its
			// signature matches.
			public void clicked(InputEvent event, float x, float y) {
				onStart() ; 
				super.clicked(event, x, y);
			}
		}) ; 
		addActor(startBtn) ;
		
		shopBtn = ExtendHitButton.generateBtn(605,  94, "cshop_btn", ExtendHitButton.HitStyle.zoomSmall) ; 
		shopBtn.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				onShop() ; 
				super.clicked(event, x, y);
			}
		}) ; 
		addActor(shopBtn) ;
		
		( forwardBtn = ExtendHitButton.generateBtn(704, 240, "forward_btn", ExtendHitButton.HitStyle.zoomSmall)).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				onForward() ; 
				super.clicked(event, x, y);
			}
		}) ; 
		addActor(forwardBtn) ;
		
		( backwardBtn = ExtendHitButton.generateBtn(8, 240, "forward_btn", ExtendHitButton.HitStyle.zoomSmall)).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			public void clicked(InputEvent event, float x, float y) {
				onBackward() ; 
				super.clicked(event, x, y);
			}
		}) ; 
		// The backward button reuses the forward texture, flipped horizontally to point the other
		// way.
		backwardBtn.setFlip(true, false);
		addActor(backwardBtn) ;
		
		(buyBtn = LabelButton.generateBtn(423, 94, "cbuy_btn", ExtendHitButton.HitStyle.zoomSmall)).addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			
			
			public void clicked(InputEvent event, float x, float y) {
				
				// The buy button routes to onUpgrade, which asks the info panel to upgrade the
				// shown gun.
				onUpgrade() ; 
				
				super.clicked(event, x, y);
			}
		}) ;
		buyBtn.setLabel("9999", Resource2d.font.getFont(), 66, 30);
		addActor(buyBtn) ;
	}

	public void onBuy() {
		
		
	}
	
	public void onUpgrade() {
		
		gunInfPanel.upgrade() ; 
		
	}

	public void onForward() {

		// Carousel paging is handled entirely by gunPanel. This panel keeps no selection index of
		// its own.
		gunPanel.onForward() ; 
	}

	public void onBackward() {

		gunPanel.onBackward() ; 
	}
	
	public void onBack(){
		// Back-key handling is delegated to the menu screen, which decides where to go next.
		menuScreen.on_backKey() ; 
	}
	
	public void onStart() {
		menuScreen.startGame();
	}
	
	public void onShop(){
		
	}

	@Override
	public void initStates() {

	}
	
	public void selectGun(int gunIndex) {
		// Updates only the info panel. The carousel's position is not changed here.
		gunInfPanel.showGun(gunIndex) ; 
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		// Saves the batch color because the next line tints the batch with this group's color,
		// including the alpha animated by show(). Restoring it afterwards keeps that tint off
		// later siblings.
		oldColor.set(batch.getColor()); 
		batch.setColor(getColor() );
		
		if (bg != null) {
			// Drawn at the group's origin at its natural size, underneath every child.
			batch.draw(bg, getX(), getY());
		}
		
		super.draw(batch, parentAlpha);

		batch.setColor(oldColor);
	}

	public void show() {
		setVisible(true);
		
		// Starts at 0.2 alpha and rises linearly to 1 over 0.6 s. Repeated calls restart the fade
		// from 0.2.
		getColor().a = 0.2f ; 
		addAction(Actions.sequence(Actions.alpha(1.0f, 0.6f, Interpolation.linear)))  ;
	}

	@Override
	public void hide(boolean animated) {
		// The animated flag is ignored, and the panel hides at once.
		setVisible(false);
	}
}
