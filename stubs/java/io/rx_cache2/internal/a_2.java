// Stand-in for the RxCache type and its builder under the short names the app's configuration hook
// names (io.rx_cache2.internal.a_2, a_2.a_3); no registry serves classes under these names. Nothing
// here builds an RxCache, so only the called builder member exists.
package io.rx_cache2.internal;

public final class a_2 {
    private a_2() {
    }

    public static final class a_3 {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public a_3 a(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }
    }
}
