/*
 * Runs each submitted task at once, on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Direct executor.
 */
class DirectExecutor implements Executor {
   @Override
   public void execute(Runnable command) {
      command.run();
   }
}
