// Stand-in for PickerView's IPickerViewData (com.bigkoo.pickerview.model), which no registry serves: an
// item that gives the picker its own text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
