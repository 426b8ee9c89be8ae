/*
 * Immutable pair of integer coordinates with value equality, a matching hash and an "(x; y)" text
 * form.
 */
package com.budiyev.android.codescanner;

final class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Point) {
            Point other = (Point) obj;
            return x == other.x && y == other.y;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Rotates y by 16 bits before the XOR so that x and y mostly land in different halves of
        // the hash; for example, Point(1, 1) hashes to 65537.
        return x ^ ((y << 16) | (y >>> 16));
    }

    @Override
    public String toString() {
        return "(" + x + "; " + y + ")";
    }
}
