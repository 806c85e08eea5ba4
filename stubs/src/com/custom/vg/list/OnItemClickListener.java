// Stand-in for CustomListView's OnItemClickListener (com.custom.vg.list), which no registry serves: told
// which item of a CustomListView was clicked.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
