/*
 * Models a closed polygon over latitude/longitude points and answers whether a point lies inside
 * it. The nested Builder takes vertices in order, adds a side between each consecutive pair and
 * grows a BoundingBox as it goes. On build or close it adds the side from the last vertex back to
 * the first. contains first rejects points outside the box. It then casts a segment from just
 * outside the box's low-x edge to the point and counts how many sides it crosses, reading latitude
 * as x and longitude as y.
 */
package com.fenronor.jedai.common.poi;

import android.location.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Object oriented representation of a Polygon.
 */
public class Polygon implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Smallest latitude/longitude rectangle around the vertices, used for the quick rejection in
	 * contains and to place the ray's far end.
	 */
	private final BoundingBox _boundingBox;
	private final List<Line> _sides;
	private final List<Point> _vertexes;

	/**
	 * Stores the builder's lists and box as given, without copying them.
	 */
	private Polygon(List<Point> vertexes, List<Line> sides, BoundingBox boundingBox) {
		_vertexes = vertexes;
		_sides = sides;
		_boundingBox = boundingBox;
	}

	/**
	 * Makes a new box and new lists, but the new lists hold the same Point and Line objects as the
	 * source polygon.
	 */
	public Polygon(Polygon polygon) {
		_boundingBox = new BoundingBox(polygon._boundingBox);
		_sides = new ArrayList<Line>(polygon._sides);
		_vertexes = new ArrayList<Point>(polygon._vertexes);
	}

	public static Builder Builder() {
		return new Builder();
	}

	/**
	 * Even-odd rule: an odd number of side crossings means inside, so one crossing returns true
	 * and two return false. Points outside the box return false without building a ray.
	 */
	public boolean contains(Point point) {

		int sideCounter = 0;

		if (inBoundingBox(point)) {

			Line ray = createRay(point);

			for (Line side : _sides) {
				if (intersect(ray, side)) {
					sideCounter++;
				}
			}

			if (sideCounter % 2 == 1) {
				return true;
			}
		}

		return false;
	}

    /**
     * A null location counts as outside rather than throwing; latitude becomes x and longitude
     * becomes y, as in the Point overload.
     */
    public boolean contains(Location point) {
	    if (point == null) {
	        return false;
        }

        return contains(new Point(point.getLatitude(), point.getLongitude()));
    }

	public List<Line> getSides() {
		return _sides;
	}

	public List<Point> getVertexes() {
		return _vertexes;
	}

	/**
	 * Treats each non-vertical Line as y = A·x + B and computes where the two lines meet. It
	 * counts a crossing only if that point passes both lines' isInside check. Example: A1=2, B1=1
	 * and A2=-1, B2=4 give x=(4-1)/(2+1)=1 and y=-1·1+4=3.
	 */
	private boolean intersect(Line lineOne, Line lineTwo) {

		Point intersectionPoint;

		if (lineOne.isVertical() == false && lineTwo.isVertical() == false) {

			// Equal slopes mean parallel or coincident lines; returning false here also keeps the
			// division below from dividing by zero.
			if (lineOne.getA() - lineTwo.getA() == 0) {
				return false;
			}

			double x = (lineTwo.getB() - lineOne.getB()) / (lineOne.getA() - lineTwo.getA());
			double y = (lineTwo.getA() * x) + lineTwo.getB();

			intersectionPoint = new Point(x, y);

		} else if (lineOne.isVertical() == true && lineTwo.isVertical() == false) {

			// A vertical line has a single x for all its points, so it is read from the line's
			// start.
			double x = lineOne.getStart().getLatitude();
			double y = (lineTwo.getA() * x) + lineTwo.getB();

			intersectionPoint = new Point(x, y);
		} else if (lineOne.isVertical() == false && lineTwo.isVertical() == true) {

			double x = lineTwo.getStart().getLatitude();
			double y = (lineOne.getA() * x) + lineOne.getB();

			intersectionPoint = new Point(x, y);
		} else {
			return false;
		}

		return lineTwo.isInside(intersectionPoint) && lineOne.isInside(intersectionPoint);
	}

	/**
	 * The far end sits one hundredth of the box width left of xMin, at yMin, so for a box of
	 * nonzero width it lies outside the polygon. Example: xMin=0, xMax=10 and yMin=0 give
	 * epsilon=0.1 and a ray from (-0.1, 0) to the point.
	 */
	private Line createRay(Point point) {

		double epsilon = (_boundingBox.xMax - _boundingBox.xMin) / 100;
		double xInf = _boundingBox.xMin - epsilon;
		double yInf = _boundingBox.yMin;

		Point infPoint = new Point(xInf, yInf);
		Line ray = new Line(infPoint, point);

		return ray;
	}

	/**
	 * Comparisons are strict, so a point exactly on the box edge passes and goes on to the ray
	 * test.
	 */
	private boolean inBoundingBox(Point point) {
		if (point.getLatitude() < _boundingBox.xMin) {
			return false;
		} else if (point.getLatitude() > _boundingBox.xMax) {
			return false;
		} else if (point.getLongitude() < _boundingBox.yMin) {
			return false;
		} else if (point.getLongitude() > _boundingBox.yMax) {
			return false;
		}
		return true;
	}

	/**
	 * Compares box, sides and vertices; list equality depends on order, so the same shape started
	 * from a different vertex is not equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		Polygon polygon = (Polygon) o;

		if (_boundingBox != null ? !_boundingBox.equals(polygon._boundingBox) : polygon._boundingBox != null) {
			return false;
		}
		if (_sides != null ? !_sides.equals(polygon._sides) : polygon._sides != null) {
			return false;
		}
		return _vertexes != null ? _vertexes.equals(polygon._vertexes) : polygon._vertexes == null;

	}

	@Override
	public int hashCode() {
		int result = _boundingBox != null ? _boundingBox.hashCode() : 0;
		result = 31 * result + (_sides != null ? _sides.hashCode() : 0);
		result = 31 * result + (_vertexes != null ? _vertexes.hashCode() : 0);
		return result;
	}

	/**
	 * Collects vertices in order; call build, optionally after close, once at least three vertices
	 * have been added.
	 */
	public static class Builder {

		private List<Point> _vertexes = new ArrayList<Point>();
		private List<Line> _sides = new ArrayList<Line>();
		private BoundingBox _boundingBox = null;
		/**
		 * Makes the first vertex set all four box bounds instead of comparing against the initial
		 * values.
		 */
		private boolean _firstPoint = true;
		private boolean _isClosed = false;

		/**
		 * Each vertex after the first adds a side from the previous vertex to it.
		 */
		public Builder addVertex(Point point) {
			if (_isClosed == true) { // After closing, adding a vertex starts a new vertex list
				_vertexes = new ArrayList<Point>();
				_isClosed = false;
			}
			updateBoundingBox(point);
			_vertexes.add(point);
			if (_vertexes.size() > 1) {
				Line side = new Line(_vertexes.get(_vertexes.size() - 2), point);
				_sides.add(side);
			}
			return this;
		}

		public Builder addVerticesArray(List<Point> points) {
			for (Point point : points) {
				addVertex(point);
			}
			return this;
		}

		/**
		 * Adds the closing side from the last vertex to the first and marks the builder closed, so
		 * build does not add that side a second time.
		 */
		public Builder close() {
			validate();
			Line side = new Line(_vertexes.get(_vertexes.size() - 1), _vertexes.get(0));
			_sides.add(side);
			_isClosed = true;
			return this;
		}

		/**
		 * Throws RuntimeException with fewer than three vertices; otherwise it closes the outline
		 * if close was not called.
		 */
		public Polygon build() {
			validate();
			if (_isClosed == false) {
				Line side = new Line(_vertexes.get(_vertexes.size() - 1), _vertexes.get(0));
				_sides.add(side);
			}
			return new Polygon(_vertexes, _sides, _boundingBox);
		}

		private void updateBoundingBox(Point point) {
			if (_firstPoint == true) {
				// At first point in polygons the bounding box is the point itself.
				_boundingBox = new BoundingBox();
				_boundingBox.xMax = point.getLatitude();
				_boundingBox.xMin = point.getLatitude();
				_boundingBox.yMax = point.getLongitude();
				_boundingBox.yMin = point.getLongitude();
				_firstPoint = false;
			} else {
				// Bounding box for more than 1 point.
				if (point.getLatitude() > _boundingBox.xMax) {
					_boundingBox.xMax = point.getLatitude();
				} else if (point.getLatitude() < _boundingBox.xMin) {
					_boundingBox.xMin = point.getLatitude();
				}
				if (point.getLongitude() > _boundingBox.yMax) {
					_boundingBox.yMax = point.getLongitude();
				} else if (point.getLongitude() < _boundingBox.yMin) {
					_boundingBox.yMin = point.getLongitude();
				}
			}
		}

		/**
		 * Runs before any closing side is made, so the get(0) and get(size - 1) calls that follow
		 * always have vertices to read.
		 */
		private void validate() {
			if (_vertexes.size() < 3) {
				throw new RuntimeException("Polygon must have at least 3 points");
			}
		}
	}

	/**
	 * All bounds start at negative infinity and are replaced by the first vertex in
	 * updateBoundingBox.
	 */
	private static class BoundingBox implements Serializable {

		private static final long serialVersionUID = 1L;
		public double xMax = Double.NEGATIVE_INFINITY;
		public double xMin = Double.NEGATIVE_INFINITY;
		public double yMax = Double.NEGATIVE_INFINITY;
		public double yMin = Double.NEGATIVE_INFINITY;

		public BoundingBox(BoundingBox boundingBox) {
			this.xMax = boundingBox.xMax;
			this.xMin = boundingBox.xMin;
			this.yMax = boundingBox.yMax;
			this.yMin = boundingBox.yMin;
		}

		public BoundingBox() {
		}

		/**
		 * Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
		 * equals consistent with the bit-based hashCode below.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (o == null || getClass() != o.getClass()) {
				return false;
			}

			BoundingBox that = (BoundingBox) o;

			if (Double.compare(that.xMax, xMax) != 0) {
				return false;
			}
			if (Double.compare(that.xMin, xMin) != 0) {
				return false;
			}
			if (Double.compare(that.yMax, yMax) != 0) {
				return false;
			}
			return Double.compare(that.yMin, yMin) == 0;

		}

		/**
		 * Folds each bound's bit pattern, high half XOR low half, into a sum multiplied by 31 at
		 * each step.
		 */
		@Override
		public int hashCode() {
			int result;
			long temp;
			temp = Double.doubleToLongBits(xMax);
			result = (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(xMin);
			result = 31 * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(yMax);
			result = 31 * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(yMin);
			result = 31 * result + (int) (temp ^ (temp >>> 32));
			return result;
		}
	}

}
