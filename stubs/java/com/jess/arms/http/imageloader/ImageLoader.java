// Stand-in for the MVP framework's image loader; no registry serves the framework. The app only
// passes it around, so it has no members.
package com.jess.arms.http.imageloader;

public final class ImageLoader {
}
