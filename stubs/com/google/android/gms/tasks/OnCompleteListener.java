// Stand-in for gms Tasks OnCompleteListener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task task);
}
