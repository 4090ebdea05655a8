/*
 * Provides one lazily created ThreadPool shared by the process and runs submitted tasks on a
 * ThreadPoolExecutor inside it. getThreadPool creates the pool with double-checked locking on the
 * class. The pool builds its executor only on the first execute call, and cancel can drop a task
 * that is still queued.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    private static ThreadPool threadPool;
    public static ThreadPool getThreadPool() {

        if (threadPool == null) {
            synchronized (ThreadPools.class) {

                if (threadPool == null) {
                    Runtime.getRuntime().availableProcessors();
                    // 10 core threads, 10 maximum, and a keep-alive of 1, read as seconds in
                    // execute. With the unbounded queue the pool never grows past its core size,
                    // so an eleventh concurrent task waits in the queue.
                    threadPool = new ThreadPool(10, 10, 1);
                }
            }
        }
        return threadPool;
    }

    /**
     * 线程
     */
    public static class ThreadPool {

        private int corePoolSize;//核心线程数
        private int maxPoolSize;//最大线程数
        private long keepAliveTime;//保持时间
        private ThreadPoolExecutor executor;//任务执行者

        /**
         * @param corePoolSize  1 当设置0时              execute放入就执行
         *                      2 当设置>0时              execute放入就执行，
         *                                              例如，当设置为5时，有新任务提交后线程池会不断新建线程直到线程总数达到5个，
         *                                              超出5个后的请求将放入队列中
         * @param maxPoolSize   最大线程数
         * @param keepAliveTime 保持时间
         */
        private ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }


        /**
         * 通过线程池执行任务
         *
         * @param runnable
         */
        public synchronized void execute(Runnable runnable) {

            // execute is synchronized, so concurrent first calls create only one executor.
            if (executor == null) {
                // AbortPolicy throws RejectedExecutionException on rejection; with an unbounded
                // LinkedBlockingQueue that happens only once the executor is shut down. Core
                // threads do not time out by default, so keepAliveTime does not shrink this pool.
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS,

                        new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(),

                        new ThreadPoolExecutor.AbortPolicy());
            }

            executor.execute(runnable);
        }


        /**
         * 中断线程池中的任务
         *
         * @param runnable
         */
        public void cancel(Runnable runnable) {
            if (executor != null) {
                // Removes the task only if it is still waiting in the queue; a running task keeps
                // running. Removal matches the same Runnable instance passed to execute, and
                // before any execute call there is no executor, so nothing happens.
                executor.getQueue().remove(runnable);
            }
        }
    }

}
