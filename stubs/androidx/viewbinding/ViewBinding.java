// Stand-in for androidx.viewbinding (Android's build tools ship it; no registry here serves it):
// the interface that the app's binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
