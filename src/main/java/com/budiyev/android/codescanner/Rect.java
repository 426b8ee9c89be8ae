/*
 * Immutable integer rectangle given by its edges, with width and height worked out as right minus
 * left and bottom minus top. clampTo cuts the rectangle down to a bounding box, and fitInside
 * slides it into a parent while keeping its size where it can. rotate maps two corners through an
 * Android Matrix. When the rectangle already meets the bounds, clampTo and fitInside return the
 * same instance.
 */
package com.budiyev.android.codescanner;

import android.graphics.Matrix;

final class Rect {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Intersects the rectangle with the given edges, edge by edge; for example, (-10, 5, 50, 120)
     * clamped to (0, 0, 100, 100) gives (0, 5, 50, 100).
     */
    public Rect clampTo(int left, int top, int right, int bottom) {
        int clampedLeft = this.left;
        int clampedTop = this.top;
        int clampedRight = this.right;
        int clampedBottom = this.bottom;
        // Returning this when nothing sticks out avoids creating a new object.
        if (clampedLeft >= left && clampedTop >= top && clampedRight <= right
                && clampedBottom <= bottom) {
            return this;
        }
        clampedLeft = Math.max(clampedLeft, left);
        clampedTop = Math.max(clampedTop, top);
        clampedRight = Math.min(clampedRight, right);
        clampedBottom = Math.min(clampedBottom, bottom);
        return new Rect(clampedLeft, clampedTop, clampedRight, clampedBottom);
    }

    /**
     * Moves the rectangle inside the parent without changing its size, unless it is larger than
     * the parent, in which case it shrinks to the parent's size.
     */
    public Rect fitInside(Rect parent) {
        int fitLeft = this.left;
        int fitTop = top;
        int fitRight = right;
        int fitBottom = bottom;
        int fitWidth = getWidth();
        int fitHeight = getHeight();
        int parentLeft = parent.left;
        int parentTop = parent.top;
        int parentRight = parent.right;
        int parentBottom = parent.bottom;
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        if (fitLeft >= parentLeft && fitTop >= parentTop && fitRight <= parentRight && fitBottom <= parentBottom) {
            return this;
        }
        // Width and height are capped at the parent's, so the shifted edges never pass the
        // opposite side of the parent.
        int newWidth = Math.min(fitWidth, parentWidth);
        int newHeight = Math.min(fitHeight, parentHeight);
        // The left overflow is checked before the right, so when both edges stick out, the
        // rectangle is pinned to the parent's left. For example, (-20, 10, 40, 50) in (0, 0, 100,
        // 100) keeps a width of 60 and becomes (0, 10, 60, 50).
        if (fitLeft < parentLeft) {
            fitRight = parentLeft + newWidth;
            fitLeft = parentLeft;
        } else if (fitRight > parentRight) {
            fitLeft = parentRight - newWidth;
            fitRight = parentRight;
        }
        if (fitTop < parentTop) {
            fitBottom = parentTop + newHeight;
            fitTop = parentTop;
        } else if (fitBottom > parentBottom) {
            fitTop = parentBottom - newHeight;
            fitBottom = parentBottom;
        }
        return new Rect(fitLeft, fitTop, fitRight, fitBottom);
    }

    public int getBottom() {
        return bottom;
    }

    public int getHeight() {
        return bottom - top;
    }

    public int getLeft() {
        return left;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Rect) {
            Rect other = (Rect) obj;
            return left == other.left && top == other.top && right == other.right &&
                    bottom == other.bottom;
        }
        return false;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return right - left;
    }

    @Override
    public int hashCode() {
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    /**
     * Strict comparisons, so a point lying exactly on any edge counts as outside.
     */
    public boolean contains(int x, int y) {
        return left < x && top < y && right > x && bottom > y;
    }

    /**
     * Only the top-left and bottom-right corners are rotated about the centre, and the float
     * results are cast to int, which truncates toward zero.
     */
    public Rect rotate(float degrees, float centerX, float centerY) {
        Matrix transformation = new Matrix();
        float[] points = new float[] {left, top, right, bottom};
        transformation.postRotate(degrees, centerX, centerY);
        transformation.mapPoints(points);
        int rotatedLeft = (int) points[0];
        int rotatedTop = (int) points[1];
        int rotatedRight = (int) points[2];
        int rotatedBottom = (int) points[3];
        // After a rotation the mapped points can come out in reverse order; with 90 degrees about
        // (0, 0), (10, 20) maps to (-20, 10), so left and right are swapped back into order.
        if (rotatedLeft > rotatedRight) {
            int t = rotatedRight;
            rotatedRight = rotatedLeft;
            rotatedLeft = t;
        }
        if (rotatedTop > rotatedBottom) {
            int t = rotatedBottom;
            rotatedBottom = rotatedTop;
            rotatedTop = t;
        }
        return new Rect(rotatedLeft, rotatedTop, rotatedRight, rotatedBottom);
    }

    @Override
    public String toString() {
        return "[(" + left + "; " + top + ") - (" + right + "; " + bottom + ")]";
    }
}
