/*
 * Progress runs on the actor clock. setProgress starts a run, and each act call adds delta while
 * not paused and moves progress in a straight line from start to end. The listener is called in
 * the act where time reaches duration. draw clamps progress to 0..1 and turns it into the angle of
 * the pie. onPause and onResume only hold and release the clock, so a paused widget keeps drawing
 * its current progress.
 */
package com.prilevel.world2d.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.xs.common.CWidget;

/**
 * A round progress centred on (centerX, centerY). pgBg is drawn whole at bgRadius, bg whole at
 * radius, and pgUp as a pie at radius that starts at twelve o'clock and runs clockwise: with Up
 * the pie covers the part done, with Down the part still to go. Each region may be null.
 */
public class CircularProgress extends CWidget {
	public enum Type {
		Up, Down,
	}

	/**
	 * A pie is drawn as one triangle for every segmentAngle degrees or part of them.
	 */
	static final float segmentAngle = 6;

	TextureRegion pgBg;
	TextureRegion bg;
	TextureRegion pgUp;
	Type type;
	float bgRadius;
	float radius;

	float progress = 0;
	float start = 0;
	float end = 1;
	float duration = 0;
	float time = 0;
	boolean isRunning = false;
	boolean isPause = false;
	ProgressListenser listener;

	/**
	 * Room for a full circle: 360 / 6 = 60 segments, each of 4 vertices of 5 floats (x, y, colour,
	 * u, v), 1200 floats in all.
	 */
	final float[] vertices = new float[(int) (360 / segmentAngle) * 20];
	Color color = new Color();
	Color oldColor = new Color();

	public CircularProgress(float centerX, float centerY, float bgRadius, float radius,
			TextureRegion pgBg, TextureRegion bg, TextureRegion pgUp, Type type) {
		super(centerX - bgRadius, centerY - bgRadius, bgRadius * 2, bgRadius * 2);
		this.bgRadius = bgRadius;
		this.radius = radius;
		this.pgBg = pgBg;
		this.bg = bg;
		this.pgUp = pgUp;
		this.type = type;
	}

	/**
	 * Runs the progress from start to end (0 to 1) over duration seconds; the listener is told
	 * once when it gets there.
	 */
	public void setProgress(float start, float end, float duration) {
		this.start = start;
		this.end = end;
		this.duration = duration;
		time = 0;
		// progress jumps to start at once, so the next frame already shows it before any act.
		progress = start;
		isRunning = true;
		isPause = false;
	}

	public void setListener(ProgressListenser listener) {
		this.listener = listener;
	}

	/**
	 * Stops any run without telling the listener and empties the progress.
	 */
	public void init() {
		isRunning = false;
		isPause = false;
		time = 0;
		progress = 0;
	}

	public void onPause() {
		isPause = true;
	}

	public void onResume() {
		isPause = false;
	}

	@Override
	public void act(float delta) {
		if (isRunning && !isPause) {
			time += delta;
			// A duration of 0 or less ends the run on the next act. Otherwise, for start 0.2, end
			// 1 and duration 2, time 1 gives progress 0.6.
			if (duration <= 0 || time >= duration) {
				progress = end;
				// isRunning goes false before the listener runs, so the listener may call
				// setProgress to start another run.
				isRunning = false;
				if (listener != null)
					listener.end();
			} else {
				progress = start + (end - start) * time / duration;
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float cx = getX() + bgRadius;
		float cy = getY() + bgRadius;
		oldColor.set(batch.getColor());
		// The tint is the batch colour times the actor colour, with alpha scaled by the parent's.
		color.set(oldColor).mul(getColor());
		color.a *= parentAlpha;
		if (pgBg != null) {
			batch.setColor(color);
			batch.draw(pgBg, cx - bgRadius, cy - bgRadius, bgRadius * 2, bgRadius * 2);
		}
		if (bg != null) {
			batch.setColor(color);
			batch.draw(bg, cx - radius, cy - radius, radius * 2, radius * 2);
		}
		if (pgUp != null) {
			// Progress outside 0..1 is clamped only for drawing. Example at 0.25: with Up the pie
			// runs from 0 to 90 degrees, twelve to three o'clock; with Down it runs from 90 to
			// 360, the other three quarters.
			float p = MathUtils.clamp(progress, 0, 1);
			if (type == Type.Up) {
				drawPie(batch, cx, cy, 0, p * 360);
			} else {
				drawPie(batch, cx, cy, p * 360, 360);
			}
		}
		batch.setColor(oldColor);
		super.draw(batch, parentAlpha);
	}

	/**
	 * Angles are in degrees, clockwise from twelve o'clock. Each segment is a quad whose first two
	 * corners are both the centre, so it draws as one triangle.
	 */
	void drawPie(SpriteBatch batch, float cx, float cy, float fromAngle, float toAngle) {
		// An empty range draws nothing, which is how Up at 0 and Down at 1 show no pie.
		if (toAngle <= fromAngle)
			return;
		float c = color.toFloatBits();
		int n = 0;
		float a0 = fromAngle;
		// The last segment is cut short at toAngle: 0 to 90 gives 15 full segments, while 0 to 100
		// gives 16, the last only 4 degrees wide. The n bound keeps the writes inside vertices.
		while (a0 < toAngle && n < vertices.length) {
			float a1 = Math.min(a0 + segmentAngle, toAngle);
			n = putVertex(n, cx, cy, 0, 0, c);
			n = putVertex(n, cx, cy, 0, 0, c);
			n = putVertex(n, cx, cy, a0, radius, c);
			n = putVertex(n, cx, cy, a1, radius, c);
			a0 = a1;
		}
		// Only n floats are drawn, so vertices left over from an earlier, larger pie are ignored.
		batch.draw(pgUp.getTexture(), vertices, 0, n);
	}

	int putVertex(int n, float cx, float cy, float angle, float r, float c) {
		// Sine gives x and cosine gives y, so angle 0 points up and 90 points right, which makes
		// the pie run clockwise.
		float dx = r * MathUtils.sinDeg(angle);
		float dy = r * MathUtils.cosDeg(angle);
		// (dx, dy) in -radius..radius maps onto the region, whose v runs top to bottom.
		float fx = (dx + radius) / (radius * 2);
		float fy = (dy + radius) / (radius * 2);
		vertices[n++] = cx + dx;
		vertices[n++] = cy + dy;
		vertices[n++] = c;
		// u runs from U at the circle's left edge to U2 at its right edge.
		vertices[n++] = pgUp.getU() + (pgUp.getU2() - pgUp.getU()) * fx;
		vertices[n++] = pgUp.getV2() + (pgUp.getV() - pgUp.getV2()) * fy;
		return n;
	}

	@Override
	public void initUIs() {
	}

	@Override
	public void initStates() {
	}
}
