// Stand-in for the unserved VectorMaster library: a <group> of a vector drawable, holding paths and nested groups.
package com.sdsmdg.harjot.vectormaster.models;

import android.graphics.Canvas;
import java.util.ArrayList;
import java.util.List;

public class GroupModel {
    final List<PathModel> paths = new ArrayList<>();
    final List<GroupModel> groups = new ArrayList<>();

    /** The group's first path, or null when it has none. */
    public PathModel findPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    void draw(Canvas canvas) {
        for (PathModel path : paths) path.draw(canvas);
        for (GroupModel group : groups) group.draw(canvas);
    }
}
