package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
* The executor which helps to deliver the result on the main thread.
*/
public class MainThreadExecutor implements Executor {

  public final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(Runnable r) {
    // The task runs later on the main thread, in post order, even when called from the main
    // thread.
    handler.post(r);
  }

}
