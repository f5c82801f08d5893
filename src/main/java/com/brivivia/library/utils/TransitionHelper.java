package com.brivivia.library.utils;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the shared elements of an activity scene transition.
 */
public class TransitionHelper {

    /**
     * The given pairs whose view is not null, plus the status and navigation bar backgrounds when
     * includeStatusBar is set, so that the bars are not drawn over by the moving views.
     */
    @SafeVarargs
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar,
                                                                        Pair<View, String>... sharedElements) {
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            View decor = activity.getWindow().getDecorView();
            addBar(participants, decor.findViewById(android.R.id.statusBarBackground));
            addBar(participants, decor.findViewById(android.R.id.navigationBarBackground));
        }
        if (sharedElements != null) {
            for (Pair<View, String> pair : sharedElements) {
                if (pair != null && pair.first != null) {
                    participants.add(pair);
                }
            }
        }
        @SuppressWarnings("unchecked")
        Pair<View, String>[] result = participants.toArray(new Pair[participants.size()]);
        return result;
    }

    private static void addBar(List<Pair<View, String>> participants, View bar) {
        if (bar != null) {
            participants.add(Pair.create(bar, bar.getTransitionName()));
        }
    }
}
