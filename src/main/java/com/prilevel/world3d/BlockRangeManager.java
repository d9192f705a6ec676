/*
 * Keeps the obstacle quadrilaterals ("block ranges") that enemies hide behind, grouped by region
 * number, and builds walking paths in the XZ plane that go around them. Callers register ranges
 * with addBlockRange, then getHidePath picks a destination hide point and calls findPath. findPath
 * recursively splits the segment at a detour point from the nearest crossed range until no range
 * is crossed. The recursion shares the fields records, existPath, callNums and the scratch
 * vectors, so one manager must not run two path searches at once.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.level.InstanceInf;
import com.prilevel.main.ArmySniperGame;
import com.prilevel.resource.Resource3d;
import com.prilevel.util.Math2d;
import com.prilevel.util.Math3d;
import com.prilevel.util.Print;

import java.util.ArrayList;

public class BlockRangeManager {
	/**
	 * Only gates console tracing in the path code; the debug boxes follow ArmySniperGame.isDebug
	 * instead.
	 */
	boolean debug=false;
	ArrayList<BlockRange> blockRanges = new ArrayList<BlockRange>();
	ArrayList<ModelInstance> debugInstances = new ArrayList<ModelInstance>();
	Vector3 tmp1=new Vector3();
	Vector3 tmp2=new Vector3();
	/**
	 * Crossed ranges for the current segment, kept sorted by distance from the segment start;
	 * emptied at the start of each findPath call.
	 */
	ArrayList<IntersectRecord> records=new ArrayList<IntersectRecord>();
	/**
	 * Cleared by findPath when the call cap is exceeded or a range offers no detour; once false,
	 * every pending recursive call returns at once.
	 */
	boolean existPath=true;
	int callNums=0;
	/**
	 * Caps findPath calls per getHidePath, so detours that keep hitting new ranges end in failure
	 * instead of endless recursion.
	 */
	final int maxCallNum=500;
	/**
	 * Scratch 2D points (x, z) reused by every intersection test to avoid allocating per call.
	 */
	Vector2 rayStart=new Vector2();
	Vector2 rayEnd=new Vector2();
	Vector2 edgeStart=new Vector2();
	Vector2 edgeEnd=new Vector2();
	/**
	 * Holds the most recent crossing written by Math2d.lineIntersection; getMidleRecords reads it
	 * right after isIntersect_fast returns.
	 */
	Vector2 intersect=new Vector2();
	/**
	 * Bounding box of the tested segment; the vector's y holds world z.
	 */
	Vector2 min=new Vector2();
	Vector2 max=new Vector2();
	/**
	 * First distinct crossing found by isIntersect_fast, compared against later crossings to count
	 * each point once.
	 */
	Vector2 intersectLast=new Vector2();
	public BlockRangeManager() {
	}
	
	/**
	 * Drops all ranges and debug boxes; the ranges' own state is left alone.
	 */
	public void clear(){
		blockRanges.clear();
		debugInstances.clear();
	}
	
	/**
	 * Returns every registered range to its starting state, whatever its region.
	 */
	public void reset(){
		for(BlockRange br:blockRanges)
			br.reset();
	}
	
	/**
	 * True if at least one range in the refresh point's region still reports itself available.
	 */
	public boolean isCanRefreseh(RefreshPoint rp){
		for(BlockRange br:blockRanges){
			if(br.regionNo==rp.regionNo&&br.isVaialable())
				return true;
		}
		return false;
	}	
	
	/**
	 * Stores the range object held by inf (not a copy), stamped with inf's region and reset. In
	 * debug mode it also builds pink marker boxes for the range outline and each hide point.
	 */
	public void addBlockRange(InstanceInf inf){
		if(ArmySniperGame.isDebug){
			// A flat 10 by 10 box placed with the instance's translation, rotation and scale, so
			// it covers local corners (±5, 0, ±5).
			ModelInstance box=new ModelInstance(Resource3d.getBoxModel(10, 0, 10));			
			Matrix4 mat=Math3d.generateMatrix4(inf.translation, inf.rotate, inf.scale);
			box.transform.set(mat);
			box.materials.get(0).set(ColorAttribute.createDiffuse(Color.PINK));
	
			debugInstances.add(box);
			for(HidePoint hp:inf.blockRange.hidePoints){
				ModelInstance mi=new ModelInstance(Resource3d.getBoxModel(1, 1, 1));
				mi.transform.idt().translate(hp.p);
				mi.materials.get(0).set(ColorAttribute.createDiffuse(Color.PINK));
				debugInstances.add(mi);
			}
			Vector3 pp=new Vector3();
			// Corner i is marked only when pointState[i] is 0; i = 0..3 maps to local (-5,5),
			// (5,5), (5,-5), (-5,-5), moved into world space by the same matrix.
			for(int i=0;i<inf.blockRange.pointState.length;i++){
				if(inf.blockRange.pointState[i]==0){
					ModelInstance mi=new ModelInstance(Resource3d.getBoxModel(0.5f, 0.5f, 0.5f));
					if(i==0)
						pp.set(-5, 0, 5).mul(mat);
					else if(i==1)
						pp.set(5, 0, 5).mul(mat);
					else if(i==2)
						pp.set(5, 0, -5).mul(mat);
					else if(i==3)
						pp.set(-5, 0, -5).mul(mat);			
					mi.transform.translate(pp);
					debugInstances.add(mi);
				}
				
			}
		}
	
		// The region must be set before the range joins the list, since every lookup filters on
		// regionNo.
		inf.blockRange.regionNo=inf.regionNo;
		inf.blockRange.reset();
		blockRanges.add(inf.blockRange);
	}
	
	/**
	 * Draws nothing outside debug mode, where debugInstances stays empty.
	 */
	public void draw(ModelBatch modelBatch){
		if(ArmySniperGame.isDebug)
			modelBatch.render(debugInstances);
	}
	 
	/**
	 * Returns the first available range in the enemy's region in list order, or null if none.
	 */
	public BlockRange getAvailableBlockRange(Enemy enemy){
		BlockRange br=null;
		if(blockRanges.size()>0){
			for(BlockRange brTmp:blockRanges){
				if(brTmp.isVaialable()&&brTmp.regionNo==enemy.regionNo){	
					br=brTmp;
					break;
				}
			}
		}
		return br;
	}

	/**
	 * Among available ranges in the enemy's region, picks the one whose best hide point (as judged
	 * from the enemy's position) lies nearest the enemy; returns null if none qualifies.
	 */
	public BlockRange getOptimizeBlockRange(Enemy enemy){
		BlockRange br=null;
		if(blockRanges.size()>0){
			Vector3 epos=enemy.transform.getTranslation(new Vector3());
			HidePoint bestHidePoint=null;
			for(BlockRange brTmp:blockRanges){
				if(brTmp.isVaialable()&&brTmp.regionNo==enemy.regionNo){
					if(br==null){
						br=brTmp;
						bestHidePoint=br.getOptimizeHidePoint(epos);
					}else{
						HidePoint hpTmp=brTmp.getOptimizeHidePoint(epos);
						// Strict comparison, so on equal distances the range met earlier in the
						// list is kept.
						if(bestHidePoint.p.dst(epos)>hpTmp.p.dst(epos)){
							br=brTmp;
							bestHidePoint=hpTmp;
						}
					}
				}
			}
		}
		return br;
	}

	/**
	 * Collects every available range in the enemy's region and returns one at random, or null when
	 * none qualifies.
	 */
	public BlockRange getRandomBlockRange(Enemy enemy){
		BlockRange br=null;
		ArrayList<BlockRange> holdRes=new ArrayList<BlockRange>();
		if(blockRanges.size()>0){
			for(BlockRange brTmp:blockRanges){
				if(brTmp.isVaialable()&&brTmp.regionNo==enemy.regionNo)
					holdRes.add(brTmp);
			}
		}

		if(holdRes.size()>0){
			// MathUtils.random(int) includes its bound, so with 3 candidates the index is 0, 1 or
			// 2.
			int index=MathUtils.random(holdRes.size()-1);
			br=holdRes.get(index);
		}
		return br;
	}
		
	/**
	 * Single-pass path builder: each range crossed by the straight from-dest segment adds an entry
	 * point, one or two corners and an exit point, in order of distance from from, then dest.
	 * Returns an empty list when no range can be picked.
	 */
	public ArrayList<Vector3> getHidePath_old(Enemy enemy, Vector3 from, Vector3 destByArg,boolean isResouceReq){
		ArrayList<Vector3> path=new ArrayList<Vector3>();
		Vector3 dest=null;
		if(destByArg!=null){
			dest=new Vector3(destByArg);
		}else{
			BlockRange br=null;
			HidePoint hp=null;
			if(isResouceReq){
				br=getOptimizeBlockRange(enemy);
				if(br==null)
					return path; //can not get blockrange, return no path
				hp=br.getOptimizeHidePoint(from);
				hp.isOccupy=true;			
			}else{
				br=getAvailableBlockRange(enemy);
				if(br==null)
					return path; //can not get blockrange, return no path
				hp=br.getHidePoint();	
			}
			enemy.attackType=hp.attackType;
			dest=new Vector3(hp.p);
		}

		Vector2 start=new Vector2(from.x,from.z);
		Vector2 end=new Vector2(dest.x,dest.z);
		Vector2 es=new Vector2();
		Vector2 ee=new Vector2();
		Vector2 intersect=new Vector2();
		// Shares the records field with findPath, so this method must not run during a findPath
		// search.
		records.clear();
		for(BlockRange brtmp:blockRanges){
			if(brtmp.regionNo!=enemy.regionNo)
				continue;
			IntersectRecord ir1=null;
			boolean b1=false;boolean b2=false;boolean b3=false;
			es.set(brtmp.p0.x,brtmp.p0.z);ee.set(brtmp.p1.x,brtmp.p1.z);
			if(Math2d.lineIntersection(start, end, es, ee, intersect)){
				ir1=new IntersectRecord(brtmp,new Vector3(intersect.x,from.y,intersect.y));
				b1=true;
			}
			
			es.set(brtmp.p1.x,brtmp.p1.z);ee.set(brtmp.p2.x,brtmp.p2.z);
			if(Math2d.lineIntersection(start, end, es, ee, intersect)){
				if(ir1==null){
					ir1=new IntersectRecord(brtmp,new Vector3(intersect.x,from.y,intersect.y));
					b2=true;
				}else{
					Vector3 p1=new Vector3(intersect.x,from.y,intersect.y);
					// Two crossings at the same spot (the segment meets a corner) count as one, so
					// the record is kept open for a later edge.
					if(!ir1.p0.equals(p1)){
						ir1.p1=p1;
						if(from.dst(ir1.p0)>from.dst(ir1.p1)){
							Vector3 tp=ir1.p0;
							ir1.p0=ir1.p1;
							ir1.p1=tp;
						}
						int loc=getLocByInc(records, ir1, from);
						records.add(loc, ir1);
						// At this step b1 is always true when ir1 exists, so a pair on edges 0-1
						// and 1-2 is tagged as going round corner p1.
						if(b1){
							ir1.state=IntersectRecord.IntersectState.i0112;
						}
						continue;
					}
				}
			}
			
			es.set(brtmp.p2.x,brtmp.p2.z);ee.set(brtmp.p3.x,brtmp.p3.z);
			if(Math2d.lineIntersection(start, end, es, ee, intersect)){
				if(ir1==null){
					ir1=new IntersectRecord(brtmp,new Vector3(intersect.x,from.y,intersect.y));
					b3=true;
				}else{
					Vector3 p1=new Vector3(intersect.x,from.y,intersect.y);
					if(!ir1.p0.equals(p1)){
						ir1.p1=p1;
						if(from.dst(ir1.p0)>from.dst(ir1.p1)){
							Vector3 tp=ir1.p0;
							ir1.p0=ir1.p1;
							ir1.p1=tp;
						}
						
						int loc=getLocByInc(records, ir1, from);
						records.add(loc, ir1);	
						if(b1){
							ir1.state=IntersectRecord.IntersectState.i0123;
							continue;
						}
						if(b2){
							ir1.state=IntersectRecord.IntersectState.i1223;
							continue;
						}
						continue;
					}
				}
			}
			
			es.set(brtmp.p3.x,brtmp.p3.z);ee.set(brtmp.p0.x,brtmp.p0.z);
			if(Math2d.lineIntersection(start, end, es, ee, intersect)){
				if(ir1==null){
					ir1=new IntersectRecord(brtmp,new Vector3(intersect.x,from.y,intersect.y));
				}else{
					Vector3 p1=new Vector3(intersect.x,from.y,intersect.y);
					if(!ir1.p0.equals(p1)){
						ir1.p1=p1;
						if(from.dst(ir1.p0)>from.dst(ir1.p1)){
							Vector3 tp=ir1.p0;
							ir1.p0=ir1.p1;
							ir1.p1=tp;
						}
						
						int loc=getLocByInc(records, ir1, from);
						records.add(loc, ir1);
						if(b1){
							ir1.state=IntersectRecord.IntersectState.i3001;
							continue;
						}
						if(b2){
							ir1.state=IntersectRecord.IntersectState.i1230;
							continue;
						}
						if(b3){
							ir1.state=IntersectRecord.IntersectState.i2330;
							continue;
						}
					}

				}
			}
		}
		
		// Records left without a state are skipped and add no waypoints.
		for(IntersectRecord r:records){
			if(r.state==null)
				continue;
			path.add(new Vector3(r.p0));
			switch(r.state){
			case i0112://0->1->2
				path.add(new Vector3(r.blockRange.p1));
				break;
			case i1223://1->2->3
				path.add(new Vector3(r.blockRange.p2));
				break;
			case i2330://2->3->0
				path.add(new Vector3(r.blockRange.p3));
				break;
			case i3001://3->0->1
				path.add(new Vector3(r.blockRange.p0));
				break;
			// When the segment crosses the opposite edges 0-1 and 2-3, corners p1 and p2 are both
			// visited. The order comes from the sign of the dot product between the current
			// heading and p1→p2: positive visits p1 then p2.
			case i0123://0->1,1->2,2->3
				int s=path.size();
				if(s>2)
					tmp1.set(path.get(s-1)).sub(path.get(s-2));
				else
					tmp1.set(path.get(s-1)).sub(from);
				tmp2.set(r.blockRange.p2).sub(r.blockRange.p1);
				if(tmp1.dot(tmp2)>0){				
					path.add(new Vector3(r.blockRange.p1));
					path.add(new Vector3(r.blockRange.p2));
				}else{
					path.add(new Vector3(r.blockRange.p2));
					path.add(new Vector3(r.blockRange.p1));					
				}
				break;
			case i1230://1->2,2->3,3->0
				s=path.size();
				if(s>2)
					tmp1.set(path.get(s-1)).sub(path.get(s-2));
				else
					tmp1.set(path.get(s-1)).sub(from);
				tmp2.set(r.blockRange.p3).sub(r.blockRange.p2);
				if(tmp1.dot(tmp2)>0){				
					path.add(new Vector3(r.blockRange.p2));
					path.add(new Vector3(r.blockRange.p3));
				}else{
					path.add(new Vector3(r.blockRange.p3));
					path.add(new Vector3(r.blockRange.p2));					
				}
				break;			
			}
			path.add(new Vector3(r.p1));
		}
		
		// Every path ends with the destination, even when no range was crossed.
		path.add(dest);
		records.clear();
		return path;
	}	
	/**
	 * Returns the index that keeps records ascending by distance from from to each p0. It stops at
	 * the first record at least as far, so a tie goes in front: distances [2, 5, 9] and a new 5
	 * give index 1. An empty list gives 0.
	 */
	public int getLocByInc(ArrayList<IntersectRecord> records,IntersectRecord record,Vector3 from){
		int loc=0;
		int rsize=records.size();
		if(rsize<1)
			return loc;
		float dist=from.dst(record.p0);
		for(IntersectRecord r:records){
			float dist2=from.dst(r.p0);
			if(dist2>=dist){
				break;
			}			
			loc++;
		}
		return loc;
	}
	/**
	 * Picks a destination (the given one, or a hide point from an optimized or random range), runs
	 * findPath, and on failure returns an empty path. When destByArg is given, hp stays null, and
	 * that null is what the enemy is given.
	 */
	public ArrayList<Vector3> getHidePath(Enemy enemy, Vector3 from, Vector3 destByArg,boolean isResouceReq){
		// Both must be reset here because findPath only ever lowers existPath and raises callNums.
		existPath=true;
		callNums=0;
		
		ArrayList<Vector3> path=new ArrayList<Vector3>();
		Vector3 dest=null;
		HidePoint hp=null;
		if(destByArg!=null){
			dest=new Vector3(destByArg);
		}else{		
			BlockRange br=null;
			// The optimized branch marks the chosen hide point occupied; the random branch uses
			// getHidePoint and does not touch isOccupy here.
			if(isResouceReq){
				br=getOptimizeBlockRange(enemy);	
				if(br==null)
					return path; //can not get blockrange, return no path
				hp=br.getOptimizeHidePoint(from);
				hp.isOccupy=true;			
			}else{
				br=getRandomBlockRange(enemy);
				if(br==null)
					return path; //can not get blockrange, return no path
				hp=br.getHidePoint();	
			}
			enemy.attackType=hp.attackType;
			dest=new Vector3(hp.p);
		}
		
		findPath(from, dest, path, enemy);

		// A failed search may already have appended waypoints, so the whole list is discarded and
		// the hide point is reset.
		if(!existPath){
			path.clear();
			if(hp!=null){
				hp.reset();
			}
		}
		enemy.setHidePoint(hp);
		return path;	
	}
	public void printPath(ArrayList<Vector3> path){
		String out="*******";
		for(Vector3 p:path){
			out+="\n"+p.toString();
		}
		Print.println("path", out+"*******");
	}
	/**
	 * Appends waypoints from from (excluded) to end (included). Each call either adds end directly
	 * or splits at the detour point of the nearest crossed range and recurses on both halves. The
	 * first half fills the path before the second, so waypoints stay in walking order.
	 */
	public void findPath(Vector3 from, Vector3 end, ArrayList<Vector3> path,Enemy enemy){
		// Checked before counting, so after 501 calls or any failure all remaining recursion
		// unwinds without adding points.
		if(!existPath||callNums>maxCallNum){
			existPath=false;
			return;
		}
		callNums++;	

		records.clear();
		getMidleRecords(from, end, enemy.regionNo);

		// No range crosses this segment, so it can be walked straight and only its end is added.
		if(records.size()==0){
			path.add(end);
			if(debug)
				printPath(path);
			return;
		}
		if(debug)
			Print.println("records size", records.size()+"");
		// Only the nearest crossed range is handled here; ranges farther along are found again by
		// the recursive calls.
		IntersectRecord ir=records.get(0);
		getIntersectState(from,end,ir.blockRange,ir);//find the true intersectstate
		// A local, as the nested call for the first half sets its own detour point.
		Vector3 midle=ir.blockRange.getMidlePoint(ir.state,ir.p0);
		// A null detour point means the range gives no way round, which fails the whole search.
		if(midle==null){
			System.out.print("no a available path, call nums="+callNums);
			existPath=false;
			return;
		}
			
		if(debug)Print.println("midle", midle.toString()+" p0="+ir.blockRange.p0.toString()+" p1="+ir.blockRange.p1.toString()+" p2="+ir.blockRange.p2.toString()+" p3="+ir.blockRange.p3.toString());
	
		
		// This call clears records again; ir and midle are already held in locals, so it does not
		// matter.
		findPath(from, midle, path, enemy);
		findPath(midle, end, path, enemy);		
	}	
	
	/**
	 * Appends to records, sorted by distance, every range in the region that the segment passes
	 * through. Each record's point is whatever isIntersect_fast last left in intersect, at the
	 * height of from.
	 */
	public void getMidleRecords(Vector3 from, Vector3 end, int regionNo){
		for(int i=0;i<blockRanges.size();i++){
			BlockRange brtmp=blockRanges.get(i);
			if(brtmp.regionNo!=regionNo)
				continue;
			if(isIntersect_fast(from, end, brtmp)){
				IntersectRecord ir=new IntersectRecord(brtmp,new Vector3(intersect.x,from.y,intersect.y));
				int loc=getLocByInc(records, ir, from);
				records.add(loc, ir);
			}
		}
	
	}

	/**
	 * True only when the segment crosses the range's outline at two distinct points, that is, it
	 * enters and leaves the quad. A segment ending inside the quad or only touching a corner gives
	 * one point and returns false.
	 */
	public boolean isIntersect_fast(Vector3 from, Vector3 end, BlockRange br){
		// Cheap rejection first: the segment's bounding box must overlap the range's box with
		// strict inequalities, so boxes that only touch fail.
		min.set(Math.min(from.x, end.x),Math.min(from.z, end.z));
		max.set(Math.max(from.x, end.x),Math.max(from.z, end.z));
		if(br.min.x<max.x&&br.max.x>min.x&&br.min.z<max.y&&br.max.z>min.y){
			// A segment parallel to the range, as judged by BlockRange.isParallelLine, never
			// counts as crossing it.
			if(br.isParallelLine(from, end))
				return false;

			rayStart.set(from.x,from.z);
			rayEnd.set(end.x,end.z);
			int hitCount=0;
			edgeStart.set(br.p0.x,br.p0.z);edgeEnd.set(br.p1.x,br.p1.z);
			if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){
				hitCount++;
				intersectLast.set(intersect);
				if(debug)Print.println("01 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
			}
			
			edgeStart.set(br.p1.x,br.p1.z);edgeEnd.set(br.p2.x,br.p2.z);
			if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){					
				if(hitCount==0){
					hitCount++;
					intersectLast.set(intersect);
				}else if(!intersectLast.equals(intersect)){//a new intersect point
					hitCount++;						
					if(hitCount==2){
						if(debug)Print.println("12 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
						return true;
					}
				}
			}
			
			edgeStart.set(br.p2.x,br.p2.z);edgeEnd.set(br.p3.x,br.p3.z);
			if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){					
				if(hitCount==0){
					hitCount++;
					intersectLast.set(intersect);
				}else if(!intersectLast.equals(intersect)){//a new intersect point
					hitCount++;
					if(hitCount==2){
						if(debug)Print.println("23 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
						return true;
					}
				}
			}
			
			edgeStart.set(br.p3.x,br.p3.z);edgeEnd.set(br.p0.x,br.p0.z);
			if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){					
				if(hitCount==0){
					hitCount++;
					intersectLast.set(intersect);
				}else if(!intersectLast.equals(intersect)){//a new intersect point
					hitCount++;
					if(hitCount==2){
						if(debug)Print.println("30 intersect", "last="+intersectLast.toString()+" cur="+intersect.toString());
						return true;
					}
				}
			}

		}else{
			if(debug)Print.println("not overlap", "");
		}
		
		return false;
	}
	
	/**
	 * Works out which two edges the segment crosses and in which order, and puts the nearer
	 * crossing in ir.p0 and the farther in ir.p1. Example: from (0,0) to (10,0), with crossings
	 * reported at (6,0) on edge 1-2 and (4,0) on edge 3-0. Then p0 becomes (4,0) after the swap,
	 * forward is false, and the state is i3012.
	 */
	public void getIntersectState(Vector3 from, Vector3 end,BlockRange br,IntersectRecord ir){
		boolean forward=true;
		rayStart.set(from.x,from.z);
		rayEnd.set(end.x,end.z);
		// which edges (0-1, 1-2, 2-3) the ray crosses
		boolean b1=false;
		boolean b2=false;
		boolean b3=false;
		int hitCount=0;
		// The first hit writes into the existing ir.p0 vector, while later hits make new vectors
		// for p1.
		edgeStart.set(br.p0.x,br.p0.z);edgeEnd.set(br.p1.x,br.p1.z);
		if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){
			b1=true;
			hitCount++;
			ir.p0.set(intersect.x, from.y, intersect.y);
		}
		
		edgeStart.set(br.p1.x,br.p1.z);edgeEnd.set(br.p2.x,br.p2.z);
		if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){					
			b2=true;
			if(hitCount==0){
				hitCount++;
				ir.p0.set(intersect.x, from.y, intersect.y);
			}else{
				Vector3 p=new Vector3(intersect.x,from.y,intersect.y);
				if(!p.equals(ir.p0)){
					ir.p1=p;
					// If the later edge is hit nearer to from, the points swap and the state name
					// is read backwards, for example i1201 instead of i0112.
					if(from.dst(ir.p0)>from.dst(ir.p1)){
						Vector3 tmp=ir.p0;
						ir.p0=ir.p1;
						ir.p1=tmp;
						forward=false;
					}
					if(b1)
						ir.state=forward?IntersectRecord.IntersectState.i0112:IntersectRecord.IntersectState.i1201;
				}

			}
		}
		
		edgeStart.set(br.p2.x,br.p2.z);edgeEnd.set(br.p3.x,br.p3.z);
		if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){					
			b3=true;
			if(hitCount==0){
				hitCount++;
				ir.p0.set(intersect.x, from.y, intersect.y);
			}else{
				ir.p1=new Vector3(intersect.x,from.y,intersect.y);
				if(!ir.p1.equals(ir.p0)){
					if(from.dst(ir.p0)>from.dst(ir.p1)){
						Vector3 tmp=ir.p0;
						ir.p0=ir.p1;
						ir.p1=tmp;
						forward=false;
					}
					// Adjacent edges 1-2 and 2-3 are preferred; otherwise the opposite pair 0-1
					// and 2-3 is recorded.
					if(b2){
						ir.state=forward?IntersectRecord.IntersectState.i1223:IntersectRecord.IntersectState.i2312;
					}else if(b1){
						ir.state=forward?IntersectRecord.IntersectState.i0123:IntersectRecord.IntersectState.i2301;
					}
				}

			}
		}
		
		edgeStart.set(br.p3.x,br.p3.z);edgeEnd.set(br.p0.x,br.p0.z);
		if(Math2d.lineIntersection(rayStart, rayEnd, edgeStart, edgeEnd, intersect)){					
			if(hitCount==0){
				hitCount++;
				ir.p0.set(intersect.x, from.y, intersect.y);
			}else{
				ir.p1=new Vector3(intersect.x,from.y,intersect.y);
				if(!ir.p1.equals(ir.p0)){
					if(from.dst(ir.p0)>from.dst(ir.p1)){
						Vector3 tmp=ir.p0;
						ir.p0=ir.p1;
						ir.p1=tmp;
						forward=false;
					}
					// Edge 3-0 is paired with whichever earlier edge was hit, checked in the order
					// 0-1, 2-3, 1-2.
					if(b1){
						ir.state=forward?IntersectRecord.IntersectState.i0130:IntersectRecord.IntersectState.i3001;
					}else if(b3){
						ir.state=forward?IntersectRecord.IntersectState.i2330:IntersectRecord.IntersectState.i3023;
					}else if(b2){
						ir.state=forward?IntersectRecord.IntersectState.i1230:IntersectRecord.IntersectState.i3012;
					}
				}

			}
		}
		if(debug)Print.println("intersectstate", ir.state.toString()+" forward="+forward);
	}

	/**
	 * Empty per-frame hook; no state in this manager changes over time.
	 */
	public void update(float delta){
	}

}
