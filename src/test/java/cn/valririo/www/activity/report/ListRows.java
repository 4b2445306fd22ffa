/*
 * Turns a ListView's content into plain strings for assertions. adapter unwraps a
 * HeaderViewListAdapter so callers see the list's own adapter. rows asks that adapter for a fresh
 * view per position. texts flattens each view depth-first, joining the text of every TextView
 * beneath it with single spaces.
 */
package cn.valririo.www.activity.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test support: what a list shows, one string per row (its texts joined by spaces). */
public final class ListRows {

    private ListRows() {
    }

    /** The list's own adapter, without the loading footer's wrapper. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // Unwrapping keeps header and footer views out of the rows; a null adapter is returned as
        // null.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    public static List<String> rows(ListView list) {
        ListAdapter a = adapter(list);
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list. Views are built with no convertView, so no row
        // reuses another row's view.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            rows.add(texts(a.getView(i, null, list)));
        }
        return rows;
    }

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) {
                    // Empty texts are skipped, so a blank label between "a" and "c" yields "a c",
                    // not "a  c".
                    sb.append(sb.length() > 0 ? " " : "").append(t);
                }
            }
        }
        return sb.toString();
    }
}
