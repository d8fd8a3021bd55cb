package com.fenronor.jedai.common.poi;

import java.io.Serializable;

/**
 * A segment between two points. Latitude is x and longitude is y, as in {@link Polygon}: a
 * non-vertical line is y = a * x + b.
 */
public class Line implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Point mStart;
    private final Point mEnd;

    public Line(Point start, Point end) {
        mStart = start;
        mEnd = end;
    }

    public Point getStart() {
        return mStart;
    }

    public Point getEnd() {
        return mEnd;
    }

    /**
     * A vertical line has the same x (latitude) at both ends.
     */
    public boolean isVertical() {
        return mStart.getLatitude() == mEnd.getLatitude();
    }

    /**
     * The slope; meaningful only for a non-vertical line.
     */
    public double getA() {
        return (mEnd.getLongitude() - mStart.getLongitude()) / (mEnd.getLatitude() - mStart.getLatitude());
    }

    /**
     * The y intercept; meaningful only for a non-vertical line.
     */
    public double getB() {
        return mStart.getLongitude() - getA() * mStart.getLatitude();
    }

    /**
     * Whether a point known to lie on this line's infinite extension lies within the segment: its
     * x between the ends, or its y between the ends for a vertical line. Ends count as inside.
     */
    public boolean isInside(Point point) {
        if (isVertical()) {
            double minY = Math.min(mStart.getLongitude(), mEnd.getLongitude());
            double maxY = Math.max(mStart.getLongitude(), mEnd.getLongitude());
            return point.getLongitude() >= minY && point.getLongitude() <= maxY;
        }
        double minX = Math.min(mStart.getLatitude(), mEnd.getLatitude());
        double maxX = Math.max(mStart.getLatitude(), mEnd.getLatitude());
        return point.getLatitude() >= minX && point.getLatitude() <= maxX;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Line line = (Line) o;
        return mStart.equals(line.mStart) && mEnd.equals(line.mEnd);
    }

    @Override
    public int hashCode() {
        return 31 * mStart.hashCode() + mEnd.hashCode();
    }
}
