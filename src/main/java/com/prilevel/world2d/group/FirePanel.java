/*
 * Fire control for gameplay. draw() paints the gun frame, the current magazine bullets and an
 * 11-frame firing animation straight onto the batch, then lets the child fire button draw on top.
 * A click runs onFire, which asks the Army to shoot. On success it spends a magazine bullet, plays
 * the animation, shakes the gun lens and refreshes the info panel, then either starts the cooldown
 * at the army's attack rate or begins a reload once the magazine is empty. When no bullets are
 * left at all, it opens the shop and checks for a reload when the shop closes.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.AudioProcess;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.BulletMagazine;
import com.prilevel.world2d.widget.CircularProgress;
import com.prilevel.world2d.widget.PropButton;
import com.xs.common.CGroup;

public class FirePanel extends CGroup {

	TextureRegion bg, bgFr_left, bgFr_bottom, bgFr_right, bg_right;
	BulletMagazine bulletMagazie;

	PropButton fireBtn;

	float animationDuration = .07f;
	/**
	 * Frames main/gunAn1 to main/gunAn11; index 0 is also drawn while idle.
	 */
	TextureRegion[] animationTexs = new TextureRegion[11];

	/**
	 * Animation state: time collects delta until the frame duration passes, and curAnimationIndex
	 * is the frame drawn by drawAnimaiton.
	 */
	boolean startAnimation = false;
	float time = 0;
	int curAnimationIndex = 0;

	PlayPanel playPanel;

	public FirePanel(float x, float y, float w, float h, PlayPanel playPanel) {
		this.playPanel = playPanel;

		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);

		initUIs();
		initStates();
		// Starts hidden; nothing in this class makes it visible again.
		setVisible(false);
	}

	@Override
	public void initUIs() {
		for (int i = 0; i < animationTexs.length; i++) {
			animationTexs[i] = Resource2d.getTextureRegion("main/gunAn" + (i + 1));
		}
		bg = Resource2d.getTextureRegion("main/gun_bullet_bg");

		bgFr_left = Resource2d.getTextureRegion("main/gun_bg_frl");
		bgFr_bottom = Resource2d.getTextureRegion("main/gun_bg_frb");
		bgFr_right = Resource2d.getTextureRegion("main/gun_bg_frr");
		bg_right = Resource2d.getTextureRegion("main/gun_bg_r");

		TextureRegion btnTr = Resource2d.getTextureRegion("main/gun_btn");

		float btnW = btnTr.getRegionWidth();
		float btnH = btnTr.getRegionHeight();

		fireBtn = new PropButton(84, 30, btnW, btnH, btnTr);
		fireBtn.setExtend(80, 0, 0, 0);
		fireBtn.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Stops the touch from reaching parent actors, so a tap on the fire button does
				// not also count as a touch on the play area behind it.
				event.stop();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				onFire();
				super.clicked(event, x, y);
			}

		});
		addActor(fireBtn);

		TextureRegion reload_bg = Resource2d.getTextureRegion("main/reload_bg");

		CircularProgress cp_reload = new CircularProgress(btnW / 2, btnH / 2,
				btnW / 2, btnH / 2 - 1, null, null, reload_bg,
				CircularProgress.Type.Down);
		// The circular progress is centred on the button and serves as its cooldown display.
		fireBtn.setCoolDownProgress(cp_reload);

		bulletMagazie = new BulletMagazine(8, 25);
	}

	@Override
	public void draw(SpriteBatch batch, float delta) {
		// Drawing order matters. The bullet background goes first, placed just above the bottom
		// frame strip, then bullets, frame and animation, and finally the child button on top.
		batch.draw(bg, getX() + 8, getY() + 30 + bgFr_bottom.getRegionHeight());

		bulletMagazie.drawBullet(batch, delta, getX(), getY(),
				playPanel.screen.getArmy().getCurMagazineBulletNum());
		drawFr(batch, delta);
		drawAnimaiton(batch, delta);

		super.draw(batch, delta);
	}

	@Override
	public void act(float delta) {
		updateAnimaiton(delta);
		bulletMagazie.act(delta);
		super.act(delta);
	}

	public void drawFr(SpriteBatch batch, float delta) {
		batch.draw(bgFr_left, getX() + 0, getY() + 30);
		batch.draw(bgFr_bottom, getX() + bgFr_left.getRegionWidth(), getY()
				+ 30);
		// The right frame piece is stacked directly below bg_right, and both end at y + 130.
		batch.draw(bgFr_right, getX() + 81, getY() + 130 - bg_right.getRegionHeight()
				- bgFr_right.getRegionHeight());
		batch.draw(bg_right, getX() + 81, getY() + 130 - bg_right.getRegionHeight());
	}

	public void drawAnimaiton(SpriteBatch batch, float delta) {
		batch.draw(animationTexs[curAnimationIndex], getX() + 0, getY() + 126);
	}

	public void updateAnimaiton(float delta) {
		if (startAnimation) {
			time += delta;

			// Worked example: with duration 0.07 at 60 fps (delta about 0.0167), time passes 0.07
			// on the fifth tick, so each frame lasts about 5 ticks. Resetting time to 0 drops the
			// leftover. After index 10 the index returns to 0 and the animation stops.
			if (time > animationDuration) {
				curAnimationIndex++;
				time = 0;
			}
			if (curAnimationIndex > animationTexs.length - 1) {
				curAnimationIndex = 0;
				startAnimation = false;
			}
		}

	}

	public void startAnimation() {
		time = 0;
		startAnimation = true;
		curAnimationIndex = 0;
	}

	@Override
	public void initStates() {
	}

	/**
	 * Created once and reused, so each shot's delayed sound adds no new Runnable.
	 */
	Runnable playSound = new Runnable() {

		@Override
		public void run() {
			AudioProcess.playSound("data/audio/bulletOnBg.ogg", 1f);
		}
	};

	public void onFire() {
		if (fireBtn.isCoolDown())
			return;

		boolean isFireTutorial = playPanel.screen.getTutorialPanel().isPlayTutorial_fire();

		final Army army = playPanel.screen.getArmy();
		// An onFire() result of -1 means the shot was refused, unless the fire tutorial is
		// running, in which case the shot effects play anyway. Only an empty reserve opens the
		// shop; its back listener runs the reload check and then clears itself so it fires just
		// once.
		if (army.onFire() == -1 && !isFireTutorial) {
			if (army.getLeftBulletNum() < 1) {
				playPanel.screen.showTipWidget(CTipWidget.Type.bottom_apha,
						"Out of bullet, you have to purchase.", 20, 1);
				army.onShop(ShopPanel.powerUp_shop, 0);
				final ShopPanel shopPanel = playPanel.screen.getShopPanel();
				shopPanel.setResponListener(new ShopListener() {
					
					@Override
					public void back() {
						checkFillingMagazine(army);
						shopPanel.setResponListener(null);
					}
				});
			}
			// A refused shot with bullets still in reserve returns here without starting cooldown
			// or reload.
			return;
		}
		bulletMagazie.useBullet();
		startAnimation();
		playPanel.screen.fire();
		playPanel.gunLen.shake(playPanel.screen.getArmy());
		playPanel.screen.updateInfPanel_gunBulletNum(army);

		// A magazine that still has bullets gates the next shot by attack rate; an empty one goes
		// straight to the reload check instead of a cooldown.
		if (army.getCurMagazineBulletNum() > 0) {
			fireBtn.coolDown(army.getAttackRate());
		} else {
			checkFillingMagazine(army);
		}

		// The sequence holds a single delayed step, so the sound plays 0.5 seconds after each
		// successful shot.
		addAction(Actions.sequence(Actions.delay(.5f,
				Actions.run(playSound))));

	}

	public void fillingMagazineAnimation(Army army) {
		// The guard keeps repeated calls during a reload from restarting it or replaying the
		// reload sound.
		if (!army.isFillMagazining()) {
			playPanel.screen.magazineReload(army);

			army.startFillMagazine();
			AudioProcess.playSound("data/audio/reloadBullet2.ogg",
					1f);
		}

	}

	public void checkFillingMagazine(Army army) {
		// Acts only when the magazine is empty: with no reserve it shows a tip, otherwise it
		// starts the reload.
		if (army.getCurMagazineBulletNum() < 1) {

			if (army.getLeftBulletNum() < 1) {
				playPanel.screen.showTipWidget(CTipWidget.Type.bottom_apha,
						"Not enough bullet, please buy !", 20, 1);
			} else {
				fillingMagazineAnimation(army);
			}
		}
	}

	public void init() {
		// Resets the magazine display and the fire button, including any running cooldown state
		// they hold.
		bulletMagazie.init();
		fireBtn.init();
	}

	public void setCanFire() {
	}

	public void onPause() {
		fireBtn.onPause();
	}
	
	public void onResume() {
		fireBtn.onResume();
	}
	
}
