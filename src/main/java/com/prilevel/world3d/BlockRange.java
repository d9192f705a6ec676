/*
 * Models a four-cornered rectangle in the XZ plane and answers corner and hide-point queries for
 * it. setP0123 places the corners from a transform matrix and refreshes the bounding box; the copy
 * constructor rebuilds the box the same way. getMidlePoint(state, target) turns an IntersectState
 * into a call on one of two helpers, passing the corners in a reordered sequence. The helpers pick
 * a corner whose pointState entry is 0, so setPointState must run before them. Hide points share
 * one isOccupy flag per point that the hide-point methods read and set, and reset hands each point
 * back.
 */
package com.prilevel.world3d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.prilevel.util.Math2d;
import com.prilevel.util.Print;

import java.util.ArrayList;

/**
 * p0  p1
 * p3  p2
 *
 */
public class BlockRange {
    /**
     * Set to the matrix translation by setP0123; stays null after the no-argument constructor
     * until setP0123 runs.
     */
    Vector3 center;
    /**
     * Corners in cycle order p0→p1→p2→p3→p0, as the class comment draws them; edges join
     * consecutive corners.
     */
    Vector3 p0, p1, p2, p3;
    ArrayList<HidePoint> hidePoints = new ArrayList<>();
    int regionNo = 0;
    /**
     * Bounding box of the four corners; setMinMax only widens it, so it must first be seeded with
     * one corner.
     */
    Vector3 min = new Vector3( );
    Vector3 max = new Vector3( );
    boolean isValid = true;

    /**
     * Corners are null here, so every corner query needs setP0123 or the copy constructor first.
     */
    public BlockRange ( ) {

    }

    /**
     * Corners are deep-copied, but the new list holds the same HidePoint objects, so occupancy set
     * through one copy shows in the other. pointState and isValid are not copied and start as all
     * zeros and true.
     */
    public BlockRange ( BlockRange r ) {
        this.center = new Vector3( r.center );
        this.p0 = new Vector3( r.p0 );
        this.p1 = new Vector3( r.p1 );
        this.p2 = new Vector3( r.p2 );
        this.p3 = new Vector3( r.p3 );
        this.hidePoints = new ArrayList<>( r.hidePoints );
        this.regionNo = r.regionNo;
        // Seeding with p0 instead of the zero vector keeps a box that lies away from the origin
        // from being stretched to include it.
        this.min.set( p0 );
        this.max.set( p0 );
        setMinMax( p1 );
        setMinMax( p2 );
        setMinMax( p3 );
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    /**
     * Widens min and max per axis to include p, e.g. box (0,0,0)-(1,1,1) with p (2,-1,0) becomes
     * (0,-1,0)-(2,1,1).
     */
    public void setMinMax(Vector3 p) {
        min.set(Math.min(min.x, p.x), Math.min(min.y, p.y), Math.min(min.z, p.z) );
        max.set(Math.max(max.x, p.x), Math.max(max.y, p.y), Math.max(max.z, p.z) );
    }

    /**
     * Uses only x and z, crossing the direction a→b with each of the four edges; the first exact
     * zero returns true. Float rounding can make near-parallel edges give a small non-zero value,
     * which counts as not parallel.
     */
    public boolean isParallelLine(Vector3 a , Vector3 b) {
        float c = Math2d.cross(b.x-a.x, b.z-a.z, p1.x-p0.x, p1.z-p0.z);
        if (c == 0) return true;

        c = Math2d.cross(b.x-a.x, b.z-a.z, p2.x-p1.x, p2.z-p1.z);
        if (c == 0) return true;

        c = Math2d.cross(b.x-a.x, b.z-a.z, p3.x-p2.x, p3.z-p2.z);
        if (c == 0) return true;

        c = Math2d.cross(b.x-a.x, b.z-a.z, p0.x-p3.x, p0.z-p3.z);
        if (c == 0) return true;

        return false;
    }

    /**
     * Returns the corner closest to p, skipping any corner exactly equal to p. Only distances
     * under 10000 count. If every corner is skipped or farther than that, p0 is returned.
     */
    public Vector3 getNearsetPoint(Vector3 p) {
        float min_d = 10000;
        Vector3 ret = p0;
        if (!p.equals(p0)) {
            float d = p0.dst(p);
            if (d < min_d) {
                min_d = d;
                ret = p0;
            }
        }
        if (!p.equals(p1)) {
            float d = p1.dst(p);
            if (d < min_d) {
                min_d = d;
                ret = p1;
            }
        }
        if (!p.equals(p2)) {
            float d = p2.dst(p);
            if (d < min_d) {
                min_d = d;
                ret = p2;
            }
        }
        if (!p.equals(p3)) {
            float d = p3.dst(p);
            if (d < min_d) {
                min_d = d;
                ret = p3;
            }
        }
        return ret;
    }

    /**
     * Returns the next corner in the cycle when p1 is exactly a corner; otherwise returns the
     * corner nearest to p1.
     */
    public Vector3 getNextPoint(Vector3 p1, Vector3 p2) {
        if (isPoint(p1)) {
            return getMidlePoint(p1, p2);
        }
        return getNearsetPoint(p1);
    }

    /**
     * The parameters shadow the corner fields, so this.p1 and this.p2 name the fields. Corners p0,
     * p1 and p2 step to the next corner; any other input, p3 or a non-corner, gives p0.
     */
    public Vector3 getMidlePoint(Vector3 p1, Vector3 p2){
        if (p1.equals(p0)) {
            return this.p1;
        }
        if (p1.equals(this.p1)) {
            return this.p2;
        }
        if (p1.equals(this.p2)) {
            return p3;
        }
        else {
            return p0;
        }
    }

    /**
     * True only for corners joined by an edge, in either order; diagonal pairs such as p0 and p2
     * give false.
     */
    public boolean isNeighber(Vector3 p1, Vector3 p2){
        if (p1.equals(p0) && ( p2.equals(this.p1) || p2.equals(this.p3 ))) {
            return true;
        }
        if (p1.equals(this.p1) && ( p2.equals(this.p0) || p2.equals(this.p2 ))) {
            return true;
        }
        if (p1.equals(this.p2) && ( p2.equals(this.p1) || p2.equals(this.p3 ))) {
            return true;
        }
        if (p1.equals(this.p3) && ( p2.equals(this.p2) || p2.equals(this.p0) )) {
            return true;
        }
        return false;
    }

    /**
     * Eight states pass the corners to the adjacent helper and four to the opposite helper.
     * startIndex is the field index of the first corner passed, so the helpers read the matching
     * pointState entries.
     */
    public Vector3 getMidlePoint(IntersectRecord.IntersectState state, Vector3 targetPoint) {
        Vector3 point = null;
        switch ( state ) {
            case i0112:
                point = getNearestAvailablePoint_adjacent( p0, p1, p2, p3, targetPoint, 0, true);
                break;
            case i1201:
                point =  getNearestAvailablePoint_adjacent( p2, p1, p0, p3, targetPoint, 2, false);
                break;
            case i1223:
                point =  getNearestAvailablePoint_adjacent( p1, p2, p3, p0, targetPoint, 1, true);
                break;
            case i2312:
                point =  getNearestAvailablePoint_adjacent( p3, p2, p1, p0, targetPoint, 3, false);
                break;
            case i2330:
                point =  getNearestAvailablePoint_adjacent( p2, p3, p0, p1, targetPoint, 2, true);
                break;
            case i3023:
                point =  getNearestAvailablePoint_adjacent( p0, p3, p2, p1, targetPoint, 0, false);
                break;
            case i3001:
                point =  getNearestAvailablePoint_adjacent( p3, p0, p1, p2, targetPoint, 3, true);
                break;
            case i0130:
                point = getNearestAvailablePoint_adjacent( p1, p0, p3, p2, targetPoint, 1, false);
                break;
            case i0123:
                point =  getNearestAvailablePoint_opposite( p0, p1, p2, p3, targetPoint, 0);
                break;
            case i2301:
                point =  getNearestAvailablePoint_opposite( p2, p3, p0, p1, targetPoint, 2);
                break;
            case i1230:
                point =  getNearestAvailablePoint_opposite( p1, p2, p3, p0, targetPoint, 1);
                break;
            case i3012:
                point =  getNearestAvailablePoint_opposite( p3, p0, p1, p2, targetPoint, 3);
                break;
            // An unhandled state prints a message and returns null.
            default:
                Print.println( "no target state" , "");
        }
        return point;
    }

    /**
     * Local corner k here is field (startIndex+k) mod 4. At local p0 it tries p3, then p1. At
     * local p1 it tries p2, then p0. Elsewhere it tries the nearer end of edge p0–p1, then the
     * other end. It returns null if both choices are taken.
     */
    public Vector3 getNearestAvailablePoint_opposite(Vector3 p0, Vector3 p1, Vector3 p2, Vector3 p3, Vector3 targetPoint, int startIndex) {
        Vector3 point = null;
        if ( p0.equals( targetPoint ) ) {
            // Wraps around the cycle, e.g. startIndex 0 gives 3, the field index of local p3.
            int index = startIndex == 0 ? 3 : startIndex - 1;
            if ( pointState[index] == 0 ) {
                point = p3;
            } else {
                index = startIndex == 3 ? 0 : startIndex + 1;
                if ( pointState[index] != 0) {
                    point = null ;
                } else {
                    point = p1;
                }
            }
        }
        else if ( p1.equals( targetPoint ) ) {
            int index = startIndex >= 2 ? startIndex - 2 : startIndex + 2;
            if ( pointState[index] == 0 ) {
                point = p2;
            } else {
                index = startIndex;
                if ( pointState[index] != 0) {
                    point = null ;
                } else {
                    point = p0;
                }
            }
        }
        else {
            // Example: state i2301 has startIndex 2. A target nearer local p0 (field p2) reads
            // pointState[2]; if that is non-zero it falls back to pointState[3], field p3.
            if ( targetPoint.dst(p0) < targetPoint.dst(p1) ) {
                int index = startIndex;
                if ( pointState[index] == 0 ) {
                    point = p0;
                } else {
                    index = startIndex == 3 ? 0 : startIndex + 1;
                    if ( pointState[index] != 0) {
                        point = null ;
                    } else {
                        point = p1;
                    }
                }
            } else {
                int index = startIndex == 3 ? 0 : startIndex + 1;
                if ( pointState[index] == 0 ) {
                    point = p1;
                } else {
                    index = startIndex;
                    if ( pointState[index] != 0) {
                        point = null ;
                    } else {
                        point = p0;
                    }
                }
            }
        }
        return point;
    }

    /**
     * Local corner k is field (startIndex+k) mod 4 when forward and (startIndex−k) mod 4 when not.
     * This lets one body serve both directions. It prefers local p1. If p1 is taken, it tries p3
     * when the target is local p0 and p0 otherwise. Local p2 is never returned.
     */
    public Vector3 getNearestAvailablePoint_adjacent(Vector3 p0, Vector3 p1, Vector3 p2, Vector3 p3, Vector3 targetPoint, int startIndex, boolean forward) {
        Vector3 point = null;
        if ( forward ) {
            // Forward steps up the cycle to reach local p1, e.g. startIndex 3 wraps to 0.
            int index = startIndex == 3 ? 0 : startIndex + 1;
            // forward : check p1
            if ( pointState[index] == 0 ) {
                point = p1;
            } else if ( targetPoint.equals( p0 ) ){
                // forward is occupaied , check p3 ?
                index = startIndex == 0 ? 3 : startIndex - 1;
                if ( pointState[index] != 0) {
                    point = null ;
                } else {
                    point = p3;
                }
            } else {
                index = startIndex;
                // forward is occupaied , check p0
                if ( pointState[index] != 0) {
                    point = null ;
                } else {
                    point = p0;
                }
            }
        } else {
            // Backward steps down the cycle, e.g. state i1201 has startIndex 2, so index 1 is
            // field p1, passed as local p1.
            int index = startIndex == 0 ? 3 : startIndex - 1;
            if ( pointState[index] == 0 ) {
                point = p1;
            } else if ( targetPoint.equals( p0 ) ){
                // backward is occupaied , check p3 ?
                index = startIndex == 3 ? 0 : startIndex + 1;
                if ( pointState[index] != 0) {
                    point = null ;
                } else {
                    point = p3;
                }
            } else {
                index = startIndex;
                // backward is occupaied , check p0
                if ( pointState[index] != 0) {
                    point = null ;
                } else {
                    point = p0;
                }
            }
        }
        return point;
    }

    public boolean isPoint(Vector3 p) {
        if( p.equals( p0 ) || p.equals( p1 ) || p.equals( p2 ) || p.equals( p3 ) ) {
            return true;
        }
        return false;
    }

    /**
     * Finds the free hide point nearest startPoint without marking it occupied. The strict
     * comparison keeps the earlier point on ties. Returns null for an empty or fully occupied
     * list.
     */
    public HidePoint getOptimizeHidePoint(Vector3 startPoint) {
        HidePoint ret = null;
        // get closest point
        for ( int i = 0; i < hidePoints.size(); ++i ) {
            HidePoint rp = hidePoints.get( i );
            if ( rp.isOccupy ) continue;
            if ( ret == null || ret.p.dst( startPoint ) > rp.p.dst( startPoint ) ) {
                ret = rp;
            }
        }
        return ret;
    }

    /**
     * Unlike getOptimizeHidePoint, it takes the first free point in list order and marks it
     * occupied before returning it.
     */
    public HidePoint getHidePoint() {
        for ( int i = 0; i < hidePoints.size(); ++i ) {
            HidePoint rp = hidePoints.get( i );
            if ( rp.isOccupy ) continue;
            rp.isOccupy = true;
            return rp;
        }
        return null;
    }

    /**
     * True while at least one hide point is free; false for an empty list.
     */
    public boolean isVaialable() {
        for ( int i = 0; i < hidePoints.size(); ++i ) {
            HidePoint rp = hidePoints.get( i );
            if ( !rp.isOccupy ) return true;
        }
        return false;
    }

    /**
     * Returns the live list, so changes made through it affect this range.
     */
    public ArrayList<HidePoint> getHidePoints() {
        return hidePoints;
    }

    /**
     * Builds a local rectangle at y=0, with height along x and width along z, then maps it through
     * mat as points. Example: identity, height 4, width 2 gives p0 (-2,0,1), p2 (2,0,-1), min
     * (-2,0,-1) and max (2,0,1).
     */
    public void setP0123( Matrix4 mat , float height , float width) {
        center = mat.getTranslation( new Vector3() );
        p0 = new Vector3().add( - height / 2, 0.0f, width / 2 ).mul( mat );
        p1 = new Vector3().add( height / 2, 0.0f, width / 2 ).mul( mat );
        p2 = new Vector3().add( height / 2, 0.0f, -width / 2 ).mul( mat );
        p3 = new Vector3().add( -height / 2, 0.0f, -width / 2 ).mul( mat );
        min.set( p0 );
        max.set( p0 );
        setMinMax( p1 );
        setMinMax( p2 );
        setMinMax( p3 );
    }

    /**
     * Per-corner state indexed like p0..p3; the helpers treat 0 as free and any other value as
     * taken.
     */
    int pointState[] = new int[4];

    /**
     * Copies the first four entries; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void setPointState(int[] pointState) {
        for ( int i = 0; i < this.pointState.length; ++i ) {
            this.pointState[i] = pointState[i];
        }
    }

    public void addHidePoint(Vector3 p, int type) {
        hidePoints.add( new HidePoint( p , type ) );
    }

    /**
     * Resets each hide point and marks the range valid again; pointState is left as it is.
     */
    public void reset() {
        for (HidePoint hidePoint :
                hidePoints) {
            hidePoint.reset();
        }
        isValid = true;
    }
}
