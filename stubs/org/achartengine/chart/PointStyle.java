// Stand-in for achartengine's PointStyle (no registry serves achartengine): the point shapes the app uses.
package org.achartengine.chart;

public enum PointStyle {
    CIRCLE
}
