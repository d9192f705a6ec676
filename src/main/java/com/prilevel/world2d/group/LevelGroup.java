/*
 * Represents one level slot in the menu grid and holds a single Card for that chapter and level.
 * The card's touches come back through onCard, which asks the MenuScreen to show that level's
 * target. The update methods forward star, unlock and remaining-time refreshes to the card. The
 * screen passed in must be a MenuScreen, because the constructor casts it to read the game object.
 */
package com.prilevel.world2d.group;

import com.prilevel.main.ArmySniperGame;
import com.prilevel.screen.MenuScreen;
import com.prilevel.world2d.widget.CImage;
import com.xs.common.CGroup;
import com.xs.common.CScreen;

public class LevelGroup extends CGroup
{    
    final String resourcePrefix = "menu/";
    public static final int cellWidth = 140;
    Card card;
    CImage cardName;
    
    int chapterId;
    int levelId;

    CScreen screen;
    ArmySniperGame game;
    
    public LevelGroup(float x, float y, float width, float height, int chapterId, int levelId, CScreen screen)
    { 
        super(x, y, width, height); 
        this.chapterId = chapterId;
        this.levelId = levelId;
        this.screen = screen; 
        // The cast throws ClassCastException if a screen other than MenuScreen is passed.
        game = ((MenuScreen)screen).game;  
        initUIs();        
    }  
    
    @Override
    public void initUIs()
    {   
        // The card receives this group so it can call back into onCard and the other forwarding
        // methods.
        addActor(card = new Card(6, 30, 127, 206, chapterId, levelId, this));  
    }
    
    @Override
    public void initStates()
    {
        
    }
    
    public void onCard()
    {
        ((MenuScreen)screen).showTarget(chapterId, levelId);
    }
    
    public void cancleResponed()
    {
        card.onTouchUp();
    }
    
    public void updateStar()
    {
        card.updateStar();
    }

    public void unLockNextLv() {
        card.unlock();
    }
    
    public void updateLeftTimeUI()
    {
        card.updateLeftTimeUI();
    }
    
    public int getSceneId()
    {
        // Flattens chapter and level into one index; with N levels per chapter, chapter 2 level 3
        // maps to 2*N + 3.
        int lvId = chapterId * Chapter.maxLevelNum + levelId;
        return game.levelInf.getSceneId(lvId);
    }
    
}
