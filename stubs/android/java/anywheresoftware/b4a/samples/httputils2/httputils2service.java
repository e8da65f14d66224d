// Stand-in for anywheresoftware.b4a.samples.httputils2.httputils2service (HttpUtils2): runs httpjob requests on worker threads.
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class httputils2service {
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httputils2");
        t.setDaemon(true);
        return t;
    });

    public static String _process_globals() { return ""; }

    // Used by the test host: jobs submitted whose jobdone delivery has not yet run on the main thread.
    public static int jobsInFlight() { return inFlight.get(); }

    static void submit(final httpjob job) {
        inFlight.incrementAndGet();
        pool.execute(() -> {
            job.execute();
            BA.handler.post(() -> {
                try {
                    job.complete();
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        });
    }
}
