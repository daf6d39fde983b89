// Stand-in for Firebase Dynamic Links (no registry here serves it): builds the long dynamic link
// <domainUriPrefix>/?link=<link>&apn=<package> locally. No service shortens it, so the "short"
// link that buildShortDynamicLink() completes with is that long link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {
    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        /** Fails, as the service does, without a link or a domain prefix. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("Dynamic link needs a link and a domain URI prefix"));
            }
            // path("/") replaces any path the domain prefix has, so a prefix with a path of its
            // own loses that path here, while Firebase keeps it in front of the query.
            Uri.Builder longLink = Uri.parse(domainUriPrefix).buildUpon()
                .path("/")
                .appendQueryParameter("link", link.toString());
            if (androidParameters != null) {
                longLink.appendQueryParameter("apn", androidParameters.packageName);
            }
            final Uri shortLink = longLink.build();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }
            });
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        private AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }
}
