/*
 * Renders a mission icon for a level type. Types 1 and 2 assemble a boss figure from four parts
 * named by BossTex and add a target mark. Types 0, 3, 5, 6 and 7 clear the figure and show only a
 * mode mark. Children are added as background, arms, body, head and mark, which fixes the draw
 * order, and any other type leaves the icon as the previous show call left it.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.prilevel.resource.BossTex;
import com.prilevel.resource.Resource2d;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;

public class EnemyIcon extends CGroup {

	CImage head;
	CImage arm_L;
	CImage body;
	CImage arm_R;
	CImage bg;
	
	/**
	 * The mark regions are loaded once and swapped into the same mark image by show.
	 */
	TextureRegion wipeOutTex,survivalTex,targetTex,bounsTex,silenceKillTex,powerChallengeTex;
    CImage mark;
    
    /**
     * Base x of the mark; some types nudge it, e.g. type 6 places it at 12 and type 7 at 2.
     */
    final float sx = 7;

	public EnemyIcon(float x, float y, float width, float height) {
		super(x, y, width, height);
		
		initUIs();
		initStates();
	}

	@Override
	public void initUIs() {
	    //bg/手臂/body/头部/顶层
		bg = new CImage(0,0,Resource2d.getTextureRegion("ds/bg"));
		addActor(bg);
		
		// The part images start with no region until show assigns one.
		arm_L = new CImage(12,0,null);
		addActor(arm_L);
		
		arm_R = new CImage(135,0,null);
		addActor(arm_R);
		
		body = new CImage(42,0,null);
		addActor(body);

		head = new CImage(71,140,null);
		addActor(head);

	    wipeOutTex = Resource2d.getTextureRegion("ds/clearall");
		survivalTex = Resource2d.getTextureRegion("ds/survival");
		targetTex = Resource2d.getTextureRegion("ds/target");
	    bounsTex = Resource2d.getTextureRegion("ds/bouns");
	    silenceKillTex = Resource2d.getTextureRegion("ds/silencekill");
	    powerChallengeTex = Resource2d.getTextureRegion("ds/powerchallenge");
	    
	    mark = new CImage(sx,0,null);
	    addActor(mark);
	}
	
	public void show(int type,BossTex bossTex){
		switch (type) {
		//无声击杀
		case 6:

			setRoleTexEmpty();
			mark.setTextureRegion(silenceKillTex);
			mark.setPosition(sx + 5, 0);
			break;
		//奖励关
		case 5:
			
			setRoleTexEmpty();
			mark.setTextureRegion(bounsTex);
			mark.setPosition(sx, 0);
			break;
		//全部清除
		case 0:
			setRoleTexEmpty();
			mark.setTextureRegion(wipeOutTex);
			mark.setPosition(sx, 0);
			break;
		//生存
		case 3:
			setRoleTexEmpty();
			mark.setTextureRegion(survivalTex);
			mark.setPosition(sx, 0);
			break;
		//目标
		case 1:
		case 2:
			// bossTex is read only for types 1 and 2, so other types never dereference it.
			head.setTextureRegion(Resource2d.getTextureRegion(bossTex.getHeadIconStr()));
			body.setTextureRegion(Resource2d.getTextureRegion(bossTex.getBodyIconStr()));
			arm_L.setTextureRegion(Resource2d.getTextureRegion(bossTex.getArmIcon_LStr()));
			arm_R.setTextureRegion(Resource2d.getTextureRegion(bossTex.getArmIcon_RStr()));

			mark.setTextureRegion(targetTex);
			// The target mark sits at a fixed x of 27 rather than relative to sx.
			mark.setPosition(27, 0);
			break;
		//自我挑战
		case 7:
			setRoleTexEmpty();
			mark.setTextureRegion(powerChallengeTex);
			mark.setPosition(sx - 5, 0);
			break;
		}
	}
	
	private void setRoleTexEmpty(){
		// Clearing all four parts keeps a boss figure from an earlier call from showing behind the
		// new mark.
		head.setTextureRegion(null);
		body.setTextureRegion(null);
		arm_L.setTextureRegion(null);
		arm_R.setTextureRegion(null);
	}

	@Override
	public void initStates() {

	}

}
