// Stand-in for the unserved VectorMaster library: a parsed <vector> drawable (viewport, top-level paths and groups).
package com.sdsmdg.harjot.vectormaster.models;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;

public class VectorModel {
    // Attribute arrays stay sorted by id, as obtainStyledAttributes needs.
    private static final int[] VECTOR_ATTRS = {android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth};

    private final List<PathModel> paths = new ArrayList<>();
    private final List<GroupModel> groups = new ArrayList<>();
    private float viewportWidth;
    private float viewportHeight;

    public VectorModel(View owner, int resId) {
        if (resId == 0) return;
        Context context = owner.getContext();
        ArrayDeque<GroupModel> open = new ArrayDeque<>();
        try (XmlResourceParser parser = context.getResources().getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("vector".equals(tag)) {
                        // Only the viewport size is read from the root element, so the vector's
                        // width, height and alpha are dropped. Tags other than vector, group and
                        // path, such as clip-path, are skipped here. The library models those as
                        // well.
                        TypedArray a = context.obtainStyledAttributes(attrs, VECTOR_ATTRS);
                        viewportWidth = a.getFloat(0, 0);
                        viewportHeight = a.getFloat(1, 0);
                        a.recycle();
                    } else if ("group".equals(tag)) {
                        // The group is made without reading its attributes, so any rotation,
                        // pivot, scale or translation in the XML is lost. The library's groups
                        // keep and apply these.
                        GroupModel group = new GroupModel();
                        (open.isEmpty() ? groups : open.peek().groups).add(group);
                        open.push(group);
                    } else if ("path".equals(tag)) {
                        PathModel path = new PathModel(owner, attrs);
                        (open.isEmpty() ? paths : open.peek().paths).add(path);
                    }
                } else if (event == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                    open.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read vector resource " + resId, e);
        }
    }

    public List<PathModel> getPaths() {
        return paths;
    }

    public List<GroupModel> getGroups() {
        return groups;
    }

    public void draw(Canvas canvas, int width, int height) {
        if (viewportWidth <= 0 || viewportHeight <= 0) return;
        canvas.save();
        canvas.scale(width / viewportWidth, height / viewportHeight);
        for (PathModel path : paths) path.draw(canvas);
        for (GroupModel group : groups) group.draw(canvas);
        canvas.restore();
    }
}
