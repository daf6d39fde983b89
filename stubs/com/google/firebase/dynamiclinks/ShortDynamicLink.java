// Stand-in for Firebase Dynamic Links (no registry here serves it): the link built by
// DynamicLink.Builder.buildShortDynamicLink().
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {
    Uri getShortLink();
}
