/*
 * Builds a dimmed exit-confirmation overlay with a title image and a row of ok, cancel and
 * more-games buttons, each of which calls into screen.game. show() makes the panel visible and
 * runs layout(), which asks the game whether a small full-screen ad should appear. If it should,
 * the ad is shown, the title moves up and the button row drops to the bottom edge; otherwise both
 * take the no-ad positions. onADClose_layout later slides them to those same positions, and hide()
 * hides the panel and closes the full-screen ad.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CButton;
import com.xs.common.CButton.HitStyle;
import com.xs.common.CButtonHandle;
import com.xs.common.CGroup;

public class ExitPanel extends CGroup {

	CImage title;

	Group btnPanel;
	CButton okBtn, cancleBtn, moregameBtn;

	CImage bg;

	MenuScreen screen;

	public ExitPanel(float x, float y, float w, float h, MenuScreen screen) {
		super(x, y, w, h);
		this.screen = screen;

		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
		initImages();
		initBtns();
	}

	Vector2 title_loc_ad = new Vector2();
	Vector2 title_loc = new Vector2();
	/**
	 * No-ad positions shared by layout() and by the slide targets in onADClose_layout, so both
	 * paths end in the same place; the ad case instead uses the fixed values (192, 416) and (0,
	 * 0).
	 */
	float title_noAd_x = 192, title_noAd_y = 290;

	float btnPanel_noAd_x = 0, btnPanel_noAd_y = 165;

	public void initImages() {
		bg = new CImage(0, 0, getWidth(), getHeight(), Resource2d
				.getTextureRegion("sp/shadePiece"));
		// Stretched to the full panel size and drawn at 80% opacity, so the screen behind stays
		// visible but dimmed.
		bg.setStretch(true);
		bg.getColor().a = .8f;
		addActor(bg);

		// Added at the origin; its real place is set by layout() each time the panel is shown.
		addActor(title = new CImage(0, 0, Resource2d
				.getTextureRegion("menu/exitTitle")));
	}

	public void initBtns() {
		addActor(btnPanel = new Group());
		// The three buttons sit inside this group at x 120, 340 and 500, all at y 10, so moving
		// the group in layout() moves the whole row at once.
		btnPanel.setBounds(0, 0, 800, 60);

		TextureRegion btnNr = Resource2d.getTextureRegion(getResourcePath(
				"dg/", "btn"));
		TextureRegion btnPr = Resource2d.getTextureRegion(getResourcePath(
				"dg/", "btn_up"));
		okBtn = addBtn(120, 10, btnNr, btnPr, Resource2d
				.getTextureRegion(getResourcePath("dg/", "ok")),
				HitStyle.zoomOriginal, new CButtonHandle() {

					@Override
					public void touchUp() {
					}

					@Override
					public void touchDown() {
					}

					@Override
					public void click() {
						onOk();
					}
				});

		cancleBtn = addBtn(500, 10, btnNr, btnPr, Resource2d
				.getTextureRegion(getResourcePath("dg/", "cancel")),
				HitStyle.zoomOriginal, new CButtonHandle() {

					@Override
					public void touchUp() {
					}

					@Override
					public void touchDown() {
					}

					@Override
					public void click() {
						onCancle();
					}
				});

		// Passes no foreground region, so the up and down textures alone make up this button's
		// picture.
		moregameBtn = addBtn(340, 10, Resource2d.getTextureRegion(getResourcePath("menu/",
				"moreGameUp")), Resource2d.getTextureRegion(getResourcePath(
				"menu/", "moreGameDown")), null, HitStyle.zoomOriginal,
				new CButtonHandle() {

					@Override
					public void touchUp() {
					}

					@Override
					public void touchDown() {
					}

					@Override
					public void click() {
						onMoreGame();
					}

				});
	}

	public void onOk() {
		screen.game.exit();
	}
	
	public void onCancle() {
		hide();
	}
	
	public void onMoreGame() {
		screen.game.onMoreGame();
	}
	
	public CButton addBtn (float x, float y, TextureRegion btnNr,
			TextureRegion btnPr, TextureRegion fr,HitStyle hiteStyle, final CButtonHandle handle) {
		CButton b = new CButton(x, y, btnNr, null, btnPr, fr, hiteStyle);
		b.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Only click() is forwarded from the handle, so the empty touchUp and touchDown
				// bodies are never reached through this listener.
				handle.click();
				super.clicked(event, x, y);
			}

		});
		btnPanel.addActor(b);
		return b;
	}

	public void hide() {
		setVisible(false);
		screen.game.closeFullScreenAD();
	}

	public void show() {
		setVisible(true);
		layout();
	}

	public void layout() {
		// Stops any half-finished slide from onADClose_layout; otherwise the running moveTo would
		// keep pulling the actors away from the positions set just below.
		title.clearActions();
		btnPanel.clearActions();
		
		if(screen.game.checkShowFullScreenAD_small()) {
			screen.game.showFullScreenAD_small();
			setLoc(title, 192, 416);
			setLoc(btnPanel, 0, 0);
		} else {
			setLoc(title, title_noAd_x, title_noAd_y);
			setLoc(btnPanel, btnPanel_noAd_x, btnPanel_noAd_y);
		}
	}
	
	public void setLoc(Actor actor, float x, float y) {
		actor.setX(x);
		actor.setY(y);
	}
	
	public void onADClose_layout() {
		// Both actors move over 0.5 seconds from wherever they are, normally the ad layout, back
		// to the no-ad coordinates.
		title.addAction(Actions.moveTo(title_noAd_x, title_noAd_y, .5f));
		btnPanel.addAction(Actions.moveTo(btnPanel_noAd_x, btnPanel_noAd_y, .5f));
	}
	
	@Override
	public void initStates() {
	}

}
