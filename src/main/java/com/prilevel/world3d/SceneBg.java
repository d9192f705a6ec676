/*
 * Builds up to three textured model instances for a level's scene, a left background, a right
 * background and props, from scene entries passed one at a time to addInstance. It draws whichever
 * of them exist. checkCollision tests a bullet ray against named mesh nodes chosen by the scene id
 * taken from the level. addInstance must have run before checkCollision can return a hit.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.prilevel.level.Level;
import com.prilevel.level.SceneInf;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Alias;
import com.prilevel.util.NodeCollision;

public class SceneBg {

    /**
     * Scene id used to pick the node names in checkCollision; it stays 2 until addInstance copies
     * level.sceneId.
     */
    int id = 2;

    //场景中分成三部分 SceneBg的model和节点
    SPModelInstance bgLeft , bgRight , props;//bg的左右

    public void clear(){
        bgLeft = null;
        bgRight = null;
        props = null;
    }
    //添加场景组件
    public void addInstance(SceneInf sceneInf, Level level){

       id = level.sceneId;

        String modeName = Alias.getName(sceneInf.modelPath_alias);
        String texName = Alias.getName( sceneInf.texturePath_alias);
        Model model = Resource3d.getModel(modeName, true);
        Texture tex = Resource3d.getTexture(texName);
        // "bg_L" and "bg_R" are tested before plain "bg" because both also contain "bg". Anything
        // without "bg" becomes props, and a later entry of the same kind replaces the earlier
        // instance.
        if(sceneInf.modelPath_alias.contains("bg_L")){
            bgLeft = new SPModelInstance(model);
            // Puts the scene texture on the first material as its diffuse texture.
            bgLeft.materials.get(0).set(TextureAttribute.createDiffuse(tex));
            bgLeft.setBreakDown(false);
        }else if(sceneInf.modelPath_alias.contains("bg_R")){
            bgRight = new SPModelInstance(model);
            bgRight.materials.get(0).set(TextureAttribute.createDiffuse(tex));
            bgRight.setBreakDown(false);
        }else if(sceneInf.modelPath_alias.contains("bg")){
            bgLeft = new SPModelInstance(model);
            bgLeft.materials.get(0).set(TextureAttribute.createDiffuse(tex));
            bgLeft.setBreakDown(false);
        }else{
            // Props keep the default breakDown of true, while the background pieces are set to
            // false.
            props = new SPModelInstance(model);
            props.materials.get(0).set(TextureAttribute.createDiffuse(tex));
        }
    }


    public void reset(){

    }

    public void restart(){

    }

    public void draw(ModelBatch batch){
        //把bgLeft、bgRight和props 添加到渲染队列里
        if(bgLeft!=null){
            batch.render(bgLeft);
        }
        if(bgRight!=null){
            batch.render(bgRight);
        }

        if(props!=null){
            batch.render(props);
        }
    }


    /**
     * Scratch vectors passed to every NodeCollision call and reused by each checkCollision call.
     */
    public Vector3 v0 = new Vector3();
    public Vector3 v1 = new Vector3();
    public Vector3 v2 = new Vector3();

    /**
     * For each scene id it first tests an enclosing node. Only if that node is hit are the smaller
     * nodes tested, and the first smaller node hit ends the search. The same instance is returned
     * whether or not a smaller node is hit. The right side is tried only when the left enclosing
     * node misses, ids 3, 4 and 5 test only bgLeft, and an unknown id or no hit returns null.
     */
    public SPModelInstance checkCollision(Ray ray, Vector3 intersection){
        //检测子弹和场景的交集
        switch (id){
            case 1:
                //bg左
                if(bgLeft!=null&&NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("L_04"),ray,intersection,v0,v1,v2)){
                    if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("L_01"),ray,intersection,v0,v1,v2)){
                        return bgLeft;
                    }
                    if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("L_02"),ray,intersection,v0,v1,v2)){
                        return bgLeft;
                    }
                    if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("L_03"),ray,intersection,v0,v1,v2)){
                        return bgLeft;
                    }
                    return bgLeft;
                }

                //bgright
                else
                if(bgRight!=null&&NodeCollision.checkCollisionRayAndVertex(bgRight.getNode("R_04"),ray,intersection,v0,v1,v2)){
                    if(NodeCollision.checkCollisionRayAndVertex(bgRight.getNode("R_01"),ray,intersection,v0,v1,v2)){
                        return bgRight;
                    }
                    if(NodeCollision.checkCollisionRayAndVertex(bgRight.getNode("R_02"),ray,intersection,v0,v1,v2)){
                        return bgRight;
                    }
                    if(NodeCollision.checkCollisionRayAndVertex(bgRight.getNode("R_03"),ray,intersection,v0,v1,v2)){
                        return bgRight;
                    }
                    return bgRight;
                }
                break;
            case 2:
                //bg左
                if(bgLeft!=null&&NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("L_05"),ray,intersection,v0,v1,v2)){
                    // i runs from 1 to 4, so i-1 indexes entries 0 to 3 of the four-name array.
                    for(int i = 1; i<5; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode(lBg_2[i-1]),ray,intersection,v0,v1,v2)){
                            return bgLeft;
                        }
                    }
                    return bgLeft;
                }


                //bgright
                else
                if(bgRight!=null&&NodeCollision.checkCollisionRayAndVertex(bgRight.getNode("R_05"),ray,intersection,v0,v1,v2)){
                    for(int i = 1; i<5; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgRight.getNode(rBg_2[i-1]),ray,intersection,v0,v1,v2)){
                            return bgRight;
                        }
                    }
                    return bgRight;
                }
                break;
            case 3:
                //bgleft
                if(bgLeft!=null&&NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("s3_bg_07"),ray,intersection,v0,v1,v2)){
                    // Six iterations, matching the six names in bg_3; lBg_6 and rBg_6 in case 6
                    // also hold six names.
                    for(int i = 1; i<7; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode(bg_3[i-1]),ray,intersection,v0,v1,v2)){
                            return bgLeft;
                        }
                    }
                    return bgLeft;
                }
                break;
            case 4 :
                //bg
                if(bgLeft!=null&&NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("bg_05"),ray,intersection,v0,v1,v2)){
                    for(int i = 1; i<5; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode(bg_4[i-1]),ray,intersection,v0,v1,v2)){
                            return bgLeft;
                        }
                    }
                    return bgLeft;
                }
                break;
            case 5:
                //bg
                if(bgLeft!=null&&NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("bg_05"),ray,intersection,v0,v1,v2)){
                    for(int i = 1; i<5; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode(bg_5[i-1]),ray,intersection,v0,v1,v2)){
                            return bgLeft;
                        }
                    }
                    return bgLeft;
                }
                break;
            case 6:
                //bgleft
                if(bgLeft!=null&&NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode("L_7"),ray,intersection,v0,v1,v2)){
                    for(int i = 1; i<7; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgLeft.getNode(lBg_6[i-1]),ray,intersection,v0,v1,v2)){
                            return bgLeft;
                        }
                    }
                    return bgLeft;
                }
                else
                if(bgRight!=null&&NodeCollision.checkCollisionRayAndVertex(bgRight.getNode("R_7"),ray,intersection,v0,v1,v2)){
                    for(int i = 1; i<7; i++){
                        if(NodeCollision.checkCollisionRayAndVertex(bgRight.getNode(rBg_6[i-1]),ray,intersection,v0,v1,v2)){
                            return bgRight;
                        }
                    }
                    return bgRight;
                }


                break;
            default:
        }
        return null;
    }

    /**
     * Node names per scene id. Each array's length must match its loop bound in checkCollision (4
     * or 6), or indexing goes out of bounds.
     */
    String[] lBg_2 = {"L_01","L_02","L_03","L_04"};
    String[] rBg_2 = {"R_01","R_02","R_03","R_04"};
    String[] bg_3 = {"s3_bg_01","s3_bg_02","s3_bg_03","s3_bg_04","s3_bg_05","s3_bg_06"};
    String[] bg_4 = {"bg_01","bg_02","bg_03","bg_04"};
    String[] bg_5 = {"bg_01","bg_02","bg_03","bg_04"};
    String[] lBg_6 = {"L_1","L_2","L_3","L_4","L_5","L_6"};
    String[] rBg_6 = {"R_1","R_2","R_3","R_4","R_5","R_6"};

}
