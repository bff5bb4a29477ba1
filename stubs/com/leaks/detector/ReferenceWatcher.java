// Stand-in for the leak detector's reference watcher (the leak detector is not served).
package com.leaks.detector;

public class ReferenceWatcher {
}
