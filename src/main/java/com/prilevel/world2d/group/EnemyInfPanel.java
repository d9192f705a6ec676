/*
 * Shows a short-lived label about one enemy. show or showAttacked sets the type label's text and
 * colour from the enemy, starts a fade-in, and passes life percentages to a Bleed bar. Each show
 * drops earlier actions, so the panel stays up about one second after the latest call. hide then
 * fades it to 0.2 alpha over half a second and makes it invisible.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.Bleed;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.Enemy;
import com.xs.common.CGroup;

public class EnemyInfPanel extends CGroup {

	public EnemyInfPanel() {

	}

	/**
	 * Width and height are set before init, because the labels there take their width from
	 * getWidth. ox and oy keep the starting position.
	 */
	public EnemyInfPanel(float x, float y, float w, float h) {
		setX(x);
		setY(y);
		setWidth(w);
		setHeight(h);
		init();
		ox = x;
		oy = y;
	}

	public void init() {
		initUIs();
		initStates();
		setTouchable(Touchable.disabled);
		lastEnemy = null;
		setVisible(false);
	}

	@Override
	public void initUIs() {
		bleed = new Bleed(0, 0, 100, 12);
		bleed.setVisible(false);
		addActor(bleed);
		typeLabel = new LabelWidget(0, 10, getWidth(), 35,
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(typeLabel);
		nameLabel = new LabelWidget(0, 35, getWidth(), 35,
				Resource2d.numFont.getFont(), LabelWidget.DrawStyle.mid);
		addActor(nameLabel);
	}

	Bleed bleed;
	LabelWidget typeLabel;
	LabelWidget nameLabel;

	@Override
	public void initStates() {

	}

	String name = "boss";
	float ox;
	float oy;

	public void show(Enemy enemy) {
		layout(enemy);
		showAction();
		bleed.showLive(enemy.getLivePercent());
	}

	public void layout(Enemy enemy) {
		// A null danger colour leaves the label in whatever colour an earlier enemy set.
		Color c = enemy.getDangerColor();
		if (c != null)
			typeLabel.setColor(c);
		// Bosses show their own name and other enemies their type string, both in typeLabel.
		if (enemy.isBoss()) {
			typeLabel.update(enemy.getName());
		} else {
			String name = enemy.getTypeString();
			typeLabel.update(name);
		}
	}

	public void showAttacked(Enemy enemy) {
		layout(enemy);
		showAction();
		// Unlike show, this passes the life percentage from before the hit as well as the current
		// one, plus this panel.
		bleed.show(enemy.getOldLivePercent(), enemy.getLivePercent(), this);
	}

	Runnable showRunnable = new Runnable() {
		@Override
		public void run() {
			if (!isVisible())
				return;
			hide(false);
		}
	};

	public void showAction() {
		setVisible(true);
		// Clearing pending actions restarts the one-second timer, so repeated hits keep the panel
		// up. Calls at 0 s and 0.8 s make the fade-out start at 1.8 s.
		clearActions();
		addAction(Actions.parallel(Actions.alpha(1, 0.5f),
				Actions.sequence(Actions.delay(1), Actions.run(showRunnable))));
	}

	@Override
	public void hide(boolean isDelay) {
		addAction(Actions.sequence(Actions.alpha(0.2f, 0.5f),
				Actions.run(hideRunnable)));
	}

	Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisible(false);
		}

	};
	Enemy lastEnemy;

	Color oldColor = new Color();

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The batch colour is copied into a reused field, so no object is allocated per frame. It
		// is restored after drawing so this group's tint does not carry over to later actors.
		oldColor.set(batch.getColor());
		batch.setColor(getColor());
		super.draw(batch, parentAlpha);
		batch.setColor(oldColor);
	}
}
