/*
 * Recomputes a list view model's visible results whenever one of three watched values emits, or,
 * when built with the four-argument constructor, invokes a Rhino Callable inside a Context. The
 * first constructor stores a result field, two LiveData sources, the view model and a mode.
 * onResult casts these untyped fields back and, by mode, takes one input to
 * ListViewModel.computeVisibleResults from the emitted value and the other two from the sources'
 * current values. The second constructor fixes mode at 3 and reuses the same four fields for the
 * call's target, scope, this-object and arguments, which run passes in that order.
 */
package app.results;

import androidx.lifecycle.LiveData;

import app.livedata.coroutine.LiveValue;
import app.livedata.coroutine.ObservableField;
import app.livedata.coroutine.ResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Scriptable;

// Modes 0 to 2 recompute the results when a watched value changes; mode 3 runs a script call.
public final class VisibleRangeUpdater implements ResultHandler, ContextAction {
    /**
     * The four Object fields are filled by both constructors, so what each holds depends on which
     * constructor was used, and the casts in onResult and run must match it.
     */
    public final Object owner;
    public final Object results;
    public final Object firstIndex;
    public final Object dataList;
    public final int mode;

    @Override
    public void onResult(Object obj) {
        Object value;
        Object value2;
        int intValue;
        List list;
        int i = this.mode;
        int intValue2 = 0;
        switch (i) {
            case 0: {
                LiveValue observableField = (ObservableField) this.results;
                LiveData liveData = (LiveData) this.firstIndex;
                LiveData liveData2 = (LiveData) this.dataList;
                ListViewModel listViewModel = (ListViewModel) this.owner;
                // In mode 0 the emitted Integer is the first number. firstIndex supplies the
                // second number, defaulting to 2 when it holds no value, and dataList supplies the
                // list, defaulting to empty; e.g. emitting 4 with both sources unset calls
                // computeVisibleResults(vm, 4, 2, []).
                Integer num = (Integer) obj;
                int intValue3 = num.intValue();
                value = liveData.getValue();
                if (value == null) {
                    value = Integer.valueOf(2);
                }
                intValue2 = ((Integer) value).intValue();

                list = (List) liveData2.getValue();
                if (list == null) {
                    list = new ArrayList();
                }
                observableField.update(ListViewModel.computeVisibleResults(listViewModel, intValue3, intValue2, list));
                return;
            }
            case 1: {
                LiveValue observableField = (ObservableField) this.results;
                LiveData liveData = (LiveData) this.firstIndex;
                LiveData liveData2 = (LiveData) this.dataList;
                ListViewModel listViewModel = (ListViewModel) this.owner;
                // In mode 1 the emitted Integer is the second number and firstIndex supplies the
                // first, defaulting to 0; e.g. emitting 5 with firstIndex unset calls
                // computeVisibleResults(vm, 0, 5, list).
                Integer num = (Integer) obj;
                value2 = liveData.getValue();
                if (value2 != null) {
                    intValue = ((Integer) value2).intValue();
                } else {
                    intValue = 0;
                }
                int intValue4 = num.intValue();
                List list2 = (List) liveData2.getValue();
                if (list2 == null) {
                    list2 = new ArrayList();
                }
                observableField.update(ListViewModel.computeVisibleResults(listViewModel, intValue, intValue4, list2));
                return;
            }
            // Any mode other than 0 or 1 lands here: the emitted value is the list itself,
            // firstIndex gives the first number (default 0) and dataList the second (default 2).
            default: {
                LiveValue observableField = (ObservableField) this.results;
                LiveData liveData = (LiveData) this.firstIndex;
                LiveData liveData2 = (LiveData) this.dataList;
                ListViewModel listViewModel = (ListViewModel) this.owner;
                List list3 = (List) obj;
                value2 = liveData.getValue();
                if (value2 != null) {
                    intValue = ((Integer) value2).intValue();
                } else {
                    intValue = 0;
                }
                Integer value3 = (Integer) liveData2.getValue();
                if (value3 != null) {
                    intValue2 = value3.intValue();
                } else {
                    intValue2 = 2;
                }

                observableField.update(ListViewModel.computeVisibleResults(listViewModel, intValue, intValue2, list3));
                return;
            }
        }
    }

    @Override
    public Object run(Context context) {
        // Rhino's Callable.call takes context, scope, this-object and arguments, so firstIndex
        // serves as the scope, dataList as the this-object and owner as the argument array; the
        // call's result is returned unchanged.
        return ((Callable) this.results).call(context, (Scriptable) this.firstIndex, (Scriptable) this.dataList, (Object[]) this.owner);
    }

    public VisibleRangeUpdater(ObservableField results, LiveData firstIndex, LiveData dataList, ListViewModel owner, int mode) {
        this.mode = mode;
        this.results = results;
        this.firstIndex = firstIndex;
        this.dataList = dataList;
        this.owner = owner;
    }

    public VisibleRangeUpdater(Callable callable, Scriptable scriptable, Scriptable scriptable2, Object[] objArr) {
        this.mode = 3;
        this.results = callable;
        this.firstIndex = scriptable;
        this.dataList = scriptable2;
        this.owner = objArr;
    }
}
