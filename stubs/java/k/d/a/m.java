// Stand-in for the request queue of Android-HttpDownloadManager (not served; j.a_8): cancels a
// download by id.
package k.d.a;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class m {
    final Map<Integer, j.Task> tasks = new ConcurrentHashMap<>();

    /** Cancels the download with this id: it stops, its file is deleted, no callback follows. */
    public void a(int id) {
        j.Task task = tasks.remove(id);
        if (task != null) {
            task.cancel();
        }
    }
}
