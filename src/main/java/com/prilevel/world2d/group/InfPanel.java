/*
 * Builds the in-game heads-up display and routes game events to its child widgets. The constructor
 * creates the particle manager, then the widgets, then the reload panel. The per-event show
 * methods then forward army damage, enemy info, rewards and reloads to the matching child. Each
 * act call refreshes the clock from the play screen's world3d before the children act. Draw paints
 * the children first, then particles, then a covering rectangle while the game is paused.
 * init(Army) resets the bars, clock, reload panel, reward panel and bleed effect so the panel can
 * be reused for a new round.
 */
package com.prilevel.world2d.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.particle.ParticleManager;
import com.prilevel.resource.Resource2d;
import com.prilevel.screen.PlayScreen;
import com.prilevel.util.RenderBackLayer;
import com.prilevel.util.TimeUtil;
import com.prilevel.world2d.Army;
import com.prilevel.world2d.widget.AttackedBleed;
import com.prilevel.world2d.widget.AttackedDirction;
import com.prilevel.world2d.widget.CImage;
import com.prilevel.world2d.widget.EnemyPositionDirection;
import com.prilevel.world2d.widget.LabelWidget;
import com.prilevel.world3d.Enemy;
import com.prilevel.world3d.RewardEffectData;
import com.xs.common.CGroup;

public class InfPanel extends CGroup {
    
    ArmyBleed armybleed;
    AttackedBleed attackedBleed;    
    PlayGunPanel playGunPanel;
    LabelWidget timeWidget;
    CImage timeIcon;
    ParticleManager particleManager;
    AttackedDirction attackedDirction;
    EnemyPositionDirection enemyPositionDirection;
    EnemyInfPanel enemyInfPanel;
    RewardEffectPanel rewardEffectPanel;
    /**
     * Gives actTime, draw and udpateUIView access to the world clock, the pause state and the
     * current army.
     */
    PlayScreen playScreen;
    MagainzeLoadPanel magainzeLoadPanel;
    

    @Override
    public void initUIs() {
        
        // The y value works out to 980 - 600 = 380.
        enemyInfPanel = new EnemyInfPanel(150, 980 - 600, 100, 100);
        // The y value is 480 - 480 = 0, so the reward panel covers the full 800x480 area.
        rewardEffectPanel = new RewardEffectPanel(0, 480 - 480, 800, 480);
        attackedBleed = new AttackedBleed();
        attackedDirction = new AttackedDirction();
        enemyPositionDirection = new EnemyPositionDirection();
        
        addActor(attackedBleed);
        addActor(enemyInfPanel);
        addActor(rewardEffectPanel);
        addActor(attackedDirction);
        addActor(enemyPositionDirection);
        
        //time
        timeWidget = new LabelWidget(386, 450, 100, 20, Resource2d.numFont.getFont(), LabelWidget.DrawStyle.left);
        addActor(timeWidget);
        timeIcon = new CImage(360, 447, Resource2d.getTextureRegion("main/time_icon"));
        addActor(timeIcon);
        
        //bleed
        armybleed = new ArmyBleed(60, 406, 252, 60);        
        addActor(armybleed);
        
        //gun and kill infor
        playGunPanel = new PlayGunPanel(560, 410, 240, 70);
        addActor(playGunPanel);
    }
    
    @Override
    public void initStates() {
        
    }

    /**
     * The order matters. particleManager must exist before draw or onMedical.
     * initMagazineLoadPanel() creates magainzeLoadPanel, which init() and magazineReload() use
     * later.
     */
    public InfPanel(PlayScreen playScreen) {
        particleManager = new ParticleManager();
        this.playScreen = playScreen;
        initUIs();
        initStates();
        initMagazineLoadPanel();
    }
    
    @Override
    public void clear() {
        
        
    }
    
    public void showArmyAttacked(Army army)
    {
        // The cutoff is below 10% health: at 0.05 the dying effect plays, and at exactly 0.1 the
        // normal hit effect plays.
        if(army.getLivePercent() < 0.1f)
        {
            attackedBleed.showDieing();
        }else
        {
            attackedBleed.show();
        }
        
        // The health and armour bars update on every hit, whichever effect was chosen above.
        armybleed.setBleedProgress(army.getLivePercent());
        armybleed.setArmourProgress(army.getArmourPercent());
    }
    
    public void showEnemyDirection(boolean isLeft, float alpha, Vector3 direction)
    {
        attackedDirction.show(isLeft, alpha, direction);
    }
    
    public void caulateEnemyPositionDircetion()
    {
        
    }
    
    public void showEnemyInf(Enemy enemy)
    {
        enemyInfPanel.show(enemy);
    }
    
    public void showEnemyAttaked(Enemy enemy)
    {
        enemyInfPanel.showAttacked(enemy);
    }
    
    public void showRewardEffect(RewardEffectData data)
    {
        rewardEffectPanel.showEffect(data);
    }
    
    public void showEnemyPostionDirection(Enemy enemy)
    {
        enemyPositionDirection.show(enemy);
    }
    
    public void init(Army army)
    {
        clear();
        armybleed.init();
        initTime();
        updateUIView(army);
        // magainzeLoadPanel is created in initMagazineLoadPanel(), so this relies on the
        // constructor having run it.
        magainzeLoadPanel.init();
        rewardEffectPanel.init();
        attackedBleed.init();
    }
    
    public void initTime()
    {
        // Clears the clock display until the first act call writes the real remaining time.
        timeWidget.update(0);
    }
    
    public void actTime()
    {
        // Runs from act, so the label is rewritten every frame from the world's remaining time
        // formatted by TimeUtil.
        timeWidget.update(TimeUtil.getTimeString(playScreen.world3d.getLeftTime()));
    }
    
    public void updateUIView(Army army)
    {
        playGunPanel.updateUIView(army);
    }
    
    @Override
    public void act(float delta) {
        
        // The clock is refreshed before the children act, so they run on the same frame's value.
        actTime();
        super.act(delta);
    }
    
    public void onMedical(Army army)
    {
        armybleed.setBleedProgress(army.getLivePercent());
        // The healing particle starts at the horizontal middle of the bar's bottom edge; with the
        // bar at x=60 and width 252, that is (186, 406).
        particleManager.applayParticle(armybleed.getX() + armybleed.getWidth() * 0.5f, armybleed.getY());
    }
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {

        {
            // Children are drawn first so the particles and the pause rectangle below land on top
            // of them.
            super.draw(batch, parentAlpha);
        }
        
        particleManager.draw(batch, parentAlpha);
        if(playScreen.isPause())
        {
            // Because this is drawn last, the rectangle over the 0,0 to 800x480 area covers the
            // whole HUD, particles included, while paused.
            RenderBackLayer.renderFilledRect(getStage(), 0, 0, 0, 0.5f, 0, 0, 800, 480);
        }                
    }

    public void udpateUIView() {
        // Unlike updateUIView(Army), this reads the army from the play screen and also refreshes
        // the health and armour bar.
        playGunPanel.updateUIView(playScreen.getArmy());
        armybleed.updateUIView(playScreen.getArmy());
        
    }
    
    public void initMagazineLoadPanel()
    {
        // Position works out to (361.5, 201.5) with a 77x77 size; the field is assigned inside the
        // addActor call.
        addActor(magainzeLoadPanel = new MagainzeLoadPanel(361.5f, 361.5f - 160, 77, 77));
    }
    
    public void magazineReload(Army army)
    {
        // Passes this panel along so that, when the reload finishes, the reload panel can call
        // updateUIView and refresh the gun display.
        magainzeLoadPanel.show(this, army);
    }
}
