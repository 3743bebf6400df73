// Stand-in for the MVP framework's activity manager; no registry serves the framework. The app only
// passes it around, so it has no members.
package com.jess.arms.integration;

public final class AppManager {
}
